/*
 * Searches patients by typed text on a screen without a title bar. It opens the keyboard on the
 * search box and shows results in a RecyclerView. When the text changes, onTextChanged empties the
 * list for blank input or calls searchForName. searchForName builds rows locally through getList
 * and hands them to the adapter.
 */
package mdistance.ui.activity.emr;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.library.baseui.activity.BaseCompatActivity;

import java.util.ArrayList;
import java.util.List;

import mdistance.R;
import mdistance.ui.adapter.MDistanceWorkHomeAdapter;
import mdistance.ui.utile.MyItemDecoration;

import modulebase.ui.action.MBaseNotBar;
import modulebase.ui.manager.KeyboardManager;

/**
 * 搜索病人
 */

public class MDistancePatSearchActivity extends MBaseNotBar {

    private MDistanceWorkHomeAdapter adapter;

    // 控件
    private TextView serachHintTv;
    private TextView barCancleTv;
    private TextView barBackTv;
    private EditText patSearchEt;
    private RecyclerView rv;
    private ListView lv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mdistance_pat_search);
        barBackTv= (TextView) findViewById(R.id.bar_back_tv);
        barCancleTv= (TextView) findViewById(R.id.bar_cancle_tv);
        patSearchEt= (EditText) findViewById(R.id.pat_search_et);
        rv= (RecyclerView) findViewById(R.id.rv);
        serachHintTv= (TextView) findViewById(R.id.serach_hint_tv);

        // Click handlers are registered with the mpat module's R ids, and onClick compares against
        // those same ids.
        findViewById(mpat.R.id.bar_cancle_tv).setOnClickListener(this);
        findViewById(mpat.R.id.bar_back_tv).setOnClickListener(this);

        serachHintTv.setVisibility(View.GONE);

        // 设置搜索框改变监听
        patSearchEt.addTextChangedListener(new BaseCompatActivity.TextChangeListener());

        rv.setLayoutManager(new LinearLayoutManager(this));
        adapter=new MDistanceWorkHomeAdapter();
        rv.setAdapter(adapter);
        // Adds the row decoration defined by MyItemDecoration between the adapter's rows.
        rv.addItemDecoration(new MyItemDecoration());

        // 开启条目点击
        adapter.setOnItemClickListener(true);
        // 打开键盘
        KeyboardManager.showKeyboard( MDistancePatSearchActivity.this,patSearchEt);
    }

    public void searchForName(String name) {
        adapter.setData(getList(name.length()));
    }

    /**
     * The loop runs from 0 to length+5 inclusive, so it returns length+6 rows. Each row is the
     * fixed prefix with its index appended; length 2 gives six rows ending in 0 through 5.
     */
    public List<String> getList(int length){
        List<String> list=new ArrayList<>();
        for (int i = 0; i <= length+5; i++) {
            list.add("330681********666"+i);
        }
        return list;
    }

    @Override
    protected void onClick(int id) {
        // Cancel only clears the search box. Back behaves like the system back key.
        if (id == mpat.R.id.bar_cancle_tv) {
            patSearchEt.setText("");
        }
        if (id == mpat.R.id.bar_back_tv) {
            onBackPressed();
        }
    }

    @Override
    public void onBack(int what, Object data, String errMsg, String tag) {
        super.onBack(what, data, errMsg, tag);
    }

    @Override
    protected void onTextChanged(CharSequence s, int start, int before, int count) {
        String content = s.toString();
        // Empty text gives an empty list rather than calling getList, which would still produce
        // six rows for length 0.
        if (TextUtils.isEmpty(content)) {
            adapter.setData(new ArrayList<String>());
        } else {
            searchForName(content);
        }
    }
}
