/*
 * Wraps any content view in a RelativeLayout before installing it. The layout can hold a title bar
 * at the top and a loading layer stacked over the content, both placed below the title bar. Both
 * setContentView overloads go through setContent, which calls buildContent and then onContentSet.
 * buildContent assembles the layout, calls onLayoutReady, and only then calls the framework's
 * setContentView. Subclasses supply the loading insets and handle retry and reset through
 * overridable hooks.
 */
package com.library.baseui.activity;

import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.library.baseui.view.loading.BaseLoadingLayout;
import com.library.baseui.view.loading.LoadingLayout;

public class BaseBarActivity extends BaseActivity {
   protected View contentView;
   protected View titleBar;
   private int barColor;
   protected BaseLoadingLayout loadingLayout;

   public void setContentView(View view) {
      // The title layout id of 0 skips the title bar, and false skips the loading layer.
      this.setContent(view, 0, false);
   }

   public void setContentView(int layoutResID) {
      this.inflateContent(layoutResID, 0, false);
   }

   public void inflateContent(int layoutId, int titleLayoutId, boolean showLoading) {
      // Inflating with a null parent drops the root's XML layout attributes; buildContent gives
      // the view its own MATCH_PARENT params instead.
      this.setContent(LayoutInflater.from(this).inflate(layoutId, null), titleLayoutId, showLoading);
   }

   public void setContent(View view, int titleLayoutId, boolean showLoading) {
      this.buildContent(view, titleLayoutId, showLoading);
      // onContentSet runs after the view tree has been installed on the window.
      this.onContentSet();
   }

   protected void onContentSet() {
   }

   private void buildContent(View view, int titleLayoutId, boolean showLoading) {
      RelativeLayout layout = new RelativeLayout(this);
      RelativeLayout.LayoutParams params;
      // A title layout id of 0 means no title bar is inflated.
      if(titleLayoutId != 0) {
         this.titleBar = LayoutInflater.from(this).inflate(titleLayoutId, null);
         // The layout id doubles as the view id, so the BELOW rule can refer to the title bar.
         this.titleBar.setId(titleLayoutId);
         layout.addView(this.titleBar, RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
      }

      // With a translucent status bar, the title bar's top padding becomes the status bar height
      // plus its old top padding, for example 24 + 8 = 32 px, and its other three paddings become
      // 0.
      if(this.isTranslucentStatus() && this.titleBar != null) {
         int top = this.getStatusBarHeight();
         top += this.titleBar.getPaddingTop();
         this.titleBar.setPadding(0, top, 0, 0);
      }

      // A barColor of 0 keeps the background from the inflated title layout.
      if(this.titleBar != null && this.barColor != 0) {
         this.titleBar.setBackgroundColor(this.barColor);
      }

      params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
      if(this.titleBar != null) {
         // place the content below the title bar
         params.addRule(RelativeLayout.BELOW, this.titleBar.getId());
      }

      view.setLayoutParams(params);
      layout.addView(view);
      // The field holds the caller's view, not the RelativeLayout wrapper.
      this.contentView = view;
      // The loading layer is added after the content, so RelativeLayout draws it on top.
      if(showLoading) {
         this.addLoadingLayout(layout);
      }

      // Subclasses can still change the wrapper here, before it becomes the content view.
      this.onLayoutReady(layout);
      super.setContentView(layout);
   }

   protected void onLayoutReady(RelativeLayout layout) {
   }

   /**
    * FLAG_TRANSLUCENT_STATUS exists only from KITKAT onward, so older versions always report
    * false.
    */
   private boolean isTranslucentStatus() {
      boolean translucent = false;
      if(Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
         translucent = false;
      } else if((this.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS) == WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS) {
         translucent = true;
      }

      return translucent;
   }

   protected void addLoadingLayout(RelativeLayout layout) {
      RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
      if(this.titleBar != null) {
         params.addRule(RelativeLayout.BELOW, this.titleBar.getId());
      }

      // A subclass that shows the loading layer must return at least three values here; they go to
      // setLoadingIcons in order.
      int[] insets = this.getLoadingInsets();
      LoadingLayout loading = new LoadingLayout(this);
      loading.setLoadingIcons(this, insets[0], insets[1], insets[2]);
      this.loadingLayout = loading;
      this.loadingLayout.setLayoutParams(params);
      layout.addView(this.loadingLayout);
      // Resets from the loading layer are routed to onRetry or onLoadingReset through
      // OnClickReset.
      this.loadingLayout.setOnResetLoagding(new BaseBarActivity.OnClickReset());
      // The layer starts in its loading state as soon as it is added.
      this.loadingLayout.showLoading();
   }

   /**
    * Returns null by default; see the requirement above for subclasses that use the loading layer.
    */
   protected int[] getLoadingInsets() {
      return null;
   }

   protected void onRetry() {
   }

   protected void onLoadingReset(int state) {
   }

   protected int getStatusBarHeight() {
      int fallback = 0;
      // getIdentifier returns 0 when the system dimen is not found, so the height falls back to 0.
      int height = this.getResources().getIdentifier("status_bar_height", "dimen", "android");
      if(height > 0) {
         height = this.getResources().getDimensionPixelSize(height);
      } else {
         height = fallback;
      }

      return height;
   }

   /**
    * Connects the loading layer's reset callback to this activity's hooks.
    */
   public class OnClickReset implements BaseLoadingLayout.OnResetLoagding {
      public void onReset(int state) {
         // The failed state calls onRetry; every other state goes to onLoadingReset.
         if(state == BaseLoadingLayout.STATE_FAILED) {
            BaseBarActivity.this.onRetry();
         } else {
            BaseBarActivity.this.onLoadingReset(state);
         }

      }
   }
}
