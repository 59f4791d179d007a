/*
 * Toggles whether one business item is in the user's favorites, using CollectionManager requests
 * whose results UITransformer delivers to the UI. collect removes the stored favorite when the
 * item is marked collected. Otherwise it fetches the favorite categories and shows a picker: the
 * first row opens a name dialog, and any other row adds the item to that category. loadCatalogs
 * reads back the item's favorite and records its id in catalogId, which a later removal sends.
 * Every request joins one CompositeSubscription that release cancels, and each change of the
 * collected flag is reported through CallBack.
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
import android.widget.ArrayAdapter;
import android.widget.EditText;

import com.selsatra.common.utils.CollectionVerify;
import com.selsatra.common.utils.Toasts;
import com.selsatra.favorite.manager.CollectionManager;
import com.selsatra.favorite.response.MyCollectionBean;
import com.selsatra.favorite.response.MyFavoritesBean;
import com.selsatra.model.base.response.base.trans.UITransformer;
import com.selsatra.widget_dialogs.Builders;
import com.selsatra.widget_dialogs.Dialogs;
import com.selsatra.widget_dialogs.ListDialog;

import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class FavPresenter {

    private Context context;
    /**
     * Holds every request started here so release can cancel them together. Once it has been
     * unsubscribed, RxJava unsubscribes any subscription added later at once, so the presenter
     * cannot be used again after release.
     */
    private CompositeSubscription subscriptions;
    /**
     * Only the latest request; each call overwrites it and it is kept just so it can be added to
     * subscriptions.
     */
    private Subscription subscription;
    /**
     * The category picker; showAddCatalogDialog builds its own local dialog, which this field does
     * not track.
     */
    private Dialog dialog;
    private CollectionManager collectionManager = new CollectionManager();
    private CallBack callBack;
    /**
     * Decides what collect does; it starts false and changes only through setCollected.
     */
    private boolean collected;
    /**
     * Id of the first record loadCatalogs returned; cancelCollect sends it, and it stays set after
     * a removal.
     */
    private String catalogId;

    public FavPresenter(Context context) {
        this.context = context;
        subscriptions = new CompositeSubscription();
    }

    /**
     * Acts on the state known at call time, so a call made before loadCatalogs has finished treats
     * the item as not collected and opens the picker.
     */
    public void collect(String projectCode, int businessType, int businessVersion, String businessName) {
        doCollect(projectCode, businessType, businessVersion, businessName);
    }

    /**
     * Nothing is returned to the caller. A non-empty result sets catalogId and collected, while an
     * empty list or an error leaves both as they were; an error also shows its message as a toast.
     */
    public void loadCatalogs(String businessName) {
        subscription = collectionManager.fetchCollections(businessName)
                .compose(new UITransformer())
                .subscribe(new Subscriber<List<MyCollectionBean>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        showToast(e.getMessage());
                    }

                    @Override
                    public void onNext(List<MyCollectionBean> myCollectionBeen) {
                        handleCatalogs(myCollectionBeen);
                    }

                    public void handleCatalogs(List<MyCollectionBean> catalogs) {
                        if (CollectionVerify.isNotEmpty(catalogs)) {
                            // Only the first record is used; for a list holding ids 7 and 9,
                            // catalogId becomes "7".
                            MyCollectionBean bean = catalogs.get(0);
                            catalogId = String.valueOf(bean.getId());
                            setCollected(true);
                        }
                    }
                });
        subscriptions.add(subscription);
    }

    /**
     * Cancels in-flight requests only; a picker or name dialog that is already open is not closed
     * here.
     */
    public void release() {
        subscriptions.unsubscribe();
    }

    private void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Stores the state first and then notifies callBack, if one is set, with the new value; with
     * no callback the change is silent.
     */
    private void setCollected(Boolean collected) {
        this.collected = collected;
        if (callBack != null) {
            callBack.onCollectedChanged(this.collected);
        }
    }

    private void doCollect(final String projectCode, final int businessType, final int businessVersion, final String businessName) {
        // The toggle direction comes only from the local flag, not from the server.
        if (collected) {
            cancelCollect(catalogId);
        } else {
            loadFavorites(projectCode, businessType, businessVersion, businessName);
        }
    }

    /**
     * Shows progress until the request completes or fails. Any emitted value, true or false,
     * clears collected, while an error keeps it set and shows the message.
     */
    private void cancelCollect(final String catalogId) {
        showProgress(true);
        subscription = collectionManager.deleteCollection(catalogId)
                .compose(new UITransformer())
                .subscribe(new Subscriber<Boolean>() {
                    @Override
                    public void onCompleted() {
                        showProgress(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        showProgress(false);
                        showToast(e.getMessage());
                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        handleResult(aBoolean);
                    }

                    public void handleResult(Boolean result) {
                        setCollected(false);
                    }
                });
        subscriptions.add(subscription);
    }

    /**
     * All filter arguments are passed as null; the method's parameters only travel on to the
     * picker so a later add can use them.
     */
    private void loadFavorites(final String projectCode, final int businessType, final int businessVersion, final String businessName) {
        showProgress(true);
        subscription = collectionManager.fetchFavorites(null, null, null, null, null)
                .compose(new UITransformer())
                .subscribe(new Subscriber<List<MyFavoritesBean>>() {
                    @Override
                    public void onCompleted() {
                        showProgress(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        showProgress(false);
                        showToast(e.getMessage());
                    }

                    @Override
                    public void onNext(List<MyFavoritesBean> favorites) {
                        handleFavorites(favorites);
                    }

                    public void handleFavorites(List<MyFavoritesBean> favorites) {
                        showCatalogPicker(projectCode, businessType, businessVersion, businessName, favorites);
                    }
                });
        subscriptions.add(subscription);
    }

    private void showCatalogPicker(final String projectCode, final int businessType, final int businessVersion, final String businessName, List<MyFavoritesBean> catalogs) {
        // Runs first so a picker reopened after creating a category replaces the previous one
        // instead of stacking on it.
        dismissDialog();
        ArrayAdapter<MyFavoritesBean> adapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1);
        // The create row is a bare MyFavoritesBean placed before the fetched categories, so
        // fetched category n sits at adapter position n+1. With an empty or null list only this
        // row is shown, and ArrayAdapter renders every row through toString.
        MyFavoritesBean bean = new MyFavoritesBean();
        bean.setName("新建收藏分类");
        adapter.add(bean);
        if (CollectionVerify.isNotEmpty(catalogs)) {
            adapter.addAll(catalogs);
        }
        dialog = Builders.listDialog(context).setAdapter(adapter)
                .setOnItemClickListener(new ListDialog.OnItemClickListener() {

                    // Index of the create entry.
                    final int createEntryPosition = 0;

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id, DialogInterface dlg) {
                        // Position 0 is always the create row; for fetched categories [A, B],
                        // position 2 maps back to B through the adapter.
                        if (position == createEntryPosition) {
                            showAddCatalogDialog(projectCode, businessType, businessVersion, businessName);
                        } else {
                            showProgress(true);
                            MyFavoritesBean myFavoritesBean = (MyFavoritesBean) parent.getAdapter().getItem(position);
                            addToCatalog(projectCode, businessType, businessName, myFavoritesBean);
                        }
                    }
                }).show();
    }

    private void addToCatalog(final String projectCode, final int businessType, final String businessName, MyFavoritesBean myFavoritesBean) {
        showProgress(true);
        // Sends the chosen category's pages and count values with the item. The picker stays open
        // until the add emits, and on an error it stays open with a toast.
        subscription = collectionManager.addCollection(projectCode, businessType, myFavoritesBean.getPages(), myFavoritesBean.getCount(), businessName)
                .compose(new UITransformer())
                .subscribe(new Subscriber<Boolean>() {
                    @Override
                    public void onCompleted() {
                        showProgress(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        showProgress(false);
                        showToast(e.getMessage());
                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        handleResult(aBoolean);
                    }

                    // Any emission marks the item collected and closes the picker; the new favorite's id, which a
                    // removal needs, is read back.
                    public void handleResult(Boolean result) {
                        setCollected(true);
                        dismissDialog();
                        loadCatalogs(projectCode);
                    }
                });
        subscriptions.add(subscription);
    }

    private void showAddCatalogDialog(final String projectCode, final int businessType, final int businessVersion, final String businessName) {
        View commentView = LayoutInflater.from(context).inflate(R.layout.dialog_fav_catalog_add, null);
        final EditText editText = (EditText) commentView.findViewById(R.id.catalog_name_edt);

        // This local dialog shadows the field, so dismissDialog never closes the name dialog; only
        // its buttons or the user close it.
        final Dialog dialog = Builders.alertDialog(context)
                .setView(commentView)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dlg, int which) {
                        // An empty name shows a toast and returns before createCatalog, so no
                        // request is sent.
                        if (TextUtils.isEmpty(editText.getText())) {
                            showToast("名字不能为空");
                            return;
                        }
                        createCatalog(editText.getText().toString(), projectCode, businessType, businessVersion, businessName);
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
        // Asks for the soft keyboard to open with the dialog; getWindow may return null, hence the
        // check.
        if (dialog.getWindow() != null) {
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        }
        // Hides the cursor once the dialog closes, whichever way it closes.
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
     * Creates a folder from the name and businessVersion, then reloads the categories so the new
     * one appears in a fresh picker; an error only shows a toast.
     */
    private void createCatalog(String catalogName, final String projectCode, final int businessType, final int businessVersion, final String businessName) {
        showProgress(true);
        subscription = collectionManager.addFolder(catalogName, businessVersion)
                .compose(new UITransformer())
                .subscribe(new Subscriber<Boolean>() {
                    @Override
                    public void onCompleted() {
                        showProgress(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        showProgress(false);
                        showToast(e.getMessage());
                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        handleResult(aBoolean);
                    }

                    public void handleResult(Boolean result) {
                        loadFavorites(projectCode, businessType, businessVersion, businessName);
                    }
                });
        subscriptions.add(subscription);
    }

    private void showToast(String message) {
        Toasts.showShort(message, context);
    }

    /**
     * Every caller here gets a cancelable progress indicator.
     */
    private void showProgress(boolean visible, final String... progressMessage) {
        setProgressVisible(visible, true, progressMessage);
    }

    private void setProgressVisible(boolean visible, boolean cancelable, final String... progressMessage) {
        if (visible) {
            // With no message or an empty one, the default request text is used:
            // showProgress(true) passes a zero-length array, so message is "" and the string
            // resource is shown.
            String message = progressMessage != null && progressMessage.length >= 1 ? progressMessage[0] : "";
            if (TextUtils.isEmpty(message)) {
                message = context.getString(R.string.mb_request_progress);
            }
            Dialogs.showProgress(context, message, cancelable);
        } else {
            // Dismisses through the shared Dialogs helper, not through a dialog stored here.
            Dialogs.dismissProgress();
        }
    }

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * Receives each change of collected, whether it comes from loading, adding or removing.
     */
    public interface CallBack {
        void onCollectedChanged(boolean collected);
    }

}
