/*
 * Shows a vertical list of medical-record entries with a header tag that follows scrolling.
 * onViewCreated inflates the layout, wires a LinearLayoutManager and an MDistanceHosNoteAdapter
 * into the RecyclerView, installs a scroll listener and then calls loadData. loadData builds three
 * fixed BookEmrPatient entries and hands them to the adapter. The scroll listener reads back from
 * that same adapter, so the tag shows the complaint of whichever entry is at the top of the list.
 */
package mdistance.ui.pager.emr;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import mdistance.R;
import mdistance.net.res.examine.emr.BookEmrPatient;
import mdistance.ui.adapter.emr.MDistanceHosNoteAdapter;

import modulebase.ui.pages.MBaseViewPage;

/**
 * 病历
 */

public class MDistanceHosNotePage extends MBaseViewPage {

    private MDistanceHosNoteAdapter adapter;
    private ImageView emptyImage;
    private RecyclerView recyclerView;
    /**
     * Kept as a field rather than a local because the scroll listener asks it for the first
     * visible position on every scroll.
     */
    LinearLayoutManager layoutManager;
    private TextView tagText;

    public MDistanceHosNotePage(Context context) {
        super(context);
    }

    @Override
    protected void onViewCreated() {
        setContentView(R.layout.page_mdistance_hos_note);
        layoutManager = new LinearLayoutManager(context);
        tagText = (TextView) findViewById(R.id.tag_tv);
        emptyImage = (ImageView) findViewById(R.id.empty_iv);
        recyclerView = (RecyclerView) findViewById(R.id.rv);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new MDistanceHosNoteAdapter();
        recyclerView.setAdapter(adapter);
        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Show the complaint of the topmost visible item as the header tag
                int itemPosition = layoutManager.findFirstVisibleItemPosition();
                // The item is looked up by adapter position, so the tag text comes from the same
                // list that loadData passed to setData.
                BookEmrPatient bookEmrPatient = adapter.getItem(itemPosition);
                tagText.setText(bookEmrPatient.complaint);
            }
        });
        loadData();

    }

    /**
     * The list always holds three entries, so here the empty image is hidden, the tag text is made
     * visible and the adapter receives the data. The empty-image branch would only run for a list
     * of size zero.
     */
    public void loadData() {
        List<BookEmrPatient> demoList = new ArrayList<>();
        BookEmrPatient bookEmrPatient = new BookEmrPatient();
        bookEmrPatient.complaint = "2013-3-15 左手末节指开放性骨折";
        BookEmrPatient bookEmr1 = new BookEmrPatient();
        bookEmr1.complaint = "2018-13-15 小脑放射性粉粹骨折";
        BookEmrPatient bookEmr2 = new BookEmrPatient();
        bookEmr2.complaint = "2018-13-15 股骨头坏死摘除手术";
        demoList.add(bookEmrPatient);
        demoList.add(bookEmr1);
        demoList.add(bookEmr2);
        if (demoList.size() == 0) {
            emptyImage.setVisibility(View.VISIBLE);
        } else {
            emptyImage.setVisibility(View.GONE);
            tagText.setVisibility(View.VISIBLE);
            adapter.setData(demoList);
        }

    }
}
