/*
 * Shows attachment images, one ImageView per SysAttachment, loaded from each attachment's file URL
 * together with R.mipmap.default_image. getList hands out the same list the adapter draws from, so
 * callers see exactly the attachments being displayed.
 */
package mplus.ui.adapter.plus;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.list.library.adapter.recycler.AbstractRecyclerAdapter;
import com.list.library.adapter.recycler.BaseHolder;

import java.util.List;

import modulebase.data.SysAttachment;
import modulebase.utile.image.ImageLoadingUtile;

import mplus.R;

public class PlusPicAdapter extends AbstractRecyclerAdapter<SysAttachment,PlusPicAdapter.Holder> {
    private Context context;

    public PlusPicAdapter(Context context) {
        this.context=context;
    }

    /**
     * Returns the adapter's own list reference, not a copy. Changes made through it appear on
     * screen only after the adapter is notified.
     */
    public List<SysAttachment> getList() {
        return list;
    }

    @Override
    protected Holder onCreateHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.plus_pic_item, null);
        return new Holder(view);
    }

    @Override
    protected void onCreateData(Holder holder, int position) {
        SysAttachment attachment = list.get(position);
        ImageLoadingUtile.loadImageChecked(context,attachment.attaFileUrl, R.mipmap.default_image,holder.contentImage);
    }
    class Holder extends BaseHolder{
        private ImageView contentImage;

        public Holder(View view) {
            super(view);
            contentImage= (ImageView) view.findViewById(R.id.content_iv);
        }
    }
}
