/*
 * Shows one examination report that the caller passes in under the "bean" extra. onCreate looks up
 * every view, puts the report's title in the bar and then calls bindData. bindData fills each row
 * with a label and value built by StringUtile.getColorText, and getTextEmpty turns blank values
 * into the placeholder "暂无". No request is made, so the screen only reflects the object it was
 * given.
 */
package mpat.ui.activity.report.check;

import android.os.Bundle;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.library.baseui.utile.other.StringUtile;

import modulebase.ui.action.MBaseNormalBar;

import mpat.R;
import mpat.net.res.report.check.TestReportResult;

public class CheckExamineDetailActivity extends MBaseNormalBar {
    TextView patNameTv;
    TextView patSexTv;
    TextView patAgeTv;
    TextView checkDocNameTv;
    TextView checkDocNameSendTv;
    TextView examineHosNameTv;
    TextView checkConfirmDocNameTv;
    TextView examineSendDateTv;
    TextView examineDateTv;
    TextView examineResultTv;
    TextView examineResultDescribeTv;
    private TextView checkResultTitle1Tv;
    private TextView checkResultTitle2Tv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mpat_activity_check_examine_detail);
        setBarBack();
        setBarColor();

        examineHosNameTv= findViewById(R.id.examine_hos_name_tv);
        patNameTv= findViewById(R.id.pat_name_tv);
        checkDocNameSendTv= findViewById(R.id.check_doc_name_send_tv);
        patSexTv= findViewById(R.id.pat_sex_tv);
        checkDocNameTv= findViewById(R.id.check_doc_name_tv);
        patAgeTv= findViewById(R.id.pat_age_tv);
        checkConfirmDocNameTv= findViewById(R.id.check_confirm_doc_name_tv);
        examineSendDateTv= findViewById(R.id.examine_send_date_tv);
        examineDateTv= findViewById(R.id.examine_date_tv);
        examineResultTv= findViewById(R.id.examine_result_tv);
        examineResultDescribeTv= findViewById(R.id.examine_result_describe_tv);
        checkResultTitle1Tv= findViewById(R.id.check_result_title_1_tv);
        checkResultTitle2Tv = findViewById(R.id.check_result_title_2_tv);

        // onCreate assumes the extra holds a TestReportResult, and nothing here checks it for null
        // before getTitle and bindData use it.
        TestReportResult testReportResult =(TestReportResult)getObjectExtra("bean");
        setBarTvText(1,testReportResult.getTitle());
        bindData(testReportResult);
    }
    private  void bindData(TestReportResult data){
        examineHosNameTv.setText(getTextEmpty(data.inspectitemname));
        // Both colour entries are the same grey, so the label and the value in each row look alike
        // whatever part each colour is applied to.
        String[] colors={"#666666","#666666"};
        Spanned ss= StringUtile.getColorText(colors,"姓名：",getTextEmpty(data.name));
        patNameTv.setText(ss);
        // Gender and the send date come from getters and skip getTextEmpty, so whatever those
        // getters return is shown as is.
        ss= StringUtile.getColorText(colors,"性别：",data.getGender());
        patSexTv.setText(ss);
        ss= StringUtile.getColorText(colors,"年龄：",getTextEmpty( data.age));
        patAgeTv.setText(ss);
        ss= StringUtile.getColorText(colors,"送检医生：",getTextEmpty( data.sjdocname));
        checkDocNameSendTv.setText(ss);
        // The doctor row gets a label with an empty value and is then hidden with GONE, so it
        // takes no space in the layout.
        ss= StringUtile.getColorText(colors,"检验医生：","");
        checkDocNameTv.setText(ss);
        checkDocNameTv.setVisibility(View.GONE);
        // The reviewing doctor is set as plain concatenated text, not a coloured span like the
        // other rows.
        checkConfirmDocNameTv.setText("审核医生："+getTextEmpty( data.checkdocname));
        ss= StringUtile.getColorText(colors,"送检时间：", data.getSjdate());
        examineSendDateTv.setText(ss);
        ss= StringUtile.getColorText(colors,"检查时间：",getTextEmpty( data.inspectdate));
        examineDateTv.setText(ss);

        // isBingli() switches both result headings together: true gives the pathology pair, false
        // the generic result and description pair.
        checkResultTitle1Tv.setText(data.isBingli()?"肉眼所见":"检查结果");
        checkResultTitle2Tv.setText(data.isBingli()?"病理诊断":"检查结果描述");

        examineResultTv.setText(getTextEmpty(data.inspectresult));
        examineResultDescribeTv.setText(getTextEmpty(data.inspectdes));


    }
    /**
     * Returns "暂无" for null or "", otherwise the input unchanged; for example, a null age shows
     * "暂无" and "35" stays "35".
     */
    private  String getTextEmpty(String txt){
        if (TextUtils.isEmpty(txt))
            return "暂无";
        return txt;
    }
}
