/*
 * Holds the managers for the phrase list, sort order and delete requests. It maps their numeric
 * callback codes to two hooks that subclasses override: OnBack for list results and onInBusiness
 * for update and delete results. Every callback is then passed on to the parent's onBack with an
 * empty tag.
 */
package mpat.ui.activity.language;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import modulebase.net.res.language.SysDocPhrases;
import modulebase.ui.action.MBaseNormalBar;

import mpat.net.manage.language.DocPhrasesDeleteManager;
import mpat.net.manage.language.DocPhrasesListManager;
import mpat.net.manage.language.DocPhrasesSortManager;

public class DocCommonTalkBaseActivity extends MBaseNormalBar {

    DocPhrasesListManager manager;
    List<SysDocPhrases> list;
    DocPhrasesSortManager phrasesUpdateManger;
    DocPhrasesDeleteManager deleteManager;


    protected void initRequset() {
        // Each manager is created only once; calling again keeps the existing ones.
        if (manager == null) manager = new DocPhrasesListManager(this);//查询列表
        if (phrasesUpdateManger == null) phrasesUpdateManger = new DocPhrasesSortManager(this);//设置排序
        if (deleteManager == null) deleteManager = new DocPhrasesDeleteManager(this);//删除
    }

    /**
     * 查询常用语列表
     */
    protected void getPhrasess() {
        // Needs initRequset to have run first, or manager is null.
        manager.doRequest();
    }

    protected void onPhraseUpdate(List<String> phrasesId) {
        if (phrasesUpdateManger == null)
            phrasesUpdateManger = new DocPhrasesSortManager(this);
        List<String> ids;
        // A null list becomes an empty one, so the sort request always gets a list.
        if (phrasesId == null) ids = new ArrayList<>();
        else ids = phrasesId;
        phrasesUpdateManger.setPhrasesIdList(ids);
        phrasesUpdateManger.doRequest();
    }

    protected void onPhrasesdDlete(String id) {
        // An empty or null id sends no request.
        if (TextUtils.isEmpty(id)) return;
        deleteManager.setId(id);
        deleteManager.doRequest(id);
    }

    @Override
    public void onBack(int what, Object object, String error, String tag) {
        switch (what) {
            case 7845://失败
                // A failed query hands subclasses an empty list, not null.
                OnBack(false, new ArrayList<SysDocPhrases>());
                break;
            case 7846://查询成功
                list = (List<SysDocPhrases>) object;
                OnBack(true, list);
                break;


            case 78405://更新失败
                onInBusiness(1, false, "");
                break;
            case 78406://更新成功
                onInBusiness(1, true, "");
                break;


            case 98405://删除失败
                // The tag carries the deleted item's id and is passed on as extraData.
                onInBusiness(2, false, tag);
                break;
            case 98406://删除成功
                onInBusiness(2, true, tag);
                break;
        }
        // The parent always gets an empty tag, whatever the manager sent.
        super.onBack(what, object, error, "");
    }

    /**
     * 查询列表的结果
     *
     * @param isSuc     结果
     * @param phrasess  改页面展示数据源
     */
    protected void OnBack(boolean isSuc, List<SysDocPhrases> phrasess) {

    }

    /**
     * @param which     1 更新，2 删除
     * @param isSuc     更新或者删除的结果
     * @param extraData 更新时为空，删除时为条目id
     */
    protected void onInBusiness(int which, boolean isSuc, String extraData) {

    }
}
