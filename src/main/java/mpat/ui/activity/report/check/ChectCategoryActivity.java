/*
 * Shows five examination categories for the type chosen on the previous screen. A tap pairs a
 * category code with a display title and opens ChecksActivity with the four incoming values
 * followed by those two. ChecksActivity uses the title as its bar text whenever it is not empty.
 */
package mpat.ui.activity.report.check;

import android.os.Bundle;
import android.view.View;

import modulebase.ui.action.MBaseNormalBar;
import modulebase.utile.other.ActivityUtile;
import modulebase.utile.other.DLog;

import mpat.R;

public class ChectCategoryActivity extends MBaseNormalBar {
    private String patIdCard;
    private String type;
    private String yyid;
    private String yymc;
    /**
     * checkKind and title hold the last category tapped; they are set just before each launch and
     * are not read anywhere else.
     */
    private String checkKind;
    private String title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mpat_activity_chect_category);
        setBarBack();
        setBarColor();
        setBarTvText(1,"检查报告");
        patIdCard=getStringExtra("arg0");
        type=getStringExtra("arg1");
        yyid=getStringExtra("arg2");
        yymc=getStringExtra("arg3");
        findViewById(R.id.check_1_ll).setOnClickListener(this);
        findViewById(R.id.check_2_ll).setOnClickListener(this);
        findViewById(R.id.check_3_ll).setOnClickListener(this);
        findViewById(R.id.check_4_ll).setOnClickListener(this);
        findViewById(R.id.check_5_ll).setOnClickListener(this);
        // Writes the four incoming extras to the debug log so the forwarded values can be checked.
        DLog.debug("opopopp",patIdCard+"      "+type+"      "+yyid+"      "+yymc);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int viewId = v.getId();
        // The five branches differ only in the code and title strings. The six strings follow the
        // arg0–arg5 order that ChecksActivity reads: ID card, type, hospital id, hospital name,
        // inspect type and title kind.
        if (viewId == R.id.check_1_ll) {
            checkKind = "inspcettyp_bchao";
            title = "B超";
            ActivityUtile.startActivity(ChecksActivity.class, new String[]{patIdCard, type, yyid, yymc,checkKind,title});
        } else if (viewId == R.id.check_2_ll) {
            checkKind = "inspcettyp_pacs";
            title = "放射";
            ActivityUtile.startActivity(ChecksActivity.class, new String[]{patIdCard, type, yyid, yymc,checkKind,title});
        } else if (viewId == R.id.check_3_ll) {
            checkKind = "inspcettyp_bingli";
            title = "病理";
            ActivityUtile.startActivity(ChecksActivity.class, new String[]{patIdCard, type, yyid, yymc,checkKind,title});
        } else if (viewId == R.id.check_4_ll) {
            checkKind = "inspcettyp_xindian";
            title = "心电";
            ActivityUtile.startActivity(ChecksActivity.class, new String[]{patIdCard, type, yyid, yymc,checkKind,title});
        } else if (viewId == R.id.check_5_ll) {
            checkKind = "inspcettyp_neijing";
            title = "内镜";
            ActivityUtile.startActivity(ChecksActivity.class, new String[]{patIdCard, type, yyid, yymc,checkKind,title});
        }
    }
}
