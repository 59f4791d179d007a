/*
 * Shows the list of all patients and opens a patient's details when a row is tapped. onInitData
 * registers for data-change events and binds the adapter. loadData lets the base class load first,
 * then tags the layout with the non-VIP patient count. Change events tagged for this exact
 * instance go to the base class's refresh handling.
 */
package mpat.ui.page.home.online;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import modulebase.utile.other.ActivityUtile;

import mpat.ui.activity.pats.details.PatDetailsActivity;
import mpat.ui.adapter.pat.BasePatsAdapter;
import mpat.ui.event.PatDataChangeEvent;
import mpat.ui.page.pat.BasePatsPager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 所有慢病管理人员:我的分组列表界面
 */
public class PatsPager extends BasePatsPager {

    private BasePatsAdapter patsAdapter;


    public PatsPager(Context context) {
        super(context);
    }

    @Override
    public void onInitData() {
        // Registered once per instance and unregistered in onDestroy.
        EventBus.getDefault().register(this);
        patsAdapter = new BasePatsAdapter();
        bindAdapter(patsAdapter);
    }

    @Override
    protected void loadData() {
        super.loadData();
        // Example: with 12 non-VIP patients the tag becomes "共12位患者".
        patsLayout.setTag("共" + patsAdapter.getNonVipCount() + "位患者");
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // 第 0 项是列表头
        if (position == 0)
            return;
        // Row 1 maps to adapter item 0; the details screen receives "2" and the follow id.
        ActivityUtile.startActivity(PatDetailsActivity.class, new String[]{"2",patsAdapter.getItem(position-1).getFollowDocpat().id});
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBack(PatDataChangeEvent event) {
        // Matches this instance rather than the class, so other PatsPager instances ignore the
        // event.
        if (!event.toCompareTag(PatsPager.this))
            return;
        handleRefreshResult(event.changeType);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
