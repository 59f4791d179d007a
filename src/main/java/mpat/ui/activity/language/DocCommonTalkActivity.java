/*
 * Lists the doctor's common phrases and switches between a pick mode and an edit mode. In pick
 * mode, tapping a phrase posts a CommonTalkEvent with its text to the chat and consult screens,
 * then closes. In edit mode, items can be deleted or reordered, and 保存 sends the adapter's id list
 * through the base class's sort request. Server results come back through OnBack and onInBusiness;
 * adds and edits made in DocCommonTalkEditActivity arrive as EventBus events.
 */
package mpat.ui.activity.language;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import java.util.List;

import modulebase.net.res.language.SysDocPhrases;
import modulebase.ui.event.CommonTalkEvent;
import modulebase.utile.other.ActivityUtile;
import modulebase.utile.other.DLog;
import modulebase.utile.other.ToastUtile;

import mpat.R;
import mpat.ui.activity.chat.ChatActivity;
import mpat.ui.activity.chat.ChatGroupActivity;
import mpat.ui.adapter.language.PhrasessAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DocCommonTalkActivity extends DocCommonTalkBaseActivity {

    PhrasessAdapter adapter;
    TextView addTalkTv;
    RecyclerView talkRv;

    /**
     * True while the bar shows 保存 and the list is editable.
     */
    private boolean isEditView = false;//是编辑还是完成

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doc_common_talk, true);
        setBarBack();
        setBarColor();
        setBarTvText(1, "选择常用语");
        setBarTvText(2, "编辑");

        addTalkTv = (TextView) findViewById(R.id.add_talk_tv);
        talkRv = (RecyclerView) findViewById(R.id.talk_rv);
        addTalkTv.setOnClickListener(this);

        // Has to run before doRequest, because getPhrasess uses the list manager created here.
        initRequset();
        adapter = new PhrasessAdapter(talkRv);
        adapter.setRecyclerViewType(this, 1);
        adapter.setOnClickBack(new PhraseActionListener());
        talkRv.setAdapter(adapter);

        doRequest();

        EventBus.getDefault().register(this);
    }

    @Override
    protected void doRequest() {
        getPhrasess();
    }

    @Override
    protected void option() {//编辑和保存
        if (isEditView) {//当前是编辑状态 就是完成
            isEditView = false;
            adapter.show2EditView(false);
            setBarTvText(1, "选择常用语");
            setBarTvText(2, "编辑");
            setBarBack();

            // An empty list skips the sort request, so no dialog is shown.
            if (adapter.getItemCount() == 0) return;
            // The result comes back to onInBusiness type 1, which dismisses the dialog and
            // reloads.
            onPhraseUpdate(adapter.getModifyIdList());
            dialogShow();
        } else {
            isEditView = true;
            adapter.show2EditView(true);
            setBarTvText(2, "保存");
            setBarTvText(1, "编辑常用语");
            setNoBarBack();
            // While editing, slot 0 becomes a grey 取消 and the back arrow is hidden.
            setBarTvText(0, 0xff999999, "取消");
        }
    }

    @Override
    public void onBackPressed() {
        // Back in edit mode discards unsaved changes by reloading from the server instead of
        // leaving.
        if (isEditView) {
            isEditView = false;
            adapter.show2EditView(false);
            getPhrasess();
            setBarTvText(1, "选择常用语");
            setBarTvText(2, "编辑");
            setBarBack();
        } else super.onBackPressed();
    }

    @Override
    protected void onClick(int id) {
        if (id == R.id.add_talk_tv) {//添加
            // Tag "1" opens the editor in add mode; "2", used for the edit action below, opens it
            // in modify mode.
            String[] arrTag = {"1"};
            ActivityUtile.startActivity(DocCommonTalkEditActivity.class, arrTag);
        }
    }

    @Override
    protected void OnBack(boolean isSuc, List<SysDocPhrases> phrasess) {
        if (!isSuc) {
            // On failure the adapter keeps whatever data it already had.
            loadingFailed();
            return;
        }
        adapter.setData(phrasess);
        loadingSucceed();
    }

    @Override
    protected void onInBusiness(int type, boolean isSuc, String id) {
        dialogDismiss();
        switch (type) {
            case 1://更新排序
                if (isSuc) {
                    ToastUtile.showShortToast("修改成功");
                } else {
                    ToastUtile.showShortToast("修改失败");
                }
                // Reloads whether the update failed or not, so the list matches the server.
                getPhrasess();
                break;
            case 2://单条删除
                if (isSuc) {
                    // Only a successful delete removes the row, found by the id returned in the
                    // tag.
                    adapter.deleteItem(id);
                }
                break;
        }
    }

    class PhraseActionListener implements PhrasessAdapter.OnClick {
        @Override
        public void onItemAction(int action, SysDocPhrases phrase, int position) {
            DLog.log("isShowDelete1", action + "  " + position);
            switch (action) {
                case 4://选中发送
                    CommonTalkEvent event = new CommonTalkEvent();
                    // The event targets the three consult screens by class name and the two chat screens
                    // by class; it carries type 3 and the phrase content.
                    event.setClsName("MDocConsultDetailsActivity", "MDocVideoConsultDetailsActivity", "MDocContinuedConsultDetailsActivity");
                    event.setClsName(ChatGroupActivity.class, ChatActivity.class);
                    event.type = 3;
                    event.content = phrase.content;
                    EventBus.getDefault()
                            .post(event);
                    // Closes right after posting, so the phrase goes back to whichever screen is
                    // subscribed.
                    finish();
                    break;
                case 3://编辑
                    String[] arrTag = {"2"};
                    ActivityUtile.startActivity(DocCommonTalkEditActivity.class, phrase, arrTag);
                    break;
                case 2://删除
                    // The dialog is dismissed when onInBusiness type 2 arrives.
                    onPhrasesdDlete(phrase.id);
                    dialogShow();
                    break;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBack(CommonTalkEvent event) {
        if (!event.toCompareTag(getClass().getName())) return;//不是这个页面的事件 就不会再执行
        if (event.type == 1) {
            // A newly added phrase goes to the top.
            adapter.addData(0, event.phrases);
            adapter.notifyDataSetChanged();//新增的情况整体刷新
        } else if (event.type == 2) {
            // An edited phrase is replaced where it stands.
            adapter.updataItemData(event.phrases);
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
