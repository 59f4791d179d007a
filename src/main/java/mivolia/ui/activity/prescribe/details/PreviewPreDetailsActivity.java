/*
 * Shows a read-only prescription slip built from the RecipeOrderVO passed in as "bean", and lets
 * the doctor submit it. onCreate binds the views, fills them from the order, then sends the
 * request configured by selectRecipeNeedSign. Every network reply comes back through onBack, keyed
 * by an int code, and either replaces the order, sets isSign and the button label, or starts
 * navigation. A submit goes from preSubmitData to the 90057 reply and then into submitSuccess. For
 * reopened orders that returns to MePresPagerActivity; otherwise it routes by bizType through
 * startContinuedActivity, with a hint dialog first when isSign is true.
 */
package mivolia.ui.activity.prescribe.details;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.library.baseui.utile.time.DateUtile;

import java.util.Date;

import mivolia.R;
import mivolia.manager.ClinicSignManager;
import mivolia.net.manger.pre.PreOrderSignManager;
import mivolia.net.manger.pre.PreSubmitManager;
import mivolia.net.manger.sign.SignCallbackManager;
import mivolia.net.res.pre.RecipeOrderVO;
import mivolia.ui.activity.prescribe.contin.ContinuedPresDetailsActivity;
import mivolia.ui.activity.prescribe.me.MePresPagerActivity;
import mivolia.ui.adapter.prescribe.details.PreDetailsChineseAdapter;
import mivolia.ui.adapter.prescribe.details.PreDetailsWesternAdapter;
import mivolia.ui.event.pre.PrescriptionsEvent;

import modulebase.net.manager.SystemCommentListinfoManager;
import modulebase.ui.action.MBaseNormalBar;
import modulebase.ui.event.PushConsultEvent;
import modulebase.ui.win.dialog.DialogHint;
import modulebase.utile.other.ActivityUtile;
import modulebase.utile.other.DefaultData;
import modulebase.utile.other.ToastUtile;

import org.greenrobot.eventbus.EventBus;

/**
 * 描述：预览处方
 */
public class PreviewPreDetailsActivity extends MBaseNormalBar implements View.OnClickListener {

    /**
     * Created lazily on the first submit and reused by later submits.
     */
    private PreSubmitManager preSubmitManager;
    private TextView hosTitleTv, patNameTv, deptNameTv, sexTypeTv, ageTv, deteTv, numberTv, diagnosisTv, docNameTv;
    private TextView usageTv, commitPrescribeTv, drugTypeTv;
    private PreDetailsChineseAdapter preDetailsChineseAdapter;
    private SystemCommentListinfoManager listinfoManager;
    private PreDetailsWesternAdapter preDetailsWesternAdapter;
    private RecyclerView recyclerView;
    /**
     * The order being previewed; a 202 reply replaces it wholesale, and submitSuccess and
     * startContinuedActivity read it, so it must be non-null by the time a submit succeeds.
     */
    private RecipeOrderVO recipeOrderVO;
    /**
     * Set only by the 6200 reply ("Y" gives true); until then it is false, so a submit that
     * finishes before that reply takes the no-signature path.
     */
    private boolean isSign;
    private DialogHint dialogHint;
    private PreOrderSignManager orderSignManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before the layout is set; initData returns early when no bean was passed, which
        // leaves the slip empty.
        recipeOrderVO = (RecipeOrderVO) getObjectExtra("bean");
        setContentView(R.layout.mivolia_activity_pre_details);
        setBarTvText(1, "处方详情");
        setBarColor();
        setBarBack();
        // initViews must run before initData, which writes into the views that initViews looks up.
        initViews();
        initData();
        doRequest();
    }

    @Override
    protected void doRequest() {
        // The manager is built and configured with selectRecipeNeedSign only once; later calls
        // just resend the same request.
        if (listinfoManager == null) {
            listinfoManager = new SystemCommentListinfoManager(this);
            listinfoManager.selectRecipeNeedSign();
        }
        listinfoManager.doRequest();
    }

    private void initData() {
        if (recipeOrderVO == null)
            return;
        String hosName = recipeOrderVO.userDoc.hosName;
        // A null or empty hospital name gives just "处方笺"; otherwise the name is put in front of
        // it.
        hosTitleTv.setText(TextUtils.isEmpty(hosName) ? "处方笺" : hosName + "处方笺");
        patNameTv.setText(recipeOrderVO.compatName);
        deptNameTv.setText(recipeOrderVO.userDoc.deptName);
        sexTypeTv.setText(DefaultData.getGenderText(recipeOrderVO.compatGender));
        ageTv.setText(recipeOrderVO.compatAge + "岁");
        // Shows today's date formatted with DATE_FORMAT, not a date taken from the order.
        deteTv.setText(DateUtile.formatDate(new Date(), DateUtile.DATE_FORMAT));
        // Appending "" turns the value into a String for setText.
        numberTv.setText(recipeOrderVO.tcmDosage + "");
        usageTv.setText("用法：" + recipeOrderVO.tcmAdmission);
        diagnosisTv.setText("诊断：" + recipeOrderVO.diagnosis);
        docNameTv.setText("开方医生：" + application.getDoc().docName);
        // Any orderType other than "WESTERN_RECIPE", null included, is shown as a Chinese
        // prescription.
        if ("WESTERN_RECIPE".equals(recipeOrderVO.orderType)) {
            // Western slips hide the type row (INVISIBLE keeps its space) and remove the Chinese
            // dosage count and usage views entirely (GONE).
            findViewById(R.id.pre_type_ll).setVisibility(View.INVISIBLE);
            findViewById(R.id.chinese_number_ll).setVisibility(View.GONE);
            findViewById(R.id.chinese_usage_tv).setVisibility(View.GONE);
            preDetailsWesternAdapter = new PreDetailsWesternAdapter();
            preDetailsWesternAdapter.addData(recipeOrderVO.drugList);
            recyclerView.setAdapter(preDetailsWesternAdapter);
        } else {
            preDetailsChineseAdapter = new PreDetailsChineseAdapter();
            preDetailsChineseAdapter.setData(recipeOrderVO.drugList);
            recyclerView.setAdapter(preDetailsChineseAdapter);
        }
    }

    private void initViews() {
        recyclerView = (RecyclerView) findViewById(R.id.rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        hosTitleTv = (TextView) findViewById(R.id.hos_title_tv);
        docNameTv = (TextView) findViewById(R.id.doc_name_tv);
        patNameTv = (TextView) findViewById(R.id.pat_name_tv);
        deptNameTv = (TextView) findViewById(R.id.dept_name_tv);
        sexTypeTv = (TextView) findViewById(R.id.sex_type_tv);
        ageTv = (TextView) findViewById(R.id.age_tv);
        deteTv = (TextView) findViewById(R.id.dete_tv);
        drugTypeTv = (TextView) findViewById(R.id.drug_type_tv);
        diagnosisTv = (TextView) findViewById(R.id.diagnosis_tv);
        numberTv = (TextView) findViewById(R.id.number_tv);
        usageTv = (TextView) findViewById(R.id.chinese_usage_tv);
        commitPrescribeTv = (TextView) findViewById(R.id.commit_prescribe_tv);
        // Only the submit button is wired here; its taps are dispatched to onClick(int).
        commitPrescribeTv.setOnClickListener(this);
    }


    @Override
    protected void onClick(int id) {
        super.onClick(id);
        if (id == R.id.commit_prescribe_tv) {
            preSubmitData();
        }
    }

    @Override
    public void onBack(int what, Object object, String error, String tag) {
        // Every reply first clears the loading state; each case then closes the progress dialog,
        // and super.onBack still runs after the switch.
        loadingSucceed();
        switch (what) {
            case 202:
                // The reply object replaces the current order, and the whole slip is redrawn from
                // it.
                recipeOrderVO = (RecipeOrderVO) object;
                initData();
                dialogDismiss();
                break;
            case 203:
                ToastUtile.showShortToast(error);
                dialogDismiss();
                break;
            case 321:
                startContinuedActivity();
                dialogDismiss();
                break;
            case 322:
                ToastUtile.showShortToast(error);
                dialogDismiss();
                break;
            case 600:
                // Posts a type-6 PushConsultEvent addressed to the class named
                // "MDocContinuedConsultPagerActivity", then starts the signature step with the
                // order carried by this reply.
                PushConsultEvent consultEvent = new PushConsultEvent();
                consultEvent.type = 6;
                consultEvent.setClsName("MDocContinuedConsultPagerActivity");
                EventBus.getDefault().post(consultEvent);
                goSign((RecipeOrderVO) object);
                dialogDismiss();
                break;
            case 604:
                ToastUtile.showShortToast(error);
                dialogDismiss();
                break;
            case 6200:
                // object.toString() must equal "Y" exactly; any other value, such as "N", means no
                // signature and gives the "确认开方" label.
                isSign = TextUtils.equals("Y", object.toString());
                commitPrescribeTv.setText(isSign ? "去签名" : "确认开方");
                dialogDismiss();
                break;
            case 6301:
                dialogDismiss();
                ToastUtile.showShortToast(error);
                break;

            case 90057:
                // Disabling the button stops a second tap from resubmitting the same order after
                // success.
                commitPrescribeTv.setClickable(false);
                submitSuccess();
                dialogDismiss();
                break;
        }
        super.onBack(what, object, error, tag);
    }

    /**
     * Does nothing when openUniqueid is empty. Otherwise it hands openMsspid and openUniqueid to
     * ClinicSignManager, using the order from the reply rather than the field. Only on a
     * successful signature does it report setOrder(id, 0) through a new SignCallbackManager and
     * show the progress dialog until that request replies; a failed signature is ignored.
     */
    private void goSign(final RecipeOrderVO recipeOrderVO) {
        if (!TextUtils.isEmpty(recipeOrderVO.openUniqueid)) {
            ClinicSignManager.signData(this, recipeOrderVO.openMsspid,
                    recipeOrderVO.openUniqueid, new ClinicSignManager.ClinicSignManagerListener() {
                        @Override
                        public void onSignResult(boolean isSuccess, String message) {
                            if (isSuccess) {
                                new SignCallbackManager(PreviewPreDetailsActivity.this).setOrder(recipeOrderVO.id, 0).doRequest();
                                PreviewPreDetailsActivity.this.dialogShow();
                            }
                        }
                    });
        }
    }

    private void submitSuccess() {
        // Reopened orders skip the hint and the bizType routing: a type-3 PrescriptionsEvent is
        // posted to MePresPagerActivity, and the stack then returns to that screen.
        if (recipeOrderVO.reopenFlag) {
            PrescriptionsEvent event = new PrescriptionsEvent();
            event.type = 3;
            event.setClsName(MePresPagerActivity.class);
            EventBus.getDefault().post(event);
            ActivityUtile.backToActivity(MePresPagerActivity.class);
        } else {
            // When a signature is required, navigation waits until the hint dialog is dismissed,
            // which triggers OnDialogHintDismiss.
            if (isSign) {
                dialogHint = new DialogHint(this);
                dialogHint.setTitleAndMessage("提示",
                        "请前往医网信app进行签名，方可完成开方");
                dialogHint.setAllText("确定");
                dialogHint.setMessageGravity(Gravity.CENTER);
                dialogHint.setShowAllButton(true);
                dialogHint.setBackListener(this);
                dialogHint.setOnDismissListener(new OnDialogHintDismiss());
                dialogHint.show();
            } else
                startContinuedActivity();
        }
    }

    /**
     * Runs the same navigation as the no-signature path once the hint dialog closes, whichever way
     * it was closed.
     */
    class OnDialogHintDismiss implements DialogInterface.OnDismissListener {
        @Override
        public void onDismiss(DialogInterface dialog) {
            startContinuedActivity();
        }
    }


    /**
     * Routes by bizType. "CONTINUATION_PRESCRIPTION" returns to ContinuedPresDetailsActivity, and
     * "CONSULT_VIDEO" returns to the class found under "MDocVideoConsultDetailsActivity". Anything
     * else, null included since TextUtils.equals accepts null, returns to
     * "MDocConsultDetailsActivity".
     */
    private void startContinuedActivity() {
        if (TextUtils.equals("CONTINUATION_PRESCRIPTION", recipeOrderVO.bizType)) {
            ActivityUtile.backToActivity(ContinuedPresDetailsActivity.class);
        } else if (TextUtils.equals("CONSULT_VIDEO", recipeOrderVO.bizType)) {
            ActivityUtile.backToActivity(application.getActivityClass("MDocVideoConsultDetailsActivity"));
        } else {
            ActivityUtile.backToActivity(application.getActivityClass("MDocConsultDetailsActivity"));
        }
    }

    private void preSubmitData() {
        if (preSubmitManager == null) {
            preSubmitManager = new PreSubmitManager(this);
        }
        // The progress dialog opens before the request; the matching reply case in onBack closes
        // it.
        dialogShow();
        // Sends the order as currently held, so a 202 refresh that arrived earlier changes what is
        // submitted.
        preSubmitManager.applyOrder(recipeOrderVO);
        preSubmitManager.doRequest();
    }

}
