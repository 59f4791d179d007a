/*
 * Shows a medical record's attachments as image thumbnails and opens a full preview through the
 * shared ImageSelectManager when one is tapped. Both the Context and the manager come from the
 * constructor. Each tap builds the URL list fresh from the current items, so the preview starts at
 * the tapped image.
 */
package mpat.ui.adapter.pat.record;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.list.library.adapter.recycler.AbstractRecyclerAdapter;
import com.list.library.adapter.recycler.BaseHolder;

import java.util.ArrayList;

import modulebase.net.res.loading.AttaRes;
import modulebase.utile.image.ImageLoadingUtile;
import modulebase.utile.photo.ImageSelectManager;

import mpat.R;

public class PatRecordImageApater extends AbstractRecyclerAdapter<AttaRes, PatRecordImageApater.Holder> {
    private Context context;

    ImageSelectManager imageSelectManager;

    public PatRecordImageApater(Context context, ImageSelectManager imageSelectManager) {
        this.context = context;
        this.imageSelectManager = imageSelectManager;
    }

    @Override
    protected Holder onCreateHolder(ViewGroup parent, int viewType) {
        View convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.mpat_item_record_image, null);
        return new Holder(convertView);
    }

    @Override
    protected void onCreateData(Holder holder, int position) {
        AttaRes attaRes = list.get(position);
        // default_image is the placeholder used while loading or when the URL yields no image.
        ImageLoadingUtile.loadImageChecked(context, attaRes.attaFileUrl, R.mipmap.default_image, holder.recordItemIv);
    }

    @Override
    public void onItemViewClick(View v, final int position) {
        // The URLs are collected in adapter order, so the clicked position indexes the same image
        // inside the preview.
        ArrayList<String> urls = new ArrayList<>();
        for (AttaRes attaRes : list) {
            urls.add(attaRes.attaFileUrl);
        }
        imageSelectManager.previewImages(urls, position);
    }

    class Holder extends BaseHolder {

        private ImageView recordItemIv;

        public Holder(View view) {
            super(view);
            recordItemIv = (ImageView) view.findViewById(R.id.record_item_iv);
        }
    }
}
