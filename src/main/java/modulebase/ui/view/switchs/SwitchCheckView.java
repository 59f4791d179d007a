/*
 * A SwitchCompat that adds no behaviour of its own; both constructors pass straight through to the
 * support library switch.
 */
package modulebase.ui.view.switchs;

import android.content.Context;
import android.support.v7.widget.SwitchCompat;
import android.util.AttributeSet;

/**
 * An on/off switch.
 */
public class SwitchCheckView extends SwitchCompat {
    public SwitchCheckView(Context context) {
        super(context);
    }

    public SwitchCheckView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
