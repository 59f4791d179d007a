package mpat.ui.page.home;

import android.content.Context;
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

/**
 * 最近消息
 */
public class PatChatsPager extends MBaseViewPage implements AdapterView.OnItemClickListener {

    private OnChatReadListener readListener;

    RefreshList listView;
    ChatLastManager lastManager;
    private ChatLatelyPatAdapter adapter;
    private TextView emptyView;

    public interface OnChatReadListener {
        void onChatRead(boolean hasUnread);
    }

    public PatChatsPager(Context context, OnChatReadListener readListener) {
        super(context);
        this.readListener = readListener;
    }

    @Override
    protected void onViewCreated() {
        setContentView(R.layout.mpat_page_chat);

        listView = (RefreshList) findViewById(R.id.lv);
        emptyView = (TextView) findViewById(R.id.empty_tv);
        emptyView.setVisibility(View.GONE);

        setupList();
    }

    private void setupList() {
        listView.setOnLoadingListener(new LoadingListener());

        adapter = new ChatLatelyPatAdapter();
        listView.setAdapter(adapter);
        // Shows the cached list at once, before the network request below replaces it.
        List<FollowMessageVo> list = ChatLastDBManager.getChatLastList();
        adapter.setItems(list);

        listView.setOnItemClickListener(this);

        listView.setOpenRefresh();
        listView.setOnLoadingListener(new LoadingListener());

        setLayoutRefresh(listView.getSwipeLayout());

        // doRequest returns early while this is null, so loading callbacks fired before this line
        // do nothing.
        lastManager = new ChatLastManager(this);
        // Paired with the unregister in onDestroy. Without it, the page keeps receiving events
        // after it is gone.
        EventBus.getDefault().register(this);

        doRequest();
    }

    class LoadingListener implements OnLoadingListener {

        @Override
        public void onLoadingChanged(boolean startPull) {
            doRequest();
        }
    }

    @Override
    public void doRequest() {
        if (lastManager == null) {
            return;
        }
        lastManager.doRequest();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes the adapter. The item's followDocpat.id is the only argument passed
        // to the chat screen.
        ActivityUtile.startActivityWithArgs(ChatActivity.class, new String[]{adapter.getItem(position).followDocpat.id});

    }

    @Override
    public void onBack(int what, Object result, String message, String extra) {
        // Only code 500 replaces the list, the cache and the chat unread count. The unread count
        // is read after the save.
        if (what == 500) {
            List list = (List) result;
            adapter.setItems(list);
            ChatLastDBManager.saveFollowMessages(list);
            MsgDBManager.setChatUnreadCount(ChatLastDBManager.getUnReadCount());
        }

        // Runs for every result code, so the refresh indicator is cleared on failures as well.
        listView.onRenovationComplete();
        super.onBack(what, result, message, extra);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBack(final PatChatEvent event) {
        // Events whose tag does not match this page are ignored.
        if (!event.toCompareTag(this)) {
            return;
        }
        switch (event.action) {
            //刷新
            case -1:
                doRequest();
                break;
            //更新本地数据
            case 0:
                // Reloads from the local cache instead of the network.
                final List<FollowMessageVo> list = ChatLastDBManager.getChatLastList();
                adapter.setItems(list);

                int num = ChatLastDBManager.getUnReadCount();
                // readListener is used without a null check. It must be set whenever action 0 can
                // arrive.
                readListener.onChatRead(num > 0);

                // The empty view is shown for both a null list and an empty list.
                emptyView.setVisibility(list == null || list.size() == 0 ? View.VISIBLE : View.GONE);
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
