/*
 * Edits one drug's usage in a popup. The caller sets the dictionary options with setUsage and the
 * drug with setOrderInfo, then calls fillForm, which loads both spinners and the text fields;
 * initView must already have found the views. On confirm the numbers are checked, and the edits,
 * spinner choices and a recomputed total price are written onto a clone of orderInfo. The popup
 * then closes and the clone goes to onPopupBackListener.
 */
package mivolia.ui.win.pop.prescribe.western;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import mivolia.R;
import mivolia.net.res.pre.drug.DrugUseRes;
import mivolia.net.res.pre.drug.DurgUsageRes;

import modulebase.ui.bean.clinic.RecipeOrderInfo;
import modulebase.ui.win.popup.MBasePopupWindow;
import modulebase.utile.other.ToastUtile;

/**
 * Usage form of one western drug: dosage per time, frequency, route, days, quantity and remarks.
 * Confirming hands an edited copy of the drug to the listener as onPopupBack(1, 0, info).
 */
public class PopupDrugsWestern extends MBasePopupWindow implements View.OnClickListener {
    private TextView drugNameTv, dosageUnitTv, drugUnitTv;
    private EditText dosageEt, daysEt, amountEt, remarksEt;
    private Spinner frequencySp, admissionSp;
    private DurgUsageRes usage;
    /**
     * Must be set before fillForm and before confirm, since both read it without a null check.
     */
    private RecipeOrderInfo orderInfo;

    public PopupDrugsWestern(Activity context) {
        super(context);
    }

    @Override
    protected void initView() {
        setContentLayout(R.layout.mivolia_popup_drugs_western);
        drugNameTv = (TextView) findViewById(R.id.drug_name_tv);
        dosageUnitTv = (TextView) findViewById(R.id.dosage_unit_tv);
        drugUnitTv = (TextView) findViewById(R.id.drug_unit_tv);
        dosageEt = (EditText) findViewById(R.id.dosage_et);
        daysEt = (EditText) findViewById(R.id.days_et);
        amountEt = (EditText) findViewById(R.id.amount_et);
        remarksEt = (EditText) findViewById(R.id.remarks_et);
        frequencySp = (Spinner) findViewById(R.id.frequency_sp);
        admissionSp = (Spinner) findViewById(R.id.admission_sp);
        findViewById(R.id.cancel_tv).setOnClickListener(this);
        findViewById(R.id.confirm_tv).setOnClickListener(this);
    }

    public void setUsage(DurgUsageRes usage) {
        this.usage = usage;
    }

    public void setOrderInfo(RecipeOrderInfo orderInfo) {
        this.orderInfo = orderInfo;
    }

    /** Shows the drug and its current usage in the form. */
    public void fillForm() {
        List<DrugUseRes> frequencies = usage == null ? null : usage.drugFrequencyList;
        List<DrugUseRes> admissions = usage == null ? null : usage.westernDrugAdmissionList;
        // Each spinner preselects the option whose dictKey equals the drug's current value, so
        // frequencyName and admission are compared as dictKey strings.
        setOptions(frequencySp, frequencies, orderInfo.frequencyName);
        setOptions(admissionSp, admissions, orderInfo.admission);
        drugNameTv.setText(orderInfo.drugName + "  " + (orderInfo.drugSpecification == null ? "" : orderInfo.drugSpecification));
        dosageUnitTv.setText(orderInfo.dosageUnit);
        drugUnitTv.setText(orderInfo.drugUnit);
        // A dosage or amount of zero or less, and days of 0 or less, leave the field empty instead
        // of showing the number. toPlainString avoids exponent forms such as 1E+1, writing 10
        // instead.
        dosageEt.setText(orderInfo.dosage.signum() > 0 ? orderInfo.dosage.toPlainString() : "");
        daysEt.setText(orderInfo.useDays > 0 ? String.valueOf(orderInfo.useDays) : "");
        amountEt.setText(orderInfo.amount.signum() > 0 ? orderInfo.amount.toPlainString() : "");
        remarksEt.setText(orderInfo.remarks);
    }

    private void setOptions(Spinner spinner, List<DrugUseRes> options, String selected) {
        // A null option list becomes an empty one, so the ArrayAdapter always gets a list. The
        // spinner then has nothing selected, and getSelectedItem returns null in onClick.
        List<DrugUseRes> list = options == null ? new ArrayList<DrugUseRes>() : options;
        ArrayAdapter<DrugUseRes> adapter = new ArrayAdapter<>(spinner.getContext(),
                android.R.layout.simple_spinner_item, list);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
        // The loop does not stop at a match, so if two options share the dictKey the last one is
        // selected. With no match the spinner keeps its default selection.
        for (int i = 0; i < list.size(); i++) {
            if (TextUtils.equals(list.get(i).dictKey, selected)) {
                spinner.setSelection(i);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // cancel_tv and any other click just dismiss; only confirm_tv reaches the checks below.
        if (v.getId() != R.id.confirm_tv) {
            dismiss();
            return;
        }
        BigDecimal dosage = number(dosageEt);
        BigDecimal amount = number(amountEt);
        // Days are not checked. An empty or non-numeric entry becomes 0, and intValue drops any
        // fraction, so "2.7" is stored as 2.
        BigDecimal days = number(daysEt);
        if (dosage.signum() <= 0) {
            ToastUtile.showShortToast("请输入单次用量");
            return;
        }
        if (amount.signum() <= 0) {
            ToastUtile.showShortToast("请输入药品数量");
            return;
        }
        // The edits go onto the object returned by clone(), not onto orderInfo's fields.
        RecipeOrderInfo info = (RecipeOrderInfo) orderInfo.clone();
        info.dosage = dosage;
        info.amount = amount;
        info.useDays = days.intValue();
        info.remarks = remarksEt.getText().toString().trim();
        DrugUseRes frequency = (DrugUseRes) frequencySp.getSelectedItem();
        // With an empty option list getSelectedItem is null, and the clone keeps whatever
        // frequency values clone() gave it; the same holds for the route below.
        if (frequency != null) {
            info.frequencyName = frequency.dictKey;
            info.frequencyCode = frequency.dictValue;
        }
        DrugUseRes admission = (DrugUseRes) admissionSp.getSelectedItem();
        if (admission != null) {
            info.admission = admission.dictKey;
            info.drugAdmission = admission.dictKey;
        }
        // The total is amount times drugUnitPrice, with the fraction cut off by intValue. For
        // example, an amount of 1.5 at a unit price of 3 gives 4.5, which is stored as 4.
        info.drugTotalPrice = amount.multiply(new BigDecimal(info.drugUnitPrice)).intValue();
        dismiss();
        if (onPopupBackListener != null) {
            onPopupBackListener.onPopupBack(1, 0, info);
        }
    }

    /**
     * Any text BigDecimal cannot parse, including an empty field, becomes zero, so the confirm
     * checks treat it like 0.
     */
    private static BigDecimal number(EditText et) {
        try {
            return new BigDecimal(et.getText().toString().trim());
        } catch (NumberFormatException e) {
            return BigDecimal.ZERO;
        }
    }
}
