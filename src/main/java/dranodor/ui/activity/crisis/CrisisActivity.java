/*
 * Shows critical-value reminders in a list: onCreate requests them through CrisisValueManager, and
 * onBack appends each returned page to CrisisAdapter. Tapping an item's look action remembers its
 * critical number and sends it through CrisisInfoManager; reply code 2019 then marks that entry
 * read, while 2020 shows the returned message. A PushCrisisEvent, taken only when its tag matches
 * this activity, resets paging, clears the list and requests again. EventBus registration happens
 * in onCreate and ends in onDestroy.
 */
package dranodor.ui.activity.crisis;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;

import com.list.library.view.refresh.swipe.RefreshList;

import java.util.List;

import modulebase.ui.action.MBaseNormalBar;
import modulebase.utile.other.ToastUtile;

import dranodor.R;
import dranodor.net.manager.crisis.CrisisInfoManager;
import dranodor.net.manager.crisis.CrisisValueManager;
import dranodor.ui.adapter.crisis.CrisisAdapter;
import dranodor.ui.event.PushCrisisEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CrisisActivity extends MBaseNormalBar implements CrisisAdapter.OnLookListener {

    private CrisisValueManager crisisValueManager;
    private CrisisAdapter crisisAdapter;
    private RefreshList mLv;
    private SwipeRefreshLayout mSr;
    private CrisisInfoManager crisisInfoManager;
    /**
     * Critical number of the item opened last; a 2019 reply marks this number read, so a second
     * tap before the reply replaces it.
     */
    private String selectCrisNo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mdoc_activity_doc_crisis);
        initViews();
        setBarColor();//设置bar颜色
        setBarBack();//设置返回按钮
        setBarTvText(1, "危急值提醒");
        doRequest();
        // Guarded so the same object is not registered twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    private void initViews() {
        mLv = (RefreshList) findViewById(R.id.lv);
        mSr = (SwipeRefreshLayout) findViewById(R.id.sr);
        // Swipe refresh is disabled for this list.
        mSr.setEnabled(false);
        crisisAdapter=new CrisisAdapter();
        crisisAdapter.setLookListener(this);
        mLv.setAdapter(crisisAdapter);
    }

    @Override
    public void onLook(int position) {
        crisisInfo(position);
    }

    @Override
    protected void doRequest() {
        if (crisisValueManager == null) {
            crisisValueManager = new CrisisValueManager(this);
        }
        crisisValueManager.doRequest();
    }

    private void crisisInfo(int position) {
        if (crisisInfoManager == null) {
            crisisInfoManager = new CrisisInfoManager(this);
        }
        // The position must exist in the adapter; the number is stored before the request so the
        // 2019 reply can mark it.
        selectCrisNo = crisisAdapter.getItem(position).getCriticalNo();
        crisisInfoManager.setCriticalNo(selectCrisNo);
        crisisInfoManager.doRequest();
    }

    @Override
    public void onBack(int what, Object object, String msg, String tag) {
        switch (what) {
            case 300:
                List lists = (List) object;
                // addItems appends, so a full reload must clear the items first, as the push
                // handler does; the empty view is shown when the list is still empty after
                // appending.
                crisisAdapter.addItems(lists);
                loadingSucceed(crisisAdapter.getItems().size() == 0, basemodule.R.mipmap.loagding_empty, "您暂无危急值信息", true);
                break;
            case 301:
                loadingFailed();
                break;
            case 2019:
                crisisAdapter.markAsRead(selectCrisNo);
                break;
            case 2020:
                ToastUtile.showShortToast(msg);
                break;
        }
        super.onBack(what, object, msg, tag);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBack(PushCrisisEvent bean) {
        if (!bean.toCompareTag(this)) return;
        // The pushed value is the newest: the list is loaded again from its first page.
        crisisValueManager.resetPage();
        crisisAdapter.getItems().clear();
        doRequest();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
