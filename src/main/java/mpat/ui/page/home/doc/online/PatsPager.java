/*
 * Shows the full patient list and opens a patient's details on tap. Most loading and binding is
 * inherited from BasePatsPager. This class supplies a BasePatsAdapter, sets a count caption after
 * each load and refreshes when a PatDataChangeEvent is sent to this page. It registers with the
 * EventBus in onInitData and unregisters in onDestroy.
 */
package mpat.ui.page.home.doc.online;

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

public class PatsPager extends BasePatsPager {

    private BasePatsAdapter patsAdapter;


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBack(PatDataChangeEvent event) {
        // Events not matched to this page are ignored, and the change type goes to the inherited
        // refresh handling.
        if (!event.toCompareTag(this)) {
            return;
        }
        handleRefreshResult(event.changeType);
    }


    public PatsPager(Context context) {
        super(context);
    }


    @Override
    public void onInitData() {
        EventBus.getDefault().register(this);
        patsAdapter = new BasePatsAdapter();
        bindAdapter(patsAdapter);
    }


    @Override
    protected void loadData() {
        super.loadData();
        // The caption is built after super.loadData returns, so a getNonVipCount of 12 gives
        // "共12位患者".
        patsLayout.setTag("共" + patsAdapter.getNonVipCount() + "位患者");
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position 0 is the list header
        if (position == 0) {
            return;
        }
        // Row positions count the header, so row 3 maps to adapter item 2. The opened screen
        // receives "2" and the patient's followDocpat id.
        ActivityUtile.startActivity(PatDetailsActivity.class, "2", patsAdapter.getItem(position - 1).getFollowDocpat().id);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
