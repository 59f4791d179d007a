/*
 * Shows the signed-in doctor's card: avatar, name, a famous tag, hospital, department and title,
 * and a QR code image. Its three buttons share a link through WXShareManager or save the card view
 * as an image. The doctor comes from the application; if there is none, a toast is shown and the
 * screen finishes before any data is bound. The click handlers therefore assume doc is set.
 */
package dranodor.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.library.baseui.utile.other.StringUtile;

import modulebase.net.common.MBaseUrlManger;
import modulebase.net.res.user.Doc;
import modulebase.ui.action.MBaseNormalBar;
import modulebase.utile.image.ImageLoadingUtile;
import modulebase.utile.image.ImageUtile;
import modulebase.utile.other.DefaultData;
import modulebase.utile.other.FileUtile;
import modulebase.utile.other.PermissionManager;
import modulebase.utile.other.Permissions;
import modulebase.utile.other.ToastUtile;
import modulebase.utile.other.WXShareManager;

import dranodor.R;

/**
 * 类描述：医生二维码
 */
public class MDocQRcodeActivity extends MBaseNormalBar {
    private Doc doc;

    LinearLayout docCardLl;
    ImageView docIv;
    TextView docNameTv, docHosTv, docDeptTv;
    private TextView shareTitleTv;
    ImageView docQrcodeIv;
    private TextView docTagTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mdoc_activity_qr_code);
        setBarBack();
        setBarColor();
        setBarTvText(1, "我的二维码");

        docCardLl = (LinearLayout) findViewById(R.id.doc_card_ll);
        docIv = (ImageView) findViewById(R.id.doc_iv);
        docNameTv = (TextView) findViewById(R.id.doc_name_tv);
        docTagTv = (TextView) findViewById(R.id.doc_tag_tv);
        docHosTv = (TextView) findViewById(R.id.doc_hos_tv);
        docDeptTv = (TextView) findViewById(R.id.doc_dept_tv);
        docQrcodeIv = (ImageView) findViewById(R.id.doc_qrcode_iv);
        shareTitleTv = (TextView) findViewById(R.id.share_title_tv);

        findViewById(R.id.share_wx_friend_tv).setOnClickListener(this);
        findViewById(R.id.share_wx_friend_circle_tv).setOnClickListener(this);
        findViewById(R.id.share_save_iv_tv).setOnClickListener(this);

        doc = application.getDoc();
        // The null check returns before setDocData, which dereferences doc throughout.
        if (doc == null) {
            ToastUtile.showShortToast("您已退出登录");
            finish();
            return;
        }
        setDocData();
    }

    private void setDocData() {
        // The tag shows only when famous is exactly the string "true".
        docTagTv.setVisibility("true".equals(doc.famous) ? View.VISIBLE : View.GONE);
        // When the avatar cannot be shown, a gender-based default image from DefaultData is used.
        ImageLoadingUtile.loadImage(this, doc.docAvatar, DefaultData.getDefaultAvatar(doc.docGender), docIv);
        docNameTv.setText(doc.docName);
        docDeptTv.setText(doc.deptName + "    " + doc.docTitle);
        docHosTv.setText(doc.hosName);
        ImageLoadingUtile.loadImageChecked(this, doc.docQrcode, R.mipmap.default_image, docQrcodeIv);
        // Builds two-coloured text: 微信 in blue and the scan prompt in grey.
        shareTitleTv.setText(StringUtile.getColorText(new String[]{"#0893FF", "#999999"}, new String[]{"微信", "扫一扫，快速关注我"}));
    }

    @Override
    protected void onClick(int viewId) {
        if (viewId == R.id.share_wx_friend_tv) {
            // The link is the share base URL plus the doctor id. The message is built from
            // hospital, department and title, without the doctor's name.
            String url = MBaseUrlManger.getShareFriendUrl() + doc.id;
            String message = "您好！我是" + doc.hosName + "医院" + doc.deptName + doc.docTitle + "。这是我的名片，欢迎查看！";
            WXShareManager.getInstance().shareToTimeline(this, doc.docName, message, url, doc.docAvatar, DefaultData.getDefaultAvatar(doc.docGender));
            return;
        }

        if (viewId == R.id.share_wx_friend_circle_tv) {
            String url = MBaseUrlManger.getShareCircleUrl() + doc.id;
            // This message also includes the doctor's name and uses the circle base URL.
            String message = "您好！我是" + doc.docName + "," + doc.hosName + "医院" + doc.deptName + doc.docTitle + "。这是我的名片，欢迎查看！";
            WXShareManager.getInstance().shareToFriends(this, doc.docName, message, url, doc.docAvatar, DefaultData.getDefaultAvatar(doc.docGender));
            return;
        }

        if (viewId == R.id.share_save_iv_tv) {
            // Request code 900 asks for storage permission. Any state other than STATE_GRANTED
            // shows the failure toast and saves nothing.
            int state = PermissionManager.getInstance().requestPermissions(this, 900, Permissions.storagePermissions);
            if (state != PermissionManager.STATE_GRANTED) {
                ToastUtile.showShortToast("保存失败");
                return;
            }
            // Renders the docCardLl layout to an image file named after the doctor. An empty path
            // counts as failure; on success the file is also added to the gallery and its path is
            // shown.
            String path = FileUtile.saveViewImage(docCardLl, doc.docName);
            String message = "名片保存失败";
            if (!TextUtils.isEmpty(path)) {
                message = "名片保存在：" + path;
                ImageUtile.saveImageToGallery(this, path, doc.docName);
            }
            ToastUtile.showShortToast(message);
            return;
        }
    }
}
