/*
 * Offers three report choices in a popup window, and each choice opens a report activity. The
 * popup is always dismissed first. The activity is then given a String array made of this popup's
 * patientId, visitNo and inspectType fields plus fixed values.
 */
package mpat.ui.win.popup;

import android.view.View;

import modulebase.ui.win.popup.MBasePopupWindow;
import modulebase.utile.other.ActivityUtile;

import mpat.R;
import mpat.ui.activity.report.check.ChecksActivity;
import mpat.ui.activity.report.medical.MedicalsActivity;

public class PopupReport extends MBasePopupWindow {

    @Override
    protected void onInitView() {
        setContentView(R.layout.pupop_pat_inspection);

        findViewById(R.id.report_1_ll).setOnClickListener(this);
        findViewById(R.id.report_2_ll).setOnClickListener(this);
        findViewById(R.id.report_3_ll).setOnClickListener(this);

        findViewById(R.id.report_cancel_tv).setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Dismissing before the activity starts means the popup also closes on the cancel view,
        // which starts nothing.
        dismiss();
        if (id == R.id.report_1_ll) {
            // The first choice passes a fixed type and a title in place of inspectType. The arrays
            // have different lengths, so the receiving activity must accept both forms.
            ActivityUtile.startActivity(ChecksActivity.class,
                    new String[]{patientId, "1-1", "089801", visitNo, "inspcettyp_bchao", "检查报告"});
        } else if (id == R.id.report_2_ll) {
            ActivityUtile.startActivity(ChecksActivity.class,
                    new String[]{patientId, "2", "089801", visitNo, inspectType});
        } else if (id == R.id.report_3_ll) {
            // This choice opens a different activity, and its array leaves out the second code
            // that the ChecksActivity arrays carry.
            ActivityUtile.startActivity(MedicalsActivity.class,
                    new String[]{patientId, "089801", visitNo, inspectType});
        }

    }

    /**
     * Passes null to the base constructor, and the constructor is protected.
     */
    protected PopupReport() {
        super(null);
    }


    private String patientId;
    private String visitNo;
    private String inspectType;

}
