/*
 * Searches the doctor's patients by display name as the user types. Each text change either clears
 * the results, when the text is empty, or sends a search with the current text. Results arrive in
 * onBack with code 33001, fill the list and show the hint only when nothing was found. Tapping a
 * result opens PatDetailsActivity with "3" as arg0 and the follow id as arg1.
 */
package mpat.ui.activity.pats.details;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.library.baseui.activity.BaseCompatActivity;

import java.util.ArrayList;
import java.util.List;

import modulebase.ui.action.MBaseNotBar;
import modulebase.ui.manager.KeyboardManager;
import modulebase.utile.other.ActivityUtile;

import mpat.R;
import mpat.net.manage.pat.details.PatSearchManager;
import mpat.ui.adapter.pat.PatSerchAdapter;

public class PatSearchActivity extends MBaseNotBar implements AdapterView.OnItemClickListener {

    ListView lv;
    TextView serachHintTv;
    private EditText patSearchEt;

    PatSerchAdapter adapter;
    PatSearchManager searchPatManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pat_search);

        lv= (ListView) findViewById(R.id.lv);
        serachHintTv= (TextView) findViewById(R.id.serach_hint_tv);
        patSearchEt = (EditText) findViewById(R.id.pat_search_et);

        findViewById(R.id.bar_cancle_tv).setOnClickListener(this);
        findViewById(R.id.bar_back_tv).setOnClickListener(this);

        initview();
    }

    private void initview(){
        serachHintTv.setVisibility(View.GONE);
        // Edits reach onTextChanged below, which drives the search.
        patSearchEt.addTextChangedListener(new BaseCompatActivity.TextChangeListener());
        adapter=new PatSerchAdapter();
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(this);
        KeyboardManager.showKeyboard(this,patSearchEt);
    }

    public void searchForName(String name){
        // The manager is created on the first search and reused; each call overwrites the previous
        // search term before sending.
        if(searchPatManager==null){
            searchPatManager=new PatSearchManager(this);
        }
        searchPatManager.setPatDisplayname(name);
        searchPatManager.doRequest();
    }

    @Override
    protected void onClick(int id) {
        if(id==R.id.bar_cancle_tv){
            // Clearing the text triggers onTextChanged with an empty key, which empties the list
            // without a request.
            patSearchEt.setText("");
        }
        if(id==R.id.bar_back_tv){
            onBackPressed();
        }
    }

    @Override
    public void onBack(int what, Object data, String error, String tag) {
        if(what==33001){//搜索结果
            List list= (List) data;
            adapter.setItems(list);
            // The hint shows only when the result list is empty.
            serachHintTv.setVisibility(list.size()==0?View.VISIBLE:View.GONE);
        }
        super.onBack(what,data,error,tag);
    }

    @Override
    protected void onTextChanged(CharSequence s, int start, int before, int count) {
        String key=s.toString();
        if(TextUtils.isEmpty(key)){
            // Empty text clears the list locally and sends no request.
            adapter.setItems(new ArrayList());
        }else{
            searchForName(key);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // "3" becomes PatDetailsActivity's type; any value other than "1" lets its message button
        // open a chat.
        ActivityUtile.startActivity(PatDetailsActivity.class, new String[]{"3", adapter.getItem(position).getFollowDocpat().id});
    }

}
