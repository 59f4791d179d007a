/*
 * Shows the doctor's photo album as rows of four pictures in a swipe-refresh list. Pages come from
 * MDocPhotosManager and arrive in onBack with code 300; the first page gets an extra "add" item at
 * index 0. The bar button cycles through photoType states: option() turns on delete mode, and a
 * confirmed dialog sends the selected ids through MDocPhotosUpdateManager, whose reply (code 2)
 * removes them locally. PhotoEvent messages posted on EventBus add, remove or re-describe photos
 * in place. Each change rebuilds the rows from the flat datas list.
 */
package dranodor.ui.activity.photos;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.list.library.able.OnLoadingListener;
import com.list.library.view.refresh.swipe.RefreshList;

import java.util.ArrayList;
import java.util.List;

import modulebase.ui.action.MBaseNormalBar;
import modulebase.ui.win.dialog.DialogHint;
import modulebase.utile.other.ActivityUtile;

import dranodor.R;
import dranodor.net.manager.photos.MDocPhotosManager;
import dranodor.net.manager.photos.MDocPhotosUpdateManager;
import dranodor.net.res.photos.MDocPhotosRes;
import dranodor.ui.adapter.photos.MDocPhotosAdapter;
import dranodor.ui.bean.PhotoOptionBean;
import dranodor.ui.event.PhotoEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 描述：医生相册
 */
public class MDocPhotosActivity extends MBaseNormalBar {

    /**
     * Flat list of everything shown, including the add item at index 0 once a first page has
     * loaded, so its size is one more than the real photo count.
     */
    private List<MDocPhotosRes> datas = new ArrayList<>();
    /**
     * Bar button state: 0 means nothing to manage or idle, 1 means "管理" is armed, 2 means delete
     * mode is on and the button reads "完成"; option() ignores 0.
     */
    private int photoType;
    private TextView photoMoreTv;
    private MDocPhotosAdapter adapter;
    private RefreshList lv;
    private MDocPhotosManager manager;
    private MDocPhotosUpdateManager photosUpdateManager;
    /**
     * Created on first use and reused for later confirmations.
     */
    private DialogHint dialogHint;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mbase_view_list_swipe, true);
        setBarColor();
        setBarBack();
        setBarTvText(1, application.getDoc().getIsDocNusText() + "相册");

        photoMoreTv = (TextView) findViewById(R.id.photo_more_tv);
        lv = (RefreshList) findViewById(R.id.lv);
        lv.setBackgroundColor(Color.WHITE);
        lv.setOpenRefresh();
        // A pull to refresh resets paging, and a load-more request asks for the next page.
        lv.setOnLoadingListener(new OnLoading());
        lv.setRefresh(false);
        setLayoutRefresh(lv.getSwipeLayout());

        adapter = new MDocPhotosAdapter(this);
        lv.setAdapter(adapter);

        manager = new MDocPhotosManager(this);
        photosUpdateManager = new MDocPhotosUpdateManager(this);
        // The first request starts before the EventBus registration, so any event posted in that
        // short gap is not delivered here.
        doRequest();
        EventBus.getDefault().register(this);
    }

    class OnLoading implements OnLoadingListener {

        @Override
        public void onLoadingChanged(boolean isRefresh) {
            if (isRefresh) {
                // Without the reset, a refresh would fetch the page after the last one loaded
                // instead of page one.
                manager.resetPage();
            }
            doRequest();
        }

    }

    @Override
    protected void doRequest() {
        manager.doRequest();
    }

    @Override
    protected void option() {
        switch (photoType) {
            case 1://删除操作
                // Delete mode starts with photoType 1, so the setPhotoManage call below moves it
                // to 2 and the label to "完成".
                adapter.setShowDelete(true);
                setPhotoManage();
                break;
            case 2://完成删除
                List<String> ids = adapter.getSelectedIds();
                if (ids.size() == 0) {//未选择任何删除项 取消删除
                    // From photoType 2 this returns to 1 and "管理", leaving delete mode without a
                    // request.
                    setPhotoManage();
                    adapter.setShowDelete(false);
                    return;
                }
                if (dialogHint == null) {
                    dialogHint = new DialogHint(this);
                    dialogHint.setMessageGravity(Gravity.CENTER);
                    dialogHint.setAllTexts("提示", "确定删除所选择的图片？", "取消", "确定");
                    dialogHint.setBackListener(this);
                }
                dialogHint.show();
                break;
        }
    }

    @Override
    public void onDialogBack(int dialog, int index, String... values) {
        switch (index) {
            // index 2 is the confirm button. Selected ids are read again here, at confirm time.
            case 2://确定
                List<String> ids = adapter.getSelectedIds();
                photosUpdateManager.deletePhotos(ids);
                dialogShow();
                photosUpdateManager.doRequest();
                break;
        }
    }

    /**
     * datas.size() counts the add item, so the value 1 means no real photos and the button turns
     * grey. For example, with 5 entries and state 0 or 2 the state becomes 1; with 5 entries and
     * state 1 it becomes 2.
     */
    private void setPhotoManage() {
        int pictureSize = datas.size();
        if (pictureSize <= 1) {
            photoType = 0;
            setBarTvText(2, 0XFF999999, "管理");
        } else if (pictureSize > 1 && (photoType == 0 || photoType == 2)) {
            photoType = 1;
            setBarTvText(2, 0XFF0893FF, "管理");
        } else if (photoType == 1) {
            photoType = 2;
            setBarTvText(2, 0XFF0893FF, "完成");
        }
    }

    @Override
    public void onBack(int what, Object data, String error, String tag) {
        switch (what) {
            case 300:
                List<MDocPhotosRes> res = (List<MDocPhotosRes>) data;
                if (res == null) {
                    res = new ArrayList<>();
                }
                // The add item is inserted only on the first page, so later pages do not repeat
                // it. A null result is first replaced by an empty list, so an empty album still
                // shows that item.
                if (manager.isFirstPage()) {
                    MDocPhotosRes addItem = new MDocPhotosRes();
                    addItem.isAdd = true;
                    res.add(0, addItem);
                    setPhotoManage();
                }
                List<ArrayList<MDocPhotosRes>> groups = groupPhotos(res);
                if (manager.isFirstPage()) {
                    adapter.setPhotoGroups(groups);
                    // A first page replaces datas, while later pages append to it, so the list
                    // keeps matching the rows in the adapter.
                    datas = res;
                    setPhotoManage();
                } else {
                    adapter.addItems(groups);
                    datas.addAll(res);
                }
                boolean hasMore = manager.hasNextPage();
                // The "more" text and load-more are both tied to whether the manager reports
                // another page.
                photoMoreTv.setVisibility(hasMore ? View.VISIBLE : View.GONE);
                lv.setLoadMore(hasMore);
                loadingSucceed();
                break;
            // The deleted ids are dropped from datas, and the remaining items are regrouped into
            // rows; the button state is then computed from what is left.
            case 2://删除
                onPhotoDelete(adapter.getSelectedIds());
                setPhotoManage();
                List<ArrayList<MDocPhotosRes>> list = groupPhotos(datas);
                adapter.setPhotoGroups(list);
                error = "删除成功";
                break;
            default:
                loadingFailed();
                break;
        }
        // Every reply, including failures, closes the progress dialog and ends the refresh
        // animation before the base class handles it. The delete case passes its success text
        // there as the error string.
        dialogDismiss();
        lv.onRenovationComplete();
        super.onBack(what, data, error, tag);
    }

    // 每4张图片分为一行
    private List<ArrayList<MDocPhotosRes>> groupPhotos(List<MDocPhotosRes> res) {
        // Example: 9 items give rows of 4, 4 and 1; the last short row is kept by the size check
        // after the loop. An empty list gives no rows.
        List<ArrayList<MDocPhotosRes>> groups = new ArrayList<>();
        ArrayList<MDocPhotosRes> photos = new ArrayList<>();

        int index = 0;
        while (index < res.size()) {
            MDocPhotosRes photo = res.get(index);
            photos.add(photo);
            index++;
            if (index % 4 == 0) {
                groups.add(photos);
                photos = new ArrayList<>();
            }
        }
        if (photos.size() > 0) {
            groups.add(photos);
        }
        return groups;
    }

    public void onOptionPreview(int position) {
        List<MDocPhotosRes> photos = new ArrayList<>();
        // Index 0 is skipped because it is the add item. position counts that item, so subtracting
        // 1 maps it into the list that excludes it.
        for (int i = 1; i < datas.size(); i++) {
            photos.add(datas.get(i));
        }
        PhotoOptionBean optionBean = new PhotoOptionBean();
        optionBean.index = position - 1;
        optionBean.photos = photos;
        String[] tagCodes = {"2"};
        ActivityUtile.startActivity(MDocPhotoUpdateActivity.class, optionBean, tagCodes);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBack(PhotoEvent photoEvent) {
        // Events that toCompareTag rejects for this activity are ignored.
        if (!photoEvent.toCompareTag(this)) {
            return;
        }
        switch (photoEvent.type) {
            case 1:
                // New photos go in at index 1, right after the add item, so they appear first.
                datas.addAll(1, photoEvent.photoList);
                List<ArrayList<MDocPhotosRes>> list = groupPhotos(datas);
                adapter.setPhotoGroups(list);
                // From state 0, setPhotoManage sets the button from the count and does not toggle it.
                photoType = 0;
                setPhotoManage();
                break;
            case 2:
                onPhotoDelete(photoEvent.photoUrls);
                List<ArrayList<MDocPhotosRes>> lists = groupPhotos(datas);
                adapter.setPhotoGroups(lists);
                photoType = 0;
                setPhotoManage();
                break;
            case 3:
                // Only the adapter's copy is updated here; datas is left as is.
                adapter.updateDescription(photoEvent.photo);
                break;
        }
    }

    private void onPhotoDelete(List<String> ids) {
        // Walking backwards keeps the indexes that have not been visited yet valid while items are
        // removed. Matched ids are also removed from the given list, so the caller's list ends up
        // holding only ids that were not found, and the loop stops once it is empty. Each listed
        // id removes at most one entry.
        for (int i = datas.size() - 1; i >= 0; i--) {
            String picture = datas.get(i).id;
            if (ids.contains(picture)) {
                ids.remove(picture);
                datas.remove(i);
            }
            if (ids.size() == 0) {
                break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering here keeps EventBus from calling into an activity that has been destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
