/*
 * Serves a ListView from a list of items with one row layout. getView gets a holder for the row,
 * inflating it or reusing it from a recycled row's tag, then calls both fill hooks so a subclass
 * can bind the item. The nested ViewHolder caches child views by id, so repeated lookups on a
 * reused row skip the view search.
 */
package modulebase.ui.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public abstract class CommonAdapter<T> extends BaseAdapter {

    /**
     * Public and replaceable; a null list is read as empty by getCount and getItem, but addItems
     * would throw on it.
     */
    public List<T> items = new ArrayList<>();
    protected Context context;
    protected LayoutInflater inflater;

    protected final int layoutId;

    public CommonAdapter(Context context, int layResId) {
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        this.layoutId = layResId;
    }

    public CommonAdapter(Context context, List<T> list, int layResId) {
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        // The caller's list is kept rather than copied, so later changes to it show after
        // notifyDataSetChanged.
        this.items = list;
        this.layoutId = layResId;
    }

    public List<T> getItems() {
        return items;
    }


    public void setItems(List<T> list) {
        this.items = list;
        notifyDataSetChanged();
    }

    public void addItems(List<T> list) {
        // A null list is ignored; an empty list still triggers a refresh.
        if (null != list) {
            this.items.addAll(list);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return null != items ? items.size() : 0;
    }

    @Override
    public T getItem(int position) {
        return null != items ? items.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable when items move.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = getViewHolder(position, convertView, parent);
        // Both hooks run for every row, the deprecated convert first, so a subclass should
        // override only one of them.
        convert(holder, getItem(position));
        convertWithPosition(holder, getItem(position),position);
        return holder.getConvertView();
    }

    private ViewHolder getViewHolder(int position, View convertView,
                                     ViewGroup parent) {
        return ViewHolder.getHolder(context, convertView, parent, layoutId, position);
    }


    /**
     * @param holder 通用布局填充器
     * @param item   点击位置的值
     * @deprecated 该方法已经过时 请使用convertWithPosition 方法
     */
    @Deprecated
    public void convert(ViewHolder holder, T item) {

    }

    /**
     * 自定义实现内容 用于实现布局控件再列表中的显示
     *
     * @param holder   通用布局填充器
     * @param item     点击位置的值
     * @param position 点击位置
     */
    public void convertWithPosition(ViewHolder holder, T item,int position) {

    }


    /**
     * Made once per inflated row and stored in the row's tag, so it travels with the row as the
     * list recycles it.
     */
    public static class ViewHolder {
        private final SparseArray<View> views;
        private View convertView;
        private int position;

        private ViewHolder(Context context, ViewGroup parent, int layoutId,
                           int position) {
            this.views = new SparseArray<View>();
            // Recorded once at inflation; it is not updated when the row is reused for another
            // position.
            this.position = position;
            // Inflating against the parent without attaching gives the row the parent's layout
            // params, while the ListView does the attaching.
            convertView = LayoutInflater.from(context).inflate(layoutId,
                    parent, false);
            convertView.setTag(this);
        }

        /**
         * 拿到一个ViewHolder对象
         */
        private static ViewHolder getHolder(Context context, View convertView,
                                            ViewGroup parent, int layoutId, int position) {
            // A recycled row returns the holder from its tag; this needs every row to come from
            // this adapter, since the tag is cast and layoutId is not checked.
            if (convertView == null) {
                return new ViewHolder(context, parent, layoutId, position);
            }
            return (ViewHolder) convertView.getTag();
        }

        /**
         * 通过viewId获取控件
         */
        @SuppressWarnings("unchecked")
        public <T extends View> T findView(int viewId) {
            // The first lookup of an id searches the row's view tree and caches the result; a
            // missing id stores null, so it is searched again each time.
            View view = views.get(viewId);
            if (view == null) {
                view = convertView.findViewById(viewId);
                views.put(viewId, view);
            }
            // The cast is unchecked, so asking for the wrong view type fails with
            // ClassCastException where the result is assigned.
            return (T) view;
        }

        public View getConvertView() {
            return convertView;
        }

        public void setText(int id, String text) {
            // The id must name a TextView or one of its subclasses.
            TextView view = findView(id);
            view.setText(text);
        }


        public void setViewVisibility(int id, int visibility) {
            View view = findView(id);
            view.setVisibility(visibility);
        }
    }
}
