/*
 * Serves a list of TagBean entries as BaseAdapter rows and answers OnListTagListener queries about
 * them. An entry counts as activated when it is a group. It counts as a tag when the entry right
 * after it has the same level.
 */
package com.list.library.adapter.list;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.list.library.able.OnListTagListener;
import com.list.library.bean.TagBean;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * @Description: 拓展 baseadapter
 */
public class BaseTagListAdapter extends BaseAdapter implements OnListTagListener {
   private final String tagName=BaseTagListAdapter.class.getSimpleName();

    protected List<TagBean> tags=new ArrayList<>();


    public BaseTagListAdapter() {

    }
    @Override
    public void updateTagData(int position, View itemView) {
        //标签更新数据
    }
    @Override
    public boolean isActivate(int position) {
        // Out-of-range positions, which include every position of an empty list, report not
        // activated instead of throwing.
        if (position < 0 || position >= tags.size() ) return false;

        return tags.get(position).isGroup();
    }

    @Override
    public boolean isTag(int position) {
        TagBean tag= tags.get(position);
        // For levels [0, 1, 1], position 1 is a tag because position 2 also has level 1. Position
        // 2 is not, because nothing follows it.
        if (tags.size() > position + 1 && tags.get(position + 1).getLevel()==tag.getLevel()) {
            return true;
        }

        return false;
    }
    public TagBean getTagBean(int position) {
        return tags.get(position);
    }

    @Override
    public int getCount() {
        return tags.size();
    }

    @Override
    public Object getItem(int position) {
        return getTagBean(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return null;
    }
}
