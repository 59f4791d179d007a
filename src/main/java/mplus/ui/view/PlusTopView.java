/*
 * Header inflated from mplus_view_top into this RelativeLayout, holding an icon, a title and a
 * message. Every constructor runs initView, so all three views exist before setContent is called.
 * setContent shows the header for AGREED and REFUSED requests, with the matching icon, title and
 * stored result description, and hides it for any other status.
 */
package mplus.ui.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import mplus.R;
import mplus.net.res.plus.AppOutpatDTO;

/**
 * 历史加号操作信息
 */
public class PlusTopView extends RelativeLayout {
    private ImageView image;
    private TextView titleText;
    private TextView msgText;

    public PlusTopView(Context context) {
        super(context);
        initView(context);
    }

    public PlusTopView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public PlusTopView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.mplus_view_top, this);
        image = (ImageView) findViewById(R.id.top_iv);
        titleText = (TextView) findViewById(R.id.top_title_tv);
        msgText = (TextView) findViewById(R.id.top_title_msg_tv);
    }
    /**
     * plus must be non-null. A null or unrecognised numStatus falls through to hiding the whole
     * view, leaving the earlier texts in place.
     */
    public void setContent(AppOutpatDTO plus) {
        String numStatus = plus.numStatus;
        if("AGREED".equals(numStatus)){
            setVisibility(View.VISIBLE);
            msgText.setText(plus.resultDescription);
            titleText.setText("加号已成功");
            image.setImageResource(R.mipmap.plus_agree);
        }else if("REFUSED".equals(numStatus)){
            setVisibility(View.VISIBLE);
            titleText.setText("加号已拒绝");
            msgText.setText(plus.resultDescription);
            image.setImageResource(R.mipmap.plus_refuse);
        }else{
            setVisibility(View.GONE);
        }
    }

}
