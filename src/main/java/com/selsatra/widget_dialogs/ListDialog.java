/*
 * Wraps a ListView as the whole content of a plain Dialog. Its Builder keeps an adapter and
 * listener until create() puts both on a new dialog. Row clicks reach the module's listener with
 * the dialog added, so the callback can dismiss it, and the builder's show() is create() followed
 * by show().
 */
package com.selsatra.widget_dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * A dialog showing a list; a click on a row reports it with the dialog.
 */
public class ListDialog extends Dialog {

    /**
     * Same arguments as AdapterView's callback, plus the dialog that holds the list.
     */
    public interface OnItemClickListener {
        void onItemClick(AdapterView<?> parent, View view, int position, long id, DialogInterface dialog);
    }

    private final ListView listView;

    public ListDialog(Context context) {
        super(context);
        listView = new ListView(context);
        setContentView(listView);
        setCanceledOnTouchOutside(true);
    }

    public void setAdapter(ListAdapter adapter) {
        listView.setAdapter(adapter);
    }

    public void setOnItemClickListener(final OnItemClickListener listener) {
        // A null listener clears the ListView's listener instead of wrapping null, so the wrapper
        // is made only when there is a listener to call.
        listView.setOnItemClickListener(listener == null ? null : new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                listener.onItemClick(parent, view, position, id, ListDialog.this);
            }
        });
    }

    /** Builds a {@link ListDialog}. */
    public static class Builder {
        private final Context context;
        private ListAdapter adapter;
        private OnItemClickListener listener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setAdapter(ListAdapter adapter) {
            this.adapter = adapter;
            return this;
        }

        public Builder setOnItemClickListener(OnItemClickListener listener) {
            this.listener = listener;
            return this;
        }

        /** Rows showing the texts, with their click listener. */
        public Builder setItems(String[] items, OnItemClickListener listener) {
            // Replaces any adapter and listener set earlier; each string becomes one row of the
            // platform's simple_list_item_1 layout.
            this.adapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, items);
            this.listener = listener;
            return this;
        }

        public ListDialog create() {
            ListDialog dialog = new ListDialog(context);
            // Adapter and listener may still be null if never set; a null listener is handled by
            // ListDialog.setOnItemClickListener.
            dialog.setAdapter(adapter);
            dialog.setOnItemClickListener(listener);
            return dialog;
        }

        public ListDialog show() {
            ListDialog dialog = create();
            dialog.show();
            return dialog;
        }
    }
}
