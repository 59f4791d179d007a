/*
 * Lists the evaluations of the signed-in doctor in a paged, pull-to-refresh list. onCreate points
 * a DocEvaluateManager at the doctor and asks for the first page. Each result comes back through
 * onBack: the first page replaces the list items and fills the header from userDoc, and later
 * pages are appended. Pulling down resets the manager's paging before the request, and the list
 * shows load-more only when the manager reports another page.
 */
package dranodor.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import com.library.baseui.utile.other.NumberUtile;
import com.list.library.able.OnLoadingListener;
import com.list.library.view.refresh.swipe.RefreshList;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import modulebase.net.res.user.Doc;
import modulebase.ui.action.MBaseNormalBar;

import dranodor.R;
import dranodor.net.manager.evaluate.DocEvaluateManager;
import dranodor.net.res.Pat;
import dranodor.net.res.evaluate.EvaluateRes;
import dranodor.net.res.evaluate.EvaluateResultObject;
import dranodor.net.res.evaluate.SysComment;
import dranodor.ui.adapter.evaluate.GradeAdapter;

/**
 * 类描述：我的评价
 */
public class DocEvaluatesActivity extends MBaseNormalBar {

    /**
     * Holds the request target and the paging state that onBack reads through isFirstPage and
     * hasNextPage.
     */
    private DocEvaluateManager manager;

    private TextView docNameTv;
    private RatingBar docGradeRb;
    private RefreshList lv;
    private TextView emptyTv;

    private GradeAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doc_evaluates, true);
        setBarBack();
        setBarColor();
        setBarTvText(1, "我的评价");
        docNameTv = (TextView) findViewById(R.id.doc_name_tv);
        docGradeRb = (RatingBar) findViewById(R.id.doc_grade_rb);
        lv = (RefreshList) findViewById(R.id.lv);
        emptyTv = (TextView) findViewById(R.id.empty_tv);
        lv.setOnLoadingListener(new OnLoading());

        adapter = new GradeAdapter();
        lv.setAdapter(adapter);

        manager = new DocEvaluateManager(this);
        // Nurses are passed to updateCommentee with their sub-type. Every other doctor type sets
        // only the commentee id.
        if ("NURSE".equals(application.getDoc().subDocType)) {
            manager.updateCommentee(application.getDoc().id, application.getDoc().subDocType);
        } else {
            manager.setCommenteeId(application.getDoc().id);
        }
        doRequest();
    }

    @Override
    protected void doRequest() {
        manager.doRequest();
    }

    @Override
    public void onBack(int what, Object object, String msg, String tag) {
        // Any code other than 300 is handled as a failure.
        if (what != 300) {//错误提示
            loadingFailed();
        } else {
            EvaluateResultObject res = (EvaluateResultObject) object;
            List list = res.list;
            // The header is refreshed only from first-page responses. Appended pages leave it
            // unchanged.
            if (manager.isFirstPage()) {
                adapter.setItems(list);
                setDoc(res.userDoc);
            } else {
                adapter.addItems(list);
            }
            lv.setLoadMore(manager.hasNextPage());
            // The empty hint depends only on the list just returned: shown when it is null or
            // empty, hidden otherwise.
            emptyTv.setVisibility(list != null && list.size() != 0 ? View.GONE : View.VISIBLE);
            loadingSucceed();
        }
        // Runs for both success and failure, so the refresh indicator always stops.
        lv.onRenovationComplete();
        super.onBack(what, object, msg, "");
    }

    private void setDoc(Doc doc) {
        docNameTv.setText(doc.docName + "的评价");
        // The score is halved for the rating bar, so a docScoure of "9" shows 4.5 stars. 0.0F is
        // passed as the parse fallback.
        docGradeRb.setRating(NumberUtile.toFloat(doc.docScoure, 0.0F) / 2);
    }

    private void test() {
        List<EvaluateRes> list = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            EvaluateRes res = new EvaluateRes();
            SysComment sysComment = new SysComment();
            sysComment.score = "3.5";
            sysComment.moduleDiyStr = "ONE2ONEPIC";
            sysComment.content = "测试";
            sysComment.createTime = new Date();
            Pat pat = new Pat();
            pat.patName = "近距离看";
            res.userPat = pat;
            res.sysComment = sysComment;
            list.add(res);
        }
        adapter.setItems(list);
    }

    /**
     * A pull (true) resets paging before requesting. Otherwise the request uses the manager's
     * current paging state.
     */
    class OnLoading implements OnLoadingListener {

        @Override
        public void onLoadingChanged(boolean pull) {
            if (pull)
                manager.resetPage();
            manager.doRequest();
        }
    }
}
