/*
 * A plain Activity base that subclasses extend by overriding empty hooks. Its inner adapter
 * classes forward Android callbacks to those hooks. onCreate creates a Handler whose messages
 * reach onMessage. The multi-window flag is recorded whenever the system reports a change. On
 * detach, a keyboard manager is dismissed if one is present.
 */
package com.library.baseui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.widget.TextView;

import com.library.baseui.key.KeyboardManager2;

public class BaseActivity extends Activity {
   private KeyboardManager2 keyboardManager;
   protected boolean inMultiWindowMode;
   private Handler uiHandler;

   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // Handler() binds to the current thread's Looper, and onCreate runs on the main thread, so
      // messages are handled there.
      this.initHandler();
   }

   private void initHandler() {
      this.uiHandler = new BaseActivity.UiHandler();
   }

   /**
    * Does nothing by default; subclasses override it to receive each message the UiHandler
    * handles.
    */
   protected void onMessage(Message msg) {
   }

   public void onMultiWindowModeChanged(boolean isInMultiWindowMode) {
      super.onMultiWindowModeChanged(isInMultiWindowMode);
      // Kept so that OnMultiWindowBack can answer from this flag.
      this.inMultiWindowMode = isInMultiWindowMode;
   }

   /**
    * Returning false reports the action as not consumed, so the view's default handling still
    * runs.
    */
   protected boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
      return false;
   }

   protected void onBeforeTextChanged(CharSequence s, int start, int count, int after) {
   }

   protected void onTextChanged(CharSequence s, int start, int before, int count) {
   }

   protected void onAfterTextChanged(Editable s) {
   }

   public void onDetachedFromWindow() {
      super.onDetachedFromWindow();
      // Dismisses the keyboard manager only when one exists.
      if(this.keyboardManager != null) {
         this.keyboardManager.dismiss();
      }

   }

   /**
    * Reads the flag of the activity held in its field, which need not be the enclosing activity.
    */
   class OnMultiWindowBack implements KeyboardManager2.OnMultiWindowMode {
      /**
       * Must be assigned before isInMultiWindowMode() is called, or it fails on null.
       */
      BaseActivity activity;

      public boolean isInMultiWindowMode() {
         return this.activity.inMultiWindowMode;
      }
   }

   /**
    * Forwards to the assigned activity's onEditorAction, so that field must be set before the
    * listener is attached.
    */
   public class EditorActionListener implements TextView.OnEditorActionListener {
      BaseActivity activity;

      public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
         return this.activity.onEditorAction(v, actionId, event);
      }
   }

   /**
    * Forwards all three TextWatcher callbacks to the assigned activity's hooks, so the activity
    * field must be set first.
    */
   public class TextChangeListener implements TextWatcher {
      BaseActivity activity;

      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
         this.activity.onBeforeTextChanged(s, start, count, after);
      }

      public void onTextChanged(CharSequence s, int start, int before, int count) {
         this.activity.onTextChanged(s, start, before, count);
      }

      public void afterTextChanged(Editable s) {
         this.activity.onAfterTextChanged(s);
      }
   }

   /**
    * Runs the default Handler handling first, then forwards each message to the enclosing
    * activity's onMessage.
    */
   class UiHandler extends Handler {
      public void handleMessage(Message msg) {
         super.handleMessage(msg);
         BaseActivity.this.onMessage(msg);
      }
   }
}
