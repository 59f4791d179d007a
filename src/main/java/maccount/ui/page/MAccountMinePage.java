/*
 * The "mine" page shows the cached doctor's header and the app version, and offers entry rows that
 * open other screens. bindData runs on creation and again whenever a matching DocIndoEvent, or a
 * MsgNewEvent with count 3, arrives through EventBus. It sends the user to login when no doctor is
 * cached. Rows are hidden by role: getIsNus hides prescription and examination entries, and
 * subDocType "NURSE" hides common prescriptions. Many targets are looked up by name through
 * application.getActivityClass rather than by class reference.
 */
package maccount.ui.page;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import maccount.R;
import maccount.ui.activity.account.MAccountLoginActivity;
import maccount.ui.activity.account.MAccountRelatedActivity;
import maccount.ui.activity.help.MAccountUesHelpActivity;
import maccount.ui.activity.pwd.MAccountPwdVerificationActivity;
import maccount.ui.activity.user.MAccountDetailsActivity;
import maccount.ui.event.DocIndoEvent;

import modulebase.net.manager.app.AppManager;
import modulebase.net.res.user.Doc;
import modulebase.ui.event.MsgNewEvent;
import modulebase.ui.pages.MBaseViewPage;
import modulebase.ui.win.dialog.DialogHint;
import modulebase.utile.image.ImageLoadingUtile;
import modulebase.utile.other.APKInfo;
import modulebase.utile.other.ActivityUtile;
import modulebase.utile.other.DefaultData;
import modulebase.utile.other.ToastUtile;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的
 */

public class MAccountMinePage extends MBaseViewPage implements View.OnClickListener {
    RelativeLayout userInfoRl;
    ImageView userHeadIv;
    TextView userNameTv;
    TextView userDeptTv;

    RelativeLayout userCardRl;
    RelativeLayout userArticleRl;
    RelativeLayout userEvaluateRl;
    RelativeLayout userIncomeRl;
    RelativeLayout userAccountAboutRl;
    RelativeLayout userVersionRl;
    RelativeLayout userAppAboutRl;
    TextView appVersionTv;

    private Doc doc;
    private DialogHint hintDialog;

    public MAccountMinePage(Context context) {
        super(context);
    }

    @Override
    protected void onViewCreated() {
        setContentView(LayoutInflater.from(context).inflate(R.layout.maccount_page_mine, null));
        // initViews must precede bindData, because bindData writes into the views it finds.
        initViews();
        bindData();
        // Registered after the first bind. onDestroy must unregister it, or EventBus keeps holding
        // this page.
        EventBus.getDefault().register(this);
    }

    private void initViews() {
        userInfoRl = (RelativeLayout) findViewById(R.id.user_info_rl);
        userHeadIv = (ImageView) findViewById(R.id.user_head_iv);
        userNameTv = (TextView) findViewById(R.id.user_name_tv);
        userDeptTv = (TextView) findViewById(R.id.user_dept_tv);


        userCardRl = (RelativeLayout) findViewById(R.id.user_card_rl);
        userArticleRl = (RelativeLayout) findViewById(R.id.user_article_rl);
        userEvaluateRl = (RelativeLayout) findViewById(R.id.user_evaluate_rl);
        userIncomeRl = (RelativeLayout) findViewById(R.id.user_income_rl);
        userAccountAboutRl = (RelativeLayout) findViewById(R.id.user_account_about_rl);
        userVersionRl = (RelativeLayout) findViewById(R.id.user_version_rl);
        userAppAboutRl = (RelativeLayout) findViewById(R.id.user_app_about_rl);
        appVersionTv = (TextView) findViewById(R.id.app_version_tv);

        findViewById(R.id.user_prescription_rl).setOnClickListener(this);//处方
        findViewById(R.id.user_common_pre_rl).setOnClickListener(this);//常用处方
        findViewById(R.id.user_examinations_rl).setOnClickListener(this);//检验检查
        findViewById(R.id.user_examinations_rl).setOnClickListener(this);//检验检查
        findViewById(R.id.user_setsign_rl).setOnClickListener(this);//签名设置
        // The role is read once here, at view setup, and both each entry and its divider line are
        // hidden.
        Doc user = application.getDoc();
        if (user != null && user.getIsNus()) {//护士 隐藏处方和检验检查入口
            findViewById(R.id.user_prescription_rl).setVisibility(View.GONE);
            findViewById(R.id.user_examinations_rl).setVisibility(View.GONE);
            findViewById(R.id.user_prescription_line).setVisibility(View.GONE);
            findViewById(R.id.user_examinations_line).setVisibility(View.GONE);
        }

        userInfoRl.setOnClickListener(this);
        userCardRl.setOnClickListener(this);
        userArticleRl.setOnClickListener(this);
        userEvaluateRl.setOnClickListener(this);
        userIncomeRl.setOnClickListener(this);
        userAccountAboutRl.setOnClickListener(this);
        userVersionRl.setOnClickListener(this);
        userAppAboutRl.setOnClickListener(this);
        hintDialog = new DialogHint(context);
    }

    /**
     * Runs on creation and on each matching event, re-reading the cached doctor every time. With
     * none, it shows a toast, starts login and returns, leaving the views as they were.
     */
    private void bindData() {
        doc = application.getDoc();
        if (doc == null) {
            ToastUtile.showShortToast("请登录");
            ActivityUtile.startActivity(MAccountLoginActivity.class);
            return;
        }

        ImageLoadingUtile.loadImage(context, doc.docAvatar, DefaultData.getDefaultHead(doc.docGender), userHeadIv);
        userNameTv.setText(doc.docName);
        // Title T, department D and hospital H render as "T   D" with H on a second line.
        userDeptTv.setText(doc.docTitle+"   "+doc.deptName+"\n"+doc.hosName);
        appVersionTv.setText("v " + APKInfo.getInstance().getVersionName());
        // No branch makes this row visible again once it is hidden.
        if ("NURSE".equals(doc.subDocType)) {//护士 隐藏常用处方入口
            findViewById(R.id.user_common_pre_rl).setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // This method has two separate if chains. The ids in the first never match any in the
        // second, so each click opens at most one screen.
        int id = v.getId();
        if (id == R.id.user_info_rl) {
            ActivityUtile.startActivity(MAccountDetailsActivity.class);//个人资料
        } else if (id == R.id.user_common_pre_rl) {//处方常用
            ActivityUtile.launchActivity(application.getActivityClass("CommonMeActivity"));
        }
        if (id == R.id.user_prescription_rl) {//处方
            ActivityUtile.startActivity(application.getActivityClass("MePresPagerActivity"));
        } else if (id == R.id.user_card_rl) {//个人名片
            ActivityUtile.startActivity(application.getActivityClass("MDocCardActivity"));//个人名片
        } else if (id == R.id.user_article_rl) {//我的文章
            ActivityUtile.startActivity(application.getActivityClass("MDocArticlesActivity"));//我的文章
        } else if (id == R.id.user_evaluate_rl) {//我的评价
            ActivityUtile.startActivity(application.getActivityClass("DocEvaluatesActivity"));
        } else if (id == R.id.user_examinations_rl) {//查找检验检查
            ActivityUtile.startActivity(application.getActivityClass("ExaminationTypeActivity"));
        } else if (id == R.id.user_income_rl) {//我的收入
            ActivityUtile.startActivity(MAccountPwdVerificationActivity.class);
        } else if (id == R.id.user_account_about_rl) {//账户关联
            ActivityUtile.startActivity(MAccountRelatedActivity.class);
        } else if (id == R.id.user_version_rl) {//版本更新
            // Casts context to Activity, so this page must be created with an Activity context.
            AppManager.getInstance().setActivity((Activity) context).setUpdateType(2).doRequest();
        } else if (id == R.id.user_app_about_rl) {//使用帮助
            ActivityUtile.startActivity(MAccountUesHelpActivity.class);//使用帮助
        } else if (id == R.id.user_setsign_rl) {//签名设置
            ActivityUtile.startActivity(application.getActivityClass("MivoLiaSignSetActivity"));//签名设置
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBack(DocIndoEvent event) {
        // Ignores events whose tag does not match this class name. The handler runs on the main
        // thread because bindData touches views.
        if (!event.toCompareTag(this.getClass().getName())) return;
        bindData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBack(MsgNewEvent event) {
        if (!event.toCompareTag(this.getClass().getName())) return;
        // Events with any other count are ignored here.
        if (event.count == 3) {
            bindData();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);

    }
}
