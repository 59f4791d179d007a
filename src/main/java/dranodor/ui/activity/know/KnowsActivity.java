/*
 * Shows a paged list loaded through KnowsManager in a pull-to-refresh RecyclerView, and keeps it
 * in step with KnowEvent messages posted on the EventBus. doRequest asks the manager for a page,
 * and the reply comes back to onBack with code 300. There the manager's first-page flag decides
 * whether the adapter's data is replaced or appended. Pull-to-refresh and load-more both go
 * through OnLoading, which resets paging only for a refresh. The activity registers with the
 * EventBus in onCreate and unregisters in onDestroy.
 */
package dranodor.ui.activity.know;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.library.baseui.utile.media.MediaPlayerManager;
import com.list.library.able.OnLoadingListener;

import java.util.ArrayList;
import java.util.List;

import modulebase.ui.action.MBaseNormalBar;
import modulebase.utile.other.ActivityUtile;

import dranodor.R;
import dranodor.net.manager.Knowledge.KnowsManager;
import dranodor.ui.activity.loading.LoadingVoiceActivity;
import dranodor.ui.adapter.know.MDocKnowAdapter;
import dranodor.ui.event.KnowEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 名医知道
 */

public class KnowsActivity extends MBaseNormalBar {

    private RecyclerView lv;
    private TextView emptyTv;

    /**
     * Holds the paging state (first page, next page, reset) that onBack, OnLoading and event type
     * 5 read and change.
     */
    private KnowsManager manager;
    private MDocKnowAdapter knowsAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_knows, true);

        setBarBack();
        setBarColor();
        setBarTvText(1, "我的音频");
        lv = (RecyclerView) findViewById(R.id.lv);
        emptyTv = (TextView) findViewById(R.id.empty_tv);
        SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh);

        findViewById(R.id.add_know_tv).setOnClickListener(this);

        manager = new KnowsManager(this);
        knowsAdapter = new MDocKnowAdapter(this);
        knowsAdapter.setRecyclerView(lv);
        knowsAdapter.setRecyclerViewType(this, 1);
        knowsAdapter.setOpenRefresh(refreshLayout);
        knowsAdapter.setOnItemClickListener(true);
        knowsAdapter.setOnLoadingListener(new OnLoading());
        setLayoutRefresh(refreshLayout);
        lv.setAdapter(knowsAdapter);
        doRequest();

        // Enables the onBack(KnowEvent) subscriber below; onDestroy must undo it.
        EventBus.getDefault().register(this);
        // When started with arg0 "1", the add button is hidden, so the recording screen cannot be
        // opened from here.
        if ("1".equals(getStringExtra("arg0"))) {
            findViewById(R.id.add_know_tv).setVisibility(View.GONE);
        }

        // The shared player reports to the adapter's listener, so playback started from list rows
        // is tracked by the adapter.
        MediaPlayerManager.getInstance().setMediaListener(knowsAdapter.getMediaListener());

    }

    @Override
    public void doRequest() {
        manager.doRequest();
    }


    @Override
    protected void onClick(int vId) {
        if (vId == R.id.add_know_tv) {
            // Opens LoadingVoiceActivity with the argument "2", then stops any audio still playing
            // from the list.
            ActivityUtile.startActivity(LoadingVoiceActivity.class, "2");
            MediaPlayerManager.getInstance().stop();
        }
    }


    @Override
    public void onBack(int what, Object object, String carryMsg, String tag) {
        switch (what) {
            case 300:
                List knowsAllRes = (List) object;
                // A null result is treated as an empty page.
                if (knowsAllRes == null) knowsAllRes = new ArrayList<>();
                if (manager.isFirstPage())
                    knowsAdapter.setData(knowsAllRes);
                else knowsAdapter.addData(knowsAllRes);

                // Load-more stays enabled only while the manager reports another page.
                knowsAdapter.setLoadMore(manager.hasNextPage());
                // The empty hint depends on the page just received, not on the whole list.
                if (knowsAllRes.size() == 0) {
                    emptyTv.setText("暂无名医知道");
                    emptyTv.setVisibility(View.VISIBLE);
                } else emptyTv.setVisibility(View.GONE);

                loadingSucceed();
                break;

            // Any code other than 300 is handled as a failed load.
            default:
                loadingFailed();
                break;
        }
        // Ends the refresh or load-more indicator on both success and failure.
        knowsAdapter.onRenovationComplete();
        super.onBack(what, object, carryMsg, tag);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBack(KnowEvent event) {
        // Events carry a target tag; only those addressed to this class's name are handled.
        if (!event.toCompareTag(getClass().getName())) {
            return;
        }
        switch (event.type) {
            case 0:
                knowsAdapter.setitemLikes(event.dateId, event.count);
                break;
            case 1:
                knowsAdapter.setitemReads(event.dateId,event.position);
                break;
            case -1:
                knowsAdapter.setLikesOrReads(event.dateId, event.count, event.position);
                break;
            case 4:
                knowsAdapter.onKnowDetele(event.getDateId());
                break;
            case 3:
                knowsAdapter.onKnowUpdate(event.dateRes);
                break;
            // Type 5 reloads the list from the first page.
            case 5:
                manager.resetPage();
                doRequest();
                break;
        }
    }

    class OnLoading implements OnLoadingListener {

        @Override
        public void onLoadingChanged(boolean isRenovation) {
            // A refresh starts again at page one; load-more keeps the manager's current page so
            // the next one is fetched.
            if (isRenovation) {
                manager.resetPage();
            }
            doRequest();
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
