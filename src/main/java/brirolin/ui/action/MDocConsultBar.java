/*
 * Base activity that wraps each screen's content in the consultation action bar layout and manages
 * its three bar TextViews by index: 0 left, 1 title, 2 right. initView hides all three, and they
 * become visible only when a setBarTvText call gives them text or an icon. Clicks on the left view
 * go to onBackBar, clicks on the right view go to option, and clicks on the title go to
 * onClick(int), so subclasses override those instead of the View click handler.
 */
package brirolin.ui.action;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.library.baseui.view.text.TextViewManager;

import brirolin.R;

import modulebase.ui.activity.MBaseActivity;

public class MDocConsultBar extends MBaseActivity implements View.OnClickListener {
    private TextView leftTv, titleTv, rightTv;

    private LinearLayout consultSelectedLl;
    private TextView selectedLookTv, selectedLikeTv;
    private View lineView;

    @Override
    protected void initView() {
        leftTv = findViewById(R.id.bar_left_tv);
        titleTv = findViewById(R.id.bar_title_tv);
        rightTv = findViewById(R.id.bar_right_tv);
        lineView = findViewById(R.id.line_view);
        consultSelectedLl = findViewById(R.id.consult_selected_ll);
        selectedLookTv = findViewById(R.id.selected_look_tv);
        selectedLikeTv = findViewById(R.id.selected_like_tv);

        // Bar views start hidden so a screen shows only what its setNormalConsultBar,
        // setSelectedConsultBar or setBarTvText calls enable.
        leftTv.setVisibility(View.GONE);
        titleTv.setVisibility(View.GONE);
        rightTv.setVisibility(View.GONE);

        leftTv.setOnClickListener(this);
        rightTv.setOnClickListener(this);
        titleTv.setOnClickListener(this);
    }


    @Override
    public void setContentView(int layoutResID) {
        // Every overload passes the same bar layout; only the keyboard flag differs, and it is
        // false unless the caller gives it.
        super.setContentView(layoutResID, R.layout.mdoc_consult_action_bar, false);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view, R.layout.mdoc_consult_action_bar, false);
    }

    @Override
    public void setContentView(int layoutResID, boolean hasKeyBoard) {
        super.setContentView(layoutResID, R.layout.mdoc_consult_action_bar, hasKeyBoard);
    }

    @Override
    public void setContentView(View view, boolean hasKeyBoard) {
        super.setContentView(view, R.layout.mdoc_consult_action_bar, hasKeyBoard);
    }

    /**
     * 正常的 Bar
     */
    public void setNormalConsultBar(String title) {
        //设置返回和标题
        setBarBack();
        setBarTvText(1, title);
        consultSelectedLl.setVisibility(View.GONE);
    }

    public void setSelectedConsultBar() {
        //选择接诊-----设置返回、选择信息和右边图标
        setBarBack();
        // An empty title hides the title view, leaving room for the look/like selection block
        // shown next.
        setBarTvText(1, "");
        consultSelectedLl.setVisibility(View.VISIBLE);
        // Right view shows only the icon; it stays visible because resId is non-zero even though
        // the text is empty.
        setBarTvText(2, R.mipmap.consult_right_icon, "", 0);
    }

    public void setSelectedBarInfo(String look, String like) {
        selectedLookTv.setText(look);
        selectedLikeTv.setText(like);
    }

    protected void setBarBack() {
        setBarBack(basemodule.R.mipmap.back);
    }

    protected void setBarBack(int iconId) {
        setBarTvText(0, iconId, "", 0);
    }

    //设置文字及颜色的TextView
    protected void setBarTvText(int index, int color, String msg) {
        // index must be 0, 1 or 2; getTv returns null for anything else.
        TextView tv = getTv(index);
        tv.setText(msg);
        tv.setTextColor(color);
        // Visibility follows the text only: an empty message hides the view even though the color
        // was set.
        tv.setVisibility(TextUtils.isEmpty(msg) ? View.GONE : View.VISIBLE);
    }

    protected void setBarTvText(int index, String msg) {
        TextView tv = getTv(index);
        tv.setText(msg);
        tv.setVisibility(TextUtils.isEmpty(msg) ? View.GONE : View.VISIBLE);
    }

    //设置icon的TextView
    protected void setBarTvText(int index, int resId, String msg, int left) {
        TextView tv = getTv(index);
        TextViewManager.setTextDrawable(this, tv, resId, msg, left);
        // The icon variant hides the view only when there is neither text nor icon, e.g. resId 0
        // with "" gives GONE.
        tv.setVisibility(TextUtils.isEmpty(msg) && resId == 0 ? View.GONE : View.VISIBLE);
    }

    protected void onBackBar() {
        onBackPressed();
    }

    protected void onClick(int id) {

    }

    @Override
    public void onClick(View v) {
        onBarClick(v.getId());
    }

    private void onBarClick(int id) {
        if (id == R.id.bar_left_tv) {
            onBackBar();
        } else if (id == R.id.bar_right_tv) {
            option();
        } else {
            // Only three views have this listener, so in practice this branch receives the title
            // view's id.
            onClick(id);
        }
    }

    //bar 右边的TextView的简单输出
    protected void option() {

    }

    //得到对应的TextView
    private TextView getTv(int index) {
        TextView tv = null;
        switch (index) {
            case 0:
                tv = leftTv;
                break;
            case 1:
                tv = titleTv;
                break;
            case 2:
                tv = rightTv;
                break;
        }
        return tv;
    }


}
