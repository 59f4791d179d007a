/*
 * Holds the context, a target catalog id, a page size, a maximum count and an RxJava source for
 * one task's favorite control, and drives a folder-name dialog and a progress indicator. submit
 * goes through save, which chooses collect or remove by the creating flag. FolderItemClickListener
 * is a list-dialog listener bound to a holder: its first row opens the name dialog, and any other
 * row shows progress and calls collectTo with the chosen Category. A CallBack can be registered
 * for the favorite id and the control's visibility.
 */
package com.selsatra.biz.favorite.plugin;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;

import com.selsatra.common.utils.Toasts;
import com.selsatra.favorite.model.domain.Category;
import com.selsatra.widget_dialogs.Builders;
import com.selsatra.widget_dialogs.Dialogs;
import com.selsatra.widget_dialogs.ListDialog;

import rx.Observable;
import rx.subscriptions.CompositeSubscription;

public class TaskFavHolder {

    private String catalogId;
    private Observable<Object> source;
    private Context context;
    private CompositeSubscription subscriptions;
    private int pageSize;
    private boolean creating;
    private int maxCount;
    private CallBack callBack;

    /**
     * Uses 200 as maxCount when none is given.
     */
    public TaskFavHolder(Context context, String title, String pictureUrl, int pageSize, Observable<Object> source) {
        this(context, title, pictureUrl, pageSize, 200, source);
    }

    public TaskFavHolder(Context context, String title, String pictureUrl, int pageSize, int maxCount, Observable<Object> source) {
        this.context = context;
        // The pictureUrl argument is stored as catalogId, the id that save and the name dialog
        // pass on.
        this.catalogId = pictureUrl;
        this.pageSize = pageSize;
        this.maxCount = maxCount;
        this.source = source;
        this.subscriptions = new CompositeSubscription();
    }

    /**
     * A true creating flag passes catalogId to collect, and a false one passes it to remove.
     */
    private void save() {
        if (creating) {
            collect(catalogId);
        } else {
            remove(catalogId);
        }
    }

    /**
     * Package-private and final so FolderItemClickListener can open it from the picker's first
     * row; the dialog stays local and is not stored on the holder.
     */
    final void showAddCatalogDialog() {
        View commentView = LayoutInflater.from(context).inflate(R.layout.dialog_fav_catalog_add, null);
        final EditText editText = (EditText) commentView.findViewById(R.id.catalog_name_edt);

        final Dialog dialog = Builders.alertDialog(context)
                .setView(commentView)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dlg, int which) {
                        // An empty name shows a toast and returns, so createCatalog is not called.
                        if (TextUtils.isEmpty(editText.getText())) {
                            showToast("名字不能为空");
                            return;
                        }
                        // Passes true as the save flag together with the holder's catalogId.
                        createCatalog(editText.getText().toString(), true, catalogId);
                        dlg.dismiss();
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dlg, int which) {
                        dlg.dismiss();
                    }
                })
                .create();
        // Requests the soft keyboard on show whenever a window is present.
        if (dialog.getWindow() != null) {
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        }
        // Hides the cursor after the dialog closes, whichever way it closes.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (editText != null)
                    editText.setCursorVisible(false);
            }
        });
        dialog.show();
    }

    /**
     * Package-private so FolderItemClickListener can show progress before collectTo; the indicator
     * is always cancelable.
     */
    void showProgress(boolean visible, final String... progressMessage) {
        setProgressVisible(visible, true, progressMessage);
    }

    private void setProgressVisible(boolean visible, boolean cancelable, final String... progressMessage) {
        if (visible) {
            // With no vararg or an empty first one, the default request text resource is shown;
            // showProgress(true) yields "" and then that resource.
            String message = progressMessage != null && progressMessage.length >= 1 ? progressMessage[0] : "";
            if (TextUtils.isEmpty(message)) {
                message = context.getString(R.string.mb_request_progress);
            }
            Dialogs.showProgress(context, message, cancelable);
        } else {
            Dialogs.dismissProgress();
        }
    }

    private void showToast(String message) {
        Toasts.showShort(message, context);
    }

    private void collect(String catalogId) {


    }

    private void remove(String catalogId) {


    }

    /**
     * The public entry point; it only delegates to save.
     */
    public void submit() {
        save();
    }

    private void createCatalog(String title, boolean save, String id) {


    }


    public void release() {


    }

    void collectTo(String catalogId, String categoryId) {


    }

    /**
     * The holder keeps one callback, and each call replaces the previous one.
     */
    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    public interface CallBack {
        /** The id of the favorite record of the task, once known. */
        void onGetFavId(String favId);

        /** Whether the favorite control is to be shown. */
        void onVisibilitySwitch(boolean visible);
    }


    /**
     * Has no constructor; its creator assigns folderId and holder, and holder must be set before
     * any click because both branches dereference it.
     */
    static class FolderItemClickListener implements ListDialog.OnItemClickListener {
        String folderId;
        TaskFavHolder holder;

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id, DialogInterface dlg) {
            // Row 0 is treated as the create row. Any other row's item is cast to Category, so the
            // adapter must hold Category objects after position 0.
            if (position == 0) {
                holder.showAddCatalogDialog();
            } else {
                holder.showProgress(true);
                Category category = (Category) parent.getAdapter().getItem(position);
                // Sends the listener's folderId together with the clicked category's id.
                holder.collectTo(folderId, category.getId());
            }
        }
    }
}
