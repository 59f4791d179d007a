/*
 * Holds two patient views behind two clickable labels, a group view at index 0 and a patient-list
 * view at index 1, inside a ViewPagerNotSlide. onViewCreated inflates the layout, captures a
 * Context from an inflated view, builds both child pagers and shows the group view first. onClick
 * moves the pager to the tapped index and swaps the icon and text color of both labels, so exactly
 * one label looks selected.
 */
package mpat.ui.page.home.doc;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.library.baseui.view.page.ViewPagerNotSlide;

import java.util.ArrayList;

import modulebase.ui.adapter.MBasePageAdapter;
import modulebase.ui.pages.MBaseViewPage;

import mpat.R;
import mpat.ui.page.home.doc.online.PatGroupPager;
import mpat.ui.page.home.doc.online.PatsPager;

public class PatOnlinePager extends MBaseViewPage implements View.OnClickListener {

    /**
     * Taken from an inflated view and passed to both child pagers, so it must be set before
     * createPagers runs.
     */
    private Context context;
    private ImageView groupIv, nameIv;
    private TextView nameTv, groupTv;
    private MBasePageAdapter pageAdapter;
    private ViewPagerNotSlide viewPager;


    @Override
    protected void onViewCreated() {
        setContentView(R.layout.page_online);
        groupIv = (ImageView) findViewById(R.id.group_iv);
        nameIv = (ImageView) findViewById(R.id.name_iv);
        groupTv = (TextView) findViewById(R.id.group_tv);
        nameTv = (TextView) findViewById(R.id.name_tv);
        context = groupIv.getContext();

        groupTv.setOnClickListener(this);
        nameTv.setOnClickListener(this);

        // The starting icons mark the group label as selected, which matches the pager's first
        // item, index 0.
        groupIv.setBackgroundResource(R.mipmap.mpat_group_select);
        nameIv.setBackgroundResource(R.mipmap.mpat_name_unselect);

        // In this class the current page changes only through onClick.
        viewPager = (ViewPagerNotSlide) findViewById(R.id.view_pager);
        pageAdapter = new MBasePageAdapter(createPagers());
        viewPager.setAdapter(pageAdapter);
    }

    /**
     * The list order fixes the indices onClick uses: 0 for PatGroupPager, 1 for PatsPager.
     */
    private ArrayList<MBaseViewPage> createPagers() {
        ArrayList<MBaseViewPage> pags = new ArrayList<>();
        pags.add(new PatGroupPager(context));
        pags.add(new PatsPager(context));
        return pags;
    }


    @Override
    public void onClick(View v) {
        // The selected label turns #0893FF and the other #333333. The two ids differ, so at most
        // one branch runs per click.
        if (v.getId() == R.id.group_tv) {
            viewPager.setCurrentItem(0);
            groupIv.setBackgroundResource(R.mipmap.mpat_group_select);
            nameIv.setBackgroundResource(R.mipmap.mpat_name_unselect);
            groupTv.setTextColor(Color.parseColor("#0893FF"));
            nameTv.setTextColor(Color.parseColor("#333333"));

        }
        if (v.getId() == R.id.name_tv) {
            viewPager.setCurrentItem(1);
            groupIv.setBackgroundResource(R.mipmap.mpat_group_unselect);
            nameIv.setBackgroundResource(R.mipmap.mpat_name_select);
            nameTv.setTextColor(Color.parseColor("#0893FF"));
            groupTv.setTextColor(Color.parseColor("#333333"));

        }
    }

    protected PatOnlinePager() {
        super(null);
    }
}
