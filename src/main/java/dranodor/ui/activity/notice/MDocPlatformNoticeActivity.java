/*
 * Shows the list of platform notices. doRequest creates PlatformNoticeManager on first use and
 * reissues the request on every later call. onBack fills the adapter when code 300 arrives. The
 * activity is registered on EventBus, and a NoticeEvent addressed to this class triggers a reload.
 * The detail page posts such an event after it loads a notice.
 */
package dranodor.ui.activity.notice;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import java.util.List;

import modulebase.net.res.InformationNews;
import modulebase.ui.action.MBaseNormalBar;

import dranodor.R;
import dranodor.net.manager.notice.PlatformNoticeManager;
import dranodor.ui.adapter.MDocPlatformNoticeAdapter;
import dranodor.ui.event.NoticeEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

//平台公告
public class MDocPlatformNoticeActivity extends MBaseNormalBar {

    List<InformationNews> list;
    private RecyclerView rv;
    private MDocPlatformNoticeAdapter adapter;
    private PlatformNoticeManager manager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_platform_notice, true);
        setBarBack();
        setBarColor();
        setBarTvText(1, "平台公告");
        rv = (RecyclerView) findViewById(R.id.rv);
        adapter = new MDocPlatformNoticeAdapter();
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.setAdapter(adapter);
        adapter.setOnItemClickListener(true);
        doRequest();
        // Registered in onCreate and unregistered in onDestroy, so events are received only while
        // this page exists.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void doRequest() {
        // The manager is created once and reused for every reload.
        if (manager == null) {
            manager = new PlatformNoticeManager(this);
        }
        manager.doRequest();
    }

    @Override
    public void onBack(int what, Object o, String hint, String tag) {

        switch (what) {
            // Code 300 carries the notice list.
            case 300:
                list = (List<InformationNews>) o;
                adapter.setData(list);
                loadingSucceed();
                break;
        }
        super.onBack(what, o, hint, tag);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBack(NoticeEvent event) {
        // Events tagged for any other class are ignored. The detail page sets cls to this class so
        // that it matches.
        if (!event.toCompareTag(getClass().getName())) return;

        doRequest();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
