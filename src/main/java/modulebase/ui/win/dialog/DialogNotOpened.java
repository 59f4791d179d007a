/*
 * A fixed confirmation dialog from a static layout, whose single confirm view closes it on click.
 * No listener is notified, and backEnabled is not consulted.
 */
package modulebase.ui.win.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import basemodule.R;

public class DialogNotOpened extends MBaseDialog {

    public DialogNotOpened(Context context) {
        super(context, R.style.WaitingDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_not_opened);
        findViewById(R.id.opend_confirm_tv).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }
}
