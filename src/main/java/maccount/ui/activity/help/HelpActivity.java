/*
 * Lists help entries and opens a tapped entry in a web screen. The "arg0" extra picks the list
 * kind: "1" gives "关于", "2" gives "就诊指南". onCreate sets the HelpManager's type and requests the
 * list. A tap makes HelpDetailsManager fetch that entry's details behind a progress dialog. Both
 * replies come back through onBack, told apart by result code.
 */
package maccount.ui.activity.help;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.List;

import maccount.R;
import maccount.net.manager.help.HelpDetailsManager;
import maccount.net.manager.help.HelpManager;
import maccount.net.res.help.HelpDetailsRes;
import maccount.net.res.help.HelpRes;
import maccount.ui.adapter.help.HelpAdapter;

import modulebase.ui.action.MBaseNormalBar;
import modulebase.ui.activity.MBaseWebFlyActivity;
import modulebase.ui.bean.MBaseWeb;
import modulebase.utile.other.ActivityUtile;

/**
 * 名称：关于和就诊指南
 */
public class HelpActivity extends MBaseNormalBar implements AdapterView.OnItemClickListener {

    ListView lv;
    private HelpAdapter adapter;
    private HelpManager manager;
    private HelpDetailsManager managerDetails;
    /**
     * If arg0 is neither "1" nor "2", no title is set and no type is chosen, but the list request
     * is still sent.
     */
    private String type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mbase_view_list,true);
        setBarBack();
        setBarColor();

        lv = (ListView) findViewById(R.id.lv);
        // The adapter is attached empty; rows only appear once the list reply reaches onBack.
        adapter = new HelpAdapter();
        lv.setOnItemClickListener(this);
        lv.setAdapter(adapter);

        manager = new HelpManager(this);
        managerDetails = new HelpDetailsManager(this);

        type = getStringExtra("arg0");

        if("1".equals(type)){
            setBarTvText(1,"关于");
            manager.setAboutType();
        }
        if("2".equals(type)){
            setBarTvText(1,"就诊指南");
            manager.setGuideType();
        }
        // The first load starts straight away; doRequest always asks for the list, never for
        // details.
        doRequest();
    }

    @Override
    protected void doRequest() {
        manager.doRequest();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row's id is handed to the details manager, so the details request follows the last
        // row tapped.
        HelpRes res = adapter.getItem(position);
        managerDetails.setDetailsId(res.id);
        // The progress dialog opens here and is dismissed at the top of onBack whatever the result
        // code.
        dialogShow();
        managerDetails.doRequest();
    }


    @Override
    public void onBack(int what, Object object, String error, String tag) {
        dialogDismiss();
        switch (what){
            // Code 300 is the list, code 800 is one entry's details; any other code marks the page as
            // failed.
            case 300:
                List<HelpRes> helps = (List<HelpRes>) object;
                adapter.setItems(helps);
                loadingSucceed();
                break;
            case 800:
                HelpDetailsRes res = (HelpDetailsRes) object;
                MBaseWeb web = new MBaseWeb();
                // web.type 1 makes the web screen load sourceUrl, while type 2 renders content as
                // inline HTML.
                if("URL".equals(res.newsType)){
                    web.url = res.sourceUrl;
                    web.type = 1;
                }else{
                    web.htmlCode = res.content;
                    web.type = 2;
                }
                ActivityUtile.startActivityWithBean(MBaseWebFlyActivity.class, web);
                break;
            default:
                loadingFailed();
                break;
        }
        // The base handler runs after this screen's own handling for every code.
        super.onBack(what, object, error, tag);
    }
}
