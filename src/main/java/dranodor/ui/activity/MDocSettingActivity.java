/*
 * Shows and edits a doctor's service settings: picture-text, video and follow-up consultations
 * with their prices, reply-count limits, appointment add-ons and a do-not-disturb window. onCreate
 * wires the views and asks serveManager for the settings. A flag-300 reply stores them in
 * settings, and initShowState paints every switch, price and row from that object. Switch, click
 * and dialog listeners turn each choice into a docSettingManager setter followed by
 * doRequest(tag), and onBack's cases 500–507 parse that tag, patch settings in place and repaint.
 * Closing a service first passes through dialogHint, with dialogHintTypt recording which close
 * onDialogBack must send, while isReview is shared state choosing consult versus follow-up reply
 * limits.
 */
package dranodor.ui.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.kyleduo.switchbutton.SwitchButton;
import com.library.baseui.utile.other.NumberUtile;

import modulebase.db.msg.MsgDBManager;
import modulebase.ui.action.MBaseNormalBar;
import modulebase.ui.manager.KeyboardManager;
import modulebase.ui.win.dialog.DateTimeDialog;
import modulebase.ui.win.dialog.DialogHint;
import modulebase.utile.other.DLog;
import modulebase.utile.other.ToastUtile;

import dranodor.R;
import dranodor.net.manager.setting.DocServeManager;
import dranodor.net.manager.setting.DocSettingManager;
import dranodor.net.res.setting.SettingDocServe;
import dranodor.ui.win.dialog.DialogImportEdite;
import dranodor.ui.win.dialog.DialogLimit;
import dranodor.ui.win.dialog.DialogNumber;

/**
 * 描述：设置
 */

public class MDocSettingActivity extends MBaseNormalBar {
    /**
     * Fetches the whole settings object for the doctor id given in onCreate; doRequest() calls it
     * when the screen opens.
     */
    private DocServeManager serveManager;
    /**
     * Sends single changes: each change is staged with one of its setters and then sent with
     * doRequest, whose tag argument takes the shapes that onBack's cases 500–507 parse.
     */
    private DocSettingManager docSettingManager;
    /**
     * Last loaded settings, patched in place by onBack after each change. It is null until the
     * first load, and initShowState, setDialogPrice and setDiaLogShow all read it, so they need a
     * load to have arrived.
     */
    private SettingDocServe settings;

    /**
     * Every switch is repainted with setCheckedNoEvent, so only user taps reach OnCheckedChange
     * and a repaint never sends a request.
     */
    SwitchButton openPicSb, openVideoPicSb, openPrescribeSb, openConsultNumberSb;
    private SwitchButton openReviewConsultNumberSb, openPlusSb, openDisturbSb;
    public TextView openPicTv;
    private TextView showOpenTxtTv;
    TextView openPicPriceTv;
    /**
     * Message last built by setDiaLogShow for the information dialog.
     */
    public String contentString;

    TextView openVideoPicPriceTv;
    private TextView showVideoOpenTxtTv;
    LinearLayout settingOpenPicLl;
    RelativeLayout settingVideoOpenPicLl;

    public TextView openPrescribeTv;
    LinearLayout settingOpenPrescribeRl;
    TextView openPicPrescribeTv;

    public TextView openVideoPicTv;
    RelativeLayout settintConsultNumRl;
    private RelativeLayout settintReviewConsultNumRl;
    RelativeLayout showOpenPlusRL;
    public TextView openPlusTv;
    private TextView showOpenPlusTv;
    TextView openPicNumberTv;
    private TextView openReviewPicNumberTv;
    private TextView disturbTimeStartTv, disturbTimeEndTv;

    private DialogHint dialogHint;
    /**
     * Which close the pending dialogHint confirms: 1 picture-text, 2 reply limit, 3 add-on, 4
     * do-not-disturb, 5 video, 6 follow-up; onDialogBack switches on it.
     */
    private int dialogHintTypt;

    private DialogLimit dialogLimit;
    private DialogNumber dialogNumber;
    private DialogImportEdite inputDialog;
    private LinearLayout openDisturbTimeLl;
    private DateTimeDialog dateTimeDialog;
    /**
     * Do-not-disturb times as read back in onTimeSet. They stay null until a time is picked, and
     * onBack copies them into settings only when both are non-empty.
     */
    private String timeStart;
    private String timeEnd;

    //是否是正在修改复诊
    private boolean isReview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mdoc_activity_setting, true);
        setBarBack();
        setBarColor();
        setBarTvText(1, "业务设置");

        openPicSb = (SwitchButton) findViewById(R.id.open_pic_sb);
        openVideoPicSb = (SwitchButton) findViewById(R.id.open_video_pic_sb);
        openPrescribeSb = (SwitchButton) findViewById(R.id.open_prescribe_sb);
        openPicPriceTv = (TextView) findViewById(R.id.open_pic_price_tv);
        openPicTv = (TextView) findViewById(R.id.open_pic_tv);
        openPrescribeTv = (TextView) findViewById(R.id.open_prescribe_tv);
        openVideoPicTv = (TextView) findViewById(R.id.open_video_pic_tv);
        openPlusTv = (TextView) findViewById(R.id.open_plus_tv);
        openPicTv.setOnClickListener(this);
        openPrescribeTv.setOnClickListener(this);
        openVideoPicTv.setOnClickListener(this);
        openPlusTv.setOnClickListener(this);

        openVideoPicPriceTv = (TextView) findViewById(R.id.open_video_pic_price_tv);
        openPicPrescribeTv = (TextView) findViewById(R.id.open_pic_prescribe_tv);
        openPicNumberTv = (TextView) findViewById(R.id.open_pic_number_tv);
        openConsultNumberSb = (SwitchButton) findViewById(R.id.open_consult_number_sb);
        settingVideoOpenPicLl = (RelativeLayout) findViewById(R.id.setting_video_open_pic_rl);
        settingOpenPrescribeRl = (LinearLayout) findViewById(R.id.setting_open_prescribe_rl);
        settingOpenPicLl = (LinearLayout) findViewById(R.id.setting_open_pic_ll);

        settintConsultNumRl = (RelativeLayout) findViewById(R.id.settint_consult_num_rl);
        showOpenTxtTv = (TextView) findViewById(R.id.show_open_txt_tv);
        showVideoOpenTxtTv = (TextView) findViewById(R.id.show_video_open_txt_tv);
        openReviewConsultNumberSb = (SwitchButton) findViewById(R.id.open_review_consult_number_sb);
        settintReviewConsultNumRl = (RelativeLayout) findViewById(R.id.settint_review_consult_num_rl);
        openReviewPicNumberTv = (TextView) findViewById(R.id.open_review_pic_number_tv);

        showOpenPlusRL = (RelativeLayout) findViewById(R.id.show_open_plus_rl);
        openPlusSb = (SwitchButton) findViewById(R.id.open_plus_sb);
        showOpenPlusTv = (TextView) findViewById(R.id.show_open_plus_tv);
        openDisturbSb = (SwitchButton) findViewById(R.id.open_disturb_sb);
        openDisturbTimeLl = (LinearLayout) findViewById(R.id.open_disturb_time_ll);
        disturbTimeStartTv = (TextView) findViewById(R.id.disturb_time_start_tv);
        disturbTimeEndTv = (TextView) findViewById(R.id.disturb_time_end_tv);
        openPicPriceTv.setOnClickListener(this);
        openVideoPicPriceTv.setOnClickListener(this);
        openPicPrescribeTv.setOnClickListener(this);
        openPicNumberTv.setOnClickListener(this);
        openReviewPicNumberTv.setOnClickListener(this);
        disturbTimeStartTv.setOnClickListener(this);
        disturbTimeEndTv.setOnClickListener(this);
        // One time picker serves both ends of the window: onClick tags it "1" for start or "2" for
        // end, and PickerDialogListener reads that tag back.
        dateTimeDialog = new DateTimeDialog();
        dateTimeDialog.buildTimePicker(this);
        dateTimeDialog.setPickerListener(new PickerDialogListener());
        dialogLimit = new DialogLimit(this);
        dialogLimit.setListener(new OnNumberLimit());
        dialogNumber = new DialogNumber(this);
        dialogNumber.setListener(new OnNmberInput());

        // All seven switches share one listener class that dispatches on the view id.
        openPicSb.setOnCheckedChangeListener(new OnCheckedChange());
        openVideoPicSb.setOnCheckedChangeListener(new OnCheckedChange());
        openPrescribeSb.setOnCheckedChangeListener(new OnCheckedChange());
        openConsultNumberSb.setOnCheckedChangeListener(new OnCheckedChange());
        openReviewConsultNumberSb.setOnCheckedChangeListener(new OnCheckedChange());
        openPlusSb.setOnCheckedChangeListener(new OnCheckedChange());
        openDisturbSb.setOnCheckedChangeListener(new OnCheckedChange());

        serveManager = new DocServeManager(this);
        docSettingManager = new DocSettingManager(this);
        // The doctor id must be set before doRequest below fetches the settings.
        serveManager.setDocId(application.getDoc().id);

        dialogHint = new DialogHint(this);
        // Confirm and cancel from dialogHint come back to this activity's onDialogBack.
        dialogHint.setBackListener(this);
        dialogHint.setMessageGravity(Gravity.CENTER);

        doRequest();
        // Nurse accounts get neither the add-on row nor the follow-up prescription row, and their
        // hint texts are hidden with them.
        if ("NURSE".equals(application.getDoc().subDocType)) {
            showOpenPlusRL.setVisibility(View.GONE);
            showOpenPlusTv.setVisibility(View.GONE);
            findViewById(R.id.show_open_prescribe_rl).setVisibility(View.GONE);
            findViewById(R.id.show_prescribe_txt_tv).setVisibility(View.GONE);
        }
    }

    @Override
    protected void doRequest() {
        serveManager.doRequest();
    }

    /**
     * Repaints everything from settings without firing switch listeners. This is also how a
     * cancelled change is undone: the switch the user flipped goes back to the stored state. The
     * openState indices used here are 0 picture-text, 2 video, 3 do-not-disturb, 4 add-on and 5
     * follow-up.
     */
    public void initShowState() {
        boolean[] openState = settings.getOpenState();
        openPicSb.setCheckedNoEvent(openState[0]);
        openVideoPicSb.setCheckedNoEvent(openState[2]);
        openPrescribeSb.setCheckedNoEvent(openState[5]);

        // Both icons need explicit bounds, because setCompoundDrawables, unlike its
        // WithIntrinsicBounds variant, draws a drawable only within the bounds already set on it.
        Drawable usedIcon = getResources().getDrawable(R.mipmap.true_button_view);
        Drawable unusedIcon = getResources().getDrawable(R.mipmap.falses_button_view);
        usedIcon.setBounds(0, 0, usedIcon.getMinimumWidth(), usedIcon.getMinimumHeight());
        // Both icons are given usedIcon's minimum size, so the label text sits at the same offset
        // whichever icon is shown.
        unusedIcon.setBounds(0, 0, usedIcon.getMinimumWidth(), usedIcon.getMinimumHeight());

        openPlusTv.setCompoundDrawables(openState[4] ? usedIcon : unusedIcon, null, null, null);
        openPrescribeTv.setCompoundDrawables(openState[5] ? usedIcon : unusedIcon, null, null, null);
        openVideoPicTv.setCompoundDrawables(openState[2] ? usedIcon : unusedIcon, null, null, null);
        openPicTv.setCompoundDrawables(openState[0] ? usedIcon : unusedIcon, null, null, null);

        setPrices();
        setVideoPrices();
        setPrescribePrices();

        openConsultNumberSb.setCheckedNoEvent(settings.isOpenConsultNum());
        openReviewConsultNumberSb.setCheckedNoEvent(settings.isOpenReviewConsultNum());

        setPicReplyNumber();
        setReviewPicReplyNumber();
        openPlusSb.setCheckedNoEvent(openState[4]);
        openDisturbSb.setCheckedNoEvent(openState[3]);
        disturbTimeStartTv.setText(settings.getStartTime());
        disturbTimeEndTv.setText(settings.getEndTime());

        // Price rows show only for services that are switched on; the limit rows are shown or
        // hidden separately by setPicReplyNumber and setReviewPicReplyNumber, depending on whether
        // a count exists.
        settingOpenPicLl.setVisibility(openState[0] ? View.VISIBLE : View.GONE);
        settingVideoOpenPicLl.setVisibility(openState[2] ? View.VISIBLE : View.GONE);
        settingOpenPrescribeRl.setVisibility(openState[5] ? View.VISIBLE : View.GONE);
        // The add-on hint text is emptied once the service is on.
        showOpenPlusTv.setText(openState[4] ? "" : "开启后患者可以向您申请加号，需要您同意。");
        openDisturbTimeLl.setVisibility(openState[3] ? View.VISIBLE : View.GONE);
    }

    /**
     * 设置价格
     */
    private void setPrices() {
        // Prices are held in cents, and -1 means none is set, in which case the old text is left.
        // Because price is a double, 1250 shows as "12.5元" and 1200 as "12.0元".
        double price = settings.getPicPrice();
        if (price == -1) return;
        openPicPriceTv.setText(price / 100 + "元");
    }

    private void setVideoPrices() {
        // Same cents and -1 rule as setPrices, for the video price.
        double price = settings.getVideoPicPrice();
        if (price == -1) return;
        openVideoPicPriceTv.setText(price / 100 + "元");
    }

    private void setPrescribePrices() {
        // Same cents and -1 rule as setPrices, for the follow-up price.
        double price = settings.getPrescribePrice();
        if (price == -1) return;
        openPicPrescribeTv.setText(price / 100 + "元");
    }

    /**
     * 回复设置条数-消息
     */
    private void setPicReplyNumber() {
        // A count of -1 means no limit, so the row is hidden; otherwise a count such as 20 shows
        // as "20条" and the row appears.
        int num = settings.getConsultPatCanReplyNumber();
        if (num == -1) {
            settintConsultNumRl.setVisibility(View.GONE);
            return;
        }
        openPicNumberTv.setText(num + "条");
        settintConsultNumRl.setVisibility(View.VISIBLE);
    }

    /**
     * 回复设置条数-复诊
     */
    private void setReviewPicReplyNumber() {
        // Follow-up counterpart of setPicReplyNumber, with the same -1 rule.
        int num = settings.getContinuationCanReplyNumber();
        if (num == -1) {
            settintReviewConsultNumRl.setVisibility(View.GONE);
            return;
        }
        openReviewPicNumberTv.setText(num + "条");
        settintReviewConsultNumRl.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDialogBack(int dialog, int index, String... values) {
        //1确定，其它为取消
        if (index != 1) {
            initShowState();
            return;
        }
        // Each confirmed close shows the progress dialog and sends the matching change. The tag
        // "false" has no price part, so onBack leaves servePrice unchanged.
        switch (dialogHintTypt) {
            case 1://图文关闭
                dialogShow();
                docSettingManager.setConsultPic(null, false);
                docSettingManager.doRequest("" + false);
                break;
            case 2://限制关闭
                dialogShow();
                // isReview was set by OnCheckedChange before onAstrict ran, so this closes the
                // limit belonging to the switch the user flipped.
                if (!isReview)
                    docSettingManager.closeConsultPicLimit();
                else
                    docSettingManager.closeContinuationPicLimit();
                docSettingManager.doRequest();
                break;
            case 3://加号
                dialogShow();
                docSettingManager.setAppointmentOutpatient(false);
                docSettingManager.doRequest("" + false);
                break;
            case 4://免打扰
                // The times currently shown are sent along with the off flag.
                String start = disturbTimeStartTv.getText().toString();
                String end = disturbTimeEndTv.getText().toString();
                dialogShow();
                docSettingManager.setSilentTime(false, start, end);
                docSettingManager.doRequest("" + false);
                break;
            case 5://视频问诊
                dialogShow();
                docSettingManager.setConsultVideo(null, false);
                docSettingManager.doRequest("" + false);
                break;
            case 6://复诊
                dialogShow();
                docSettingManager.setConsultContinuation(null, false);
                docSettingManager.doRequest("" + false);
                break;
            // An unknown type only repaints.
            default:
                initShowState();
                break;
        }
    }

    //客户端开关
    private void onPicOpen(boolean isChecked) {
        // Turning a service on never sends straight away: the price dialog comes first, and the
        // service opens only when a price is confirmed in OnInput.
        if (!isChecked) {
            // Cleared because onBack's reply-limit cases 505 and 506 read isReview to choose
            // between consult and follow-up counts.
            isReview = false;
            dialogHintTypt = 1;
            dialogHint.setAllTexts("关闭图文问诊？",
                    "关闭后患者将无法向您发起新的图文问诊。（不影响已发生的业务）", "确定", "我再想想");
            dialogHint.show();
        } else {
            setDialogPrice(R.id.open_pic_price_tv);
        }
    }

    /**
     * Same flow as onPicOpen, for video; a confirmed close is type 5.
     */
    private void onVideoPicOpen(boolean isChecked) {
        if (!isChecked) {
            dialogHintTypt = 5;
            dialogHint.setAllTexts("关闭视频咨询？",
                    "关闭后患者将无法向您发起新的视频咨询。（不影响已发生的业务）", "确定", "我再想想");
            dialogHint.show();
        } else {
            setDialogPrice(R.id.open_video_pic_price_tv);
        }
    }

    private void onPrescribeOpen(boolean isChecked) {
        if (!isChecked) {
            // Set so that the reply-limit cases in onBack pick the follow-up counts.
            isReview = true;
            dialogHintTypt = 6;
            dialogHint.setAllTexts("关闭复诊续方？",
                    "关闭后患者将无法向您发起新的复诊续方咨询。（不影响已发生的业务）", "确定", "我再想想");
            dialogHint.show();
        } else {
            setDialogPrice(R.id.open_pic_prescribe_tv);
        }
    }


    private void onAstrict(boolean isChecked) {
        // Turning a limit on opens the count picker. The caller has already set isReview, so the
        // picker's confirm writes the matching count.
        if (isChecked) {
            dialogLimit.show();
        } else {
            dialogHintTypt = 2;
            dialogHint.setAllTexts("关闭限制回复", "确定关闭患者的限制条数？",
                    "确定", "我再想想");
            dialogHint.show();
        }
    }

    private void onPlus(boolean isChecked) {
        if (!isChecked) {
            dialogHintTypt = 3;
            dialogHint.setAllTexts("关闭加号", " 确定关闭患者加号？",
                    "确定", "我再想想");
            dialogHint.show();
        } else {
            // The add-on has no price, so it is sent directly, and onBack reads the plain tag
            // "true" back.
            docSettingManager.setAppointmentOutpatient(isChecked);
            dialogShow();
            docSettingManager.doRequest("" + isChecked);
        }
    }

    private void onDisturbOpne(boolean isChecked) {
        if (!isChecked) {
            dialogHintTypt = 4;
            dialogHint.setAllTexts("关闭免打扰", "确定关闭免打扰？",
                    "确定", "我再想想");
            dialogHint.show();
        } else {
            // Turning silence on sends the times currently shown, which come from settings or from
            // the last pick.
            String start = disturbTimeStartTv.getText().toString();
            String end = disturbTimeEndTv.getText().toString();
            docSettingManager.setSilentTime(isChecked, start, end);
            dialogShow();
            docSettingManager.doRequest("" + isChecked);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        //开始时间设置
        if (v.getId() == R.id.disturb_time_start_tv) {
            dateTimeDialog.setTag("1");
            dateTimeDialog.displayTimePicker();
        }
        //结束时间设置
        else if (v.getId() == R.id.disturb_time_end_tv) {
            dateTimeDialog.setTag("2");
            dateTimeDialog.displayTimePicker();
        }//提示
        else if (v.getId() == R.id.open_pic_tv
                || v.getId() == R.id.open_prescribe_tv
                || v.getId() == R.id.open_video_pic_tv
                || v.getId() == R.id.open_plus_tv) {
            // Tapping a label only informs: the dialog tells the doctor that an administrator
            // changes that service.
            setDiaLogShow(v.getId());
        }//价格: the price rows listen here, and setDialogPrice tells them apart by id
        else if (v.getId() == R.id.open_pic_price_tv
                || v.getId() == R.id.open_video_pic_price_tv
                || v.getId() == R.id.open_pic_prescribe_tv) {
            // A price can be edited while the service is on; the same dialog and OnInput path as
            // opening are used.
            setDialogPrice(v.getId());
        }//图文咨询-回复条数
        else if (v.getId() == R.id.open_pic_number_tv) {
            // isReview is set before showing, so the dialog's confirm and onBack update the right
            // count.
            if (dialogLimit == null) dialogLimit = new DialogLimit(this);
            isReview = false;
            dialogLimit.show();
        }//复诊咨询-回复条数
        else if (v.getId() == R.id.open_review_pic_number_tv) {
            if (dialogLimit == null) dialogLimit = new DialogLimit(this);
            isReview = true;
            dialogLimit.show();
        }
    }

    /***
     * 功能开关提示对话框
     */
    private void setDiaLogShow(int ids) {
        // openState uses the same indices as initShowState.
        boolean[] openState = settings.getOpenState();
        if (ids == R.id.open_pic_tv) {
            contentString = openState[0] ? "图文咨询功能已开启，若想关闭，请联系管理员。" : "图文咨询功能未开启，若想开启，请联系管理员。";
        } else if (ids == R.id.open_prescribe_tv) {
            contentString = openState[5] ? "复诊续方功能已开启，若想关闭，请联系管理员。" : "复诊续方功能未开启，若想开启，请联系管理员。";
        } else if (ids == R.id.open_video_pic_tv) {
            contentString = openState[2] ? "视频咨询功能已开启，若想关闭，请联系管理员。" :
                    "视频咨询功能未开启，若想开启，请联系管理员。";
        } else if (ids == R.id.open_plus_tv) {
            contentString = openState[4] ? "加号管理功能已开启，若想关闭，请联系管理员。" : "加号管理功能未开启，若想开启，请联系管理员。";
        }
        dialogHint.setShowAllButton(true);
        dialogHint.setMessageText("" + contentString);
        dialogHint.setMessageGravity(Gravity.CENTER);
        dialogHint.setAllText("我知道了");
        dialogHint.show();
    }


    @Override
    public void onBack(int flag, Object obj, String msg, String tag) {
        // Cases 500–507 patch settings from the tag instead of reloading, then repaint.
        switch (flag) {
            case 300://获取所有设置方法
                // Replaces settings wholesale; later cases only patch it.
                settings = (SettingDocServe) obj;
                initShowState();
                loadingSucceed();
                break;
            case 301://获取所有设置方法
                loadingFailed();
                break;
            case 500://咨询图片
                // The tag here has the form passed to doRequest: "true-<cents>" after a price is
                // set, or just "false" after closing, so picParts[1] exists only when a price was
                // sent.
                String[] picParts = tag.split("-");
                boolean picUsed = "true".equals(picParts[0]);
                if (picParts.length > 1) settings.picConsultServe.servePrice = picParts[1];
                // Closing picture-text also sends a close of its reply limit, as a second request
                // without a tag.
                if (!picUsed) {
                    docSettingManager.closeConsultPicLimit();
                    docSettingManager.doRequest();
                }
                // The used state is saved to the local message store as well as to settings.
                MsgDBManager.setPicConsultUsed(picUsed);
                settings.picConsultServe.isUsed = picUsed;
                initShowState();
                break;
            case 501:
                initShowState();
                break;
            case 502://开通预约门诊加号
                // The tag is the plain "true" or "false" passed by onPlus or onDialogBack.
                boolean outpatientUsed = "true".equals(tag);
                MsgDBManager.setAppointmentOutpatientUsed(outpatientUsed);
                settings.appointmentOutpatientConsultServe.isUsed = outpatientUsed;
                initShowState();
                break;
            case 503://静默时间
                boolean silentUsed = "true".equals(tag);
                settings.docPri.isSilentUsed = silentUsed;
                // Times are copied only once onTimeSet has filled both fields; a plain switch
                // toggle before any pick leaves the stored window unchanged.
                if (!TextUtils.isEmpty(timeEnd) && !TextUtils.isEmpty(timeStart)) {
                    settings.silentStarttime = timeStart;
                    settings.silentEndtime = timeEnd;
                }
                initShowState();
                break;
            case 504://视频咨询
                String[] videoParts = tag.split("-");
                boolean videoUsed = "true".equals(videoParts[0]);
                if (videoParts.length > 1) settings.videoConsultServe.servePrice = videoParts[1];
                MsgDBManager.setVideoConsultUsed(videoUsed);
                settings.videoConsultServe.isUsed = videoUsed;
                initShowState();
                break;
            case 505://设置回复条数-消息
                // The tag is the count sent by the limit dialogs, and non-numeric text becomes 0;
                // "15" sets 15. isReview chooses which count is set.
                if (!isReview)
                    settings.setConsultPatCanReplyNumber(NumberUtile.toInt(tag,0));
                else
                    settings.setContinuationCanReplyNumber(NumberUtile.toInt(tag,0));
                initShowState();
                break;
            case 506://开通关闭患者提问限制
                // -1 is the no-limit value that setPicReplyNumber and setReviewPicReplyNumber
                // hide.
                if (!isReview)
                    settings.setConsultPatCanReplyNumber(-1);
                else
                    settings.setContinuationCanReplyNumber(-1);
                initShowState();
                break;
            case 507://复诊
                // Same as case 500 for follow-up: a price part is stored if present, and closing
                // also closes the follow-up reply limit.
                String[] continuationParts = tag.split("-");
                boolean continuationUsed = "true".equals(continuationParts[0]);
                if (continuationParts.length > 1) {
                    settings.continuationConsultServe.servePrice = continuationParts[1];
                }
                if (!continuationUsed) {
                    docSettingManager.closeContinuationPicLimit();
                    docSettingManager.doRequest();
                }
                MsgDBManager.setContinuationConsultUsed(continuationUsed);
                settings.continuationConsultServe.isUsed = continuationUsed;
                initShowState();
                break;
        }
        // The progress dialog is dismissed for every flag, including flags no case handles.
        dialogDismiss();
        // The base class gets an empty string instead of tag.
        super.onBack(flag, obj, msg, "");
    }

    /***
     * 设置价格对话框
     */
    private void setDialogPrice(int ids) {
        // The dialog is built once and reused; only its listener is replaced, so each confirm
        // knows which price row asked.
        if (inputDialog == null) {
            inputDialog = new DialogImportEdite(this);
            inputDialog.setTitle("设置价格");
        }
        inputDialog.setListener(new OnInput(ids));
        // The price stays 0 for an unknown id. A -1 from settings means unset and shows a hint
        // instead, while 1250 cents pre-fills "12.5".
        double price = 0;
        if (ids == R.id.open_pic_price_tv) price = settings.getPicPrice();
        else if (ids == R.id.open_video_pic_price_tv) price = settings.getVideoPicPrice();
        else if (ids == R.id.open_pic_prescribe_tv) price = settings.getPrescribePrice();
        if (price >= 0) {
            String value = String.valueOf(price / 100);
            inputDialog.setInputText(value);
        } else inputDialog.setHint("请输入价格");
        inputDialog.show();
    }

    /**
     * 价格输入监听
     */
    class OnInput implements DialogImportEdite.OnInputLlistenr {
        int viewId;

        OnInput(int viewId) {
            this.viewId = viewId;
        }

        @Override
        public void onConfirm(String content) {
            // Unparseable text becomes 0.0 and goes through as a price of 0; only negatives are
            // rejected, and they keep the dialog open.
            double price = NumberUtile.toDouble(content,0.0);
            if (price < 0) {
                ToastUtile.showShortToast("请输入正确的金额");
                return;
            }
            inputDialog.dismiss();
            KeyboardManager.hideKeyboardFromActivity(activity);
            // Converts yuan to whole cents with rounding: 0.29 * 100 is 28.999999999999996 as a
            // double, which rounds to 29 where a plain cast would give 28.
            int value = (int) Math.round(price * 100);
            if (viewId == R.id.open_pic_price_tv) { //开启图文问诊
                docSettingManager.setConsultPic(String.valueOf(value), true);
            } else if (viewId == R.id.open_video_pic_price_tv) {//开启视频问诊
                docSettingManager.setConsultVideo(String.valueOf(value), true);
            } else if (viewId == R.id.open_pic_prescribe_tv) {//开启复诊
                docSettingManager.setConsultContinuation(String.valueOf(value), true);
            }
            dialogShow();
            // A tag such as "true-1250" lets onBack store the price and the on state without
            // reloading.
            docSettingManager.doRequest(String.valueOf(true) + "-" + String.valueOf(value));
        }

        @Override
        public void onCancel() {
            // Cancelling repaints, so a switch turned on before the price dialog goes back off.
            initShowState();
        }
    }

    /**
     * 点击监听
     */
    class OnNumberLimit implements DialogLimit.OnNumberLimitListener {
        //确定
        @Override
        public void onConfirm(int number) {
            // Sends the chosen count for the consult or follow-up limit, as isReview says; the tag
            // is the count itself, which onBack case 505 reads back.
            if (!isReview)
                docSettingManager.setConsultCanReplyNumber(String.valueOf(number));
            else
                docSettingManager.setContinuationCanReplyNumber(String.valueOf(number));
            docSettingManager.doRequest(String.valueOf(number));
            dialogShow();
        }

        //取消
        @Override
        public void onCancel() {
            // Repaints, so the limit switch the user turned on goes back off.
            initShowState();
        }

        //增加条数设置
        @Override
        public void onAddItem() {
            // A stored count below zero, such as -1 for no limit, starts the editor at 0.
            int num = -1;
            if (!isReview) {
                num = settings.getConsultPatCanReplyNumber();
            } else {
                num = settings.getContinuationCanReplyNumber();
            }
            if (num < 0) num = 0;
            dialogNumber.setContent("患者在咨询时最多能回复", num + "", "条消息");
            dialogNumber.show();
        }
    }


    //监听
    class OnNmberInput implements DialogNumber.OnNmberInputLlistenr {
        @Override
        public void onConfirm(String number, int type) {
            // Same as OnNumberLimit.onConfirm, but with the typed count as text; type is ignored.
            if (!isReview)
                docSettingManager.setConsultCanReplyNumber(number);
            else
                docSettingManager.setContinuationCanReplyNumber(number);
            docSettingManager.doRequest(String.valueOf(number));
            dialogShow();
        }

        @Override
        public void onCancel() {
            // Only the switch of the limit being edited is reset, without firing its listener.
            if (!isReview) {
                openConsultNumberSb.setCheckedNoEvent(settings.isOpenConsultNum());
            } else {
                openReviewConsultNumberSb.setCheckedNoEvent(settings.isOpenReviewConsultNum());
            }
        }
    }


    /**
     * 开关监听
     */
    class OnCheckedChange implements CompoundButton.OnCheckedChangeListener {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // The two limit switches set isReview here before onAstrict, because the limit dialogs
            // and onBack read it later.
            int ids = buttonView.getId();
            if (ids == R.id.open_pic_sb) {
                onPicOpen(isChecked);
            } else if (ids == R.id.open_video_pic_sb) {
                onVideoPicOpen(isChecked);
            } else if (ids == R.id.open_prescribe_sb) {
                onPrescribeOpen(isChecked);
            } else if (ids == R.id.open_consult_number_sb) {
                isReview = false;
                onAstrict(isChecked);
            } else if (ids == R.id.open_review_consult_number_sb) {
                isReview = true;
                onAstrict(isChecked);
            } else if (ids == R.id.open_plus_sb) {
                onPlus(isChecked);
            } else if (ids == R.id.open_disturb_sb) {
                onDisturbOpne(isChecked);
            }
        }
    }

    /**
     * 时间选择回调
     */
    class PickerDialogListener implements DateTimeDialog.OnPickerDialogListener {

        @Override
        public void onTimeSet(int mHour, int mMinute, String tag) {
            DLog.log("--------", "h:" + mHour + " m:" + mMinute + " timeType:" + tag);

            String hour = "" + mHour;
            String minu = "" + mMinute;
            // Pads both parts to two digits: 7 and 5 give "07:05", and 14 and 30 give "14:30".
            String time = (mHour < 10 ? "0" + mHour : hour) + ":" + (mMinute < 10 ? "0" + mMinute : minu);
            if ("1".equals(tag)) {
                disturbTimeStartTv.setText(time);
            }
            if ("2".equals(tag)) {
                disturbTimeEndTv.setText(time);
            }

            // Both ends are read from the views, so picking one end resends it together with the
            // other end as shown.
            timeStart = disturbTimeStartTv.getText().toString();
            timeEnd = disturbTimeEndTv.getText().toString();

            // Picking a time also turns silence on, whatever the switch showed, and onBack then
            // sets isSilentUsed from the tag "true".
            docSettingManager.setSilentTime(true, timeStart, timeEnd);
            dialogShow();
            docSettingManager.doRequest("" + true);
        }

        @Override
        public void onDateSet(int year, int month, int monthDay, String tag) {

        }
    }
}
