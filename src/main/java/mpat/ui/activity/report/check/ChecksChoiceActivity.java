/*
 * Lets the user pick one of two examination report groups. Each tap sets type to "1-1" or "1-2"
 * and opens ChectCategoryActivity, forwarding the patient ID card, hospital id and hospital name
 * received as "arg0", "arg2" and "arg3".
 */
package mpat.ui.activity.report.check;

import android.os.Bundle;
import android.view.View;

import modulebase.ui.action.MBaseNormalBar;
import modulebase.utile.other.ActivityUtile;

import mpat.R;
import mpat.net.res.pat.details.PatDetails;

public class ChecksChoiceActivity extends MBaseNormalBar {
    private String patIdCard;
    private String type;
    private String yyid;
    private String yymc;

    private PatDetails patDetails;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mpat_activity_checks_choice);
        setBarBack();
        setBarColor();
        setBarTvText(1,"检查报告");
        findViewById(R.id.check_1_ll).setOnClickListener(this);
        findViewById(R.id.check_2_ll).setOnClickListener(this);
        patIdCard=getStringExtra("arg0");
        type=getStringExtra("arg1");
        yyid=getStringExtra("arg2");
        yymc=getStringExtra("arg3");
    }

    @Override
    public void onClick(View v) {
        // The base handler runs first; after it, only the two option rows react, and any other
        // view id does nothing here.
        super.onClick(v);
        int viewId = v.getId();
        if (viewId==R.id.check_1_ll){
                // This replaces the type received in "arg1", so the next screen always gets the
                // value of the option that was tapped.
                type = "1-1";
                // The array keeps the order patIdCard, type, hospital id, hospital name, which is
                // the arg0–arg3 order that ChectCategoryActivity reads.
                ActivityUtile.startActivity(ChectCategoryActivity.class,new String[]{patIdCard,type,yyid,yymc});
        }else  if (viewId==R.id.check_2_ll){
                type="1-2";
                ActivityUtile.startActivity(ChectCategoryActivity.class,new String[]{patIdCard,type,yyid,yymc});
        }

    }
}
