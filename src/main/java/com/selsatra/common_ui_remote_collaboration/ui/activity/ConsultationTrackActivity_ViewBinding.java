/*
 * Binds ConsultationTrackActivity's mGridLayout field to the GridLayout with the matching id in
 * the source view when constructed. unbind clears the field and nulls the target first, so a
 * second unbind throws.
 */
package com.selsatra.common_ui_remote_collaboration.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.GridLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selsatra.common_ui_remote_collaboration.R;

public class ConsultationTrackActivity_ViewBinding implements Unbinder {
	private ConsultationTrackActivity target;

	@UiThread
	public ConsultationTrackActivity_ViewBinding(ConsultationTrackActivity target, View source) {
		this.target = target;

		// findRequiredViewAsType throws if the id is absent from source or the view found is not a
		// GridLayout.
		target.mGridLayout = Utils.findRequiredViewAsType(source, R.id.consult_track_gridlayout, "field 'mGridLayout'", GridLayout.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		ConsultationTrackActivity target = this.target;
		if (target == null) {
			throw new IllegalStateException("Bindings already cleared.");
		}
		this.target = null;

		target.mGridLayout = null;
	}
}
