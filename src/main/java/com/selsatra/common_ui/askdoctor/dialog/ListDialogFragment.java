/*
 * Dialog fragment whose content view comes from the dialog_list layout handed to its base class.
 */
package com.selsatra.common_ui.askdoctor.dialog;

import com.selsatra.common.ui.fragment.BaseDialog2Fragment;
import com.selsatra.common_ui.askdoctor.R;

public class ListDialogFragment extends BaseDialog2Fragment {

    @Override
    public int getContentViewLayoutID()
    {
        return R.layout.dialog_list;
    }
}
