/*
 * Lists doctors in pages for either report interpretation or medication consulting, chosen by
 * extra "arg2". The manager fetches each page and onBack either replaces or extends the adapter's
 * items. Both pull-to-refresh and load-more go through the same doRequest. Tapping a row copies
 * that doctor's fields into a TestDoc and shows it in one shared card dialog.
 */
package mpat.ui.activity.report.medical;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.list.library.able.OnLoadingListener;
import com.list.library.view.refresh.head.RefreshCustomList;

import java.util.List;

import modulebase.ui.action.MBaseNormalBar;

import mpat.R;
import mpat.net.manage.report.medical.MedicalDocManager;
import mpat.net.res.report.medical.MedicalDoc;
import mpat.ui.adapter.report.medical.MedicalDocAdapter;
import mpat.ui.bean.TestDoc;
import mpat.ui.win.dialog.DialogDocCard;

public class MedicalDocsActivity extends MBaseNormalBar implements AdapterView.OnItemClickListener {
    /**
     * Holds all loaded doctors. Its positions match the list rows used in onItemClick.
     */
    private MedicalDocAdapter adapter;
    /**
     * Created on the first row click and reused after that.
     */
    private DialogDocCard dialogDocCard;
    private RefreshCustomList lv;
    private MedicalDocManager manager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hos_activity_medical_doc, true);
        setBarColor();
        setBarBack();
        lv = (RefreshCustomList) findViewById(R.id.lv);
        adapter = new MedicalDocAdapter(this);
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(this);
        lv.setOnLoadingListener(new OnLoading());
        manager = new MedicalDocManager(this);
        // MedicalDetailsActivity passes "0" here. Any other value, or no extra, falls back to
        // medication consulting.
        if ("0".equals(getStringExtra("arg2")))//体检报告详情界面进来的
        {
            manager.setServerModule("PHYSICAL_EXAMINATION");
            setBarTvText(1, "报告解读");
        } else
        {
            manager.setServerModule("MEDICATION_CONSULT");
            setBarTvText(1, "用药咨询");
        }
        doRequest();
    }

    @Override
    protected void doRequest() {
        manager.doRequest();
    }

    @Override
    public void onBack(int what, Object obj, String msg, String other) {
        if (what != 300) {
            loadingFailed();
        } else {
            List<MedicalDoc> docs = (List<MedicalDoc>) obj;
            // The first page replaces the items, so a refresh does not stack duplicates. Later
            // pages are appended.
            if (manager.isFirstPage())
                adapter.setItems(docs);
            else
                adapter.addItems(docs);
            // Load-more stays enabled only while the manager reports another page.
            lv.setLoadMore(manager.hasNextPage());
            loadingSucceed();
        }
        // Runs on both success and failure, so the list's refresh or loading state always ends.
        lv.onRenovationComplete();
        super.onBack(what, obj, msg, other);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        MedicalDoc doc = adapter.getItem(position);
        // The back listener is set once, together with the single dialog instance.
        if (dialogDocCard == null) {
            dialogDocCard = new DialogDocCard(this);
            dialogDocCard.setBackListener(this);
        }
        // A fresh card is built on each click. Score comes from docScoure and price from
        // getPicConsultPrice.
        TestDoc card = new TestDoc();
        card.docName = doc.docName;
        card.docTitle = doc.docTitle;
        card.hosName = doc.hosName;
        card.deptName = doc.deptName;
        card.score = doc.docScoure;
        card.evaluateCount = doc.commentNum;
        card.skill = doc.docSkill;
        card.intro = doc.docResume;
        card.consultPrice = doc.getPicConsultPrice();
        dialogDocCard.setDoc(card);
        dialogDocCard.show();
    }

    @Override
    public void onDialogBack(int what, int value, String... strings) {
    }

    //列表加载监听
    class OnLoading implements OnLoadingListener {
        /**
         * The isLoading flag is not checked, so every loading change issues a request.
         */
        @Override
        public void onLoadingChanged(boolean isLoading) {
            doRequest();
        }
    }
}
