/*
 * Shows a list of three identical "s" rows and opens the ward medical record screen when any row
 * is tapped. onViewCreated inflates the layout, fills the adapter before attaching it to the list
 * and registers this page as the item-click listener.
 */
package mpat.ui.page.home.ward;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import com.list.library.view.refresh.swipe.RefreshList;

import java.util.ArrayList;
import java.util.List;

import modulebase.ui.pages.MBaseViewPage;
import modulebase.utile.other.ActivityUtile;

import mpat.R;
import mpat.ui.activity.pats.ward.PatWardMedicalRecordActivity;
import mpat.ui.adapter.pat.ward.PatWardAdapter;

/**
 * 住院首页管理滑动条目页面
 */
public class PatWardItemPager extends MBaseViewPage implements AdapterView.OnItemClickListener {
    PatWardAdapter adapter;
    RefreshList listView;

    public PatWardItemPager(Context context) {
        super(context);
    }

    @Override
    protected void onViewCreated() {
        setContentView(R.layout.page_pat_ward_item);

        listView = (RefreshList) findViewById(R.id.lv);

        adapter = new PatWardAdapter();
        // The rows are added before the adapter is attached, so the list shows all three on its
        // first draw.
        adapter.addItems(createPlaceholderList());

        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
    }

    private List<String> createPlaceholderList() {
        List<String> strings = new ArrayList<>();
        strings.add("s");
        strings.add("s");
        strings.add("s");
        return strings;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position and id are ignored; every row leads to the same screen.
        ActivityUtile.startActivity(PatWardMedicalRecordActivity.class);
    }
}
