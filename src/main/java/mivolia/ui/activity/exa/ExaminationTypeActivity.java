/*
 * Lets the user pick between a check and a lab test, then routes on whether "arg0" is empty. An
 * empty "arg0" opens the user's own records in ExasMeActivity; a non-empty one opens the item
 * picker ExaminationsActivity. Each branch passes "1" for check or "2" for test, which the next
 * screen reads as its own "arg0".
 */
package mivolia.ui.activity.exa;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import mivolia.R;

import modulebase.ui.action.MBaseNormalBar;
import modulebase.utile.other.ActivityUtile;

/**
 * Description 检查检验类型选择
 */
public class ExaminationTypeActivity extends MBaseNormalBar {
    private TextView testTv;
    private TextView inspectTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mivolia_activity_exa_type);
        setBarColor();
        setBarBack();

        // Null or empty "arg0" means viewing one's records, so the title is "我的检查检验"; any value
        // means ordering.
        if (TextUtils.isEmpty(getStringExtra("arg0"))){
            setBarTvText(1, "我的检查检验");
        }else {
            setBarTvText(1, "开检查检验");
        }
        initViews();
    }

    private void initViews() {
        testTv = (TextView) findViewById(R.id.test_tv); //检查
        inspectTv = (TextView) findViewById(R.id.inspect_tv); //检验

        testTv.setOnClickListener(this);
        inspectTv.setOnClickListener(this);
    }


    @Override
    protected void onClick(int viewId) {
        // For example, with "arg0" empty, tapping test_tv opens ExasMeActivity with "1", which
        // titles itself "我的检查".
        if (viewId == R.id.test_tv) {//检查
            if (TextUtils.isEmpty((getStringExtra("arg0")))){
                ActivityUtile.startActivity(ExasMeActivity.class, new String[]{"1"});
            }else {
                ActivityUtile.startActivity(ExaminationsActivity.class, new String[]{"1"});
            }

            // Handled clicks return so super.onClick only sees other views.
            return;
        }
        if (viewId == R.id.inspect_tv) {//检验
            if (TextUtils.isEmpty(getStringExtra("arg0"))){
                ActivityUtile.startActivity(ExasMeActivity.class, new String[]{"2"});
            }else {
                ActivityUtile.startActivity(ExaminationsActivity.class, new String[]{"2"});
            }

            return;
        }
        super.onClick(viewId);
    }


}
