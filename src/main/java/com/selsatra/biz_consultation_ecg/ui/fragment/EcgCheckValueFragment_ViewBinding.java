/*
 * Connects the ten EditText fields of EcgCheckValueFragment to the views of its layout and
 * releases them again. The constructor looks up each view by id in source and assigns it to the
 * matching fragment field. unbind sets those fields back to null and may run only once per
 * binding.
 */
package com.selsatra.biz_consultation_ecg.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selsatra.biz_consultation_ecg.R;

public class EcgCheckValueFragment_ViewBinding implements Unbinder {
  private EcgCheckValueFragment target;

  @UiThread
  public EcgCheckValueFragment_ViewBinding(EcgCheckValueFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an IllegalStateException naming the quoted field when the id
    // is missing or the view is not an EditText. A layout lacking any of these ids therefore fails
    // here, and the fields after it stay unset.
    target.HRValue = Utils.findRequiredViewAsType(source, R.id.HR_value, "field 'HRValue'", EditText.class);
    target.PQRSTValue = Utils.findRequiredViewAsType(source, R.id.PQRST_value, "field 'PQRSTValue'", EditText.class);
    target.PValue = Utils.findRequiredViewAsType(source, R.id.P_value, "field 'PValue'", EditText.class);
    target.QRSValue = Utils.findRequiredViewAsType(source, R.id.QRS_value, "field 'QRSValue'", EditText.class);
    target.PRValue = Utils.findRequiredViewAsType(source, R.id.PR_value, "field 'PRValue'", EditText.class);
    target.QTValue = Utils.findRequiredViewAsType(source, R.id.QT_value, "field 'QTValue'", EditText.class);
    target.QTcValue = Utils.findRequiredViewAsType(source, R.id.QTc_value, "field 'QTcValue'", EditText.class);
    target.RV5Value = Utils.findRequiredViewAsType(source, R.id.RV5_value, "field 'RV5Value'", EditText.class);
    target.SV1Value = Utils.findRequiredViewAsType(source, R.id.SV1_value, "field 'SV1Value'", EditText.class);
    target.RSValue = Utils.findRequiredViewAsType(source, R.id.RS_value, "field 'RSValue'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EcgCheckValueFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target marks the bindings as cleared, so any later unbind call reaches the throw
    // above.
    this.target = null;

    target.HRValue = null;
    target.PQRSTValue = null;
    target.PValue = null;
    target.QRSValue = null;
    target.PRValue = null;
    target.QTValue = null;
    target.QTcValue = null;
    target.RV5Value = null;
    target.SV1Value = null;
    target.RSValue = null;
  }
}
