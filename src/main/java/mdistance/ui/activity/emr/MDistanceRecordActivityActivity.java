/*
 * Shows one kind of medical record for a patient, chosen by the integer string in extra arg0, as
 * pages of a pager with previous and next buttons in the bar. onCreate sets the bar title and one
 * blank page, then doRequest asks PatDiseaseListManager for the list. onBack then replaces the
 * adapter with one page per record. nowPager (counted from 1) and maxPager are shared by the
 * button handlers, the page listener and getbarString. getbarString rebuilds the title with a
 * position counter and switches the buttons and the empty view.
 */
package mdistance.ui.activity.emr;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import mdistance.R;
import mdistance.net.manager.examine.emr.PatDiseaseListManager;
import mdistance.net.res.examine.emr.BookEmrPatient;
import mdistance.net.res.examine.emr.Emr3VGpBrryjl;
import mdistance.ui.pager.emr.MDistancePatDiseasePager;

import modulebase.ui.action.MBaseNormalBar;
import modulebase.ui.adapter.MBasePageAdapter;
import modulebase.ui.pages.MBaseViewPage;

public class MDistanceRecordActivityActivity extends MBaseNormalBar implements ViewPager.OnPageChangeListener {


    /**
     * Counted from 1; the matching pager item is nowPager-1.
     */
    int nowPager;//当前页数
    /**
     * Number of records from the last successful response, 0 when it held none.
     */
    int maxPager;//最大页数
    BookEmrPatient patient;
    int type;
    private PatDiseaseListManager manager;
//    控件
    private ViewPager viewPager;
    private TextView barContentTv;
    private TextView barLastTv;
    private TextView barNextTv;
    private TextView emptyTv;
    //适配器
    private MBasePageAdapter adapter;

    /**
     * Null until a successful response; from then on onBack keeps it non-null. The type codes
     * below come from arg0 and go into the query, and only 1, 2, 4 and 5 get a title.
     */
    List<Emr3VGpBrryjl> list;

    //入院记录
    public static final int HOSIN_RECORD = 1;
    //病程记录
    public static final int DISEASE_RECORD =2;
    //手术记录
    public static final int SURGERY_RECORD = 4;
    //出院记录
    public static final int HOSOUT_RECORD =5;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mdistance_record_activity);
        setBarBack();
        setBarColor();
        barContentTv= (TextView) findViewById(R.id.bar_content_tv);
        barLastTv= (TextView) findViewById(R.id.bar_last_tv);
        barNextTv= (TextView) findViewById(R.id.bar_next_tv);
        viewPager= (ViewPager) findViewById(R.id.view_pager);
        emptyTv= (TextView) findViewById(R.id.empty_tv);


        barLastTv.setOnClickListener(this);
        barNextTv.setOnClickListener(this);

        // arg0 must be a decimal integer string; parseInt throws NumberFormatException for null or
        // non-numeric input.
        type= Integer.parseInt(getStringExtra("arg0"));

        setBarTvText(1,"王五");
        setBarTitle(type);

        // list is still null here, so the pager shows one page built on an empty record until the
        // response arrives.
        adapter=new MBasePageAdapter(getViewPager(list));
        viewPager.setAdapter(adapter);
        doRequest();


    }

    /**
     * Only the surgery type shows the previous and next buttons at this stage. Any other unlisted
     * type leaves the title empty and the buttons unchanged.
     */
    public void  setBarTitle(int type){
        String title = "";
        switch (type){
            case HOSIN_RECORD:
                barLastTv.setVisibility(View.GONE);
                barNextTv.setVisibility(View.GONE);
                title = "入院记录";
                break;
            case DISEASE_RECORD:
                barLastTv.setVisibility(View.GONE);
                barNextTv.setVisibility(View.GONE);
                title = "病程记录";
                break;
            case SURGERY_RECORD:
                barLastTv.setVisibility(View.VISIBLE);
                barNextTv.setVisibility(View.VISIBLE);
                title = "手术记录";
                break;
            case HOSOUT_RECORD:
                barLastTv.setVisibility(View.GONE);
                barNextTv.setVisibility(View.GONE);
                title = "出院记录";
                break;
        }
        barContentTv.setText(title);
    }

    @Override
    protected void doRequest() {
        // The manager is created once and reused. Each call resets its query to the current type
        // with two empty strings.
        if (manager==null)
            manager=new PatDiseaseListManager(this);
        manager.setQuery(type,"","");
        manager.doRequest();
    }
    /**
     * A null list yields one page built on an empty Emr3VGpBrryjl; an empty list yields no pages
     * at all.
     */
    private ArrayList<MBaseViewPage> getViewPager(List<Emr3VGpBrryjl> list) {
        ArrayList<MBaseViewPage> listPager = new ArrayList<>();
        if (list==null){
            listPager.add(new MDistancePatDiseasePager(this,new Emr3VGpBrryjl(),type));
            return listPager;
        }

        for (int i = 0; i < list.size(); i++) {
            listPager.add(new MDistancePatDiseasePager(this,list.get(i),type));
        }
        return listPager;
    }

    /**
     * Builds the type title and, for more than one record, appends the position and shows both
     * buttons; nowPager 2 with maxPager 3 gives 手术记录(2/3). With one record or none, the buttons
     * are hidden. A null or empty list shows the empty text in place of the pager.
     */
    private String getbarString(List<Emr3VGpBrryjl> list) {
        String title = "";
        switch (type){
            case HOSIN_RECORD:
                title = "入院记录";
                break;
            case DISEASE_RECORD:
                title = "病程记录";
                break;
            case SURGERY_RECORD:
                title = "手术记录";
                break;
            case HOSOUT_RECORD:
                title = "出院记录";
                break;
        }


        if (list!=null &&list.size()>1){
            title += String.format("(%d/%d)",nowPager,maxPager);
            barLastTv.setVisibility(View.VISIBLE);
            barNextTv.setVisibility(View.VISIBLE);
        }else {
            barLastTv.setVisibility(View.GONE);
            barNextTv.setVisibility(View.GONE);

        }

        if ((list!=null &&list.size()>0)){
            emptyTv.setVisibility(View.GONE);
            viewPager.setVisibility(View.VISIBLE);
        }else {
            emptyTv.setVisibility(View.VISIBLE);
            viewPager.setVisibility(View.GONE);
        }


        return title ;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id =v.getId();
        if (id==R.id.bar_last_tv){
            // Stops at the first record. nowPager is decremented before the move, so going from 3
            // to 2 shows item 1.
            if (nowPager<=1) return;
            nowPager--;
            viewPager.setCurrentItem(nowPager-1);
            barContentTv.setText(getbarString(list));

        }else if (id==R.id.bar_next_tv){
            // Stops at the last record, when nowPager equals maxPager.
            if (nowPager>=maxPager) return;
            nowPager++;
            // setCurrentItem also fires onPageSelected once the listener is attached, which sets
            // the same nowPager and title again.
            viewPager.setCurrentItem(nowPager-1);
            barContentTv.setText(getbarString(list));
        }
    }

    @Override
    public void onBack(int what, Object data, String errMsg, String tag) {
        // 85765: 病历列表请求成功
        if (what!=85765)
            loadingFailed();
        else {
            // The payload is cast to a list of Emr3VGpBrryjl without a check, so each element must
            // be of that type.
            list= (List<Emr3VGpBrryjl>) data;
            if (list==null)
                list=new ArrayList<>();
            // The counter restarts at 1 even for an empty list, where maxPager is 0. The buttons
            // are hidden in that case, so the counter is not shown.
            nowPager=1;
            maxPager=list.size();
            barContentTv.setText(getbarString(list));

            adapter=new MBasePageAdapter(getViewPager(list));
            viewPager.setAdapter(adapter);
            // The page listener is attached only after a successful response, so swipes before
            // then leave the counter unchanged.
            viewPager.addOnPageChangeListener(this);
            loadingSucceed();
        }
        super.onBack(what, data, errMsg, tag);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
//        当前页改变
        nowPager=position+1;
        barContentTv.setText(getbarString(list));
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
