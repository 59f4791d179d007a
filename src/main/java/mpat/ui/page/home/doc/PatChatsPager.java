/*
 * Shows the doctor's recent chats, one row per FollowMessageVo, and keeps that list in step with
 * the local cache. initList first fills the adapter from ChatLastDBManager, then asks
 * ChatLastManager for fresh data. The reply comes back through onBack with what 500, which
 * replaces the rows, saves them to the cache and republishes the unread count. PatChatEvent
 * messages from the EventBus either trigger another network request or re-read the cache. Tapping
 * a row opens ChatActivity for that chat's followDocpat id.
 */
package mpat.ui.page.home.doc;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.list.library.able.OnLoadingListener;
import com.list.library.view.refresh.swipe.RefreshList;

import java.util.List;

import modulebase.db.msg.MsgDBManager;
import modulebase.ui.pages.MBaseViewPage;
import modulebase.utile.other.ActivityUtile;

import mpat.R;
import mpat.db.ChatLastDBManager;
import mpat.net.manage.chat.ChatLastManager;
import mpat.net.res.chat.FollowMessageVo;
import mpat.ui.activity.chat.ChatActivity;
import mpat.ui.adapter.pat.ChatLatelyPatAdapter;
import mpat.ui.event.PatChatEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PatChatsPager extends MBaseViewPage implements AdapterView.OnItemClickListener {
    /**
     * Hidden on creation and shown only after a loaded or cached list turns out to have no rows.
     */
    private TextView emptyView;
    private ChatLatelyPatAdapter adapter;
    RefreshList refreshList;
    /**
     * Stays null until initList runs, so doRequest checks it before use.
     */
    ChatLastManager chatLastManager;


    @Override
    protected void onViewCreated() {
        setContentView(R.layout.mpat_page_chat);
        refreshList = (RefreshList) findViewById(R.id.lv);
        emptyView = (TextView) findViewById(R.id.empty_tv);
        emptyView.setVisibility(View.GONE);
        initList();
    }


    /**
     * The cached list goes into the adapter before the network request, so saved chats appear at
     * once and are replaced when the reply arrives.
     */
    private void initList() {
        refreshList.setOnLoadingListener(new LoadingListener());
        adapter = new ChatLatelyPatAdapter();
        refreshList.setAdapter(adapter);
        List<FollowMessageVo> list = ChatLastDBManager.getChatLastList();
        adapter.setData(list);
        refreshList.setOnItemClickListener(this);
        refreshList.setOpenRefresh();
        refreshList.setOnLoadingListener(new LoadingListener());
        setLayoutRefresh(refreshList.getSwipeLayout());
        chatLastManager = new ChatLastManager(this);
        // Registered once per onViewCreated. onDestroy unregisters it, so PatChatEvent is
        // delivered only while the page is alive.
        EventBus.getDefault().register(this);
        doRequest();
    }


    @Override
    public void doRequest() {
        // Any call made before initList has built the manager returns without a request.
        if (chatLastManager == null) {
            return;
        }
        chatLastManager.doRequest();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row position is used directly as the adapter index.
        FollowMessageVo vo = (FollowMessageVo) adapter.getItem(position);
        ActivityUtile.startActivity(ChatActivity.class, vo.followDocpat.id);
    }


    @Override
    public void onBack(int what, Object result, String error, String tag) {
        // 500: chat list loaded
        if (what == 500) {
            List<FollowMessageVo> list = (List<FollowMessageVo>) result;
            adapter.setData(list);
            // Saving the reply means a later cache refresh (event action 0) and the next page
            // creation show this same list.
            ChatLastDBManager.saveFollowMessages(list);
            // The unread count is read back from the cache after saving, not counted from the list
            // in memory.
            MsgDBManager.setChatUnreadCount(ChatLastDBManager.getUnReadCount());
            if (adapter.getCount() == 0) {
                emptyView.setVisibility(View.VISIBLE);
            } else {
                emptyView.setVisibility(View.GONE);
            }
        }
        // This runs for every callback code, failures included, so the pull-to-refresh indicator
        // always stops.
        refreshList.onRenovationComplete();
        super.onBack(what, result, error, tag);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBack(PatChatEvent event) {
        // Events carry a target tag, and any event not matched to this page is ignored.
        if (!event.toCompareTag(this)) {
            return;
        }
        switch (event.action) {
            case -1:
                // reload from the server
                doRequest();
                break;
            case 0:
                // refresh from the local cache
                List<FollowMessageVo> list = ChatLastDBManager.getChatLastList();
                adapter.setData(list);
                int unReadCount = ChatLastDBManager.getUnReadCount();
                // Reports true when at least one cached chat is unread, for example true for an
                // unread count of 3 and false for 0.
                if (readListener != null) {
                    readListener.onChatRead(unReadCount > 0);
                }
                // A null list and an empty list both show the empty view.
                emptyView.setVisibility(list == null
                        || list.size() == 0 ? View.VISIBLE : View.GONE);
                break;
        }
    }


    /**
     * Null-checked before each use, so the page works without a listener.
     */
    private OnChatReadListener readListener;


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    protected PatChatsPager() {
        super(null);
    }

    /**
     * Every loading change starts a new request, whatever the isLoading value is.
     */
    class LoadingListener implements OnLoadingListener {
        @Override
        public void onLoadingChanged(boolean isLoading) {
            doRequest();
        }
    }


    public interface OnChatReadListener {
        void onChatRead(boolean isRead);
    }
}
