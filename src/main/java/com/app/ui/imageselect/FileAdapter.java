/*
 * List adapter for image folders: each row shows a folder's name, its count and a thumbnail loaded
 * from its path, and only the row at selectedPosition shows the select icon. Rows are recycled
 * through a FileHolder stored as the view tag, so getView inflates a layout only when no
 * convertView is given.
 */
package com.app.ui.imageselect;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.config.ConfigBuild;
import com.app.imageselect.R;
import com.app.ui.config.FileItem;

import java.util.ArrayList;
import java.util.List;

public class FileAdapter extends BaseAdapter {
    private List<FileItem> files=new ArrayList<>();
    private int selectedPosition;
    /**
     * Does not refresh the list; the caller must call notifyDataSetChanged for the icon to move.
     * The position starts at 0, so the first row is marked until it is changed.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }
    /**
     * Replaces the list by reference and redraws it.
     */
    public void setFiles(List<FileItem> files) {
        this.files = files;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return files.size();
    }

    @Override
    public Object getItem(int position) {
        return files.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FileHolder fileHolder=null;
        View view=null;
        if(convertView==null) {
            fileHolder=new FileHolder();
            view=LayoutInflater.from(parent.getContext()).inflate(R.layout.item_file_image, null);
            fileHolder.thumb=(ImageView) view.findViewById(R.id.item_file_iv);
            fileHolder.nameText=(TextView) view.findViewById(R.id.file_name_tv);
            fileHolder.sizeText=(TextView) view.findViewById(R.id.file_size_tv);
            fileHolder.selectIcon=(ImageView) view.findViewById(R.id.item_file_select_iv);
            view.setTag(fileHolder);
        }else {
            fileHolder= (FileHolder) convertView.getTag();
            view=convertView;
        }
        FileItem fileItem=files.get(position);

        fileHolder.nameText.setText(fileItem.name);
        // Concatenating with an empty string makes setText take the text overload.
        fileHolder.sizeText.setText(fileItem.count+"");
        int visible = position == selectedPosition ? View.VISIBLE : View.GONE;
        fileHolder.selectIcon.setVisibility(visible);


        // Every bind reloads the thumbnail, since a recycled row may still hold another folder's
        // image.
        ConfigBuild.getBuild().setImageLoading(parent.getContext(), fileItem.path, fileHolder.thumb);

        return view;
    }


    class FileHolder{
        public ImageView thumb;
        public ImageView selectIcon;
        public TextView nameText;
        public TextView sizeText;
    }
}
