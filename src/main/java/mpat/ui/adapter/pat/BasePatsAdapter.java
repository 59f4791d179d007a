/*
 * Shows a patient list where VIP patients come first, followed by the others grouped by name
 * initial, for use with a letter side index. setPats merges the two groups, records how many VIP
 * rows lead the list and maps each initial to the first row of its run. getLetterPosition answers
 * jumps from that map. getItemView draws a header tag at the start of the VIP block and at each
 * change of initial, with a divider line in place of the tag elsewhere. Subclasses can override
 * bindOptionView to show a per-row option icon, which this class hides.
 */
package mpat.ui.adapter.pat;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.list.library.adapter.list.AbstractListAdapter;

import java.util.HashMap;
import java.util.List;

import modulebase.utile.image.ImageLoadingUtile;
import modulebase.utile.other.DefaultData;

import mpat.R;
import mpat.net.res.pat.Pat;
import mpat.net.res.pat.details.PatDetails;

public class BasePatsAdapter extends AbstractListAdapter<PatDetails> {
    /**
     * Filled by setPats from the non-VIP rows only and read by getLetterPosition.
     */
    private HashMap<String, Integer> letterIndex = new HashMap<>();
    /**
     * Number of leading VIP rows; rows before this index are drawn as VIP, rows from it on as
     * letter groups.
     */
    protected int vipCount;

    /**
     * Expects pats.get(0) to hold the VIP patients and pats.get(1) the others, ordered by initial
     * so each letter forms one run; the first list object is extended in place and becomes the
     * adapter's items.
     */
    public void setPats(List<List<PatDetails>> pats) {
        List<PatDetails> patList = pats.get(0);
        vipCount = patList.size();
        List<PatDetails> normals = pats.get(1);
        patList.addAll(normals);

        letterIndex.clear();
        String lastLetter = "";
        // Maps each letter to the first row of its run. A letter that appears again after another
        // letter is overwritten with its later run.
        for (int i = vipCount; i < patList.size(); i++) {
            String letter = patList.get(i).getNameLetter();
            if (!letter.equals(lastLetter)) {
                lastLetter = letter;
                letterIndex.put(letter, i);
            }
        }
        setItems(patList);
    }

    /**
     * Returns the first row of the letter's run built in setPats, 0 for "mpat_vip", or -1 for an unknown letter.
     */
    public int getLetterPosition(String letter) {
        int position = -1;
        if ("mpat_vip".equals(letter)) {
            position = 0;
        } else {
            Integer index = letterIndex.get(letter);
            if (index != null) {
                position = index;
            }
        }
        return position;
    }

    public int getNonVipCount() {
        // Counts rows after the VIP block, from the vipCount recorded by the last setPats.
        return items.size() - vipCount;
    }

    @Override
    protected View getItemView(int position, View convertView, ViewGroup parent) {
        Context context = parent.getContext();
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_option_pat, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        PatDetails details = items.get(position);

        // VIP rows show the text "VIP" in a fixed color; other rows show their initial in light
        // gray.
        int tagColor = Color.LTGRAY;
        String tagText = details.getNameLetter();
        if (position < vipCount) {
            tagText = "VIP";
            tagColor = 0xFFF68D4F;
        }
        holder.tagTv.setText(tagText);
        holder.tagTv.setTextColor(tagColor);

        // Example with vipCount 2 and non-VIP initials A, A, B at rows 2 to 4: row 0 and row 2
        // show a tag, row 1 hides it, row 3 hides it because row 2 is also A, and row 4 shows it
        // because A differs from B.
        boolean showTag = position == 0 || position == vipCount;

        if (position > vipCount) {
            PatDetails lastDetails = items.get(position - 1);
            showTag = !(lastDetails.getNameLetter().equals(details.getNameLetter()));
        }

        holder.tagTv.setVisibility(showTag ? View.VISIBLE : View.GONE);

        // The divider is shown exactly on the rows whose tag is hidden.
        showTag = !showTag;
        holder.lineView.setVisibility(showTag ? View.VISIBLE : View.GONE);

        holder.nameTv.setText(details.getName());

        holder.ageTv.setText(details.getAge() + "岁");

        holder.vipIv.setVisibility(details.isVip() ? View.VISIBLE : View.GONE);

        Pat userPat = details.getUserPat();
        String url = userPat.patAvatar;
        int defRes = DefaultData.getDefaultAvatar(userPat.patGender);
        ImageLoadingUtile.loadImage(parent.getContext(), url, defRes, holder.headIv);

        bindOptionView(holder.optionIv, details);
        return convertView;
    }

    /**
     * Hook for subclasses; here the option icon is always hidden.
     */
    protected void bindOptionView(ImageView optionIv, PatDetails details) {
        optionIv.setVisibility(View.GONE);
    }

    class ViewHolder {
        TextView tagTv;
        View lineView;
        ImageView optionIv;
        ImageView headIv;
        TextView nameTv, ageTv;
        TextView vipIv;

        ViewHolder(View view) {
            tagTv = view.findViewById(R.id.pat_tag_tv);
            lineView = view.findViewById(R.id.line_view);
            optionIv = view.findViewById(R.id.pat_option_iv);
            headIv = view.findViewById(R.id.pat_head_iv);
            nameTv = view.findViewById(R.id.pat_name_tv);
            ageTv = view.findViewById(R.id.pat_age_tv);
            vipIv = view.findViewById(R.id.pat_vip_iv);
        }
    }

}
