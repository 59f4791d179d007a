/*
 * Confirmation dialog that shows a phone number and opens the dialer with it when the call button
 * is pressed. setPhoneNumber must come before show, which writes the stored number into the view.
 */
package dranodor.ui.win.dialog;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import modulebase.ui.win.dialog.MBaseDialog;

import dranodor.R;

/**
 * 拨打电话确认
 */
public class DialogCallPhone extends MBaseDialog {
    private TextView phoneTv;
    private String phoneNumber;

    public DialogCallPhone(Context context) {
        super(context, R.style.WaitingDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mdoc_dialog_call_phone);
        phoneTv = (TextView) findViewById(R.id.phone_tv);
        findViewById(R.id.cancel_tv).setOnClickListener(this);
        findViewById(R.id.call_tv).setOnClickListener(this);
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    @Override
    public void show() {
        // super.show runs first because it triggers onCreate on the first show, and phoneTv is
        // null until then.
        super.show();
        phoneTv.setText(phoneNumber);
    }

    @Override
    public void onClick(View v) {
        // Both buttons close the dialog first, and only call_tv goes on to dial.
        dismiss();
        if (v.getId() == R.id.call_tv) {
            // ACTION_DIAL only fills in the dialer and does not place the call.
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber));
            // NEW_TASK lets startActivity work even when getContext is not an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getContext().startActivity(intent);
        }
    }
}
