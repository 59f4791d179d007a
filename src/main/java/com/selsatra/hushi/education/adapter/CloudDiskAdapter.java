/*
 * Shows a list of FileBean rows in a RecyclerView. Each bound row shows a URL-decoded name, a
 * time, a size in MB and a type icon loaded through Glide. The adapter is the click listener for
 * every row: onBindViewHolder stores the row position as the view's tag, and onClick reads it back
 * to find the FileBean passed to the listener. refresh replaces the list, addList appends to it,
 * and both redraw the whole list.
 */
package com.selsatra.hushi.education.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selsatra.hushi.R;
import com.selsatra.hushi.education.data.bean.FileBean;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

/**
 * 存储管家.
 */

public class CloudDiskAdapter extends RecyclerView.Adapter<CloudDiskAdapter.CloudDiskHolder>
        implements View.OnClickListener{

    private Context context;
    private List<FileBean> fileList;

    private OnItemClickListener onItemClickListener=null;

    public CloudDiskAdapter(Context context) {
        this.context = context;
        fileList=new ArrayList<>();
    }

    @Override
    public CloudDiskHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent means the root layout's layout_ attributes are not applied.
        View view=LayoutInflater.from(context).inflate(R.layout.item_file,null);
        view.setOnClickListener(this);
        return new CloudDiskHolder(view);
    }

    @Override
    public void onBindViewHolder(CloudDiskHolder holder, int position) {
        // The tag is reset on each bind, so a recycled row always holds its current position for
        // onClick.
        holder.itemView.setTag(position);
        FileBean fileBean=fileList.get(position);

        String name = null;
        // UTF-8 is always supported by Java, so the catch path is not expected; if it ran, name
        // would stay null and the row would get null text.
        try {
            name = URLDecoder.decode(fileBean.getFile_name(), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        holder.tv_fileName.setText(name);
        holder.tv_fileTime.setText(fileBean.getTimes());

        // byteToMb formats the size, for example 1572864 bytes becomes "1.50MB".
        holder.tv_fileSize.setText(byteToMb(Long.valueOf(fileBean.getFile_size())));

        int mipmap=getIconByFileType(fileBean.getType());
        // Using the application context keeps this Glide request from being tied to an Activity's
        // lifecycle.
        Glide.with(context.getApplicationContext())
                .load(mipmap)
                .into(holder.iv_fileIcon);
    }

    @Override
    public int getItemCount() {
        return fileList==null?0:fileList.size();
    }

    @Override
    public void onClick(View view) {
        if (onItemClickListener==null){
            return;
        }
        // The tag was set as an int in onBindViewHolder, so the cast unboxes it back to the
        // position.
        int position= (int) view.getTag();
        onItemClickListener.onFileClick(fileList.get(position));
    }

    public  void refresh(List<FileBean> list){
        // A null list leaves the current rows as they are, while an empty list clears them.
        if (list==null )return;
        fileList.clear();
        fileList.addAll(list);
        notifyDataSetChanged();
    }

    public void addList(List<FileBean> list) {
        if (list==null )return;

        if (fileList==null){
            fileList=new ArrayList<>();
        }
        fileList.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * "1" gives word, "2" ppt, "3" pdf, "4" and any other unmatched value give the image icon, and
     * a type ending in "mp4" gives video. For example, "clip.mp4" gives the video icon and "5"
     * gives the image icon.
     */
    private int getIconByFileType(String type) {
        int resId=R.drawable.icon_file_img;
        if ("2".equals(type)){
            resId=R.drawable.icon_file_ppt;
        }else if ("1".equals(type)){
            resId=R.drawable.icon_file_word;
        }
        else if ("3".equals(type)){
            resId=R.drawable.icon_file_pdf;
        }
        else if ("4".equals(type)){
            resId=R.drawable.icon_file_img;
        }else if (type.endsWith("mp4")){
            resId=R.drawable.icon_file_video;
        }
        return resId;
    }





    /**
     * Looks up the four row views once per holder so binding does not search the layout again.
     */
    public static class CloudDiskHolder extends RecyclerView.ViewHolder{
        private ImageView iv_fileIcon;
        private TextView tv_fileName;
        private TextView tv_fileTime;
        private TextView tv_fileSize;

        public CloudDiskHolder(View itemView) {
            super(itemView);
            iv_fileIcon = (ImageView) itemView.findViewById(R.id.iv_fileIcon);
            tv_fileName = (TextView) itemView.findViewById(R.id.tv_fileName);
            tv_fileTime = (TextView) itemView.findViewById(R.id.tv_fileTime);
            tv_fileSize = (TextView) itemView.findViewById(R.id.tv_fileSize);
        }
    }

    public interface OnItemClickListener{
        void onFileClick(FileBean fileBean);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener){
        this.onItemClickListener=onItemClickListener;
    }

    /**
     * Returns null for an empty string or for JSON that Gson cannot read as a string list;
     * otherwise it returns the parsed list.
     */
    public ArrayList<String> jsonToList(String json) {
        if (json.isEmpty()) {
            return null;
        }
        try {
            return new Gson().fromJson(json, new TypeToken<List<String>>() {
            }.getType());
        } catch (Exception e) {
            return null;
        }
    }

    private String byteToMb(long size){
        // Divides by 1024 twice, and %.2f follows the default locale, so the decimal separator may
        // be a comma.
        float mb= size*1.0f/1024/1024;
        String  format = String.format("%.2f",mb);
        return format+"MB";
    }

}
