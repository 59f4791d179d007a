/*
 * Wires ExpertChooseListActivity's views to its fields and handlers. The search field gets an
 * editor-action listener that forwards the action id to onActionSearch, and a text watcher that
 * forwards afterTextChanged. The clear icon, the center label and the OK text each get a
 * debouncing click listener that calls the matching handler. Each view and the watcher are also
 * kept in this object, so unbind can detach exactly those listeners after nulling the target's
 * fields. unbind can run once; a second call throws IllegalStateException.
 */
package com.selsatra.common_ui_remote_collaboration.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selsatra.common_ui_remote_collaboration.R;

public class ExpertChooseListActivity_ViewBinding implements Unbinder {
  private ExpertChooseListActivity target;

  /**
   * These references outlive the target's fields, so unbind can still reach the views to remove
   * their listeners.
   */
  private View searchEdtView;
  private TextWatcher searchTextWatcher;
  private View clearView;
  private View serverCenterView;
  private View okView;

  @UiThread
  public ExpertChooseListActivity_ViewBinding(final ExpertChooseListActivity target, View source) {
    this.target = target;

    View view;
    // The description names the field and both handler methods so that a missing view reports all
    // of them.
    view = Utils.findRequiredView(source, R.id.search_title_edt, "field 'mSearchEdt', method 'onActionSearch', and method 'afterTextChanged'");
    target.mSearchEdt = Utils.castView(view, R.id.search_title_edt, "field 'mSearchEdt'", EditText.class);
    searchEdtView = view;
    ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
        // onActionSearch always returns true, so the TextView treats every editor action as
        // handled.
        return target.onActionSearch(actionId);
      }
    });
    // Only afterTextChanged is forwarded; the other two callbacks are empty.
    searchTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence text, int start, int before, int count) {
      }

      @Override
      public void beforeTextChanged(CharSequence text, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable editable) {
        target.afterTextChanged(editable);
      }
    };
    ((TextView) view).addTextChangedListener(searchTextWatcher);
    view = Utils.findRequiredView(source, R.id.iv_clear, "field 'mClearImg' and method 'onClickClear'");
    target.mClearImg = Utils.castView(view, R.id.iv_clear, "field 'mClearImg'", ImageView.class);
    clearView = view;
    // ButterKnife's DebouncingOnClickListener drops a click that arrives while another debounced
    // click is still being handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickClear();
      }
    });
    view = Utils.findRequiredView(source, R.id.tool_bar_server_center_tv, "field 'mToolBarServerCenterTv' and method 'onClickToolBarServerCenter'");
    target.mToolBarServerCenterTv = Utils.castView(view, R.id.tool_bar_server_center_tv, "field 'mToolBarServerCenterTv'", TextView.class);
    serverCenterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // The clicked view is passed on because the activity uses it as the pop's anchor.
        target.onClickToolBarServerCenter(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ok_tv, "field 'mOkTv' and method 'onClickOk'");
    target.mOkTv = Utils.castView(view, R.id.ok_tv, "field 'mOkTv'", TextView.class);
    okView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickOk();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    ExpertChooseListActivity target = this.target;
    // The target was nulled by the first unbind, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSearchEdt = null;
    target.mClearImg = null;
    target.mToolBarServerCenterTv = null;
    target.mOkTv = null;

    ((TextView) searchEdtView).setOnEditorActionListener(null);
    ((TextView) searchEdtView).removeTextChangedListener(searchTextWatcher);
    // removeTextChangedListener needs the same watcher instance that was added, which is why it
    // was kept in a field.
    searchTextWatcher = null;
    searchEdtView = null;
    // Click listeners are cleared on the kept views, because the target's own fields were already
    // nulled above.
    clearView.setOnClickListener(null);
    clearView = null;
    serverCenterView.setOnClickListener(null);
    serverCenterView = null;
    okView.setOnClickListener(null);
    okView = null;
  }
}
