/*
 * Floating tool bar over a WebView that shows a document: each tool runs whiteboardTool with a
 * name in the page's script, pen or eraser from the buttons and none from defaultWite. The bar and
 * its PopupWindow are built once in the constructor, and the caller then shows, re-enables or
 * dismisses it; showPop may be called again while the bar is open to change whether the tools can
 * be used.
 */
package com.selsatra.hushi.education.ui.room.webviewtool;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * The whiteboard tools over a shared document (landscape): pen and eraser, which the document
 * page's script takes through whiteboardTool(name); "none" is the default, plain viewing. Without
 * whiteboard access the tools show disabled.
 */
public class WebviewToolPopupWindowLand {

    private final WebView webView;
    private final PopupWindow popupWindow;
    private final TextView pen;
    private final TextView eraser;

    public WebviewToolPopupWindowLand(Context context, WebView webView, int orientation) {
        this.webView = webView;
        LinearLayout root = new LinearLayout(context);
        // Any value other than VERTICAL gives a horizontal bar.
        root.setOrientation(orientation == LinearLayout.VERTICAL ? LinearLayout.VERTICAL : LinearLayout.HORIZONTAL);
        root.setBackgroundColor(0xCC333333);
        pen = tool(context, root, "画笔", "pen");
        eraser = tool(context, root, "橡皮", "eraser");
        popupWindow = new PopupWindow(root, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Adds one labelled button to the bar; the page receives name, not the shown label.
     */
    private TextView tool(Context context, LinearLayout root, String label, final String name) {
        TextView view = new TextView(context);
        view.setText(label);
        view.setTextColor(Color.WHITE);
        view.setPadding(24, 24, 24, 24);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                select(name);
            }
        });
        root.addView(view);
        return view;
    }

    private void select(String name) {
        // The name is placed between single quotes as a script string, so it must not itself hold
        // a quote; the callback is null because no result is read.
        webView.evaluateJavascript("whiteboardTool('" + name + "')", null);
    }

    /** Shows the tools at the right of the root; enabled only with whiteboard access. */
    public void showPop(RelativeLayout root, boolean access) {
        // The state is set before the showing check, so a call while the bar is already open still
        // updates it; disabled buttons are also faded to 40%.
        pen.setEnabled(access);
        eraser.setEnabled(access);
        pen.setAlpha(access ? 1f : 0.4f);
        eraser.setAlpha(access ? 1f : 0.4f);
        // Only the first call places the bar at the right edge; later calls leave it where it is.
        if (!popupWindow.isShowing()) {
            popupWindow.showAtLocation(root, Gravity.END | Gravity.CENTER_VERTICAL, 0, 0);
        }
    }

    public boolean witeToolShow() {
        return popupWindow.isShowing();
    }

    public void defaultWite() {
        select("none");
    }

    public void dismissPop() {
        popupWindow.dismiss();
    }
}
