/*
 * Shows a modal waiting dialog whose loading image animates by drawing a progressively clipped
 * copy of one bitmap. show resets the progress to 0 and posts the first handler message. Each
 * handled message advances the progress, redraws the image and posts itself again 5 ms later, so
 * the loop keeps running while the dialog is showing. dismiss and cancel remove pending messages
 * so that the loop stops.
 */
package modulebase.ui.win.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;
import android.widget.TextView;

import basemodule.R;

import modulebase.utile.image.ImageUtile;

public class DialogCustomWaiting extends MBaseDialog {


    private ImageView imageView;
    private Bitmap bitmap;
    private int progress=0;
    private int messageResId=0;
    /**
     * The message reschedules itself. With 101 steps (0-100) at 5 ms each, one sweep takes at
     * least about half a second.
     */
    private Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if(msg.what==1&&isShowing()){
                progress++;
                // Wraps after 100, so the clip amount stays within 0..100.
                if(progress>100)progress=0;
                imageView.setImageBitmap(ImageUtile.clipBottom(bitmap, progress));
                handler.sendEmptyMessageDelayed(1, 5);
            }
        }
    };

    public DialogCustomWaiting(Context context) {
        super(context, R.style.WaitingDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mbase_dialog_waiting);
        setCanceledOnTouchOutside(false);
        imageView= (ImageView) findViewById(R.id.img_progress);
        bitmap= BitmapFactory.decodeResource(getContext().getResources(), R.mipmap.base_loading_up_true);
        if(messageResId>0)((TextView) findViewById(R.id.txt_custom_content)).setText(messageResId);
    }

    @Override
    public void dismiss() {
        handler.removeMessages(1);
        super.dismiss();
    }

    @Override
    public void cancel() {
        handler.removeMessages(1);
        super.cancel();
    }

    @Override
    public void show() {
        super.show();
        progress=0;
        // Posted after super.show, because the first show runs onCreate, which sets imageView and
        // bitmap before the first tick reads them.
        handler.sendEmptyMessageDelayed(1,0);
    }

}
