/*
 * Adds no behaviour of its own: both constructors only pass through to TabNetOrder, so it acts
 * exactly like that tab bar.
 */
package mplus.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import com.dalmevex.ui.view.tab.TabNetOrder;

/**
 * 加号管理的标签栏：文字标签加未读数角标，同护理订单的标签栏
 */
public class PlusTab extends TabNetOrder {

    public PlusTab(Context context) {
        super(context);
    }

    public PlusTab(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
