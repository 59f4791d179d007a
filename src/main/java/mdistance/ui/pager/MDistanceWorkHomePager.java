/*
 * Page that shows a vertical list of twenty generated strings with an item decoration.
 * onViewCreated inflates the layout and sets it as content before looking up the RecyclerView,
 * since findViewById searches that content. The adapter and decoration are attached before the
 * data is supplied.
 */
package mdistance.ui.pager;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import mdistance.R;
import mdistance.ui.adapter.MDistanceWorkHomeAdapter;
import mdistance.ui.utile.MyItemDecoration;

import modulebase.ui.pages.MBaseViewPage;

public class MDistanceWorkHomePager extends MBaseViewPage {

    private RecyclerView recyclerView;
    private MDistanceWorkHomeAdapter adapter;

    public MDistanceWorkHomePager(Context context) {
        super(context);
    }

    @Override
    protected void onViewCreated() {

        View rootView = LayoutInflater.from(context).inflate(R.layout.pager_distance_home_layout, null);
        setContentView(rootView);

        recyclerView = (RecyclerView) findViewById(R.id.rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));

        adapter = new MDistanceWorkHomeAdapter();
        recyclerView.setAdapter(adapter);

        MyItemDecoration itemDecoration = new MyItemDecoration();
        recyclerView.addItemDecoration(itemDecoration);

        adapter.setData(buildIdCards());
        adapter.setOnItemClickListener(true);
    }

    public List<String> buildIdCards() {
        List<String> idCards = new ArrayList<>();
        // Appends the loop index to a fixed prefix. i = 0 gives the prefix plus "0" and i = 19
        // gives the prefix plus "19", so the last ten strings are one character longer.
        for (int i = 0; i < 20; i++) {
            idCards.add("330681********666" + i);
        }
        return idCards;
    }
}
