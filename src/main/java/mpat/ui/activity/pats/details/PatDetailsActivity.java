/*
 * Shows one followed patient's profile and lets the doctor toggle the patient's VIP status.
 * onCreate takes the follow id from the extras, gives it to the details manager and sends the
 * request. The result comes back to onBack with code 300, which stores patDetails and fills the
 * views through setPat. Toggling the switch sends an update through the second manager, and codes
 * 500 and 501 decide what the switch ends up showing. Between onCreate and onDestroy the activity
 * is on the EventBus, where a PatDataChangeEvent of type 1 rebuilds patDetails from the local
 * patient table. Click handlers read patDetails, so they rely on code 300 having arrived first.
 */
package mpat.ui.activity.pats.details;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvalio.utiles.Json;

import modulebase.db.bean.TablePatDetails;
import modulebase.ui.action.MBaseNormalBar;
import modulebase.ui.view.switchs.SwitchCheckView;
import modulebase.utile.image.ImageLoadingUtile;
import modulebase.utile.other.ActivityUtile;
import modulebase.utile.other.DLog;
import modulebase.utile.other.DefaultData;

import mpat.R;
import mpat.db.ChatLastDBManager;
import mpat.db.PatDBManager;
import mpat.db.read.DBReadMnager;
import mpat.net.manage.pat.details.PatDetailsManager;
import mpat.net.manage.pat.details.PatUpdateManager;
import mpat.net.res.pat.Pat;
import mpat.net.res.pat.details.PatDetails;
import mpat.net.res.pat.details.PatUpdateRes;
import mpat.ui.activity.chat.ChatActivity;
import mpat.ui.activity.pats.record.RecordsActivity;
import mpat.ui.activity.report.ReportActivity;
import mpat.ui.event.PatDataChangeEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PatDetailsActivity extends MBaseNormalBar {

    ImageView patIv;
    TextView patVipTv;
    TextView patNameTv;
    TextView patDisplayNameTv;
    TextView patMsgTv;
    TextView setPatGroupTv;
    TextView patRemarkTv;
    SwitchCheckView checkSwitchView;
    TextView patPhoneTv;


    /**
     * type is the "arg0" extra and is only compared with "1" in the message click; followDocpatId
     * is "arg1" and goes to the details request, the VIP update and the nickname and chat screens.
     */
    private String type,followDocpatId;
    private PatDetailsManager manager;
    private PatDetails patDetails;
    private PatUpdateManager patUpdateManager;
    /**
     * Last VIP status taken from the loaded details or from a successful update. The switch
     * listener compares against it to tell a user toggle from a programmatic setChecked, and code
     * 501 restores the switch to it.
     */
    private boolean isVip;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pat_details, true);
        setBarColor();
        setBarBack();
        setBarTvText(1,"患者详情");

        patIv= (ImageView) findViewById(R.id.pat_iv);
        patVipTv= (TextView) findViewById(R.id.pat_vip_tv);
        patNameTv= (TextView) findViewById(R.id.pat_name_tv);
        patDisplayNameTv= (TextView) findViewById(R.id.pat_display_name_tv);
        patMsgTv= (TextView) findViewById(R.id.pat_msg_tv);
        setPatGroupTv= (TextView) findViewById(R.id.set_pat_group_tv);
        patRemarkTv= (TextView) findViewById(R.id.pat_remark_tv);
        checkSwitchView= (SwitchCheckView) findViewById(R.id.check_switch_view);
        patPhoneTv= (TextView) findViewById(R.id.pat_phone_tv);

        findViewById(R.id.pat_remark_ll).setOnClickListener(this);
        findViewById(R.id.phone_ll).setOnClickListener(this);
        findViewById(R.id.pat_record_tv).setOnClickListener(this);
        findViewById(R.id.msg_send_tv).setOnClickListener(this);
        findViewById(R.id.set_pat_group_tv).setOnClickListener(this);
        findViewById(R.id.report_tv).setOnClickListener(this);
        findViewById(R.id.recording_tv).setOnClickListener(this);

        // Extras come in as "arg0", "arg1" in the order of the String array given to
        // ActivityUtile.startActivity; the search screen, for example, passes {"3", followId}.
        type=getStringExtra("arg0");
        followDocpatId =getStringExtra("arg1");
        // The listener is attached before any data loads. The setChecked(isVip) calls in setPat
        // and onBack pass its guards without sending a request, because isChecked then equals
        // isVip.
        checkSwitchView.setOnCheckedChangeListener(new OnCheckedChange());

        patUpdateManager=new PatUpdateManager(this);
        manager=new PatDetailsManager(this);
        // The follow id must be set on the manager before doRequest, which is called on the next
        // line.
        manager.setFollowDocpatId(followDocpatId);
        doRequest();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void doRequest() {
        manager.doRequest();
    }

    //加载信息
    private void setPat(){
        // Fills every view from patDetails, so it runs after code 300 and again after a change
        // event rebuilds the object.
        Pat pat=patDetails.getUserPat();
        ImageLoadingUtile.loadImage(this,pat.patAvatar, DefaultData.getDefaultAvatar(pat.patGender),patIv);

        patNameTv.setText(patDetails.getFollowDocpat().getPatDisplayname());
        patDisplayNameTv.setText("姓名:"+pat.patName);
        // Joins sex, age with a "岁" suffix and area, separated by three spaces each.
        patMsgTv.setText(pat.getSex()+"   "+patDetails.getAge()+"岁   "+patDetails.getPatArea());
        setPatGroupTv.setText(patDetails.getGroupNameValue());

        patPhoneTv.setText(patDetails.getPhone());

        // isVip is updated before setChecked so that the listener sees equal values and sends no
        // update.
        isVip=patDetails.isVip();
        checkSwitchView.setChecked(isVip);
        patVipTv.setVisibility(isVip?View.VISIBLE:View.GONE);

        patRemarkTv.setText(patDetails.getFollowDocpat().getPatDisplayname());
    }

    @Override
    protected void onClick(int id) {
        if(id==R.id.pat_remark_ll){
            // Passes the follow id, the patient id and the current remark text as arg0 to arg2.
            ActivityUtile.startActivity(PatUpdateNicknameActivity.class,new String[]{followDocpatId,patDetails.getUserPat().id,patRemarkTv.getText().toString()});
        }else if(id==R.id.phone_ll){
            ActivityUtile.callPhone(patPhoneTv.getText().toString());
        }else if(id==R.id.pat_record_tv){
            Pat pat=patDetails.getUserPat();
            // The records screen receives the Pat bean with its nickname set to the shown remark
            // and its age set to the age from the details as a string.
            pat.patNickname=patRemarkTv.getText().toString();
            pat.patAge=String.valueOf(patDetails.getAge());
            ActivityUtile.startActivityWithBean(RecordsActivity.class,pat);
        }else if(id==R.id.msg_send_tv){
            // With type "1" no new chat screen is opened; the activity only finishes.
            if(!"1".equals(type)){
                ActivityUtile.startActivity(ChatActivity.class,new String[]{followDocpatId});
            }
            finish();
        }else if(id==R.id.set_pat_group_tv){
            ActivityUtile.startActivity(PatGroupOptionActivity.class,new String[]{patDetails.getUserPat().id});
        }else if(id==R.id.report_tv){
            // Passes name, phone, ID card number and HIS card type as arg0 to arg3.
            ActivityUtile.startActivity(ReportActivity.class,new String[]{patDetails.userPat.patName,patDetails.getPhone(),patDetails.getUserPatPrivate().patIdcard,patDetails.getUserPatPrivate().getHisCardType()});
        }else if(id==R.id.recording_tv){
            // The target activity is looked up by name through the application object.
            ActivityUtile.startActivity(application.getActivityClass("ConsultationRecordActivity"), new String[]{patDetails.getUserPat().id});
        }
    }

    @Override
    public void onBack(int what, Object data, String error, String tag){
        switch (what){
            case 300://信息
                patDetails= (PatDetails) data;
                // Debug log of the stored patient record for the loaded patient id.
                DLog.log("读取--", Json.toJson(PatDBManager.getPatByPatId(patDetails.getUserPat().id)));
                setPat();
                loadingSucceed();
                break;
            case 500://更新
                // On success the status returned by the server wins. It is written to the
                // chat-last and patient tables before the switch is set, and because isVip already
                // holds it, the listener sends no second request.
                isVip=((PatUpdateRes)data).getVipStatus();
                String patid=patDetails.getUserPat().id;
                ChatLastDBManager.updateLastFlag(patid,isVip);
                PatDBManager.updatePatVip(patid,isVip);
                checkSwitchView.setChecked(isVip);
                break;
            case 501://失败
                // On failure the switch goes back to the last confirmed status, which undoes the
                // user's toggle without a new request.
                checkSwitchView.setChecked(isVip);
                break;
            default:
                // Any code other than 300, 500 and 501 marks the load as failed.
                loadingFailed();
                break;
        }
        // Reached for every code, so the progress dialog shown by the switch listener is always
        // dismissed.
        dialogDismiss();
        super.onBack(what,data,error,tag);
    }

    class OnCheckedChange implements CompoundButton.OnCheckedChangeListener {

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // The two guards together return whenever isChecked equals isVip. For example, with
            // isVip false and the user checking the switch (true), neither guard matches and
            // "true" is sent; with isVip true and the user unchecking it, "false" is sent.
            if(isChecked==isVip && isVip){
                return;
            }
            if(!isChecked && !isVip){
                return;
            }
            // The status goes as the text "true" or "false", together with the current remark
            // text, which is sent as the display name.
            patUpdateManager.updatePatWithStatus(followDocpatId,String.valueOf(isChecked),patRemarkTv.getText().toString());
            dialogShow();
            patUpdateManager.doRequest();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBack(PatDataChangeEvent event){
        // Events tagged for another screen are ignored.
        if(!event.toCompareTag(this)){
            return;
        }
        switch (event.changeType){
            case 1://更新
                // Rebuilds patDetails from the local patient row. Area and phone are taken from
                // the previous object first and copied onto the rebuilt one, so those two fields
                // keep showing what they showed before.
                TablePatDetails table= PatDBManager.getPatByPatId(patDetails.getUserPat().id);
                DLog.log("读取", Json.toJson(table));
                String patArea=patDetails.patArea;
                String phone=patDetails.getPhone();
                patDetails= DBReadMnager.toPatDetails(table);
                patDetails.patArea=patArea;
                patDetails.setPhone(phone);
                setPat();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters so the bus no longer delivers events to the destroyed activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
