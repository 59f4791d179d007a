/*
 * Lets a screen take a picture with the camera or pick one from the album through a popup at the
 * bottom, and hands the pictures to getImage. showView shows the popup; its two choices call
 * onPhotoTake and onPhotoChoose, which start the camera or the album on the shared
 * ImageSelectManager. The result arrives in onActivityResult, which asks the same manager to turn
 * it into a list.
 */
package modulebase.ui.activity;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.config.entity.ImageEntity;

import java.util.List;

import modulebase.ui.action.MBaseNormalBar;
import modulebase.ui.win.popup.MBasePopupWindow;
import modulebase.utile.photo.ImageSelectManager;

/**
 * Screen that takes pictures: showView() offers 拍照 / 相册 (onPhotoTake, onPhotoChoose, which
 * the screen answers through imageSelectManager); the pictures come to getImage.
 */
public class MBaserPhotoOptionActivity extends MBaseNormalBar {
    protected ImageSelectManager imageSelectManager;
    private PhotoPopup photoPopup;

    /**
     * Creates the manager on first use, so every path, onActivityResult included, works with one
     * instance.
     */
    protected ImageSelectManager getImageSelectManager() {
        if (imageSelectManager == null) {
            imageSelectManager = new ImageSelectManager(this);
        }
        return imageSelectManager;
    }

    @Override
    protected void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here so it exists before any activity result reaches this screen.
        getImageSelectManager();
    }

    /** Prepares the camera / album choice. */
    protected void initSelectView() {
        getImageSelectManager();
        // The popup is built once and reused; showView also builds it if this was never called.
        if (photoPopup == null) {
            photoPopup = new PhotoPopup();
        }
    }

    /** Offers camera or album. */
    protected void showView() {
        if (photoPopup == null) {
            photoPopup = new PhotoPopup();
        }
        photoPopup.showLocation(Gravity.BOTTOM);
    }

    /** 拍照 was chosen. */
    public void onPhotoTake() {
        getImageSelectManager().takePhoto();
    }

    /** 相册 was chosen. */
    public void onPhotoChoose() {
        getImageSelectManager().choosePhoto();
    }

    /** The pictures taken or chosen. */
    protected void getImage(List<ImageEntity> entities) {
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        List<ImageEntity> list = getImageSelectManager().onActivityResult(requestCode, resultCode, data);
        // getImage is skipped for a null or empty list, so subclasses only ever see a non-empty
        // list.
        if (list != null && list.size() > 0) {
            getImage(list);
        }
    }

    /** 拍照 / 相册 / 取消 at the bottom. */
    class PhotoPopup extends MBasePopupWindow {
        private TextView takeTv, chooseTv, cancelTv;

        PhotoPopup() {
            super(MBaserPhotoOptionActivity.this);
        }

        private TextView item(String text) {
            // Each row uses the popup itself as its click listener, so onClick tells the rows
            // apart by view.
            TextView tv = new TextView(activity);
            tv.setText(text);
            tv.setGravity(Gravity.CENTER);
            tv.setTextSize(16);
            tv.setTextColor(0xff333333);
            tv.setBackgroundColor(0xffffffff);
            tv.setOnClickListener(this);
            return tv;
        }

        @Override
        protected void onInitView() {
            LinearLayout layout = new LinearLayout(activity);
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.setBackgroundColor(0xfff5f5f5);
            // Row height of 50 dp, e.g. 100 px at density 2.
            int h = (int) (50 * activity.getResources().getDisplayMetrics().density);
            takeTv = item("拍照");
            chooseTv = item("从相册选择");
            cancelTv = item("取消");
            layout.addView(takeTv, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, h));
            LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, h);
            // A 1 px gap lets the grey background show as a line between the two choices.
            p.topMargin = 1;
            layout.addView(chooseTv, p);
            LinearLayout.LayoutParams c = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, h);
            // A wider gap before 取消, a sixth of the row height: 16 px for 100.
            c.topMargin = h / 6;
            layout.addView(cancelTv, c);
            setContentView(layout);
        }

        @Override
        public void onClick(View v) {
            // Dismissed first, so the popup is gone before the camera or album opens; 取消 only
            // dismisses.
            dismiss();
            if (v == takeTv) {
                onPhotoTake();
            } else if (v == chooseTv) {
                onPhotoChoose();
            }
        }
    }
}
