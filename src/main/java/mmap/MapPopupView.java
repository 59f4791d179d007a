/*
 * Popup that lists navigation apps as three tappable rows. showAvailableApps hides each row whose
 * package name is missing from the given list. A tap dismisses the popup and reports back through
 * onPopupBack with event 11 and the value 1, 2 or 3 for the chosen row.
 */
package mmap;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import java.util.List;

import modulebase.ui.win.popup.MBasePopupWindow;

/**
 * Popup for choosing a navigation app
 */
public class MapPopupView extends MBasePopupWindow {

    private TextView baiduTv,tenxTv,gaodeTv;

    public MapPopupView(Activity context) {
        super(context);
    }

    @Override
    protected void initView() {
        setContentLayout(R.layout.mmap_popup_navigation_app);
        baiduTv = (TextView) findViewById(R.id.baidu_tv);
        tenxTv = (TextView) findViewById(R.id.tenx_tv);
        gaodeTv = (TextView) findViewById(R.id.gaode_tv);
        baiduTv.setOnClickListener(this);
        tenxTv.setOnClickListener(this);
        gaodeTv.setOnClickListener(this);
    }

    /**
     * Relies on the rows bound in initView. Package names must match exactly. For example, a list
     * holding only the second name leaves only the middle row visible.
     */
    public void showAvailableApps(List<String> availableApps) {
        baiduTv.setVisibility(availableApps.contains("com.baidu.BaiduMap")?View.VISIBLE:View.GONE);
        tenxTv.setVisibility(availableApps.contains("com.tencent.map")?View.VISIBLE:View.GONE);
        gaodeTv.setVisibility(availableApps.contains("com.autonavi.minimap")?View.VISIBLE:View.GONE);
    }

    @Override
    public void onClick(View v) {
        // Dismissal comes before the id check, so the popup closes for any click it receives,
        // including ids not handled below.
        dismiss();
        int id = v.getId();
        if (id == R.id.baidu_tv) {
            onPopupBack(11, 1, null);
        } else if (id == R.id.tenx_tv) {
            onPopupBack(11, 2, null);
        } else if (id == R.id.gaode_tv) {
            onPopupBack(11, 3, null);

        }
    }
}
