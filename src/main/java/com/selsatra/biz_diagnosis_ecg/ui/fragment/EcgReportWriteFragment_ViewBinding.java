/*
 * Connects an ECG report-writing fragment to the views in its inflated layout and routes their
 * clicks back to the fragment. The constructor looks up each required view in `source`, assigns
 * the typed ones to fields on `target`, and attaches click listeners. It keeps its own references
 * to the clickable views. `unbind` later uses those references to null the fragment's fields and
 * detach every listener. The constructor must run first; `unbind` may then succeed exactly once,
 * and a second call throws.
 */
package com.selsatra.biz_diagnosis_ecg.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selsatra.biz_diagnosis_ecg.R;
import com.selsatra.common_ui_remote_collaboration.ui.widget.SelectEditText;

public class EcgReportWriteFragment_ViewBinding implements Unbinder {
  /**
   * Holds the bound fragment. It is non-null from construction until `unbind`, and null
   * afterwards, which `unbind` uses to detect a repeated call.
   */
  private EcgReportWriteFragment target;

  /**
   * Kept only so `unbind` can remove this view's click listener; the fragment also receives this
   * view, cast to `TextView`, in `mAiEcgDetectionTv`.
   */
  private View aiEcgDetectionView;

  private View writeTemplateView;

  /**
   * The twenty `specialNView` fields each hold one special-character view. None of them is exposed
   * on the fragment; they exist only so `unbind` can detach their listeners.
   */
  private View special1View;

  private View special2View;

  private View special3View;

  private View special4View;

  private View special5View;

  private View special6View;

  private View special7View;

  private View special8View;

  private View special9View;

  private View special10View;

  private View special11View;

  private View special12View;

  private View special13View;

  private View special14View;

  private View special15View;

  private View special16View;

  private View special17View;

  private View special18View;

  private View special19View;

  private View special20View;

  /**
   * Holds the shortcut-character trigger view, which has a click handler but no fragment field.
   */
  private View shortcutCharacterView;

  /**
   * Must run on the UI thread. `Utils.findRequiredView` throws `IllegalStateException` when an id
   * is absent from `source`, with the quoted description in its message, so a layout missing any
   * of these ids fails here rather than later with a null field.
   */
  @UiThread
  public EcgReportWriteFragment_ViewBinding(final EcgReportWriteFragment target, View source) {
    this.target = target;

    // Reused for every view that gets a click listener, so it always refers to the view bound most
    // recently.
    View view;
    // `findRequiredViewAsType` both finds and casts the view, so a view of another type under this
    // id fails at bind time.
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'mScrollView'", ScrollView.class);
    target.mImageSightL1 = Utils.findRequiredViewAsType(source, R.id.sight_ll, "field 'mImageSightL1'", LinearLayout.class);
    target.mEcgSightEdt = Utils.findRequiredViewAsType(source, R.id.ecg_sight_edt, "field 'mEcgSightEdt'", EditText.class);
    target.mDiagnosisLl = Utils.findRequiredViewAsType(source, R.id.diagnosis_ll, "field 'mDiagnosisLl'", LinearLayout.class);
    target.mDiagnosisEdt = Utils.findRequiredViewAsType(source, R.id.diagnosis_edt, "field 'mDiagnosisEdt'", SelectEditText.class);
    // The description names both the field and the handler because this one view serves as
    // `mAiEcgDetectionTv` and as the `onClickAI` trigger.
    view = Utils.findRequiredView(source, R.id.ai_edg_detection_tv, "field 'mAiEcgDetectionTv' and method 'onClickAI'");
    // The cast is done separately so the same untyped `view` can also be stored below and given
    // the listener.
    target.mAiEcgDetectionTv = Utils.castView(view, R.id.ai_edg_detection_tv, "field 'mAiEcgDetectionTv'", TextView.class);
    aiEcgDetectionView = view;
    // The debouncing listener drops further taps until the library re-enables clicks on the main
    // thread. A burst of taps therefore calls `onClickAI` once instead of repeating the action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickAI();
      }
    });
    target.mShortcutCharacterLl = Utils.findRequiredViewAsType(source, R.id.shortcut_character_llayout, "field 'mShortcutCharacterLl'", LinearLayout.class);
    // The ten measurement `EditText` fields are plain lookups with no listeners, so `unbind` only
    // nulls them and has no listener to remove.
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
    // Only a click target: the fragment gets no field for it, so `writeTemplateView` is its sole
    // reference here.
    view = Utils.findRequiredView(source, R.id.write_template_tv, "method 'onClickWriteTemplate'");
    writeTemplateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickWriteTemplate();
      }
    });
    // All twenty special-character views call the same `clickSpecialChar` handler, so the fragment
    // must tell them apart by the view it receives.
    view = Utils.findRequiredView(source, R.id.special_1, "method 'clickSpecialChar'");
    special1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Passes the clicked view through, which is what lets one handler serve `special_1` to
        // `special_20`.
        target.clickSpecialChar(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.special_2, "method 'clickSpecialChar'");
    special2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickSpecialChar(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.special_3, "method 'clickSpecialChar'");
    special3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickSpecialChar(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.special_4, "method 'clickSpecialChar'");
    special4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickSpecialChar(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.special_5, "method 'clickSpecialChar'");
    special5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickSpecialChar(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.special_6, "method 'clickSpecialChar'");
    special6View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickSpecialChar(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.special_7, "method 'clickSpecialChar'");
    special7View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickSpecialChar(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.special_8, "method 'clickSpecialChar'");
    special8View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickSpecialChar(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.special_9, "method 'clickSpecialChar'");
    special9View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickSpecialChar(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.special_10, "method 'clickSpecialChar'");
    special10View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickSpecialChar(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.special_11, "method 'clickSpecialChar'");
    special11View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickSpecialChar(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.special_12, "method 'clickSpecialChar'");
    special12View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickSpecialChar(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.special_13, "method 'clickSpecialChar'");
    special13View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickSpecialChar(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.special_14, "method 'clickSpecialChar'");
    special14View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickSpecialChar(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.special_15, "method 'clickSpecialChar'");
    special15View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickSpecialChar(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.special_16, "method 'clickSpecialChar'");
    special16View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickSpecialChar(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.special_17, "method 'clickSpecialChar'");
    special17View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickSpecialChar(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.special_18, "method 'clickSpecialChar'");
    special18View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickSpecialChar(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.special_19, "method 'clickSpecialChar'");
    special19View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickSpecialChar(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.special_20, "method 'clickSpecialChar'");
    special20View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickSpecialChar(v);
      }
    });
    // Bound last. If its id is missing, the exception comes after every earlier listener has
    // already been attached.
    view = Utils.findRequiredView(source, R.id.shortcut_character_tv, "method 'onClickShortcutCharacter'");
    shortcutCharacterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Unlike `clickSpecialChar`, this handler takes no argument, because it serves a single
        // view.
        target.onClickShortcutCharacter();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EcgReportWriteFragment target = this.target;
    // A second call finds `target` already null and throws, so callers must pair each binding with
    // at most one `unbind`.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // `target` is cleared before the fields are. The local copy is still used to null the
    // fragment's view fields below.
    this.target = null;

    // Nulling these lets the fragment outlive its views without holding them, for example after
    // its view hierarchy is torn down. After this point the fragment must not read these fields.
    target.mScrollView = null;
    target.mImageSightL1 = null;
    target.mEcgSightEdt = null;
    target.mDiagnosisLl = null;
    target.mDiagnosisEdt = null;
    target.mAiEcgDetectionTv = null;
    target.mShortcutCharacterLl = null;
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

    // Each anonymous listener captured the fragment (`target` is final in the constructor).
    // Clearing listeners breaks the path from the views back to the fragment, and nulling the
    // stored view then drops this object's own reference.
    aiEcgDetectionView.setOnClickListener(null);
    aiEcgDetectionView = null;
    writeTemplateView.setOnClickListener(null);
    writeTemplateView = null;
    // The twenty special-character views are detached in the same order they were bound; each
    // needs its own call because each got its own listener instance.
    special1View.setOnClickListener(null);
    special1View = null;
    special2View.setOnClickListener(null);
    special2View = null;
    special3View.setOnClickListener(null);
    special3View = null;
    special4View.setOnClickListener(null);
    special4View = null;
    special5View.setOnClickListener(null);
    special5View = null;
    special6View.setOnClickListener(null);
    special6View = null;
    special7View.setOnClickListener(null);
    special7View = null;
    special8View.setOnClickListener(null);
    special8View = null;
    special9View.setOnClickListener(null);
    special9View = null;
    special10View.setOnClickListener(null);
    special10View = null;
    special11View.setOnClickListener(null);
    special11View = null;
    special12View.setOnClickListener(null);
    special12View = null;
    special13View.setOnClickListener(null);
    special13View = null;
    special14View.setOnClickListener(null);
    special14View = null;
    special15View.setOnClickListener(null);
    special15View = null;
    special16View.setOnClickListener(null);
    special16View = null;
    special17View.setOnClickListener(null);
    special17View = null;
    special18View.setOnClickListener(null);
    special18View = null;
    special19View.setOnClickListener(null);
    special19View = null;
    special20View.setOnClickListener(null);
    special20View = null;
    // This is the last listener removed. Once it is done, the binding holds no views and no
    // fragment.
    shortcutCharacterView.setOnClickListener(null);
    shortcutCharacterView = null;
  }
}
