package modulebase.ui.action;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import basemodule.R;

import modulebase.ui.activity.MBaseActivity;

/**
 * Screen with the normal bar: four texts, 0 left (back), 1 title, 2 right (option()), 3 second
 * right (optionSecondary()). Bar settings made before the content is set are applied once it is.
 */
public class MBaseNormalBar extends MBaseActivity {
    private TextView[] barTvs;
    private View barLine;
    private final List<Runnable> pending = new ArrayList<>();

    @Override
    public void setContentView(int layoutResID) {
        setContentView(layoutResID, false);
    }

    @Override
    public void setContentView(View view) {
        setContentView(view, false);
    }

    @Override
    public void setContentView(int layoutResID, boolean isLoading) {
        super.setContentView(layoutResID, R.layout.mbase_action_bar, isLoading);
    }

    @Override
    public void setContentView(View view, boolean isLoading) {
        super.setContentView(view, R.layout.mbase_action_bar, isLoading);
    }

    @Override
    protected void initView() {
        super.initView();
        if (barView == null || barView.findViewById(R.id.bar_title_tv) == null) {
            return;
        }
        barTvs = new TextView[]{(TextView) barView.findViewById(R.id.bar_left_tv),
                (TextView) barView.findViewById(R.id.bar_title_tv),
                (TextView) barView.findViewById(R.id.bar_right_tv),
                (TextView) barView.findViewById(R.id.bar_other_tv)};
        barLine = barView.findViewById(R.id.bar_line_view);
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBarClick(v.getId());
            }
        };
        for (TextView tv : barTvs) {
            tv.setVisibility(View.GONE);
            tv.setOnClickListener(listener);
        }
        for (Runnable r : new ArrayList<>(pending)) {
            r.run();
        }
        pending.clear();
    }

    /** Runs the bar change now, or once the bar exists. */
    private void onBar(Runnable r) {
        if (barTvs == null) {
            pending.add(r);
            return;
        }
        r.run();
    }

    private void onBarClick(int id) {
        if (id == R.id.bar_left_tv) {
            onBackBar();
        } else if (id == R.id.bar_right_tv) {
            option();
        } else if (id == R.id.bar_other_tv) {
            optionSecondary();
        }
    }

    /** The bar text at index 0..3 (null before the content is set). */
    public TextView getBarView(int index) {
        return barTvs == null ? null : barTvs[index];
    }

    public void setBarTvText(final int index, final String text) {
        onBar(new Runnable() {
            @Override
            public void run() {
                TextView tv = barTvs[index];
                tv.setText(text);
                tv.setVisibility(TextUtils.isEmpty(text) && tv.getCompoundDrawables()[0] == null
                        ? View.GONE : View.VISIBLE);
            }
        });
    }

    public void setBarTvText(final int index, final int color, final String text) {
        setBarTvText(index, text);
        onBar(new Runnable() {
            @Override
            public void run() {
                barTvs[index].setTextColor(color);
            }
        });
    }

    /** The bar text at index gets the icon (left of its text). */
    public void setBarTvText(final int index, final int iconRes) {
        onBar(new Runnable() {
            @Override
            public void run() {
                TextView tv = barTvs[index];
                tv.setCompoundDrawablesWithIntrinsicBounds(iconRes, 0, 0, 0);
                tv.setVisibility(View.VISIBLE);
            }
        });
    }

    /** The normal colours: white bar, dark texts. */
    public void setBarColor() {
        setBarColor(0xffffffff, 0xff333333);
    }

    public void setBarColor(final int barColor, final int textColor) {
        onBar(new Runnable() {
            @Override
            public void run() {
                barView.setBackgroundColor(barColor);
                for (TextView tv : barTvs) {
                    tv.setTextColor(textColor);
                }
            }
        });
    }

    /** Blue bar with white texts (income screens). */
    public void setIncomeBarColor() {
        setBarColor(0xff0893ff, 0xffffffff);
    }

    public void setBarColorPreCheck() {
        setBarColor(0xff0893ff, 0xffffffff);
    }

    /** The left text is the back arrow. */
    public void setBarBack() {
        setBarTvText(0, R.mipmap.back);
    }

    /** The left text is the given back arrow. */
    public void setBarBack(int iconId) {
        setBarTvText(0, iconId);
    }

    /** The left text closes the screen. */
    public void setBarBackClose() {
        setBarTvText(0, "关闭");
    }

    /** No back on the left. */
    public void setNoBarBack() {
        onBar(new Runnable() {
            @Override
            public void run() {
                barTvs[0].setVisibility(View.GONE);
            }
        });
    }

    /** Normal colours, back, and the title. */
    public void setDefaultBar(String title) {
        setBarColor();
        setBarBack();
        setBarTvText(1, title);
    }

    public void setBarLineShow(final boolean show) {
        onBar(new Runnable() {
            @Override
            public void run() {
                if (barLine != null) {
                    barLine.setVisibility(show ? View.VISIBLE : View.GONE);
                }
            }
        });
    }

    /** The left text: back. */
    protected void onBackBar() {
        onBackPressed();
    }

    /** The right text. */
    protected void option() {
    }

    /** The second right text. */
    protected void optionSecondary() {
    }
}
