/*
 * Shows a list of attendees in a full-width dialog anchored to the bottom of the screen, and on
 * confirm collects the guids of those marked selected. The caller sets the list and listener
 * before the view is built, because onCreateView hands the list to the adapter once. The adapter
 * and this dialog hold the same list object, so any selection recorded in those beans is what
 * onConfirmClicked reads.
 */
package com.selsatra.biz_video_conference.ui.dialog;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.selsatra.biz_video_conference.R;
import com.selsatra.biz_video_conference.entity.AttendeeBean;
import com.selsatra.biz_video_conference.ui.adapter.BottomChooseListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom sheet of the attendees to notify. Confirm hands the guids of the ticked attendees to the
 * listener; the caller dismisses the dialog when it is done with them.
 */
public class BottomChooseDialog extends DialogFragment {

    public interface OnClickListener {
        void onSelected(List<String> selected);
    }

    /**
     * These views are only read between onCreateView and onDestroyView.
     */
    ImageView mClose;
    TextView mConfirm;
    RecyclerView mRecyclerView;

    private Unbinder mUnbinder;
    private OnClickListener mOnClickListener;
    private List<AttendeeBean> mAttendeeList = new ArrayList<>();

    public void setAttendeeList(List<AttendeeBean> attendeeList) {
        // Null becomes an empty list so that the adapter and the confirm loop never get null. A
        // non-null list is kept by reference, not copied.
        mAttendeeList = attendeeList == null ? new ArrayList<AttendeeBean>() : attendeeList;
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        mOnClickListener = onClickListener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Removes the dialog's title bar. It runs before the view is inflated and shown.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.vc_dialog_bottom_choose, container);
        mUnbinder = ButterKnife.bind(this, view);
        BottomChooseListAdapter adapter = new BottomChooseListAdapter(getContext());
        // The adapter gets the list held at this moment; a list set after this point does not
        // reach the adapter.
        adapter.setData(mAttendeeList);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(adapter);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The window's gravity and size are set in onStart, once the dialog exists; the null check
        // skips this when there is no window.
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bound views. mUnbinder is only assigned in onCreateView, so this relies on
        // that having run.
        mUnbinder.unbind();
    }

    void onCloseClicked() {
        dismiss();
    }

    /**
     * Guids are collected in list order. With nothing ticked, the listener still gets an empty
     * list, and the dialog stays open either way.
     */
    void onConfirmClicked() {
        List<String> selected = new ArrayList<>();
        for (AttendeeBean bean : mAttendeeList) {
            if (bean.isSelected()) {
                selected.add(bean.getCustomer_guid());
            }
        }
        if (mOnClickListener != null) {
            mOnClickListener.onSelected(selected);
        }
    }
}
