/*
 * Patient list for choosing members of one group. selectedIds holds user-pat ids that the caller
 * toggles, and a row shows selected if its id is toggled or if the patient already belongs to
 * groupId.
 */
package mpat.ui.adapter.pat.group;

import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

import mpat.net.res.pat.Pat;
import mpat.net.res.pat.details.PatDetails;
import mpat.ui.adapter.pat.BasePatsAdapter;

public class GroupOptionPatAdapter extends BasePatsAdapter {

    private String groupId;
    private List<String> selectedIds = new ArrayList<>();

    public GroupOptionPatAdapter(String groupId) {
        this.groupId = groupId;
    }

    public List<String> getSelectedIds() {
        return selectedIds;
    }

    /**
     * Adds the id if absent and removes it if present; List.remove(Object) drops the first match.
     */
    public void toggleSelect(String patId) {
        if (selectedIds.contains(patId)) {
            selectedIds.remove(patId);
        } else {
            selectedIds.add(patId);
        }
        notifyDataSetChanged();
    }

    @Override
    protected void bindOptionView(ImageView optionIv, PatDetails item) {
        Pat pat = item.getUserPat();
        String patId = pat.id;
        boolean selected = selectedIds.contains(patId);

        // 不在选中中，看是否在组内
        if (!selected) {
            // Patients already in the group always show selected, so toggling one of them changes
            // selectedIds but not its icon.
            List<String> groupIds = item.getGroupIds();
            selected = groupIds.contains(groupId);
        }
        optionIv.setSelected(selected);
    }
}
