package com.selsatra.biz.favorite.plugin;

import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;

import com.selsatra.favorite.model.domain.Category;
import com.selsatra.widget_dialogs.ListDialog;

/**
 * Folder picker listener. Row 0 opens the new-folder dialog. Every other row must be a Category,
 * and its id goes to collectTo together with folderId.
 */
class TaskFavHolder$1 implements ListDialog.OnItemClickListener {
    String folderId;
    TaskFavHolder holder;

    @Override
    public void onItemClick(AdapterView<?> adapter, View parent, int position, long id, DialogInterface dlg) {
        if (position == 0) {
            holder.showAddCatalogDialog();
        } else {
            holder.showProgress(true);
            Category category = (Category) adapter.getAdapter().getItem(position);
            holder.collectTo(folderId, category.getId());
        }
    }
}
