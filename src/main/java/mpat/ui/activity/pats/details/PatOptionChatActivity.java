package mpat.ui.activity.pats.details;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.widget.TextView;

import com.library.baseui.view.page.ViewPagerNotSlide;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import modulebase.ui.adapter.MBasePageAdapter;
import modulebase.ui.pages.MBaseViewPage;
import modulebase.utile.other.ActivityUtile;
import modulebase.utile.other.ToastUtile;

import mpat.R;
import mpat.net.manage.pat.group.PatGroupListManager;
import mpat.ui.activity.action.TabActionBar;
import mpat.ui.activity.chat.ChatGroupActivity;
import mpat.ui.bean.ChatGroupData;
import mpat.ui.event.PatDataChangeEvent;
import mpat.ui.page.pat.PatGroupOptionPager;
import mpat.ui.page.pat.PatsOptionPager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Lets the doctor pick patients for a group chat, either through groups or one by one. A group
 * picker page and a patient picker page share the pats map (id to name) through getPats, as well
 * as the groups map. onOptionPatUpdate refreshes the other page and then the counter and the
 * select-all button. The next button turns the pats map into a ChatGroupData and opens the group
 * chat screen. PatDataChangeEvents for this screen are forwarded to both pages.
 */
public class PatOptionChatActivity extends TabActionBar{

    TextView patOptionAllTv;
    TextView patSizeTv;

    ViewPager viewPager;
    
    /**
     * Index of the visible page, 0 for groups and 1 for patients. It starts at 0, matching the
     * pager's first item, and onOptionPatUpdate uses it to decide which page to refresh.
     */
    private int pageIndex;
    /**
     * Shared selection: each key becomes an entry of followIdList and each value a name. Its size
     * is shown in the counter.
     */
    private HashMap<String, String> pats=new HashMap<>();
    /**
     * Shared with the pages through getGroups.
     */
    private  HashMap<String,Integer> groups=new HashMap<>();
    private MBasePageAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_option_chat);

        setBarBack();
        patOptionAllTv= (TextView) findViewById(R.id.pat_option_all_tv);
        patSizeTv= (TextView) findViewById(R.id.pat_size_tv);
        viewPager= (ViewPagerNotSlide) findViewById(R.id.view_pager);

        patOptionAllTv.setOnClickListener(this);
        findViewById(R.id.pat_option_next_tv).setOnClickListener(this);

        setViewPager();
        doRequest();
        EventBus.getDefault().register(this);
    }

    private void setViewPager(){
        ArrayList<MBaseViewPage> pagers=new ArrayList<>();
        // Order matters: index 0 must be the group pager and index 1 the patients pager, because
        // every cast below relies on it.
        pagers.add(new PatGroupOptionPager(this));
        pagers.add(new PatsOptionPager(this));

        adapter=new MBasePageAdapter(pagers);
        viewPager.setAdapter(adapter);
    }

    @Override
    protected void doRequest() {
        PatGroupListManager.getInstance().withGroupMembers().doRequest();
    }

    @Override
    protected void onPageOption(int index) {
        // Reselecting the current tab does nothing; the index is used directly as the pager item.
        if(pageIndex==index){
            return;
        }
        pageIndex=index;
        viewPager.setCurrentItem(pageIndex);
    }

    @Override
    protected void onClick(int id) {
        ArrayList<MBaseViewPage> pagers=adapter.pagers;
        // Select-all tells the group page to select everything, then refreshes the patients page
        // from the shared state.
        if(id==R.id.pat_option_all_tv){
            ((PatGroupOptionPager)pagers.get(0)).setOptionAll();
            ((PatsOptionPager)pagers.get(1)).refreshData();
        }else if(id==R.id.pat_option_next_tv){
            ChatGroupData data=getPatOption();
            // getPatOption returns null when no patient is selected.
            if(data==null){
                ToastUtile.showToast("请选择患者");
                return;
            }
            ActivityUtile.startActivityWithBean(ChatGroupActivity.class,data);
        }
    }

    public HashMap getPats(){
        return pats;
    }

    public HashMap getGroups(){
        return groups;
    }

    /**
     * On the group page (0) the patients page is refreshed; on the patient page (1) the group page
     * is updated. The counter and select-all state are refreshed in both cases.
     */
    public void onOptionPatUpdate(boolean allSelected){
        ArrayList<MBaseViewPage> pagers=adapter.pagers;
        switch (pageIndex){
            case 0://分组
                ((PatsOptionPager)pagers.get(1)).refreshData();
                break;
            case 1://病人
                ((PatGroupOptionPager)pagers.get(0)).onUpdateOptionPat();
                break;
        }
        onOptionPats(allSelected);
    }

    public void onOptionPats(boolean allSelected){
        patOptionAllTv.setSelected(allSelected);
        // For example, three entries in pats show "已选择3人".
        patSizeTv.setText("已选择"+pats.size()+"人");
    }

    public ChatGroupData getPatOption(){
        // HashMap order is not fixed, so the order of ids and names can vary, but both lists
        // follow the same iteration and stay aligned.
        Iterator<Map.Entry<String, String>> iterator = pats.entrySet().iterator();
        List<String> ids=new ArrayList<>();
        String names=null;
        while (iterator.hasNext()) {
            Map.Entry<String, String> pairs = iterator.next();
            ids.add(pairs.getKey());
            String name=pairs.getValue();
            // Names are joined with a full-width comma "，".
            names= TextUtils.isEmpty(names)?name:(names+"，"+name);
        }
        if(ids.size()==0){
            return null;
        }
        ChatGroupData data=new ChatGroupData();
        data.followIdList=ids;
        data.names=names;
        return data;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBack(PatDataChangeEvent event){
        if(!event.toCompareTag(this)){
            return;
        }
        ArrayList<MBaseViewPage> pagers=adapter.pagers;
        // Both -1 and 0 are passed unchanged to both pages; other change types are ignored.
        switch (event.changeType){
            case -1:
                ((PatGroupOptionPager)pagers.get(0)).onBack(event.changeType);
                ((PatsOptionPager)pagers.get(1)).handleRefreshResult(event.changeType);
                break;
            case 0:
                ((PatGroupOptionPager)pagers.get(0)).onBack(event.changeType);
                ((PatsOptionPager)pagers.get(1)).handleRefreshResult(event.changeType);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters so the destroyed activity gets no more events.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
