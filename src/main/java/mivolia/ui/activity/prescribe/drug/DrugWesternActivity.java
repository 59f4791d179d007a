/*
 * Lets the user search a paged list of western drugs, pick one, fill in its usage in a bottom
 * popup and send the result back as an event. onCreate reads the PreDrugEvent passed as extra
 * "bean", keeping its usage data for the popup and its list of drugs already chosen for duplicate
 * checks, then loads the first page with an empty keyword. Typing re-queries from page one, while
 * the list's loading callback asks the same manager for the next page. Picking a drug loads its
 * details; these fill a RecipeOrderInfo shown in the popup, and the popup's result is posted on
 * EventBus before the activity closes.
 */
package mivolia.ui.activity.prescribe.drug;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.list.library.able.OnLoadingListener;
import com.list.library.view.refresh.swipe.RefreshList;

import java.util.List;

import mivolia.R;
import mivolia.net.manger.pre.drug.DrugDetailsManager;
import mivolia.net.manger.pre.drug.DrugsManager;
import mivolia.net.res.pre.drug.DrugDetailsRes;
import mivolia.net.res.pre.drug.DrugsRes;
import mivolia.net.res.pre.drug.DurgUsageRes;
import mivolia.ui.activity.prescribe.commonly.CommonEditPreActivity;
import mivolia.ui.activity.prescribe.radication.RadicPerWesternActivity;
import mivolia.ui.adapter.prescribe.drug.DrugWesternAdapter;
import mivolia.ui.event.pre.PreDrugEvent;
import mivolia.ui.event.pre.PreWesternDrugEvent;
import mivolia.ui.win.pop.prescribe.western.PopupDrugsWestern;

import modulebase.ui.action.MBaseNormalBar;
import modulebase.ui.bean.clinic.RecipeOrderInfo;
import modulebase.utile.other.ToastUtile;

import org.greenrobot.eventbus.EventBus;

/**
 * 描述：西药
 */
public class DrugWesternActivity extends MBaseNormalBar {

    private EditText checkEt;
    private RefreshList lv;
    private TextView emptyTv;

    private DrugWesternAdapter drugsAdapter;
    private DrugsManager manager;
    private DrugDetailsManager drugManager;
    private PreDrugEvent preDrugEvent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mivolia_activity_drug_western);
        setBarTvText(1, "西药");
        setBarColor();
        setBarBack();
        // The intent must carry a PreDrugEvent under "bean"; the next line dereferences it, so a
        // missing extra throws a NullPointerException.
        preDrugEvent = (PreDrugEvent) getObjectExtra("bean");
        res = preDrugEvent.durgUsageRes;
        initViews();
        doRequest();
    }

    private void initViews() {
        checkEt = (EditText) findViewById(R.id.cheack_western_medicine_et);
        drugsAdapter = new DrugWesternAdapter(this);
        lv = (RefreshList) findViewById(R.id.lv);
        lv.setOnLoadingListener(new OnLoading());
        lv.setAdapter(drugsAdapter);
        emptyTv = (TextView) findViewById(R.id.empty_tv);
        manager = new DrugsManager(this);
        drugManager = new DrugDetailsManager(this);
        checkEt.addTextChangedListener(new TextChangeListener());
    }

    @Override
    protected void doRequest() {
        // The first load sends an empty keyword and does not reset the page, relying on the
        // manager starting at page one.
        manager.setWesternKeyword("");
        manager.doRequest();
    }

    @Override
    protected void onTextChanged(CharSequence sequence, int start, int before, int count) {
        // Every edit sends a new request with the whole current text, from the first page. There is
        // no delay or merging of requests.
        String text = sequence.toString();
        manager.setWesternKeyword(text);
        manager.resetPage();
        manager.doRequest();
    }

    /**
     * Duplicates are found by exact drug name only, so a drug named like one already in
     * drugsResList is refused even if its other fields differ, and no details request is sent.
     */
    public void onOptionDrug(DrugsRes item) {
        for (RecipeOrderInfo info : preDrugEvent.drugsResList)
            if (info.drugName.equals(item.drugName)) {
                ToastUtile.showShortToast("您已添加过" + item.drugName + "不能重复添加");
                return;
            }

        // The progress dialog opened here is closed at the start of onBack, whatever result code
        // comes back.
        dialogShow();
        drugManager.setDrugId(item.id);
        drugManager.doRequest();
    }

    @Override
    public void onBack(int what, Object data, String error, String tag) {
        dialogDismiss();
        switch (what) {
            // drug list loaded
            case 89843:
                List<DrugsRes> items = (List<DrugsRes>) data;
                // After a keyword change resetPage makes this the first page, so the new results
                // replace the old list instead of being appended.
                if (manager.isFirstPage())
                    drugsAdapter.setItems(items);
                else
                    drugsAdapter.addItems(items);
                // Visibility depends on the adapter's total count, so an empty later page keeps
                // the list visible.
                if (drugsAdapter.getCount() == 0) {
                    emptyTv.setVisibility(View.VISIBLE);
                    lv.setVisibility(View.GONE);
                } else {
                    lv.setVisibility(View.VISIBLE);
                    emptyTv.setVisibility(View.GONE);
                }
                loadingSucceed();
                // Load-more stays enabled only while the manager reports another page.
                lv.setLoadMore(manager.hasNextPage());
                break;
            // drug details loaded
            case 300:
                DrugDetailsRes detailsRes = (DrugDetailsRes) data;
                // Maps the detail response onto an order line: the detail's id becomes drugId and
                // its price becomes drugUnitPrice.
                RecipeOrderInfo info = new RecipeOrderInfo();
                info.drugName = detailsRes.drugName;
                info.drugSpecification = detailsRes.drugSpecification;
                info.dosageUnit = detailsRes.dosageUnit;
                info.drugOrigin = detailsRes.drugOrigin;
                info.drugId = detailsRes.id;
                info.drugUnitPrice = detailsRes.price;
                info.drugUnit = detailsRes.drugUnit;
                onDurgUseCompile(info);
                break;
        }
        // Runs for every result code, not only the two handled above, so the list's refresh state
        // always ends.
        lv.onRenovationComplete();
        super.onBack(what, data, error, tag);
    }

    /**
     * Created once on first use and reused for later drugs, with this activity as its listener.
     */
    private PopupDrugsWestern drugsWindow;
    private DurgUsageRes res;

    private void onDurgUseCompile(RecipeOrderInfo info) {
        if (drugsWindow == null) {
            drugsWindow = new PopupDrugsWestern(this);
            drugsWindow.setOnPopupBackListener(this);
        }
        // Usage data and the new order info are set before fillForm, so a reused popup shows the
        // current drug rather than the previous one.
        drugsWindow.setUsage(res);
        drugsWindow.setOrderInfo(info);
        drugsWindow.fillForm();
        drugsWindow.showLocation(Gravity.BOTTOM);
    }

    @Override
    public void onPopupBack(int action, int status, Object obj) {
        // action and status are ignored; obj is assumed to be the filled RecipeOrderInfo.
        RecipeOrderInfo orderInfo = (RecipeOrderInfo) obj;
        PreWesternDrugEvent event = new PreWesternDrugEvent();
        event.type = 1;
        event.recipeOrder = orderInfo;
        // Type 1 and the two named activities go with the order line; finish follows the post, so
        // the result is sent only once.
        event.setClsName(RadicPerWesternActivity.class, CommonEditPreActivity.class);
        EventBus.getDefault().post(event);
        finish();
    }

    class OnLoading implements OnLoadingListener {
        @Override
        public void onLoadingChanged(boolean loading) {
            // Every loading change sends a request using the current keyword and the manager's own
            // page state.
            manager.doRequest();
        }
    }
}
