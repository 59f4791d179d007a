/*
 * The AppCompatActivity counterpart of the plain base activity. It caches the intent and its
 * extras bundle on first read, and refreshIntent can replace both. It caches an InputMethodManager
 * for showing or hiding the soft keyboard. It creates the Handler in onCreate, or lazily if asked
 * for earlier. It builds one KeyboardManager2 on demand, wired to the multi-window flag. Empty
 * hooks receive editor, text and message callbacks through the inner forwarding classes.
 */
package com.library.baseui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.library.baseui.key.KeyboardManager2;

import java.io.Serializable;

public class BaseCompatActivity extends AppCompatActivity {
   private Handler uiHandler;
   private InputMethodManager imm;
   private Intent it;
   private Bundle bundle;
   private KeyboardManager2 keyboardManager;
   protected boolean isInMultiWindowMode;

   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.initHandler();
   }

   /**
    * Later getStringExtra and getObjectExtra calls read from this intent and its extras instead of
    * getIntent().
    */
   protected void refreshIntent(Intent it) {
      this.it = it;
      this.bundle = it.getExtras();
   }

   protected String getStringExtra(String key) {
      if(this.it == null) {
         // The first read caches getIntent(); a later intent is seen only after refreshIntent.
         this.it = this.getIntent();
      }

      return this.it.getStringExtra(key);
   }

   protected Serializable getObjectExtra(String key) {
      if(this.it == null) {
         this.it = this.getIntent();
      }

      // The bundle is fetched once it is first needed; when the intent has no extras, every key
      // returns null.
      if(this.bundle == null) {
         this.bundle = this.it.getExtras();
      }

      return this.bundle == null?null:this.bundle.getSerializable(key);
   }

   protected void setInputMethod(boolean show, View view) {
      if(this.imm == null) {
         // The manager is fetched once and reused.
         this.imm = (InputMethodManager)this.getSystemService(Context.INPUT_METHOD_SERVICE);
      }

      // A show request and a hide request never both run; hiding uses the given view's window
      // token.
      if(show) {
         this.imm.showSoftInput(view, 0);
      }

      if(!show) {
         this.imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
      }

   }

   protected Handler getHandler() {
      // Lazy creation covers a call made before onCreate has run.
      if(this.uiHandler == null) {
         this.initHandler();
      }

      return this.uiHandler;
   }

   private void initHandler() {
      this.uiHandler = new BaseCompatActivity.UiHandler();
   }

   protected void handleMessage(Message msg) {
   }

   public KeyboardManager2 getKeyboardManager() {
      if(this.keyboardManager == null) {
         this.keyboardManager = new KeyboardManager2(this);
         // The callback reads this activity's isInMultiWindowMode field, so the manager always
         // sees the current multi-window state.
         this.keyboardManager.setOnMultiWindowMode(new BaseCompatActivity.OnMultiWindowBack());
      }

      return this.keyboardManager;
   }

   public void onMultiWindowModeChanged(boolean isInMultiWindowMode) {
      super.onMultiWindowModeChanged(isInMultiWindowMode);
      // The stored flag is what OnMultiWindowBack returns.
      this.isInMultiWindowMode = isInMultiWindowMode;
   }

   /**
    * false leaves the action unconsumed, so the view's default handling still runs.
    */
   protected boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
      return false;
   }

   protected void beforeTextChanged(CharSequence s, int start, int count, int after) {
   }

   protected void onTextChanged(CharSequence s, int start, int before, int count) {
   }

   protected void afterTextChanged(Editable s) {
   }

   public void onDetachedFromWindow() {
      super.onDetachedFromWindow();
      // Dismisses the manager only if getKeyboardManager has created it.
      if(this.keyboardManager != null) {
         this.keyboardManager.dismiss();
      }

   }

   class OnMultiWindowBack implements KeyboardManager2.OnMultiWindowMode {
      public boolean isInMultiWindowMode() {
         return BaseCompatActivity.this.isInMultiWindowMode;
      }
   }

   /**
    * The activity field must be assigned before this listener is attached, or the forwarding call
    * fails on null.
    */
   public class EditorActionListener implements TextView.OnEditorActionListener {
      BaseCompatActivity activity;

      public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
         return this.activity.onEditorAction(v, actionId, event);
      }
   }

   /**
    * As an inner class it forwards to the enclosing activity, so no field needs setting.
    */
   public class TextChangeListener implements TextWatcher {
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
         BaseCompatActivity.this.beforeTextChanged(s, start, count, after);
      }

      public void onTextChanged(CharSequence s, int start, int before, int count) {
         BaseCompatActivity.this.onTextChanged(s, start, before, count);
      }

      public void afterTextChanged(Editable s) {
         BaseCompatActivity.this.afterTextChanged(s);
      }
   }

   /**
    * Runs the default Handler handling first, then forwards each message to the activity's
    * handleMessage hook.
    */
   class UiHandler extends Handler {
      public void handleMessage(Message msg) {
         super.handleMessage(msg);
         BaseCompatActivity.this.handleMessage(msg);
      }
   }
}
