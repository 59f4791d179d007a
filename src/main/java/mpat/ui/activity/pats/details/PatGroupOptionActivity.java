/*
 * Lets the doctor choose which groups one patient belongs to and saves the choice. The patient is
 * read from the local database by the "arg0" id, and the patient's current group ids preselect the
 * adapter; the list itself is filled from locally stored groups. Pull-to-refresh asks the shared
 * group list manager, and the matching PatGroupEvent ends the refresh and reloads from the
 * database. Saving sends the selection and, on code 1301, compares it with the old membership to
 * update the patient's groups and each group's member count locally before finishing. The add
 * button opens a dialog that creates a group on the server, and code 301 appends it to the list
 * and the database.
 */
package mpat.ui.activity.pats.details;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.list.library.able.OnLoadingListener;
import com.list.library.view.refresh.swipe.RefreshList;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import modulebase.db.bean.TabPatGroup;
import modulebase.ui.action.MBaseNormalBar;

import mpat.R;
import mpat.db.PatDBManager;
import mpat.db.PatGroupDBManager;
import mpat.db.read.DBReadMnager;
import mpat.net.manage.pat.group.AddGroupForPatManager;
import mpat.net.manage.pat.group.GroupUpdateManager;
import mpat.net.manage.pat.group.PatGroupListManager;
import mpat.net.res.pat.details.PatDetails;
import mpat.net.res.pat.group.DocPatGroup;
import mpat.ui.adapter.pat.PatOptionGroupAdapter;
import mpat.ui.event.PatGroupEvent;
import mpat.ui.win.dialog.DialogGroupAdd;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/*****************************************
 * 患者分组
 *********************************************/
public class PatGroupOptionActivity extends MBaseNormalBar implements AdapterView.OnItemClickListener{
    RefreshList lv;

    private PatOptionGroupAdapter adapter;
    /**
     * Loaded once in onCreate. Its group ids are the "old" membership, used both for the first
     * selection and for the diff on code 1301.
     */
    private PatDetails pat;
    private DialogGroupAdd dialogGroupAdd;
    private GroupUpdateManager manager;//分组管理  创建分组
    private AddGroupForPatManager addGroupForPatManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pat_group_option, true);

        setBarColor();
        setBarTvText(0,0xff999999,"取消");
        setBarTvText(1,"选择分组");
        setBarTvText(2,0xff0893ff,"保存");

        lv = (RefreshList) findViewById(R.id.lv);
        findViewById(R.id.add_group_tv).setOnClickListener(this);

        // "arg0" is the patient id; PatDetailsActivity passes patDetails.getUserPat().id.
        pat = DBReadMnager.toPatDetails(PatDBManager.getPatByPatId(getStringExtra("arg0")));

        manager = new GroupUpdateManager(this);    //分组管理
        addGroupForPatManager = new AddGroupForPatManager(this);

        adapter = new PatOptionGroupAdapter();   //病人分组管理
        // Preselects the groups the patient is already in, before any group items are set.
        adapter.addSelectedIds(pat.getGroupIds());  //患者的分组配置

        lv.setAdapter(adapter);
        lv.setOnItemClickListener(this);
        lv.setOnLoadingListener(new OnLoading());
        // Reads only the local database; the network is asked only on pull-to-refresh.
        loadingData();//加载数据

        EventBus.getDefault().register(this);
    }

    @Override
    public void doRequest() {
        // Goes through the shared singleton manager. The refresh is ended by the PatGroupEvent
        // handler below, not by onBack.
        PatGroupListManager.getInstance().withPatients().doRequest();
    }

    @Override
    protected void option() {
        //保存
        List<String> ids=adapter.getSelectedIds();
        // groups keeps the raw ids and is returned as the tag; groupIds maps "-100" to "0" for the
        // server. Example: a selection of ["3", "-100"] gives groups "3,-100" and groupIds "3,0";
        // an empty selection sends two empty strings.
        String groups = "";
        String groupIds = "";
        for (int i = 0; i < ids.size(); i++) {
            String id = ids.get(i);
            groups = TextUtils.isEmpty(groups) ? id : groups + "," + id;
            if ("-100".equals(id)) {  //没有分组
                id = "0";
            }
            groupIds = TextUtils.isEmpty(groupIds) ? id : groupIds + "," + id;
        }
        addGroupForPatManager.setPatAndGroupIds(pat.getUserPat().id, groupIds);
        dialogShow();
        // The groups string passed as the tag comes back to onBack with id 1301.
        addGroupForPatManager.doRequest(groups);
    }

    //加载分组
    private void loadingData(){
        List<TabPatGroup> data=PatGroupDBManager.getAllGroups();
        // With no stored groups it returns before loadingSucceed, so the empty state is left to
        // the PatGroupEvent handler.
        if(data==null || data.size()==0){
            return;
        }
        setGroupData(data);
        loadingSucceed();
    }

    /**
     * Converts each stored row to a DocPatGroup and replaces the adapter's items; a null list
     * gives an empty adapter.
     */
    private void  setGroupData(List<TabPatGroup> data){
        List<DocPatGroup> list=new ArrayList<>();
        if(data==null){
            data=new ArrayList<>();
        }
        for(int i=0;i<data.size();i++){
            list.add(DBReadMnager.toDocPatGroup(data.get(i)));
        }
        adapter.setItems(list);
    }

    class OnLoading implements OnLoadingListener {
        @Override
        public void onLoadingChanged(boolean isReload) {
            doRequest();
        }
    }

    @Override
    protected void onClick(int id) {
        if(id==R.id.add_group_tv){
            // The dialog is created on the first click and reused afterwards.
            if (dialogGroupAdd == null) {
                dialogGroupAdd = new DialogGroupAdd(this);
                dialogGroupAdd.setBackListener(this);
            }
            dialogGroupAdd.setTexts("请输入分组名", "添加");
            dialogGroupAdd.show();
        }
    }

    @Override
    public void onDialogBack(int id, int dialog, String... values) {
        // Only dialog id 2 creates a group, using the first entered value as its name.
        if (dialog == 2) {
            manager.createGroup(values[0]);
            dialogShow();
            manager.doRequest();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        DocPatGroup group = adapter.getItem(position);
        // Selection is toggled by group id, not by position.
        adapter.toggleSelect(group.id);
    }

    @Override
    public void onBack(int what, Object data, String error, String tag) {
        switch (what){
            case 1301://更新分组
                // Example: old ids ["1","2"] and tag "2,3" give groupNums {1: -1, 3: +1}, leave
                // group 2 unchanged and give the final ids [2, 3] in adapter order. Groups not in
                // the adapter are skipped, and a "-100" item matches because the tag keeps the raw
                // ids.
                List<String> oldIds=pat.getGroupIds();//原始数据
                HashMap<String,Integer> groupNums=new HashMap<>();//记录增加或减少 id--增减量
                List<String> ids=new ArrayList<>();//最终数据
                List<String> groupNames=new ArrayList<>();//最终数据

                List<DocPatGroup> list=adapter.getItems();
                for(int i=0;i<list.size();i++){
                    DocPatGroup group=list.get(i);
                    String groupId=group.id;
                    String name=group.getGroupName();

                    // New membership is read from the returned tag string, not from the
                    // adapter's selection; its ids are compared whole, so "11" does not hold "1".
                    boolean newFlag=Arrays.asList(tag.split(",")).contains(groupId);     //现在是否在该分组
                    boolean oldFlag=oldIds.contains(groupId);    //原来是否在该分组
                    if(!newFlag && oldFlag){
                        groupNums.put(groupId,-1);
                    }
                    if(newFlag && !oldFlag){
                        groupNums.put(groupId,1);
                    }
                    if(newFlag){
                        ids.add(groupId);
                        groupNames.add(name);
                    }
                }
                //更新病人的分组
                PatDBManager.updatePatGroups(pat.getUserPat().id,ids,groupNames);
                //更新分组病人数
                PatGroupDBManager.addGroupCounts(groupNums);
                // Finishes only after both database updates are done.
                finish();
                break;
            case 301://添加分组
                // error is replaced so that super.onBack receives the success text.
                error="添加成功";
                DocPatGroup group= (DocPatGroup) data;
                adapter.addItem(group);
                PatGroupDBManager.addGroup(group);
                break;
        }
        dialogDismiss();
        // The tag is not passed on; super.onBack gets an empty tag.
        super.onBack(what,data,error,"");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBack(PatGroupEvent event){
        // Compares against this class's name, so events for other screens are ignored.
        if(!event.toCompareTag(getClass().getName())){
            return;
        }
        switch (event.action) {
            // -1 ends the refresh and passes whether the list is empty to loadingSucceed.
            case -1:
                lv.onRenovationComplete();
                loadingSucceed(adapter.getCount() == 0, true);
                break;
            // 0 ends the refresh and reloads from the database; if the list is still empty, the
            // empty state is shown.
            case 0:
                lv.onRenovationComplete();
                loadingData();
                if (adapter.getCount() == 0) {
                    loadingSucceed(true, true);
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters so the bus stops delivering group events after destroy.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

}
