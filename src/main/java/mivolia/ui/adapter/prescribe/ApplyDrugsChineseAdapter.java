/*
 * Shows images whose addresses are the String items, loading each into its row with
 * mpat.R.mipmap.default_image as the default, and opens a preview when a row image is tapped. The
 * Activity passed in is used both for loading images and to build the ImageSelectManager that runs
 * the preview.
 */
package mivolia.ui.adapter.prescribe;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.list.library.adapter.recycler.AbstractRecyclerAdapter;
import com.list.library.adapter.recycler.BaseHolder;

import java.util.ArrayList;

import mivolia.R;

import modulebase.utile.image.ImageLoadingUtile;
import modulebase.utile.photo.ImageSelectManager;

public class ApplyDrugsChineseAdapter extends AbstractRecyclerAdapter<String,ApplyDrugsChineseAdapter.Holder>{

    private Activity activity;
    private ImageSelectManager imageSelectManager;

    public ApplyDrugsChineseAdapter(Activity activity) {
        this.activity=activity;
        imageSelectManager=new ImageSelectManager(activity);
    }

    @Override
    protected Holder onCreateHolder(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.mivolia_item_look_application,null);
        return new Holder(view);
    }

    @Override
    protected void onCreateData(Holder viewHolder, int position) {
        String application =list.get(position);
        ImageLoadingUtile.loadImageChecked(activity, application, mpat.R.mipmap.default_image,viewHolder.recordItemIv);
        // A new listener is attached on each bind and keeps that bind's position, so the preview
        // opens at the tapped image.
        viewHolder.recordItemIv.setOnClickListener(new OnItemClick(position));
    }

    public  class OnItemClick implements View.OnClickListener{

        private int position;
        public OnItemClick(int position) {
            this.position=position;
        }

        @Override
        public void onClick(View v) {
            // Hands over the whole backing list together with the tapped index, so the preview
            // receives every image and knows which one was tapped.
            imageSelectManager.previewImages((ArrayList)list,position);
        }
    }


    class Holder extends BaseHolder {

        private ImageView recordItemIv;
        public Holder(View itemView) {
            super(itemView);
            recordItemIv=(ImageView) itemView.findViewById(R.id.record_item_iv);
        }
    }
}
