/*
 * Flat patient list in which each row toggles a patient in the caller's pats map (follow id to
 * name) and adjusts by one the selected count of every group the patient belongs to in the
 * caller's groups map. Both maps are changed in place.
 */
package mpat.ui.adapter.pat;

import android.text.TextUtils;
import android.widget.ImageView;

import java.util.HashMap;
import java.util.List;

import mpat.net.res.pat.details.PatDetails;

public class PatsOptionAdapter extends BasePatsAdapter {

    private HashMap<String, Integer> groups;
    private HashMap<String, String> pats;

    /**
     * @param groups 分组中数量
     * @param pats   分组中选中的
     */
    public PatsOptionAdapter(HashMap<String, Integer> groups, HashMap<String, String> pats) {
        this.groups = groups;
        this.pats = pats;
    }

    public void togglePat(PatDetails item) {
        String followPatId = item.getFollowDocpat().id;
        List<String> groupIds = item.getGroupIds();
        boolean isCancelSelect = false;
        // 取消选中
        if (pats.containsKey(followPatId)) {
            pats.remove(followPatId);
            isCancelSelect = true;
        } else {
            pats.put(followPatId, item.getName());
            isCancelSelect = false;
        }

        // 更新组人数
        updateGroupCounts(groupIds, isCancelSelect);
        notifyDataSetChanged();
    }

    /**
     * 更新组数量
     */
    private void updateGroupCounts(List<String> groupIds, boolean isCancelSelect) {
        for (int i = 0; i < groupIds.size(); i++) {
            String groupId = groupIds.get(i);
            Integer size = groups.get(groupId);
            if (size == null) {
                size = 0;
            }
            // A group with no entry counts as 0, so a cancel on it stores 0 after the floor below
            // rather than -1.
            Integer curSize = isCancelSelect ? size - 1 : size + 1;
            // 安全处理
            curSize = curSize < 0 ? 0 : curSize;
            groups.put(groupId, curSize);
        }
    }

    public boolean isOptionAll() {
        // The selection counts as complete when pats holds as many entries as the items minus
        // vipCount, both of which come from BasePatsAdapter.
        return pats.size() == (items.size() - vipCount);
    }

    @Override
    protected void bindOptionView(ImageView optionIv, PatDetails item) {
        String followPatId = item.getFollowDocpat().id;
        String name = pats.get(followPatId);
        // A row shows selected only when the map holds a non-empty name for its follow id, so an
        // entry stored with a null or empty name shows unselected.
        boolean isSelect = !TextUtils.isEmpty(name);
        optionIv.setSelected(isSelect);
    }
}
