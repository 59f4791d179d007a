/*
 * Declares an empty PopupWindow subclass that adds no behavior of its own.
 */
package com.selsatra.hushi.education.data.popupWindow;

import android.widget.PopupWindow;

public class TalkAttenderPopupWindow extends PopupWindow{
}
