/*
 * FAQ screen with 13 question titles, each toggling an answer text beneath it. A tap calls
 * selectHelp to flip the answer's visibility, then sets a clickable link on the end of the answer
 * that opens a related screen. Titles 2, 4 and 5 only show a toast. Title 6 also toggles a second
 * text with its own link. The contentTv and isSelect arrays share indexing: index i belongs to
 * title help_{i+1}.
 */
package maccount.ui.activity.help;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import maccount.R;
import maccount.net.res.UseHelpContext;
import maccount.ui.activity.pwd.MAccountPwdVerificationActivity;
import maccount.ui.util.CustomTextView;

import modulebase.ui.action.MBaseNormalBar;
import modulebase.utile.other.ToastUtile;

/**
 * 描述：使用帮助
 */
public class MAccountUesHelpActivity extends MBaseNormalBar {
    /**
     * Index i is the answer text for title help_{i+1}; indexes 1, 3 and 4 are bound but never
     * toggled.
     */
    TextView[] contentTv = new TextView[13];
    private UseHelpContext useHelpContext;
    /**
     * One field reused by every tap; each branch overwrites it before passing it to the span.
     */
    private Intent intent;
    private CustomTextView customTextView;
    /**
     * true means the next tap shows the answer and false means the next tap hides it. Entries
     * start true through addBoolean.
     */
    boolean[] isSelect;
    /**
     * Same meaning as isSelect, but for help6TvSs, which only title 6 toggles.
     */
    boolean isShows = true;
    private TextView help6TvSs;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_maccount_ues_help);
        setBarBack();
        setBarColor();
        setBarTvText(1, "使用帮助");

        initsView();

        customTextView = new CustomTextView();
        useHelpContext = new UseHelpContext();

        // Must run before any tap, since selectHelp reads isSelect. Its size comes from contentTv,
        // which is fixed at 13.
        addBoolean();
    }


    private void initsView() {
        help6TvSs=(TextView)findViewById(R.id.help_6_tv_ss);

        contentTv[0] = (TextView) findViewById(R.id.help_1_tv_s);
        contentTv[1] = (TextView) findViewById(R.id.help_2_tv_s);
        contentTv[2] = (TextView) findViewById(R.id.help_3_tv_s);
        contentTv[3] = (TextView) findViewById(R.id.help_4_tv_s);
        contentTv[4] = (TextView) findViewById(R.id.help_5_tv_s);
        contentTv[5] = (TextView) findViewById(R.id.help_6_tv_s);
        contentTv[6] = (TextView) findViewById(R.id.help_7_tv_s);
        contentTv[7] = (TextView) findViewById(R.id.help_8_tv_s);
        contentTv[8] = (TextView) findViewById(R.id.help_9_tv_s);
        contentTv[9] = (TextView) findViewById(R.id.help_10_tv_s);
        contentTv[10] = (TextView) findViewById(R.id.help_11_tv_s);
        contentTv[11] = (TextView) findViewById(R.id.help_12_tv_s);
        contentTv[12] = (TextView) findViewById(R.id.help_13_tv_s);

        findViewById(R.id.help_1_tv).setOnClickListener(this);
        findViewById(R.id.help_2_tv).setOnClickListener(this);
        findViewById(R.id.help_3_tv).setOnClickListener(this);
        findViewById(R.id.help_4_tv).setOnClickListener(this);
        findViewById(R.id.help_5_tv).setOnClickListener(this);
        findViewById(R.id.help_6_tv).setOnClickListener(this);
        findViewById(R.id.help_7_tv).setOnClickListener(this);
        findViewById(R.id.help_8_tv).setOnClickListener(this);
        findViewById(R.id.help_9_tv).setOnClickListener(this);
        findViewById(R.id.help_10_tv).setOnClickListener(this);
        findViewById(R.id.help_11_tv).setOnClickListener(this);
        findViewById(R.id.help_12_tv).setOnClickListener(this);
        findViewById(R.id.help_13_tv).setOnClickListener(this);
    }

    /**
     * Link color for every clickable span, read from resources on each tap.
     */
    public int btnColor() {
        return getResources().getColor(R.color.mbaseHomophony1);
    }


    private void addBoolean() {
        isSelect = new boolean[contentTv.length];
        for (int i = 0; i < contentTv.length; i++) {
            isSelect[i] = true;
        }
    }


    /**
     * Example: first tap on index 0 finds true, shows the text and stores false. A second tap
     * finds false, hides it and stores true. The code assumes the layout starts each answer
     * hidden.
     */
    private void selectHelp(int i) {
        if (isSelect[i]) {
            contentTv[i].setVisibility(View.VISIBLE);
            isSelect[i] = false;
        } else {
            contentTv[i].setVisibility(View.GONE);
            isSelect[i] = true;
        }
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.help_1_tv) {
            selectHelp(0);
            intent = new Intent(this, application.getActivityClass("MDocSettingActivity"));
            // The link covers the last 3 characters of help_1. If help_1 has 40 characters, the
            // span runs from 37 to 40. The span is reapplied on every tap, including taps that
            // hide the text.
            customTextView.setClickableSpan(this, contentTv[0],useHelpContext.help_1,
                    intent, useHelpContext.help_1.length()-3,useHelpContext.help_1.length(),btnColor());
        } else if (id == R.id.help_2_tv) {
            // No index is toggled here, so contentTv[1] keeps its layout visibility.
            ToastUtile.showShortToast("功能暂未开放");
        } else if (id == R.id.help_3_tv) {
            selectHelp(2);
            intent = new Intent(this, application.getActivityClass("MDocConsultPagerActivtity"));
            customTextView.setClickableSpan(this, contentTv[2],useHelpContext.help_3,
                    intent, useHelpContext.help_3.length()-7,useHelpContext.help_3.length(),btnColor());
        } else if (id == R.id.help_4_tv) {
            ToastUtile.showShortToast("功能暂未开放");
        }
        else if (id == R.id.help_5_tv) {
            ToastUtile.showShortToast("功能暂未开放");
        }else if (id == R.id.help_6_tv) {
            selectHelp(5);
            intent = new Intent(this, application.getActivityClass("MDocCardActivity"));
            // This link covers the last 8 characters of help_6.
            customTextView.setClickableSpan(this, contentTv[5], useHelpContext.help_6,
                    intent, useHelpContext.help_6.length()-8, useHelpContext.help_6.length(), btnColor());
            // isShows and isSelect[5] both start true and flip on each title-6 tap, so the extra
            // text and the main answer appear and hide together.
            if(isShows){
                help6TvSs.setVisibility(View.VISIBLE);
                intent = new Intent(this, application.getActivityClass("PatListActivity"));
                // The patient list screen gets "0" as arg0; titles 7 and 8 send the same value.
                intent.putExtra("arg0","0");
                customTextView.setClickableSpan(this, help6TvSs, useHelpContext.help_6s,
                        intent, useHelpContext.help_6s.length()-8, useHelpContext.help_6s.length(), btnColor());
                isShows=false;
            }else{
                help6TvSs.setVisibility(View.GONE);
                isShows=true;
            }
        }else if (id == R.id.help_7_tv) {
            selectHelp(6);
            intent = new Intent(this, application.getActivityClass("PatListActivity"));
            intent.putExtra("arg0","0");
            customTextView.setClickableSpan(this, contentTv[6], useHelpContext.help_7,
                    intent, useHelpContext.help_7.length()-7, useHelpContext.help_7.length(), btnColor());
        } else if (id == R.id.help_8_tv) {
            selectHelp(7);
            intent = new Intent(this, application.getActivityClass("PatListActivity"));
            intent.putExtra("arg0","0");
            customTextView.setClickableSpan(this, contentTv[7], useHelpContext.help_8,
                    intent, useHelpContext.help_8.length()-7, useHelpContext.help_8.length(), btnColor());
        } else if (id == R.id.help_9_tv) {
            selectHelp(8);
            // This one target is referenced as a class in this module, not looked up by name, and
            // is given "2" as arg0.
            intent = new Intent(this, MAccountPwdVerificationActivity.class);
            intent.putExtra("arg0","2");
            customTextView.setClickableSpan(this, contentTv[8], useHelpContext.help_9,
                    intent, useHelpContext.help_9.length()-7, useHelpContext.help_9.length(), btnColor());
        } else if (id == R.id.help_10_tv) {
            selectHelp(9);
            intent = new Intent(this, application.getActivityClass("MDocCardActivity"));
            customTextView.setClickableSpan(this, contentTv[9], useHelpContext.help_10,
                    intent, useHelpContext.help_10.length()-7, useHelpContext.help_10.length(), btnColor());
        } else if (id == R.id.help_11_tv) {
            selectHelp(10);
            intent = new Intent(this, application.getActivityClass("MDocArticlesActivity"));
            intent.putExtra("arg0","0");
            customTextView.setClickableSpan(this, contentTv[10], useHelpContext.help_11,
                    intent, useHelpContext.help_11.length()-7, useHelpContext.help_11.length(), btnColor());
        } else if (id == R.id.help_12_tv) {
            selectHelp(11);
            // Titles 12 and 13 both link to the screen registered as "MAccountRelatedActivity",
            // each over its last 7 characters.
            intent = new Intent(this, application.getActivityClass("MAccountRelatedActivity"));
            customTextView.setClickableSpan(this, contentTv[11], useHelpContext.help_12,
                    intent, useHelpContext.help_12.length()-7, useHelpContext.help_12.length(), btnColor());
        } else if (id == R.id.help_13_tv) {
            selectHelp(12);
            intent = new Intent(this, application.getActivityClass("MAccountRelatedActivity"));
            customTextView.setClickableSpan(this, contentTv[12], useHelpContext.help_13,
                    intent, useHelpContext.help_13.length()-7, useHelpContext.help_13.length(), btnColor());
        }
    }


}
