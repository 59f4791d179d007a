/*
 * Attaches the ten measurement TextViews of EcgCheckValueFragment. The constructor finds each view
 * by its id inside source and assigns it to the matching field, and unbind clears all ten fields
 * and the target. Each lookup throws if its view is missing or is not a TextView, so the layout
 * must contain every one of these ids.
 */
package com.selsatra.common_ui_remote_collaboration.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selsatra.common_ui_remote_collaboration.R;

public class EcgCheckValueFragment_ViewBinding implements Unbinder {
  private EcgCheckValueFragment target;

  @UiThread
  public EcgCheckValueFragment_ViewBinding(EcgCheckValueFragment target, View source) {
    this.target = target;

    target.hRValueTv = Utils.findRequiredViewAsType(source, R.id.HR_value, "field 'hRValueTv'", TextView.class);
    target.pQRSTValueTv = Utils.findRequiredViewAsType(source, R.id.PQRST_value, "field 'pQRSTValueTv'", TextView.class);
    target.pValueTv = Utils.findRequiredViewAsType(source, R.id.P_value, "field 'pValueTv'", TextView.class);
    target.qRSValueTv = Utils.findRequiredViewAsType(source, R.id.QRS_value, "field 'qRSValueTv'", TextView.class);
    target.pRValueTv = Utils.findRequiredViewAsType(source, R.id.PR_value, "field 'pRValueTv'", TextView.class);
    target.qTValueTv = Utils.findRequiredViewAsType(source, R.id.QT_value, "field 'qTValueTv'", TextView.class);
    target.rV5ValueTv = Utils.findRequiredViewAsType(source, R.id.RV5_value, "field 'rV5ValueTv'", TextView.class);
    target.sV1ValueTv = Utils.findRequiredViewAsType(source, R.id.SV1_value, "field 'sV1ValueTv'", TextView.class);
    target.qTcValueTv = Utils.findRequiredViewAsType(source, R.id.QTc_value, "field 'qTcValueTv'", TextView.class);
    target.rSValueTv = Utils.findRequiredViewAsType(source, R.id.RS_value, "field 'rSValueTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EcgCheckValueFragment target = this.target;
    // Clearing target right after this check makes unbind one-shot. A second call finds null here
    // and throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.hRValueTv = null;
    target.pQRSTValueTv = null;
    target.pValueTv = null;
    target.qRSValueTv = null;
    target.pRValueTv = null;
    target.qTValueTv = null;
    target.rV5ValueTv = null;
    target.sV1ValueTv = null;
    target.qTcValueTv = null;
    target.rSValueTv = null;
  }
}
