package modulebase.ui.action;

import modulebase.ui.activity.MBaseActivity;

/**
 * Screen without a bar: its content fills the window (with the loading layer when asked).
 */
public class MBaseNotBar extends MBaseActivity {
}
