/*
 * Holds only an empty nested callback interface, with no behaviour of its own.
 */
package com.selsatra.common.ui.fragment;

public class FragmentUserVisibleController {

    public interface UserVisibleCallback {
    }
}
