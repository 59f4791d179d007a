/*
 * Shows patient search results in the same row layout as the grouped patient list, but as a flat
 * list with no letter or VIP header tag, no option icon and a divider above every row except the
 * first. Each row shows the patient's name, age in years, VIP badge and avatar. The avatar is
 * loaded from the patient's avatar URL, with a default image chosen by gender.
 */
package mpat.ui.adapter.pat;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.list.library.adapter.list.AbstractListAdapter;

import modulebase.utile.image.ImageLoadingUtile;
import modulebase.utile.other.DefaultData;

import mpat.R;
import mpat.net.res.pat.Pat;
import mpat.net.res.pat.details.PatDetails;

public class PatSerchAdapter extends AbstractListAdapter<PatDetails> {

    @Override
    protected View getItemView(int position, View convertView, ViewGroup parent) {
        Context context = parent.getContext();
        ViewHolder holder;
        // A recycled row keeps its ViewHolder in the view tag, so the child lookups run only once
        // per inflated row.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_option_pat, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        PatDetails details = items.get(position);

        holder.tagTv.setVisibility(View.GONE);
        // Hiding the divider on row 0 leaves no line above the first result.
        holder.lineView.setVisibility(position>0? View.VISIBLE: View.GONE);

        holder.nameTv.setText(details.getName());

        holder.ageTv.setText(details.getAge() + "岁");

        holder.vipIv.setVisibility(details.isVip() ? View.VISIBLE : View.GONE);

        Pat userPat = details.getUserPat();
        String url = userPat.patAvatar;
        int defRes = DefaultData.getDefaultAvatar(userPat.patGender);
        // getDefaultAvatar picks the fallback image from patGender, which loadImage uses for the
        // avatar view.
        ImageLoadingUtile.loadImage(parent.getContext(), url, defRes, holder.headIv);
        holder.optionIv.setVisibility(View.GONE);
        return convertView;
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
