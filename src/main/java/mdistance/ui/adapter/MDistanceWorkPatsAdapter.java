/*
 * Shows a doctor's patients as one list, VIP patients first and then the rest, grouped under
 * name-initial tags. setPats merges the two input lists and builds a map from initial to group
 * ordinal, which getOptionIndex returns for a given tag. onCreateData decides for each row whether
 * to show the group tag or a divider line, using vipSize and the initial of the row above. Tapping
 * a row opens that patient's details page.
 */
package mdistance.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.list.library.adapter.recycler.AbstractRecyclerAdapter;
import com.list.library.adapter.recycler.BaseHolder;

import java.util.HashMap;
import java.util.List;

import modulebase.utile.image.ImageLoadingUtile;
import modulebase.utile.other.ActivityUtile;
import modulebase.utile.other.DefaultData;

import mpat.R;
import mpat.net.res.pat.Pat;
import mpat.net.res.pat.details.PatDetails;
import mpat.ui.activity.pats.details.PatDetailsActivity;

public class MDistanceWorkPatsAdapter extends AbstractRecyclerAdapter<PatDetails, MDistanceWorkPatsAdapter.ViewHolder> {
    /**
     * Maps a name initial to its group ordinal, not to a list position; setPats clears and
     * rebuilds it on every call.
     */
    private HashMap<String, Integer> letterIndex = new HashMap<>();
    private Context mContext;
    /**
     * Number of leading VIP rows; every position below this value is a VIP row.
     */
    protected int vipSize;

    public MDistanceWorkPatsAdapter(Context context) {
        mContext = context;
    }

    /** 添加数据源 */
    public void setPats(List<List<PatDetails>> pats) {
        // Expects at least two lists, VIPs at index 0 and the others at index 1. The VIP list is
        // extended in place and becomes the adapter data.
        List<PatDetails> vips = pats.get(0);
        vipSize = vips.size();
        vips.addAll(pats.get(1));

        letterIndex.clear();
        int group = 0;
        String lastLetter = "";
        // Each run of equal initials, VIP rows included, is one group. VIP initials A, C followed
        // by others A, B give A->0, C->1, A->2, B->3, so a later run of a repeated initial
        // overwrites the earlier ordinal.
        for (int i = 0; i < vips.size(); i++) {
            String letter = vips.get(i).getNameLetter();
            if (!letter.equals(lastLetter)) {
                letterIndex.put(letter, group++);
                lastLetter = letter;
            }
        }
        setData(vips);
    }

    /** 查看选项位置 */
    public int getOptionIndex(String tag) {
        // The VIP tag always maps to group 0, the first group.
        if ("mpat_vip".equals(tag)) {
            return 0;
        }
        Integer index = letterIndex.get(tag);
        // -1 means the initial has no group in the current data.
        return index != null ? index : -1;
    }

    public int getPatsSize() {
        // Number of non-VIP patients, valid once setPats has run.
        return list.size() - vipSize;
    }

    @Override
    protected ViewHolder onCreateHolder(ViewGroup parent, int type) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_option_pat, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void onCreateData(ViewHolder holder, int position) {
        final PatDetails details = list.get(position);

        int tagColor;
        String tagText = details.getNameLetter();
        // VIP rows show the tag VIP in orange in place of their initial; other rows keep their
        // initial in grey.
        boolean isVip = position < vipSize;
        if (isVip) {
            tagText = "VIP";
            tagColor = 0xfff68d4f;
        } else {
            tagColor = 0xffcccccc;
        }

        holder.tagView.setText(tagText);
        holder.tagView.setTextColor(tagColor);

        // 分组的第一项显示首字母
        boolean isTitle = (position == 0) || (position == vipSize);
        // A row heads a group at position 0, at the first non-VIP row, or when its initial differs
        // from the row above. With vipSize 2 and others A, A, B, tags show at positions 0, 2 and
        // 4, while positions 1 and 3 show the line.
        isTitle = (position > vipSize) ? !list.get(position - 1).getNameLetter().equals(details.getNameLetter())
                : isTitle;
        holder.tagView.setVisibility(isTitle ? View.VISIBLE : View.GONE);

        isTitle = !isTitle;
        // The divider line is shown exactly when the tag is hidden.
        holder.lineView.setVisibility(isTitle ? View.VISIBLE : View.GONE);

        holder.nameView.setText(details.getName());
        holder.ageView.setText(details.getAge()+"岁");
        holder.vipView.setVisibility(details.isVip() ? View.VISIBLE : View.GONE);

        Pat pat = details.getUserPat();
        // When the avatar cannot be used, a default avatar chosen by the patient's sex is shown.
        ImageLoadingUtile.loadImage(mContext, pat.patAvatar, DefaultData.getDefaultAvatar(pat.getSex()), holder.headView);
        isOption(holder.optionView, details);
    }

    class ViewHolder extends BaseHolder {
        TextView tagView; //分组的首字母
        View lineView;
        ImageView optionView; //选项的图标
        ImageView headView; //头像
        TextView nameView; // 名字
        TextView ageView;
        TextView vipView; // vip标签

        public ViewHolder(View v) {
            super(v);
            tagView = (TextView) v.findViewById(R.id.pat_tag_tv);
            lineView = v.findViewById(R.id.line_view);
            optionView = (ImageView) v.findViewById(R.id.pat_option_iv);
            headView = (ImageView) v.findViewById(R.id.pat_head_iv);
            nameView = (TextView) v.findViewById(R.id.pat_name_tv);
            ageView = (TextView) v.findViewById(R.id.pat_age_tv);
            vipView = (TextView) v.findViewById(R.id.pat_vip_iv);
        }
    }

    /**
     * Hides the option icon; this method is protected and not final, so a subclass can override it
     * to show the icon.
     */
    protected void isOption(ImageView view, PatDetails pat) {
        view.setVisibility(View.GONE);
    }

    @Override
    public void onItemViewClick(View view, int position) {
        PatDetails pat = getItem(position);
        // Passes the fixed argument "2" and the id of the row's follow record.
        ActivityUtile.startActivity(PatDetailsActivity.class, new String[]{"2",pat.getFollowDocpat().id});
    }
}
