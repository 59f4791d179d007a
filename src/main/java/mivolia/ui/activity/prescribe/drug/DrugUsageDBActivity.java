/*
 * Makes sure the local drug usage and frequency tables hold data when the screen is created. If
 * either table is empty, it shows a progress dialog and fetches both lists with DrugUsageManager.
 * The 89843 reply copies every entry into the tables and sets isDrugDB, while the 97247 reply only
 * shows the error.
 */
package mivolia.ui.activity.prescribe.drug;

import android.os.Bundle;

import mivolia.net.manger.pre.drug.DrugUsageManager;
import mivolia.net.res.pre.drug.DrugUseRes;
import mivolia.net.res.pre.drug.DurgUsageRes;

import modulebase.db.bean.TabDrugFrequency;
import modulebase.db.bean.TabDrugUsage;
import modulebase.db.drug.DrugFrequencyDBManager;
import modulebase.db.drug.DrugUsageDBManager;
import modulebase.ui.action.MBaseNormalBar;
import modulebase.utile.other.ToastUtile;

public class DrugUsageDBActivity extends MBaseNormalBar {

    private DrugUsageManager drugUsageManager;
    /**
     * True once both tables already held rows or a reply has been stored; it stays false after a
     * failed request.
     */
    public boolean isDrugDB;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        drugUsageData();
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onBack(int what, Object object, String error, String tag) {
        switch (what) {
            case 89843:
                durgDB((DurgUsageRes) object);
                break;
            case 97247:
                ToastUtile.showShortToast(error);
                break;
        }
        // The progress dialog closes for every reply, success or error.
        dialogDismiss();
        super.onBack(what, object, error, tag);
    }

    private void durgDB(DurgUsageRes durgUsageRes) {
        if (durgUsageRes.drugAdmissionList != null) {
            // Each entry's dictKey becomes the row name and its dictValue the code; a null list is
            // skipped.
            for (DrugUseRes drugUseBeans : durgUsageRes.drugAdmissionList) {
                TabDrugUsage beans = new TabDrugUsage();
                beans.setName(drugUseBeans.dictKey);
                beans.setCode(drugUseBeans.dictValue);
                DrugUsageDBManager.insert(beans);
            }
        }
        if (durgUsageRes.drugFrequencyList != null) {
            for (DrugUseRes drugUseBeans : durgUsageRes.drugFrequencyList) {
                TabDrugFrequency beans = new TabDrugFrequency();
                beans.setName(drugUseBeans.dictKey);
                beans.setCode(drugUseBeans.dictValue);
                DrugFrequencyDBManager.insert(beans);
            }
        }
        isDrugDB = true;
    }

    private void drugUsageData() {
        // Both tables must already hold rows to skip the request; if either is empty, both lists
        // are fetched and inserted again.
        if (DrugUsageDBManager.hasUsages() && DrugFrequencyDBManager.hasFrequencies()) {
            isDrugDB = true;
            return;
        }
        dialogShow();
        drugUsageManager = new DrugUsageManager(this);
        drugUsageManager.doRequest();
    }

}
