/*
 * Shows a patient's health file: a header with the patient's details and four history texts,
 * followed by a paged list of medical records. Loading runs in two steps. doRequest first fetches
 * the history through RecordsHistoryManager, and RecordsManager is created only when that reply
 * (code 702) arrives; after that, doRequest loads record pages instead. The add button, the
 * history rows and the list items open RecordDetailActivity or RecordHistoryActivity. Their
 * results come back as PatRecordEvents, which update the list or header in place using the index
 * and history type stored when the child screen was opened.
 */
package mpat.ui.activity.pats.record;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.list.library.able.OnItemClickListener;
import com.list.library.able.OnLoadingListener;

import java.util.List;

import modulebase.ui.action.MBaseNormalBar;
import modulebase.utile.image.ImageLoadingUtile;
import modulebase.utile.other.ActivityUtile;
import modulebase.utile.other.DefaultData;

import mpat.R;
import mpat.net.manage.records.RecordsHistoryManager;
import mpat.net.manage.records.RecordsManager;
import mpat.net.res.pat.Pat;
import mpat.net.res.record.RecordHistoryRes;
import mpat.net.res.record.RecordVoRes;
import mpat.ui.adapter.pat.record.PatRecordsAdapter;
import mpat.ui.event.PatRecordEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RecordsActivity extends MBaseNormalBar {
    TextView patNicknameTv;
    ImageView patPicIv;
    TextView patNameTv;
    TextView patSexOldAddressTv;
    TextView historyIllTv;
    TextView historyPastTv;
    TextView historyFamilyTv;
    TextView historyAllergicTv;
    /** 控件 */
    RecyclerView recyclerView;

    /** 数据 */
    private PatRecordsAdapter adapter;
    private RecordsManager manager;
    private RecordsHistoryManager recordsHistoryManager;
    /**
     * Position of the last tapped list item; delete and update events apply to this position.
     */
    private int index;
    /**
     * Set when a history row is tapped and read later by setRecordUptate, so the returned text
     * lands in the row that was opened.
     */
    private int updateHistoryType;//更新类型
    private Pat pat;
    /**
     * Starts empty so a history row can be opened before the fetch ends. The reply replaces it,
     * and setRecordUptate edits it in place.
     */
    private RecordHistoryRes recordHistoryRes;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupViews();
    }

    private void setupViews() {
        setContentView(R.layout.activity_records, true);
        setBarBack();
        setBarTvText(1, "健康档案");
        setBarColor();
        recyclerView = (RecyclerView) findViewById(R.id.rv);
        findViewById(R.id.record_add_btn).setOnClickListener(this);

        // Must be non-null, since its id and fields are read during setup and in every click that
        // opens a child screen.
        pat = (Pat) getObjectExtra("bean");
        recordHistoryRes = new RecordHistoryRes();

        addHeandView();

        adapter = new PatRecordsAdapter(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The header is added before the adapter is attached, so it shows above the records from
        // the first layout.
        adapter.addHeaderView(headView);
        recyclerView.setAdapter(adapter);
        adapter.setOnLoadingListener(new OnLoading());
        adapter.setOnItemClickListener(new OnItemListener());

        setPatData();
        recordsHistoryManager = new RecordsHistoryManager(this);
        recordsHistoryManager.setPatId(pat.id);

        doRequest();
        // Registration comes after the adapter and header views that the event handler uses are
        // created; onDestroy unregisters.
        EventBus.getDefault().register(this);
    }

    /**
     * manager stays null until the history reply, so this check drives the two-step load; a reload
     * before then repeats the history fetch.
     */
    @Override
    protected void doRequest() {
        if (manager != null){
            manager.doRequest();
        }else {
            recordsHistoryManager.doRequest();
        }
    }

    View headView;
    private void addHeandView() {
        headView = View.inflate(this, R.layout.item_record_head, null);
        patNicknameTv = (TextView) headView.findViewById(R.id.pat_nickname_tv);
        patPicIv = (ImageView) headView.findViewById(R.id.pat_pic_iv);
        patNameTv = (TextView) headView.findViewById(R.id.pat_name_tv);
        patSexOldAddressTv = (TextView) headView.findViewById(R.id.pat_sex_old_address_tv);
        headView.findViewById(R.id.history_ill_ll).setOnClickListener(this);
        historyIllTv = (TextView) headView.findViewById(R.id.history_ill_tv);
        headView.findViewById(R.id.history_past_ll).setOnClickListener(this);
        historyPastTv = (TextView) headView.findViewById(R.id.history_past_tv);
        headView.findViewById(R.id.history_family_ll).setOnClickListener(this);
        historyFamilyTv = (TextView) headView.findViewById(R.id.history_family_tv);
        headView.findViewById(R.id.history_allergic_ll).setOnClickListener(this);
        historyAllergicTv = (TextView) headView.findViewById(R.id.history_allergic_tv);
    }

    private void setPatData() {
        // The fallback avatar is chosen by the patient's gender.
        ImageLoadingUtile.loadImage(this, pat.patAvatar, DefaultData.getDefaultAvatar(pat.patGender), patPicIv);
        patNameTv.setText("姓名：" + pat.patName);
        int patNicknameTvVisibility = View.VISIBLE;
        // The nickname line is removed from the layout when the nickname is empty.
        if (TextUtils.isEmpty(pat.patNickname)) {
            patNicknameTvVisibility = View.GONE;
        }
        patNicknameTv.setText(pat.patNickname);
        patNicknameTv.setVisibility(patNicknameTvVisibility);
        patSexOldAddressTv.setText(pat.getSex() + "   " + pat.getPatAge() + "岁");
    }

    @Override
    protected void onClick(int id) {
        if (id == R.id.record_add_btn) {
            //添加医疗档案
            ActivityUtile.startActivity(RecordDetailActivity.class, new String[]{"add",pat.id});
        } else if (id == R.id.history_ill_ll) {
            // The number must match the cases in RecordHistoryActivity.initview: 0 condition, 1
            // past, 2 family, 3 allergy.
            updateHistoryType = 0;
            // The shared recordHistoryRes is passed as the bean, so the editor opens with the
            // current text.
            ActivityUtile.startActivityWithBean(RecordHistoryActivity.class,recordHistoryRes,String.valueOf(updateHistoryType),pat.id);
        } else if (id == R.id.history_past_ll) {
            updateHistoryType = 1;
            ActivityUtile.startActivityWithBean(RecordHistoryActivity.class,recordHistoryRes,String.valueOf(updateHistoryType),pat.id);
        } else if (id == R.id.history_family_ll) {
            updateHistoryType = 2;
            ActivityUtile.startActivityWithBean(RecordHistoryActivity.class,recordHistoryRes,String.valueOf(updateHistoryType),pat.id);
        } else if (id == R.id.history_allergic_ll) {
            updateHistoryType = 3;
            ActivityUtile.startActivityWithBean(RecordHistoryActivity.class,recordHistoryRes,String.valueOf(updateHistoryType),pat.id);
        }

    }

    @Override
    public void onBack(int what, Object object, String msg, String tag) {
        if (what == 300) {
            List<RecordVoRes> patRecordResults = (List<RecordVoRes>) object;
            // The first page replaces the list and later pages are appended; load-more stays on
            // while the manager reports another page.
            if (manager.isFirstPage()) {
                adapter.setData(patRecordResults);
            } else {
                adapter.addData(patRecordResults);
            }
            adapter.setLoadMore(manager.hasNextPage());
            loadingSucceed();
        } else if (what == 702){
            recordHistoryRes = (RecordHistoryRes) object;
            // A null reply is replaced with an empty object, so the rows show blank text and
            // setRecordUptate has an object to write into.
            if (recordHistoryRes == null){
                recordHistoryRes = new RecordHistoryRes();
            }
            historyIllTv.setText(recordHistoryRes.presentingComplaint == null? "" : recordHistoryRes.presentingComplaint);
            historyPastTv.setText(recordHistoryRes.pastHistory == null ? "" : recordHistoryRes.pastHistory);
            historyFamilyTv.setText(recordHistoryRes.familyHistory == null ? "" : recordHistoryRes.familyHistory);
            historyAllergicTv.setText(recordHistoryRes.allergyHistory == null ? "" : recordHistoryRes.allergyHistory);
            // Each history reply creates a fresh RecordsManager. Because manager is now non-null,
            // the doRequest below loads the first record page.
            manager = new RecordsManager(this);
            manager.setPatId(pat.id);
            doRequest();
        } else {
            // Any other code marks the load as failed.
            loadingFailed();
        }
        super.onBack(what, object, msg, tag);
    }

    //订阅事件处理
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBack(PatRecordEvent event) {
        // Events are matched against this class's name; the senders in these screens set cls to
        // RecordsActivity.class.
        if (!event.toCompareTag(getClass().getName()))
            return;
        switch (event.action) {
            case 1:
                adapter.onRecordAdd(event.record);
                break;
            case 2:
                // After a delete, if more pages exist but fewer than 20 items remain, paging
                // restarts and the list reloads from the first page; for example, 19 items with a
                // next page trigger a reload.
                adapter.delete(index);
                if (manager.hasNextPage() && adapter.getItemCount() < 20){
                    manager.resetPage();
                    doRequest();
                }
                break;
            case 3:
                adapter.update(index, event.record);
                break;
            case 4:
                setRecordUptate(event.recordId);
                break;
        }

    }

    /**
     * Writes both the row and recordHistoryRes, so reopening that row's editor shows the new text.
     */
    public void setRecordUptate(String data){
        switch (updateHistoryType){
            case 0:
                historyIllTv.setText(data);
                recordHistoryRes.presentingComplaint = data;
                break;
            case 1:
                historyPastTv.setText(data);
                recordHistoryRes.pastHistory = data;
                break;
            case 2:
                historyFamilyTv.setText(data);
                recordHistoryRes.familyHistory = data;
                break;
            case 3:
                historyAllergicTv.setText(data);
                recordHistoryRes.allergyHistory = data;
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //去除订阅者
        EventBus.getDefault().unregister(this);
    }

    class OnLoading implements OnLoadingListener {
        @Override
        public void onLoadingChanged(boolean isReload) {
            // A pull-to-reload resets paging only once the record manager exists; before that,
            // doRequest simply refetches the history.
            if (isReload && manager != null) {
                manager.resetPage();
            }
            doRequest();
        }
    }

    class OnItemListener implements OnItemClickListener {
        @Override
        public void onItemClickListener(View v, int index) {
            RecordVoRes recordVoRes = adapter.getItem(index);
            RecordsActivity.this.index = index;
            // canOper chooses the editable modify mode, otherwise the read-only check mode.
            // Neither passes a patient id, because those modes use the record itself.
            if (recordVoRes.canOper) {//修改
                String[] strings = {"modify"};
                ActivityUtile.startActivityWithBean(RecordDetailActivity.class, recordVoRes, strings);
            } else {//查看
                String[] strings = {"check"};
                ActivityUtile.startActivityWithBean(RecordDetailActivity.class, recordVoRes, strings);
            }
        }
    }
}
