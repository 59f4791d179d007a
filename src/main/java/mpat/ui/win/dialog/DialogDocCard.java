/*
 * Shows a doctor's profile card as a dialog and reports the user's choice to the dialog's back
 * listener. The doctor is stored by setDoc, and show() copies its fields into the views that
 * onCreate looked up. A click always closes the dialog first. The ratings row and the consult
 * button then report codes 1 and 2, and the waive button reports nothing. setDoc must be called
 * before show, because bindData reads doc without checking it.
 */
package mpat.ui.win.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import modulebase.ui.win.dialog.MBaseDialog;

import mpat.R;
import mpat.ui.bean.TestDoc;

public class DialogDocCard extends MBaseDialog {
    private ImageView ivDoc;
    private TextView nameText;
    private TextView titleText;
    private TextView hospitalText;
    private TextView evaluateText;
    private TextView evaluateCountText;
    private LinearLayout evaluateNumberLayout;
    private TextView skillText;
    private TextView introText;
    private TextView consultWaiveText;
    private TextView consultText;

    /**
     * Set by setDoc and read only in bindData, so a later setDoc takes effect at the next show().
     */
    private TestDoc doc;

    public DialogDocCard(Context context) {
        super(context, R.style.WaitingDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hos_dialog_doc_card);

        ivDoc = (ImageView) findViewById(R.id.doc_iv);
        nameText = (TextView) findViewById(R.id.doc_name_tv);
        titleText = (TextView) findViewById(R.id.doc_title_tv);
        hospitalText = (TextView) findViewById(R.id.doc_hos_tv);
        evaluateText = (TextView) findViewById(R.id.doc_evaluate_tv);
        evaluateNumberLayout = (LinearLayout) findViewById(R.id.doc_evaluate_number_ll);
        evaluateCountText = (TextView) findViewById(R.id.doc_evaluate_number_tv);

        skillText = (TextView) findViewById(R.id.doc_sc_tv);
        introText = (TextView) findViewById(R.id.doc_js_tv);

        consultWaiveText = (TextView) findViewById(R.id.doc_consult_waive_tv);
        consultText = (TextView) findViewById(R.id.doc_consult_tv);

        // All three views send their clicks to this dialog's onClick, which tells them apart by
        // view id.
        evaluateNumberLayout.setOnClickListener(this);
        consultWaiveText.setOnClickListener(this);
        consultText.setOnClickListener(this);
    }

    /**
     * Runs after super.show(), so the views looked up in onCreate already exist.
     */
    private void bindData() {
        nameText.setText(doc.docName);
        titleText.setText(doc.docTitle);

        // Hospital and department are joined with three spaces. A null field shows as the text
        // "null" because of string concatenation.
        hospitalText.setText(doc.hosName + "   " + doc.deptName);

        // With no score the placeholder text stays and the ratings row is hidden. For example, a
        // score of "4.8" shows "4.8分" and makes the row visible.
        String evaluate = "暂无评分";
        int evaluateVisible = View.GONE;
        if (!TextUtils.isEmpty(doc.score)) {
            evaluate = doc.score + "分";
            evaluateVisible = View.VISIBLE;
        }

        evaluateText.setText(evaluate);
        // The count is set even when the row is hidden, so it is current whenever the row shows.
        evaluateCountText.setText(doc.evaluateCount + "个评价");
        evaluateNumberLayout.setVisibility(evaluateVisible);

        skillText.setText(doc.skill);
        introText.setText(doc.intro);

        // The price is put between the fixed label and the currency unit just as stored, with no
        // number formatting.
        consultText.setText("咨询医生" + doc.consultPrice + "元");

    }

    /**
     * The doctor shown by the next show().
     */
    public void setDoc(TestDoc doc) {
        this.doc = doc;
    }

    @Override
    public void show() {
        // super.show() comes first because a Dialog creates its content on its first show, and
        // bindData needs those views.
        super.show();
        bindData();
    }

    @Override
    public void onClick(View view) {
        // Closing happens before the id check, so every click closes the dialog, including one on
        // the waive button.
        dismiss();
        int viewId = view.getId();

        if (viewId == R.id.doc_consult_waive_tv) {
            return;
        }

        if (viewId == R.id.doc_evaluate_number_ll) {
            // The first argument is always 0 here, and only the second argument tells the ratings
            // row (1) from the consult button (2).
            backListener.onDialogBack(0, 1, "");
        }


        if (viewId == R.id.doc_consult_tv) {
            backListener.onDialogBack(0, 2, "");
        }
    }
}
