/*
 * Lets the user search for a diagnosis and send one choice back to the calling screen. Typing,
 * refreshing or loading more asks the manager for diagnoses, and results arrive in onBack under
 * code 300. Results that equal a diagnosis already chosen, passed in through the bean extra, are
 * flagged and cannot be picked again. A valid tap posts a type 2 PreWesternDrugEvent with the
 * diagnosis text and closes the screen.
 */
package mivolia.ui.activity.prescribe.radication;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.library.baseui.utile.other.NumberUtile;
import com.list.library.able.OnLoadingListener;
import com.list.library.view.refresh.swipe.RefreshList;

import java.util.List;

import mivolia.R;
import mivolia.net.manger.pre.PreIllsMeanger;
import mivolia.net.res.pre.PreIllRes;
import mivolia.ui.activity.exa.ExaminationDataActivity;
import mivolia.ui.adapter.prescribe.radic.RadicIllAdapter;
import mivolia.ui.bean.SelectPreDrugBean;
import mivolia.ui.event.pre.PreWesternDrugEvent;

import modulebase.ui.action.MBaseNormalBar;
import modulebase.utile.other.ToastUtile;

import org.greenrobot.eventbus.EventBus;

/**
 * 选择病症
 */

public class RadicIllActivity extends MBaseNormalBar implements AdapterView.OnItemClickListener{

    private int type;
    private RadicIllAdapter adapter;
    private EditText keyEt;
    private TextView emptyTv;
    private RefreshList lv;
    private PreIllsMeanger manager;
    private List<String> selectPreDrug;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mivolia_activity_radic_ill);
        // initData must run before initViews and the setText below, because the text-change path
        // uses manager, which is created there.
        initData();
        setBarColor();
        setBarBack();
        initViews();
        setBarTvText(1, "选择诊断");
        // Done after initViews attaches the text watcher, so this change can start a first search
        // with an empty filter.
        keyEt.setText("");
    }

    private void initData(){
        type = NumberUtile.toInt(getStringExtra("arg0"));
        // Requires a SelectPreDrugBean under the bean extra; its preDrug list may be null, which
        // onBack tolerates.
        SelectPreDrugBean preBean = (SelectPreDrugBean) getObjectExtra("bean");
        selectPreDrug = preBean.preDrug;
        manager = new PreIllsMeanger(this);
    }


    private void initViews(){
        emptyTv = (TextView) findViewById(R.id.empty_tv);
        keyEt = (EditText) findViewById(R.id.key_et);
        keyEt.setOnClickListener(this);
        lv = (RefreshList) findViewById(R.id.lv);
        lv.setOnLoadingListener(new OnLoading());
        adapter = new RadicIllAdapter();
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(this);
        keyEt.addTextChangedListener(new TextChangeListener());
        findViewById(R.id.del_iv).setOnClickListener(this);
    }

    @Override
    protected void onTextChanged(CharSequence s, int start, int before, int count) {
        // Trimmed, so whitespace-only input searches like empty input; resetting the page makes
        // the reply replace the list.
        String text = s.toString().trim();
        manager.setDiagnosis(text);
        manager.resetPage();
        manager.doRequest();
    }

    @Override
    public void onBack(int what, Object back, String error, String tag) {
        this.dialogDismiss();
        // Any other code skips the list update but still ends the refresh below.
        if (what == 300) {
            List<PreIllRes> data = (List<PreIllRes>) back;
            // Flags each result equal to a preselected string: preselected ["A"] with results [A,
            // B] marks only A.
            if(selectPreDrug!=null){
                for (String diseas:selectPreDrug){
                    for(PreIllRes res:data){
                        if(res.diagnosis.equals(diseas)){
                            res.isPreIll=true;
                        }
                    }
                }
            }
            if (manager.isFirstPage()) adapter.setItems(data);
            else adapter.addItems(data);
            // Counts the whole adapter, so an empty later page keeps the list visible.
            if(adapter.getCount()==0){
                emptyTv.setVisibility(View.VISIBLE);
                lv.setVisibility(View.GONE);
            }else {
                lv.setVisibility(View.VISIBLE);
                emptyTv.setVisibility(View.GONE);
            }
            lv.setLoadMore(manager.hasNextPage());
        }
        // Runs for every response code, so the loading indicator always stops.
        lv.onRenovationComplete();
        super.onBack(what, back, error, tag);
    }

    class OnLoading implements OnLoadingListener {
        @Override
        public void onLoadingChanged(boolean isRefresh) {
            // Load-more does not reset, so the page kept by the manager decides which page is
            // fetched.
            if (isRefresh) manager.resetPage();
            manager.doRequest();
        }
    }


    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        if(adapter.getItem(position).isPreIll){
            ToastUtile.showShortToast("您已添加该诊断");
            return;
        }
        PreWesternDrugEvent event = new PreWesternDrugEvent();
        event.type = 2;
        // Receivers check this tag through toCompareTag before acting on the event.
        event.setClsName(RadicPerActivity.class, ExaminationDataActivity.class);
        event.content = adapter.getItem(position).diagnosis;
        EventBus.getDefault().post(event);
        this.finish();
    }

    @Override
    protected void onClick(int id) {
        super.onClick(id);
        if(id==R.id.del_iv){
            // Clearing the field is a text change, so it can trigger a new unfiltered search.
            keyEt.setText("");
        }
    }
}
