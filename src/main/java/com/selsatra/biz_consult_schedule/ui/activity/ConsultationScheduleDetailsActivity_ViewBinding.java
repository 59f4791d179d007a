/*
 * Connects the details activity to its layout. It looks up four views by id, assigns them to the
 * activity's fields, and routes clicks on the favourite row, file-view text and schedule text to
 * onClickFav, onClickFileView and onClickSchedule. The three clicked views are kept so that unbind
 * can detach their listeners. Unbind clears everything and may run only once.
 */
package com.selsatra.biz_consult_schedule.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selsatra.biz_consult_schedule.R;

public class ConsultationScheduleDetailsActivity_ViewBinding implements Unbinder
{
    /**
     * Cleared on unbind; a null value here marks the bindings as already released.
     */
    private ConsultationScheduleDetailsActivity target;

    /**
     * Held only so unbind can remove its click listener.
     */
    private View favClickView;
    private View fileViewClickView;
    private View scheduleClickView;

    @UiThread
    public ConsultationScheduleDetailsActivity_ViewBinding(final ConsultationScheduleDetailsActivity target, View source)
    {
        this.target = target;

        View view;
        // The required lookups throw with the quoted field description when the id is absent from
        // the layout, so a layout mismatch fails at bind time.
        target.mFavTv = Utils.findRequiredViewAsType(source, R.id.fav_tv, "field 'mFavTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.fav_llayout, "field 'mFavLlayout' and method 'onClickFav'");
        target.mFavLlayout = Utils.castView(view, R.id.fav_llayout, "field 'mFavLlayout'", LinearLayout.class);
        favClickView = view;
        // DebouncingOnClickListener drops rapid repeated clicks, so a double tap does not fire
        // onClickFav twice.
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View clicked)
            {
                target.onClickFav(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.consult_data_view_tv, "field 'briroLinDataViewTv' and method 'onClickFileView'");
        target.briroLinDataViewTv = Utils.castView(view, R.id.consult_data_view_tv, "field 'briroLinDataViewTv'", TextView.class);
        fileViewClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View clicked)
            {
                target.onClickFileView(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.schedule_tv, "field 'mScheduleTv' and method 'onClickSchedule'");
        target.mScheduleTv = Utils.castView(view, R.id.schedule_tv, "field 'mScheduleTv'", TextView.class);
        scheduleClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View clicked)
            {
                target.onClickSchedule(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind()
    {
        ConsultationScheduleDetailsActivity target = this.target;
        // A second unbind throws, because the first one already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling these fields is what the activity's favourite callback detects through its
        // mFavTv null check.
        target.mFavTv = null;
        target.mFavLlayout = null;
        target.briroLinDataViewTv = null;
        target.mScheduleTv = null;

        // Listeners are removed so the detached views no longer call into the activity.
        favClickView.setOnClickListener(null);
        favClickView = null;
        fileViewClickView.setOnClickListener(null);
        fileViewClickView = null;
        scheduleClickView.setOnClickListener(null);
        scheduleClickView = null;
    }
}
