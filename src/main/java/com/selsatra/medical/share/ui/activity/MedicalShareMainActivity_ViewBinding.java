/*
 * Binds MedicalShareMainActivity's annotated fields and handlers to views found under a source
 * view, and undoes this in unbind. The constructor looks up each required view by id, casts it and
 * stores it on the target. It then attaches listeners that forward editor actions, text changes
 * and clicks to the target's methods. The views that get listeners, and the text watcher, are kept
 * in fields so unbind can detach exactly what was attached.
 */
package com.selsatra.medical.share.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selsatra.medical.share.R;

public class MedicalShareMainActivity_ViewBinding implements Unbinder {
  private MedicalShareMainActivity target;

  private View toShareEdtView;

  private TextWatcher toShareEdtTextWatcher;

  private View tabShareTimeFlView;

  private View tabWriteTimeFlView;

  @UiThread
  public MedicalShareMainActivity_ViewBinding(final MedicalShareMainActivity target, View source) {
    this.target = target;

    View view;
    // One lookup serves the field and both handlers; the description string names all three so
    // that a missing view reports which members needed it.
    view = Utils.findRequiredView(source, R.id.to_share_edt, "field 'toShareEdt', method 'onActionSearch', and method 'afterTextChanged'");
    target.toShareEdt = Utils.castView(view, R.id.to_share_edt, "field 'toShareEdt'", EditText.class);
    toShareEdtView = view;
    ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
        // Only actionId is forwarded; the TextView and KeyEvent are dropped, and the target's
        // boolean becomes the listener's result.
        return target.onActionSearch(actionId);
      }
    });
    // Only afterTextChanged forwards to the target, and the other two callbacks do nothing; the
    // watcher is stored so unbind can remove this same instance.
    toShareEdtTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence sequence, int start, int before, int count) {
      }

      @Override
      public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable editable) {
        target.afterTextChanged(editable);
      }
    };
    ((TextView) view).addTextChangedListener(toShareEdtTextWatcher);
    target.searchImg = Utils.findRequiredViewAsType(source, R.id.search_img, "field 'searchImg'", ImageView.class);
    target.tabShareTimeTv = Utils.findRequiredViewAsType(source, R.id.tab_share_time_tv, "field 'tabShareTimeTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tab_share_time_fl, "field 'tabShareTimeFl' and method 'onClickShareTime'");
    target.tabShareTimeFl = Utils.castView(view, R.id.tab_share_time_fl, "field 'tabShareTimeFl'", FrameLayout.class);
    tabShareTimeFlView = view;
    // DebouncingOnClickListener lets the first click through and ignores further clicks until it
    // re-enables itself, so rapid repeated taps call onClickShareTime once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickShareTime(clicked);
      }
    });
    target.tabWriteTimeTv = Utils.findRequiredViewAsType(source, R.id.tab_write_time_tv, "field 'tabWriteTimeTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tab_write_time_fl, "field 'tabWriteTimeFl' and method 'onClickWriteTime'");
    target.tabWriteTimeFl = Utils.castView(view, R.id.tab_write_time_fl, "field 'tabWriteTimeFl'", FrameLayout.class);
    tabWriteTimeFlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickWriteTime(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MedicalShareMainActivity target = this.target;
    // A second call throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting the target's fields to null drops the activity's references to these views.
    target.toShareEdt = null;
    target.searchImg = null;
    target.tabShareTimeTv = null;
    target.tabShareTimeFl = null;
    target.tabWriteTimeTv = null;
    target.tabWriteTimeFl = null;

    ((TextView) toShareEdtView).setOnEditorActionListener(null);
    ((TextView) toShareEdtView).removeTextChangedListener(toShareEdtTextWatcher);
    toShareEdtTextWatcher = null;
    toShareEdtView = null;
    // Listeners are removed through the stored views rather than the target's fields, because
    // those fields were already set to null above.
    tabShareTimeFlView.setOnClickListener(null);
    tabShareTimeFlView = null;
    tabWriteTimeFlView.setOnClickListener(null);
    tabWriteTimeFlView = null;
  }
}
