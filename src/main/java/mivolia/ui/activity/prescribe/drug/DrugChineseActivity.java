/*
 * Lets the doctor build a list of Chinese herbal drugs by searching and picking, then hands that
 * list back to the prescription screen. Paged search results from DrugsManager appear in a card
 * over the selected list. Picking a result posts a type-1 PreDrugEvent addressed to this same
 * class, and the subscriber adds the drug to the top of the selected list after a duplicate-name
 * check. Because the selected list is kept newest-first, it is reversed on entry and reversed back
 * on confirm, when a type-2 event goes to RadicPerChineseActivity and CommonEditPreActivity. The
 * activity registers with EventBus in initViews and unregisters in onDestroy.
 */
package mivolia.ui.activity.prescribe.drug;

import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

import com.library.baseui.activity.BaseCompatActivity;
import com.list.library.able.OnLoadingListener;
import com.list.library.view.refresh.swipe.RefreshList;

import java.math.BigDecimal;
import java.util.Collections;
import java.util.List;

import mivolia.R;
import mivolia.net.manger.pre.drug.DrugsManager;
import mivolia.ui.activity.prescribe.commonly.CommonEditPreActivity;
import mivolia.ui.activity.prescribe.radication.RadicPerChineseActivity;
import mivolia.ui.adapter.prescribe.SearchDrugsChineseAdapter;
import mivolia.ui.adapter.prescribe.drug.DrugsChineseAdapter;
import mivolia.ui.event.pre.PreDrugEvent;

import modulebase.ui.action.MBaseNormalBar;
import modulebase.ui.bean.clinic.RecipeOrderInfo;
import modulebase.ui.manager.KeyboardManager;
import modulebase.utile.other.ToastUtile;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 描述：中药搜药
 */
public class DrugChineseActivity extends MBaseNormalBar implements AdapterView.OnItemClickListener {

    private DrugsManager manager;
    private RecyclerView drugsRv;
    private DrugsChineseAdapter chineseDrugsAdapter;
    private SearchDrugsChineseAdapter searchDrugsAdapter;
    private RefreshList searchLv;
    private EditText searchEt;
    private CardView cardView;
    /**
     * The event passed in as "bean"; its drugsResList seeds the selected list.
     */
    private PreDrugEvent drugChineseEvent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mivolia_activity_drugs_chinese);
        setBarTvText(1, "中草药");
        setBarColor();
        setBarBack();
        initViews();
        initData();
    }

    private void initData() {
        drugChineseEvent = (PreDrugEvent) getObjectExtra("bean");
        // Reverses the passed list in place, so the last-added drug comes first; this matches
        // addData(0, ...), which puts new picks on top.
        if (drugChineseEvent.drugsResList != null) {
            Collections.reverse(drugChineseEvent.drugsResList);
            chineseDrugsAdapter.setData(drugChineseEvent.drugsResList);
        }
        // Any non-empty "arg0" switches to add-drug mode: the bar shows a "确定" item and the bottom
        // confirm button is hidden.
        if (!TextUtils.isEmpty(getStringExtra("arg0"))) {
            setBarTvText(1, "添加药品");
            setBarTvText(2, "确定");
            findViewById(R.id.determine_cb).setVisibility(View.GONE);
        }
    }

    private void initViews() {
        drugsRv = (RecyclerView) findViewById(R.id.rv);
        searchEt = (EditText) findViewById(R.id.search_et);
        cardView = (CardView) findViewById(R.id.card);
        findViewById(R.id.determine_cb).setOnClickListener(this);
        chineseDrugsAdapter = new DrugsChineseAdapter(this);
        chineseDrugsAdapter.setRecyclerView(drugsRv);
        drugsRv.setLayoutManager(new LinearLayoutManager(this));
        drugsRv.setAdapter(chineseDrugsAdapter);
        searchLv = (RefreshList) findViewById(R.id.serach_lv);
        searchDrugsAdapter = new SearchDrugsChineseAdapter();
        searchLv.setAdapter(searchDrugsAdapter);
        manager = new DrugsManager(this);
        // An empty keyword loads the first page of all drugs at start-up.
        manager.setChineseKeyword("");
        manager.doRequest();
        searchLv.setOnLoadingListener(new OnLoading());
        searchLv.setOnItemClickListener(this);
        // Text changes are routed to the onTextChanged override below.
        searchEt.addTextChangedListener(new BaseCompatActivity.TextChangeListener());
        KeyboardManager.hideKeyboard(searchEt);
        // onItemClick relies on this registration, since it reaches the subscriber only through
        // its own posted events.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onTextChanged(CharSequence s, int start, int before, int count) {
        String keyword = s.toString();
        // Clearing the box only hides the card; no request is sent, and earlier results stay in
        // the adapter.
        if (TextUtils.isEmpty(keyword)) {
            cardView.setVisibility(View.GONE);
        } else {
            // Each new keyword restarts paging from the first page, so its reply replaces the
            // results rather than appending to them.
            manager.setChineseKeyword(keyword);
            manager.resetPage();
            manager.doRequest();
        }
    }

    @Override
    public void onBack(int what, Object object, String error, String tag) {
        switch (what) {
            case 89843:
                List list = (List) object;
                // An empty page shows a toast, hides the card and returns without reaching
                // super.onBack.
                if (list.size() == 0) {
                    ToastUtile.showShortToast("暂无此药品");
                    cardView.setVisibility(View.GONE);
                    return;
                } else {
                    cardView.setVisibility(View.VISIBLE);
                    // The first page replaces the results, and later pages requested by OnLoading
                    // are appended; load-more stays enabled only while hasNextPage is true.
                    if (manager.isFirstPage()) {
                        searchDrugsAdapter.setItems(list);
                    } else {
                        searchDrugsAdapter.addItems(list);
                    }
                    if (!TextUtils.isEmpty(searchEt.getText().toString().trim()))
                        cardView.setVisibility(View.VISIBLE);
                    searchLv.setLoadMore(manager.hasNextPage());
                }
                break;

            case 97247:
                ToastUtile.showShortToast(error);
                break;
        }
        super.onBack(what, object, error, tag);
    }

    @Override
    protected void onClick(int id) {
        super.onClick(id);
        if (id == R.id.determine_cb) {
            deterData();
        }
    }

    /**
     * Blocks confirmation while any selected drug has a zero dosage and names the first such drug
     * in a toast. compareTo ignores scale, so 0.00 also counts as zero, where equals would not.
     */
    private void deterData() {
        for (RecipeOrderInfo orderDrug : chineseDrugsAdapter.getData()) {
            if (orderDrug.dosage.compareTo(BigDecimal.ZERO) == 0) {
                ToastUtile.showShortToast("请输入" + orderDrug.drugName + "药品数量");
                return;
            }
        }
        PreDrugEvent preDrugEvent = new PreDrugEvent();
        preDrugEvent.drugsResList = chineseDrugsAdapter.getData();
        // Reverses the adapter's list in place, back to pick order, before posting it.
        Collections.reverse(preDrugEvent.drugsResList);
        preDrugEvent.type = 2;
        // Addressed to both RadicPerChineseActivity and CommonEditPreActivity; this screen then
        // closes.
        preDrugEvent.setClsName(RadicPerChineseActivity.class, CommonEditPreActivity.class);
        EventBus.getDefault().post(preDrugEvent);
        finish();
    }

    @Override
    protected void option() {
        deterData();
    }

    /**
     * Pull-to-refresh (isReload true) restarts at the first page; load-more requests the manager's
     * next page with the current keyword.
     */
    class OnLoading implements OnLoadingListener {
        @Override
        public void onLoadingChanged(boolean isReload) {
            if (isReload) {
                manager.resetPage();
            }
            manager.doRequest();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Does not add the drug directly; it posts a type-1 event to this class, which the
        // subscriber below handles.
        PreDrugEvent preDrugEvent = new PreDrugEvent();
        preDrugEvent.drugsRes = searchDrugsAdapter.getItem(position);
        preDrugEvent.type = 1;
        preDrugEvent.setClsName(DrugChineseActivity.class);
        EventBus.getDefault().post(preDrugEvent);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBack(PreDrugEvent preDrugEvent) {
        // Ignores events addressed to other screens.
        if (!preDrugEvent.toCompareTag(getClass().getName()))
            return;
        if (preDrugEvent.type == 1) {
            for (RecipeOrderInfo orderDrug : chineseDrugsAdapter.getData()) {
                // Duplicates are matched by drugName with equals, so the same name is rejected
                // even if the other fields differ.
                if (orderDrug.drugName.equals(preDrugEvent.drugsRes.drugName)) {
                    ToastUtile.showShortToast("您已添加过" + orderDrug.drugName + "不能重复添加");
                    return;
                }
            }
            cardView.setVisibility(View.GONE);
            // Clearing the text also fires onTextChanged, which hides the card again.
            searchEt.setText("");
            RecipeOrderInfo orderDrug = new RecipeOrderInfo();
            orderDrug.drugId = preDrugEvent.drugsRes.id;
            orderDrug.dosageUnit = preDrugEvent.drugsRes.dosageUnit;
            orderDrug.drugName = preDrugEvent.drugsRes.drugName;
            orderDrug.drugUnitPrice = preDrugEvent.drugsRes.price;
            // Inserted at index 0, so the newest pick shows first.
            chineseDrugsAdapter.addData(0, orderDrug);
            chineseDrugsAdapter.setSelectFocusable();
            ToastUtile.showShortToast("添加成功");

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
