/*
 * Shows one plus request and lets the doctor go on to agree or refuse it. onNewIntent picks the id
 * from normal or push extras and starts a load through PlusDetailManager. onBack then stores the
 * record, fills the views and, for an unread record, lowers the unread count and posts an event so
 * the manager screen marks the row read. The agree and refuse screens answer with PlusEvents,
 * which update or reload the shown record.
 */
package mplus.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.list.library.able.OnItemClickListener;

import java.util.ArrayList;

import modulebase.data.SysAttachment;
import modulebase.db.msg.MsgDBManager;
import modulebase.db.notify.NotifyDBManager;
import modulebase.ui.action.MBaseNormalBar;
import modulebase.utile.other.ActivityUtile;
import modulebase.utile.photo.ImageSelectManager;

import mplus.R;
import mplus.net.manger.plus.PlusDetailManager;
import mplus.net.res.plus.AppOutpatDTO;
import mplus.ui.adapter.plus.PlusPicAdapter;
import mplus.ui.event.PlusEvent;
import mplus.ui.view.PlusTopView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 描述：加号详情
 */
public class PlusDetailActivity extends MBaseNormalBar {

    PlusTopView plusDetailTopView;
    TextView plusRemarkTv;
    TextView plusUserNameTv;
    TextView plusUserGenderTv;
    TextView plusUserAgeTv;
    TextView plusUserCardTv;
    TextView plusUserPhoneTv;
    TextView plusMessageTv;
    RecyclerView picRv;
    LinearLayout plusRemarkLt;
    LinearLayout bottomLt;

    private PlusDetailManager plusDetailManager;
    /**
     * Null until the first successful load; after that, each reload or any PlusEvent that carries
     * a record replaces it.
     */
    private AppOutpatDTO pat;
    private String plusId;
    private PlusPicAdapter adapter;
    private ImageSelectManager imageSelectManager;
    /**
     * False while this record still counts as unread. It is set back to true after the first
     * successful load, so the unread count is lowered only once per opening.
     */
    boolean isread = true;
    private View linView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plus_detail, true);
        setBarColor();
        setBarTvText(1, "加号管理");
        setBarBack();
        plusDetailTopView = (PlusTopView) findViewById(R.id.plus_detail_top_view);
        plusRemarkTv = (TextView) findViewById(R.id.plus_remark_tv);
        plusUserNameTv = (TextView) findViewById(R.id.plus_user_name_tv);
        plusUserGenderTv = (TextView) findViewById(R.id.plus_user_gender_tv);
        plusUserAgeTv = (TextView) findViewById(R.id.plus_user_age_tv);
        plusUserCardTv = (TextView) findViewById(R.id.plus_user_card_tv);
        plusUserPhoneTv = (TextView) findViewById(R.id.plus_user_phone_tv);
        plusMessageTv = (TextView) findViewById(R.id.plus_message_tv);
        picRv = (RecyclerView) findViewById(R.id.pic_rv);
        plusRemarkLt = (LinearLayout) findViewById(R.id.remark_lt);
        bottomLt = (LinearLayout) findViewById(R.id.btns_il);

        linView = findViewById(R.id.lin_view);

        findViewById(R.id.refuse_plus_tv).setOnClickListener(this);
        findViewById(R.id.agree_plus_tv).setOnClickListener(this);

        plusDetailManager = new PlusDetailManager(this);
        imageSelectManager = new ImageSelectManager(this);
        // Runs the first load from onCreate, because onNewIntent is only called by the system for
        // later intents.
        onNewIntent(getIntent());
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        refreshIntent(intent);
        // Normal launches carry the id in "arg0" and the read flag in "arg1". Push launches carry
        // it in "consultId" and always count as unread.
        if (TextUtils.isEmpty(getStringExtra("push"))) {
            plusId = getStringExtra("arg0");
            isread = "true".equals(getStringExtra("arg1"));
        } else {
            plusId = getStringExtra("consultId");
            isread = false;
        }
        loadingRest();
        doRequest();
    }

    @Override
    protected void doRequest() {
        // The manager has to get the current id before each request, because a new intent can
        // switch to another record.
        plusDetailManager.setId(plusId);
        plusDetailManager.doRequest();
    }

    private void initview() {
        plusUserPhoneTv.setText(pat.compatMobile);
        plusUserNameTv.setText(pat.compatName);
        plusUserGenderTv.setText(pat.getSex());
        plusUserAgeTv.setText(pat.compatAge + "");
        plusUserCardTv.setText(pat.compatIdcard);
        plusMessageTv.setText(pat.description);

        // Attachments are laid out four per row.
        picRv.setLayoutManager(new GridLayoutManager(this, 4));
        adapter = new PlusPicAdapter(this);
        adapter.setOnItemClickListener(new OnItemClick());
        picRv.setAdapter(adapter);
        adapter.setData(pat.attaList);

        // The divider above the pictures is hidden when there are no attachments.
        linView.setVisibility(adapter.getItemCount() == 0 ? View.GONE : View.VISIBLE);

        refreshUi();
    }

    private void refreshUi() {
        plusDetailTopView.setContent(pat);
        // The remark row only shows when a remark exists.
        plusRemarkLt.setVisibility(TextUtils.isEmpty(pat.remark) ? View.GONE : View.VISIBLE);
        plusRemarkTv.setText(pat.remark);
        // Agree and refuse buttons only show while the status is "APPLYING", so they disappear
        // once an event brings the new status.
        bottomLt.setVisibility("APPLYING".equals(pat.numStatus) ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onClick(int id) {

        if (id == R.id.refuse_plus_tv) {
            ActivityUtile.startActivitySerializable(PlusOptionRefuseActivity.class, pat);
        }

        if (id == R.id.agree_plus_tv) {
            ActivityUtile.startActivitySerializable(PlusOptionAgreeActivity.class, pat);
        }
    }


    @Override
    public void onBack(int what, Object object, String msg, String tag) {
        // Any result other than 57441 shows the failure state. The result is still handed to
        // super.onBack afterwards.
        if (what != 57441) {
            loadingFailed();
        } else {
            // Marks the stored notification for this id as read on every successful load.
            NotifyDBManager.setNotifyRead(this, plusId);

            pat = (AppOutpatDTO) object;
            initview();
            // Lowers the unread count, then sends eventType 4 with the id to PlusManagerActivity.
            // That screen uses it to update the pending list.
            if (!isread) {
                MsgDBManager.updatePlusUnread(-1);
                PlusEvent event = new PlusEvent();
                event.setClsName(PlusManagerActivity.class);
                event.eventType = 4;
                event.text = plusId;
                EventBus.getDefault().post(event);
                isread = true;
            }
            loadingSucceed();
        }
        super.onBack(what, object, msg, tag);
    }

    @Override
    public void onBackPressed() {
        // When this screen is the only one in the task, for example after a push, back opens the
        // main activity instead of leaving the app.
        if (isTaskRoot()) {
            ActivityUtile.startActivity(application.getActivityClass("MainActivity"));
            this.finish();
            return;
        }
        super.onBackPressed();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBack(PlusEvent event) {
        // Skips events that don't pass the tag check for this class. The agree and refuse screens
        // post theirs for both PlusManagerActivity and this class.
        if (!event.toCompareTag(this)) return;
        // eventType 2 comes from a refusal, so the record is loaded again from the server. An
        // agreement only swaps in the record sent with the event.
        if (event.eventType == 2) {
            doRequest();
        }
        if (event.plus != null) {
            pat = event.plus;
        }
        refreshUi();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters so the bus keeps no reference to a destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    class OnItemClick implements OnItemClickListener {

        @Override
        public void onItemClickListener(View v, int position) {
            // Collects the URLs of every attachment in adapter order, so the tapped position opens
            // at the right picture in the preview.
            ArrayList<String> listurl = new ArrayList<>();
            for (SysAttachment bean : adapter.getList()) {
                listurl.add(bean.attaFileUrl);
            }
            imageSelectManager.previewImages(listurl, position);
        }
    }
}
