/*
 * Shows two tag lists read from app preferences: recent search strings, stored as a JSON string
 * list under HISTORY_RECORD, and saved common searches, stored as a JSON list of
 * CommonSearchEntity under COMMON_RECORD. addHistoryRecord adds to the first list;
 * initViewsAndEvents reads both lists once to build the tags. Tapping a history tag removes it
 * from storage and passes its text to the callback; tapping a common tag passes the entity on; a
 * long press on a common tag deletes it after confirmation. The history header clears all history
 * after confirmation, and the common header collapses or expands its list.
 */
package com.selsatra.medical.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.selsatra.common.storage.AppPrefs;
import com.selsatra.common.ui.fragment.BaseFragment;
import com.selsatra.common.utils.CollectionVerify;
import com.selsatra.common.utils.ScreenUtil;
import com.selsatra.common.utils.StringUtil;
import com.selsatra.medical.R;
import com.selsatra.medical.model.CommonSearchEntity;
import com.selsatra.medical.model.constants.SPrefsKeys;
import com.selsatra.medical.ui.dialog.DeleteConfirmDialog;
import com.selsatra.widget_flowlayout.FlowLayout;
import com.selsatra.widget_flowlayout.TagAdapter;
import com.selsatra.widget_flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

public class HistorySearchFragment extends BaseFragment {

    @BindView(R.id.common_ll)
    LinearLayout     mCommonLL;
    @BindView(R.id.common_fl)
    TagFlowLayout    mCommonFL;
    @BindView(R.id.common_img)
    ImageView        mCommonImg;
    @BindView(R.id.history_fl)
    TagFlowLayout    mHistoryFL;
    @BindView(R.id.history_ll)
    LinearLayout     mHistoryLL;

    /**
     * Set in initViewsAndEvents; both adapters' getView use it to inflate tags.
     */
    private LayoutInflater   mInflater;
    CallBack         mCallBack;

    /**
     * Takes no arguments; the empty bundle is still attached as the fragment's arguments.
     */
    public static HistorySearchFragment newInstance() {
        HistorySearchFragment fragment = new HistorySearchFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 搜索记录保存,默认保存十条
     */
    public void addHistoryRecord(String str) {
        // Empty input is ignored. The new string always goes to the front, and duplicates are not
        // checked, so searching the same text twice stores it twice.
        if (StringUtil.isEmpty(str)) {
            return;
        }
        String value = AppPrefs.getString(mActivity, SPrefsKeys.HISTORY_RECORD);
        Gson mGson = new Gson();
        List<String> list = null;
        try {
            // Parses the stored JSON into a mutable list of strings.
            list = mGson.fromJson(value, TypeToken.getParameterized(List.class, String.class).getType());
            if (CollectionVerify.isNotEmpty(list)) {
                // A stored list of ten drops its last (oldest) entry before the new one goes in at
                // index 0, so it stays at ten; a list of four becomes five.
                if (list.size() >= 10) {
                    list.remove(list.size() - 1);
                }
                list.add(0, str);
            } else {
                list = new ArrayList<>();
                list.add(str);
            }
        } catch (JsonSyntaxException e) {
            // A stored value that is not valid JSON is discarded and replaced by a list holding
            // only the new string.
            list = new ArrayList<>();
            list.add(str);
        }
        // The whole list is written back as JSON under the same key.
        String string = mGson.toJson(list);
        AppPrefs.putString(mActivity, SPrefsKeys.HISTORY_RECORD, string);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        //防止事件穿透
        view.setClickable(true);
        return view;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_history_search;
    }

    @Override
    protected void initViewsAndEvents(View view, @Nullable Bundle savedInstanceState) {
        // The inflater has to be set before the two init calls, because their adapters use it.
        mInflater = LayoutInflater.from(mActivity);
        initHistoryData();
        initCommonData();
    }

    @OnClick({ R.id.common_ll })
    void onClickSearchCommonLayout() {
        // The image's selected flag means "collapsed". A click on an unselected image shows the
        // hide icon, hides the list and marks the image selected; the next click reverses all
        // three.
        boolean selected = mCommonImg.isSelected();
        mCommonImg.setImageResource(selected ? R.drawable.ic_common_show : R.drawable.ic_common_hide);
        mCommonFL.setVisibility(selected ? View.VISIBLE : View.GONE);
        mCommonImg.setSelected(!selected);
    }

    @OnClick(R.id.history_ll)
    void onClickSearchHistoryLayout() {
        // Confirming clears the stored history and hides the history section; common searches are
        // left alone.
        DeleteConfirmDialog dialog = new DeleteConfirmDialog();
        dialog.setSize(ScreenUtil.dpToPx(mActivity, 300.0F), ScreenUtil.dpToPx(mActivity, 160.0F)).show(getFragmentManager());
        dialog.setCallBack(new DeleteConfirmDialog.CallBack() {
            @Override
            public void onConfirm() {
                //清除缓存
                AppPrefs.remove(mActivity, SPrefsKeys.HISTORY_RECORD);
                mHistoryFL.removeAllViews();
                mHistoryLL.setVisibility(View.GONE);
            }
        });
    }

    private void initHistoryData() {
        // The section starts hidden and becomes visible only when the stored value parses to a
        // non-empty list; a parse error leaves it hidden.
        mHistoryLL.setVisibility(View.GONE);
        String value = AppPrefs.getString(mActivity, SPrefsKeys.HISTORY_RECORD);
        Gson mGson = new Gson();
        try {
            // Final so that the click listener can remove entries from this same list.
            final List<String> historyList = mGson.fromJson(value, TypeToken.getParameterized(List.class, String.class).getType());
            if (CollectionVerify.isNotEmpty(historyList)) {
                mHistoryLL.setVisibility(View.VISIBLE);
                mHistoryFL.setAdapter(new TagAdapter<String>(historyList) {
                    @Override
                    public View getView(FlowLayout parent, int position, String wordBean) {
                        TextView tv = (TextView) mInflater.inflate(R.layout.layout_tv_tag, mHistoryFL, false);
                        tv.setText(wordBean);
                        return tv;
                    }
                });
                mHistoryFL.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                    @Override
                    public boolean onTagClick(View view, int position, FlowLayout parent) {
                        // The entry is removed and the preference rewritten before the callback
                        // gets the text; with no callback set, nothing is removed.
                        if (mCallBack != null) {
                            String remove = historyList.get(position);
                            //移除该记录
                            historyList.remove(position);
                            //写入缓存
                            String json = new Gson().toJson(historyList);
                            AppPrefs.putString(mActivity, SPrefsKeys.HISTORY_RECORD, json);
                            mCallBack.onHistorySearchSelected(remove);
                        }
                        return true;
                    }

                    @Override
                    public boolean onTagLongClick(View view, int position, FlowLayout parent) {
                        // Returning false leaves long presses on history tags unhandled.
                        return false;
                    }
                });
            }
        } catch (JsonSyntaxException e) {

        }
    }

    private void initCommonData() {
        // Hidden until the stored common searches parse to a non-empty list, the same way as the
        // history section.
        mCommonLL.setVisibility(View.GONE);
        String value = AppPrefs.getString(mActivity, SPrefsKeys.COMMON_RECORD);
        Gson mGson = new Gson();
        try {
            final List<CommonSearchEntity> commonList = mGson.fromJson(value, TypeToken.getParameterized(List.class, CommonSearchEntity.class).getType());
            if (CollectionVerify.isNotEmpty(commonList)) {
                mCommonLL.setVisibility(View.VISIBLE);
                mCommonFL.setAdapter(new TagAdapter<CommonSearchEntity>(commonList) {
                    @Override
                    public View getView(FlowLayout parent, int position, CommonSearchEntity wordBean) {
                        TextView tv = (TextView) mInflater.inflate(R.layout.layout_tv_tag, mHistoryFL, false);
                        tv.setText(wordBean.getTitleName());
                        return tv;
                    }
                });
                mCommonFL.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {

                    @Override
                    public boolean onTagClick(View view, int position, FlowLayout parent) {
                        // Passes the tapped entity, looked up by position, to the callback.
                        if (mCallBack != null) {
                            CommonSearchEntity entity = commonList.get(position);
                            mCallBack.onCommonSearchSelected(entity);
                        }
                        return true;
                    }

                    @Override
                    public boolean onTagLongClick(View view, final int position, FlowLayout parent) {
                        //长按时显示对话框删除当前item
                        final DeleteConfirmDialog dialog = new DeleteConfirmDialog();
                        // The dialog is 300 by 160 dp, converted to pixels.
                        dialog.setSize(ScreenUtil.dpToPx(mActivity, 300.0F), ScreenUtil.dpToPx(mActivity, 160.0F)).show(getFragmentManager());
                        dialog.setCallBack(new DeleteConfirmDialog.CallBack() {
                            @Override
                            public void onConfirm() {
                                //先移除再写入
                                commonList.remove(position);
                                // The entry is removed from the list and the tag view at the same
                                // index, which keeps positions aligned for later taps; the
                                // shortened list is then persisted.
                                mCommonFL.removeViewAt(position);
                                String json = new Gson().toJson(commonList);
                                AppPrefs.putString(mActivity, SPrefsKeys.COMMON_RECORD, json);
                            }
                        });
                        // Returning true marks the long press as handled.
                        return true;
                    }
                });
            }
        } catch (JsonSyntaxException e) {

        }
    }

    public void setCallBack(CallBack callBack) {
        mCallBack = callBack;
    }

    /**
     * Implemented by the host; it receives a tapped history string or a saved common search.
     */
    public interface CallBack {

        void onHistorySearchSelected(String history);

        void onCommonSearchSelected(CommonSearchEntity entity);

    }

}
