/*
 * Shows one patient's basic record on a screen with a back button and a coloured bar. onCreate
 * inflates the layout, looks up eleven text views into fields and reads the "bean" extra. It then
 * calls bindData, which writes one value into each view. bindData depends on those fields, so it
 * must only run after the lookups in onCreate.
 */
package mdistance.ui.activity.emr;

import android.os.Bundle;
import android.widget.TextView;

import mdistance.R;
import mdistance.net.res.examine.emr.BookEmrPatient;

import modulebase.ui.action.MBaseNormalBar;

public class MDistanceEmrPatInfoActivity extends MBaseNormalBar {

    private TextView patNameTv;
    private TextView patGenderTv;
    private TextView patAgeTv;
    private TextView patPhoneTv;
    private TextView patIDCardTv;
    private TextView patIllNumTv;
    private TextView patNationTv;
    private TextView patOriginTv;
    private TextView patMarryTv;
    private TextView patOccupationTv;
    private TextView patAddressTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mdistance_emr_pat_info);
        setBarBack();
        setBarColor();
        setBarTvText(1,"基本信息");

        patNameTv=(TextView) findViewById(R.id.pat_name_tv);
        patGenderTv=(TextView) findViewById(R.id.pat_gender_tv);
        patAgeTv=(TextView) findViewById(R.id.pat_age_tv);
        patPhoneTv=(TextView) findViewById(R.id.pat_phone_tv);
        patIDCardTv=(TextView) findViewById(R.id.pat_IDCard_tv);
        patIllNumTv=(TextView) findViewById(R.id.pat_ill_num_tv);
        patNationTv=(TextView) findViewById(R.id.pat_nation_tv);
        patOriginTv=(TextView) findViewById(R.id.pat_origin_tv);
        patMarryTv=(TextView) findViewById(R.id.pat_marry_tv);
        patOccupationTv=(TextView) findViewById(R.id.pat_occupation_tv);
        patAddressTv=(TextView) findViewById(R.id.pat_address_tv);

        // The extra is cast to BookEmrPatient, so an extra of another type under "bean" throws
        // ClassCastException here.
        BookEmrPatient patient=(BookEmrPatient) getObjectExtra("bean");

        bindData(null);

    }

    /**
     * With a null record, every view gets fixed literal text. Otherwise each String field falls
     * back to "" when null, so setText never receives null. Phone, ID card and birthplace come
     * from getters. Age is appended with 岁 and has no null fallback, so age 34 shows 34岁.
     */
    private void bindData(BookEmrPatient patInfo){
        if(patInfo==null){
            patNameTv.setText("张三");
            patGenderTv.setText("男性");
            patAgeTv.setText("34岁");
            patPhoneTv.setText("18888888888");
            patIDCardTv.setText("18888888888");
            patIllNumTv.setText("18888888888");
            patNationTv.setText("18888888888");
            patOriginTv.setText("18888888888");
            patMarryTv.setText("结婚");
            patOccupationTv.setText("未知");
            patAddressTv.setText("河坊街");
        }else{
            patNameTv.setText(patInfo.name==null?"":patInfo.name);
            patGenderTv.setText(patInfo.sex==null?"":patInfo.sex);
            patAgeTv.setText(patInfo.age+"岁");
            patPhoneTv.setText(patInfo.getPhone());
            patIDCardTv.setText(patInfo.getIdCardNo());
            patIllNumTv.setText(patInfo.patCardNo==null?"":patInfo.patCardNo);
            patNationTv.setText(patInfo.folk==null?"":patInfo.folk);
            patOriginTv.setText(patInfo.getBirthPlace());
            patMarryTv.setText(patInfo.isMarry==null?"":patInfo.isMarry);
            patOccupationTv.setText(patInfo.occupation==null?"":patInfo.occupation);
            patAddressTv.setText(patInfo.address==null?"":patInfo.address);
        }
    }
}
