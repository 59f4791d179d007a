/*
 * Shows a code string passed as arg0 as a barcode image, with its text in a second image, both
 * turned by 90 degrees. onCreate draws the barcode through QRCodeUtil at a size derived from the
 * screen width. createCodeBitmap renders the text by laying out an off-screen TextView and taking
 * its drawing cache.
 */
package modulebase.ui.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import basemodule.R;

import com.google.zxing.client.utile.QRCodeUtil;

import modulebase.ui.action.MBaseNotBar;
import modulebase.utile.image.ImageUtile;
import modulebase.utile.other.APKInfo;

/**
 * describe:二维码
 */
public class MBaseCodeActivity extends MBaseNotBar {

    ImageView codeIv;
    ImageView codeContextTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mbase_activity_code);

        codeIv = (ImageView) findViewById(R.id.code_iv);
        codeContextTv = (ImageView) findViewById(R.id.code_context_tv);

        String codeInfo = getStringExtra("arg0");

        // The barcode width is the screen width plus 50 pixels and its height is half of that. For
        // example, a 1080-pixel screen gives 1130 by 565, which the 90-degree rotation turns into
        // 565 wide and 1130 high.
        int size = (int) APKInfo.getInstance().getScreenWidth() + 50;
        int barcodeHeight = size / 2;
        Bitmap bitmap = QRCodeUtil.creatBarcode(MBaseCodeActivity.this, codeInfo, size, barcodeHeight, false);
        Bitmap rotatedBitmap = ImageUtile.rotateBitmap(bitmap, 90);
        codeIv.setImageBitmap(rotatedBitmap);

        // The text bitmap is 100 by 30 dp, converted to pixels, with 16 sp text. It is rotated
        // like the barcode so both read in the same direction.
        Bitmap bitmapContext = createCodeBitmap(codeInfo, 16f, APKInfo.getInstance().dipToPx(100), APKInfo.getInstance().dipToPx(30), MBaseCodeActivity.this);
        bitmapContext = ImageUtile.rotateBitmap(bitmapContext, 90);
        codeContextTv.setImageBitmap(bitmapContext);
    }

    /**
     * 根据内容返回条形码内容
     */
    protected static Bitmap createCodeBitmap(String contents, float textSize, int bitmapWidth, int bitmapHeight, Context context) {

        TextView tv = new TextView(context);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
        tv.setLayoutParams(layoutParams);
        tv.setText(contents);
        tv.setHeight(bitmapHeight);
        tv.setGravity(Gravity.CENTER);
        tv.setWidth(bitmapWidth);
        tv.setDrawingCacheEnabled(true);
        tv.setTextColor(Color.BLACK);
        tv.setTextSize(textSize);
        // The view is never attached to a window, so it is measured and laid out by hand. setWidth
        // and setHeight above fix its size, so the unspecified specs still yield bitmapWidth by
        // bitmapHeight.
        tv.measure(View.MeasureSpec.makeMeasureSpec(0,View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        tv.layout(0, 0, tv.getMeasuredWidth(), tv.getMeasuredHeight());

        // The drawing cache was enabled above; the returned bitmap is the view's own cache.
        tv.buildDrawingCache();
        return tv.getDrawingCache();

    }

}
