/*
 * Searches the consumables catalogue and sends chosen items back to ConsumablesActivity. onCreate
 * requests the list once with the empty starting keyword. After that, the keyboard's search action
 * re-queries with the trimmed text. Results replace the adapter's items. Tapping add on a row
 * posts a ConsumableEvent, and the screen stays open, so several items can be added in a row.
 */
package com.dalmevex.ui.activity.order.consumables;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.library.baseui.activity.BaseCompatActivity;
import com.dalmevex.R;
import com.dalmevex.net.manager.order.ConsumablesManager;
import com.dalmevex.net.res.order.ConsumableRes;
import com.dalmevex.ui.adapter.order.consumables.ConsumablesAdapter;
import com.dalmevex.ui.event.order.ConsumableEvent;

import java.util.List;

import modulebase.ui.action.MBaseNormalBar;
import modulebase.ui.manager.KeyboardManager;
import modulebase.utile.other.ToastUtile;

import org.greenrobot.eventbus.EventBus;

//耗材搜索
public class ConsumablesSearchActivity extends MBaseNormalBar implements ConsumablesAdapter.OnAddDetailedClick{

    private EditText patSearchEt;
    private ConsumablesManager consumablesManager;
    private ConsumablesAdapter consumablesAdapter;
    /**
     * Starts empty, so the request made in onCreate sends an empty keyword.
     */
    private String search="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mnurse_activity_consumables_search,true);
        setBarColor();
        setBarBack();
        setBarTvText(1,"耗材库");
        initViews();
        doRequest();
    }

    private void initViews() {
        patSearchEt= (EditText) findViewById(R.id.pat_search_et);
        ListView allLv= (ListView) findViewById(R.id.all_lv);
        findViewById(R.id.cancel_tv).setOnClickListener(this);
        patSearchEt.addTextChangedListener(new BaseCompatActivity.TextChangeListener());
        consumablesAdapter=new ConsumablesAdapter(this);
        consumablesAdapter.setListener(this);
        allLv.setAdapter(consumablesAdapter);
        showKeyBoard(patSearchEt);
        patSearchEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                if(actionId==EditorInfo.IME_ACTION_SEARCH){
                    // search is updated only when the search action fires.
                    search=patSearchEt.getText().toString().trim();
                    // Blank input consumes the action and shows a hint without sending a request.
                    if(TextUtils.isEmpty(search)){
                        ToastUtile.showShortToast("请输入您想要搜索的耗材名称");
                        return true;
                    }
                    doRequest();
                    KeyboardManager.hideKeyboard(patSearchEt);
                    return true;
                }
                // Other editor actions are left to the default handling.
                return false;
            }
        });

    }

    @Override
    protected void doRequest() {
        // The manager is created on first use and reused for every later search.
        if(consumablesManager==null)
            consumablesManager=new ConsumablesManager(this);
        consumablesManager.setKeywords(search);
        consumablesManager.doRequest();
        dialogShow();
    }

    @Override
    public void onBack(int whatAction, Object obj, String message, String tag) {
        switch (whatAction){
            // A successful result replaces the whole list instead of appending to it.
            case 1046:
                List<ConsumableRes> list= (List<ConsumableRes>) obj;
                consumablesAdapter.setItems(list);
                loadingSucceed();
                break;
            // On failure the previous results stay on screen.
            case 1047:
                ToastUtile.showShortToast(message);
                break;
        }
        // Closes the dialog opened in doRequest for both success and failure.
        dialogDismiss();
        super.onBack(whatAction, obj, message, tag);
    }

    //添加入清单
    @Override
    public void OnAddDetailedItemClick(int position) {
        final ConsumableEvent event=new ConsumableEvent();
        event.consumable=consumablesAdapter.getItem(position);
        // The target must be ConsumablesActivity, because that screen ignores any event whose tag
        // is not its own class name.
        event.setClsName(ConsumablesActivity.class);
        EventBus.getDefault().post(event);
        ToastUtile.showShortToast("已加入清单");
    }

    /**
     * cancel_tv is the only listener registered here, and it behaves like the back key.
     */
    @Override
    protected void onClick(int id) {
        //取消
        onBackPressed();
    }
}
