/*
 * Hosts two fixed pages in a ViewPager, a to-do page and a patient-file page, chosen by a two-item
 * bottom tab bar. indexPager records the page on show. Tab clicks go through onTabChange, which
 * updates the tab look and then calls onSelectPager to move the pager and swap the search hint and
 * divider. The search row opens one of two search screens, chosen by indexPager. The service
 * buttons in the top area only show a not-yet-connected toast.
 */
package mdistance.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.library.baseui.view.page.ViewPagerNotSlide;

import java.util.ArrayList;

import mdistance.R;
import mdistance.ui.activity.emr.MDistancePatSearchActivity;
import mdistance.ui.pager.MDistanceWorkHomePager;
import mdistance.ui.pager.MDistanceWorkPatsPager;

import modulebase.ui.action.MBaseNormalBar;
import modulebase.ui.adapter.MBasePageAdapter;
import modulebase.ui.pages.MBaseViewPage;
import modulebase.utile.other.ActivityUtile;
import modulebase.utile.other.ToastUtile;

import mpat.ui.activity.pats.details.PatSearchActivity;

/**
 * description: 远程办公界面
 */

public class MDistanceWorkHomeActivity extends MBaseNormalBar {

    private TextView distanceOrderTv, distancePlusTv, distancePrescriptionTv,
            distanceInspectTv, distanceHosListTv , distanceConsultationTv,distanceReferralTv;//远程办公tv
    private LinearLayout querySearchLl;
    private TextView distanceSearchTv;
    private View lineView;
    private TextView [] tabValue=new TextView[2];//底部tab栏
    private View [] tabIndicator=new View[2];
    private int indexPager=-1;//判断底部导航切换
    private ViewPagerNotSlide viewPager;
    private MBasePageAdapter adapter;
    private ArrayList<MBaseViewPage> listPager;  //存放viewpage
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mdistance_work_home);
        setBarBack();
        setBarColor();
        setBarTvText(1,"远程办公");
        // Views must be bound before the tab calls below, which read tabValue, viewPager and
        // distanceSearchTv.
        initsView();
        // With indexPager still -1, this only styles tab 0 and sets indexPager, so the page itself
        // is selected by the next call.
        onTabChange(0);
        onSelectPager(0);
    }

    private void initsView() {
        //远程办公tv
        distanceOrderTv= (TextView) findViewById(R.id.distance_order_tv);
        distancePlusTv=(TextView) findViewById(R.id.distance_plus_tv);
        distancePrescriptionTv=(TextView) findViewById(R.id.distance_prescription_tv);
        distanceInspectTv=(TextView) findViewById(R.id.distance_inspect_tv);
        distanceHosListTv=(TextView) findViewById(R.id.distance_hos_list_tv);
        distanceConsultationTv = (TextView) findViewById(R.id.distance_consultation_tv);
        distanceReferralTv = (TextView) findViewById(R.id.distance_referral_tv);
        distanceOrderTv.setOnClickListener(this);
        distancePlusTv.setOnClickListener(this);
        distancePrescriptionTv.setOnClickListener(this);
        distanceInspectTv.setOnClickListener(this);
        distanceHosListTv.setOnClickListener(this);
        distanceConsultationTv.setOnClickListener(this);
        distanceReferralTv.setOnClickListener(this);
        querySearchLl= (LinearLayout) findViewById(R.id.query_search_ll);
        distanceSearchTv= (TextView) findViewById(R.id.distance_search_tv);
        lineView= findViewById(R.id.line_space_view);


        tabValue[0]= (TextView) findViewById(R.id.tab_value_1_tv);
        tabIndicator[0]= findViewById(R.id.tab_line_1_tv);
        tabValue[1]= (TextView) findViewById(R.id.tab_value_2_tv);
        tabIndicator[1]= findViewById(R.id.tab_line_2_tv);
        tabValue[0].setOnClickListener(this);
        tabValue[1].setOnClickListener(this);
        querySearchLl.setOnClickListener(this);

        viewPager = (ViewPagerNotSlide) findViewById(R.id.view_pager);
        // Page order here fixes the tab indices: tab i shows page i, so both tab arrays and this
        // list must keep the same length and order.
        adapter=new MBasePageAdapter(getViews());
        viewPager.setAdapter(adapter);

    }

    public ArrayList<MBaseViewPage> getViews() {
        // Builds a new list on each call and replaces listPager.
        listPager = new ArrayList<>();
        listPager.add(new MDistanceWorkHomePager(this)); //待办事项
        listPager.add(new MDistanceWorkPatsPager(this)); //档案list

        return listPager;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id=v.getId();
        if(id==R.id.tab_value_1_tv){
            onTabChange(0);
        }else if(id==R.id.tab_value_2_tv){
            onTabChange(1);
        }else if(id==R.id.query_search_ll){
            // indexPager is 0 or 1 once onCreate has run, so exactly one search screen opens.
            if(indexPager==0){   //远程办公搜索输入证件号
                ActivityUtile.startActivity(MDistancePatSearchActivity.class);
            }else if(indexPager==1){
                ActivityUtile.startActivity(PatSearchActivity.class);
            }
        }
        // Each service button below shows the same not-connected toast and starts nothing.
        if(id==R.id.distance_order_tv){
            ToastUtile.showShortToast("暂未和医院系统对接");//订单

        }else if(id==R.id.distance_plus_tv){
            ToastUtile.showShortToast("暂未和医院系统对接");//增补

        }else if(id==R.id.distance_prescription_tv){
            ToastUtile.showShortToast("暂未和医院系统对接");//处方

        }else if(id==R.id.distance_inspect_tv){
            ToastUtile.showShortToast("暂未和医院系统对接");//检查

        }else if(id==R.id.distance_hos_list_tv){
            ToastUtile.showShortToast("暂未和医院系统对接");//住院清单

        }else if(id==R.id.distance_consultation_tv){
            ToastUtile.showShortToast("暂未和医院系统对接");//会诊

        }else if(id==R.id.distance_referral_tv){
            ToastUtile.showShortToast("暂未和医院系统对接");//转诊

        }
    }

    protected void onTabChange(int position) {
        // Clicking the tab already on show does nothing.
        if(indexPager==position) return;
        for (int i = 0; i < tabValue.length; i++) {
            boolean isSelect=i==position;
            tabValue[i].setSelected(isSelect);
            tabIndicator[i].setVisibility(isSelect?View.VISIBLE:View.INVISIBLE);
        }
        // On the first call, from onCreate, this records the position without moving the pager,
        // because onCreate selects the page itself.
        if(indexPager==-1) {
            indexPager = position;
            return;
        }
        // For example, from tab 0, tapping tab 1 selects tab 1, hides indicator 0, shows page 1,
        // then sets indexPager to 1.
        onSelectPager(position);
        indexPager = position;
    }

    protected void onSelectPager(int position) {
        // Passing true asks the pager for a smooth scroll to the page.
        viewPager.setCurrentItem(position,true);
        // Positions other than 0 and 1 move the pager but leave the hint and divider as they were.
        if(position==0){  //远程办公
            distanceSearchTv.setText("搜索患者证件号");
            lineView.setVisibility(View.VISIBLE);
        }
        if(position==1){   //档案
            distanceSearchTv.setText("搜索患者姓名");
            lineView.setVisibility(View.GONE);
        }
    }
}
