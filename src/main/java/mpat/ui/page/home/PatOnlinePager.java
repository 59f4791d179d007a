package mpat.ui.page.home;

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
import mpat.ui.page.home.online.PatGroupPager;
import mpat.ui.page.home.online.PatsPager;

/**
 * 在线  切换标题栏
 */
public class PatOnlinePager extends MBaseViewPage implements View.OnClickListener {

    //切换在线标题栏按钮文字
    private TextView groupText;
    private TextView nameText;
    //文字前面小图标
    private ImageView groupIcon;
    private ImageView nameIcon;

    private ViewPagerNotSlide viewPager;
    private MBasePageAdapter pageAdapter;

    private Context pageContext;

    public PatOnlinePager(Context context) {
        super(context);
        this.pageContext = context;
    }

    @Override
    protected void onViewCreated() {
        setContentView(R.layout.page_online);
        //初始化标题栏
        groupIcon = (ImageView) findViewById(R.id.group_iv);
        nameIcon = (ImageView) findViewById(R.id.name_iv);
        groupText = (TextView) findViewById(R.id.group_tv);
        nameText = (TextView) findViewById(R.id.name_tv);
        groupText.setOnClickListener(this);
        nameText.setOnClickListener(this);
        // The initial icons match page 0 being current. Text colors are not set here, so the
        // layout's colors apply until the first click.
        groupIcon.setBackgroundResource(R.mipmap.mpat_group_select);
        nameIcon.setBackgroundResource(R.mipmap.mpat_name_unselect);

        viewPager = (ViewPagerNotSlide) findViewById(R.id.view_pager);
        pageAdapter = new MBasePageAdapter(createPages());
        viewPager.setAdapter(pageAdapter);
    }

    //配置
    private ArrayList<MBaseViewPage> createPages() {
        ArrayList<MBaseViewPage> tabPages = new ArrayList<>();
        // The order here fixes the indices used in onClick: 0 is PatGroupPager and 1 is PatsPager.
        tabPages.add(new PatGroupPager(pageContext));
        tabPages.add(new PatsPager(pageContext));
        return tabPages;
    }

    @Override
    public void onClick(View v) {
        //交互效果
        int id = v.getId();
        // The two branches mirror each other. The chosen side gets #0893FF and the select icon,
        // the other gets #333333 and the unselect icon. Change both branches together.
        if (id == R.id.group_tv) {
            // Index 0 must stay PatGroupPager as built in createPages.
            viewPager.setCurrentItem(0);
            groupIcon.setBackgroundResource(R.mipmap.mpat_group_select);
            nameIcon.setBackgroundResource(R.mipmap.mpat_name_unselect);
            groupText.setTextColor(Color.parseColor("#0893FF"));
            nameText.setTextColor(Color.parseColor("#333333"));
        }
        if (id == R.id.name_tv) {
            // Index 1 must stay PatsPager as built in createPages.
            viewPager.setCurrentItem(1);
            groupIcon.setBackgroundResource(R.mipmap.mpat_group_unselect);
            nameIcon.setBackgroundResource(R.mipmap.mpat_name_select);
            nameText.setTextColor(Color.parseColor("#0893FF"));
            groupText.setTextColor(Color.parseColor("#333333"));
        }

    }
}
