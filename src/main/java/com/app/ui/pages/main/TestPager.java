/*
 * A page whose whole view is one TextView with fixed text; its constructor passes null to the base
 * class.
 */
package com.app.ui.pages.main;

import android.widget.TextView;

import modulebase.ui.pages.MBaseViewPage;

public class TestPager extends MBaseViewPage {

    @Override
    protected void onViewCreated() {
        TextView view = new TextView(context);
        view.setText("123456");
        setContentView(view);
    }

    protected TestPager() {
        super(null);
    }
}
