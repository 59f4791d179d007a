/*
 * Shows received evaluations, one row per EvaluateRes, by pairing its comment record with the
 * patient who wrote it. Each bind reads the comment's score, source, text and creation time, and
 * the patient's display name and avatar. The avatar image falls back to a default resource chosen
 * by the patient's gender.
 */
package dranodor.ui.adapter.evaluate;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.library.baseui.utile.other.NumberUtile;
import com.library.baseui.utile.time.DateUtile;
import com.list.library.adapter.list.AbstractListAdapter;

import modulebase.utile.image.ImageLoadingUtile;
import modulebase.utile.other.DefaultData;

import dranodor.R;
import dranodor.net.res.Pat;
import dranodor.net.res.evaluate.EvaluateRes;
import dranodor.net.res.evaluate.SysComment;

/**
 * description:我的评价 adapter
 */
public class GradeAdapter extends AbstractListAdapter<EvaluateRes> {

    @Override
    protected View getItemView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Views are looked up once in the ViewHolder constructor and reused through the tag when a
        // row is recycled.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.mdoc_item_grade, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        EvaluateRes item = items.get(position);
        SysComment sysComment = item.sysComment;
        Pat pat = item.userPat;

        // The score is converted to a float and halved to give the star rating, so a score of 7
        // shows 3.5 stars and a score of 10 shows 5.
        float rating = NumberUtile.toFloat(sysComment.score, 0.0F) / 2.0F;
        holder.ratingBar.setRating(rating);
        holder.sourceTv.setText(sysComment.getModuleDiyStr());
        holder.contextTv.setText(sysComment.content);
        String time = DateUtile.formatDefault(sysComment.createTime);
        // The formatted time is prefixed with a padded vertical bar that acts as a separator.
        holder.timeTv.setText("    |    " + time);
        holder.nameTv.setText(pat.getPatNameHint());
        // The gender-based default avatar is passed to the loader together with the avatar URL and
        // the target image view.
        ImageLoadingUtile.loadImage(parent.getContext(), pat.patAvatar,
                DefaultData.getDefaultAvatarRes(pat.patGender), holder.headIv);
        return convertView;
    }

    /**
     * Holds one row's views, found once when the row is inflated.
     */
    class ViewHolder {
        RatingBar ratingBar;
        TextView sourceTv, contextTv, timeTv, nameTv;
        ImageView headIv;

        ViewHolder(View convertView) {
            ratingBar = (RatingBar) convertView.findViewById(R.id.grade_rb);
            sourceTv = (TextView) convertView.findViewById(R.id.grade_source_tv);
            contextTv = (TextView) convertView.findViewById(R.id.grade_context_tv);
            timeTv = (TextView) convertView.findViewById(R.id.grade_time_tv);
            headIv = (ImageView) convertView.findViewById(R.id.pat_head_iv);
            nameTv = (TextView) convertView.findViewById(R.id.pat_name_iv);
        }
    }
}
