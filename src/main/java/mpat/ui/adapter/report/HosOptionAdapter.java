/*
 * Shows hospitals as option rows: each YyghYyxx supplies a name, a level text from getHosLevel, an
 * address and a picture loaded from its yytp value with a fallback image resource. Views are
 * looked up once when a row is inflated and kept in a tagged ViewHolder for recycled rows.
 */
package mpat.ui.adapter.report;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.list.library.adapter.list.AbstractListAdapter;

import modulebase.utile.image.ImageLoadingUtile;

import mpat.R;
import mpat.net.res.report.YyghYyxx;

public class HosOptionAdapter extends AbstractListAdapter<YyghYyxx> {

    /**
     * Used for both inflation and image loading, instead of the parent's context.
     */
    private Context context;

    public HosOptionAdapter(Context context) {
        this.context = context;
    }

    @Override
    protected View getItemView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.mpat_hos_item_option, null);

            holder.hosImage = (ImageView) convertView.findViewById(R.id.hos_iv);
            holder.address = (TextView) convertView.findViewById(R.id.hospital_adr_tv);
            holder.name = (TextView) convertView.findViewById(R.id.hospital_name_tv);
            holder.level = (TextView) convertView.findViewById(R.id.hospital_level_tv);
            holder.lineView = convertView.findViewById(R.id.line_view);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Reads the backing items list directly by position.
        YyghYyxx yyxx = items.get(position);
        holder.name.setText(yyxx.yymc);
        holder.level.setText(yyxx.getHosLevel());
        holder.address.setText(yyxx.yydz);
        ImageLoadingUtile.loadImageWithSize(context, yyxx.yytp, R.mipmap.mpat_hos_fuyuan_pic, 5, holder.hosImage);
        // The divider is hidden on the first row only, so lines appear between rows but not above
        // the top one.
        holder.lineView.setVisibility(position == 0 ? View.GONE : View.VISIBLE);

        return convertView;
    }

    class ViewHolder {
        ImageView hosImage;
        TextView name;
        TextView level;
        TextView address;
        View lineView;
    }
}
