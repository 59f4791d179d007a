/*
 * Shows ward medical records in a RefreshList through a PatWardMedicalRecordAdapter. When the view
 * is created, the adapter is filled with three fixed string items and reports back to this page
 * through OnMedicalOrderListener. No request or database load happens here.
 */
package mpat.ui.page.pat;

import android.content.Context;

import com.list.library.view.refresh.swipe.RefreshList;

import java.util.ArrayList;
import java.util.List;

import modulebase.ui.pages.MBaseViewPage;

import mpat.R;
import mpat.ui.adapter.pat.record.PatWardMedicalRecordAdapter;

public class PatWardMedicalRecordPage extends MBaseViewPage implements PatWardMedicalRecordAdapter.OnMedicalOrderListener {

    PatWardMedicalRecordAdapter adapter;
    RefreshList listView;

    public PatWardMedicalRecordPage(Context mContext) {
        super(mContext);
    }

    @Override
    protected void onViewCreated() {
        setContentView(R.layout.page_ward_medical_record);
        listView = (RefreshList) findViewById(R.id.lv);
        adapter = new PatWardMedicalRecordAdapter();
        adapter.setItems(createPlaceholderData());
        listView.setAdapter(adapter);
        // The listener is attached after the adapter is bound, so callbacks reach this page from
        // the first interaction.
        adapter.setOnMedicalOrderListener(this);
    }

    /**
     * Returns three identical items, so the list always shows three rows.
     */
    private List<String> createPlaceholderData() {
        List<String> list = new ArrayList<>();
        list.add("s");
        list.add("s");
        list.add("s");
        return list;
    }

}
