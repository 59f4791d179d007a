/*
 * A vertical group holding an optional title row above a ServiceGridLayout. The constructor reads
 * the title, red-dot tip, title pattern and column count from attributes, builds the title row
 * only when a title is given, and always inflates the grid and appends it. The title row is
 * inflated by the first updateTitle call and inserted at index 0, so it sits above the grid
 * whenever it appears. Edit mode and the adapter are passed down to the grid, and taps on the
 * right-hand text go to the CallBack if one is set.
 */
package com.selsatra.biz_login.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selsatra.biz_login.R;
import com.selsatra.biz_login.ui.adapter.BaseServiceAdapter;

/**
 * sgl_grid_num: 栏目显示分成几列
 * sgl_title:    栏目标题
 * sgl_title_tip：标题提示 右侧的一个小红点
 * sgl_title_pattern： 标题样式，一个竖线"|" or 小圆点
 */
public class ServiceGroupLayout extends LinearLayout {

    ServiceGridLayout gridLayout;
    LayoutInflater layoutInflater;
    boolean editMode;//是否编辑状态
    /**
     * May be null; a click on the right text is ignored then.
     */
    CallBack callBack;

    View titleLayout, rectangleView, circleView;
    TextView titleTv, rightTv, titleTipTv;
    CharSequence title;//标题
    boolean titleTip;//标题提示 右侧的一个小红点
    /**
     * 1 shows the vertical bar and 2 the dot; any other value leaves both as they were.
     */
    int titlePattern;

    public ServiceGroupLayout(Context context) {
        this(context, null);
    }

    public ServiceGroupLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public ServiceGroupLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        setOrientation(LinearLayout.VERTICAL);

        //获取自定义属性
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ServiceGroupLayout);
        title = a.getString(R.styleable.ServiceGroupLayout_sgl_title);
        titleTip = a.getBoolean(R.styleable.ServiceGroupLayout_sgl_title_tip, false);
        //标题样式： 1、一个竖线；2、小圆点
        titlePattern = a.getInt(R.styleable.ServiceGroupLayout_sgl_title_pattern, 1);
        // 栏目列数，默认4列
        int gridNum = a.getInt(R.styleable.ServiceGroupLayout_sgl_grid_num, 4);
        a.recycle();//TypeArray用完后一定要recycle;

        editMode = false;

        //设置标题
        if (!TextUtils.isEmpty(title)) {
            // Runs before the grid exists, so the title row becomes the first child and the grid
            // is added after it.
            updateTitle(title, null, titlePattern, titleTip);
        }

        if (gridLayout == null) {
            if (layoutInflater == null) {
                layoutInflater = LayoutInflater.from(getContext());
            }
            // Inflated with this group as parent for its layout params but not attached, then
            // added explicitly. The grid's own constructor already set a GridLayoutManager from
            // its attributes, and the span count is overwritten here with the group's value.
            gridLayout = (ServiceGridLayout) layoutInflater.inflate(R.layout.widget_service_group_grid, this, false);
            ((GridLayoutManager) gridLayout.getLayoutManager()).setSpanCount(gridNum);
            addView(gridLayout);
        }

    }


    /**
     * 设置标题（竖线样式）及右侧小红点是否显示
     */
    public void setRightTip(CharSequence rightTip, boolean visibility) {
        // Despite the parameter name, the text becomes the title, drawn with the bar pattern, and
        // the right text is cleared because null is passed.
        updateTitle(rightTip, null, 1, visibility);
    }

    /**
     * 设置标题（小圆点样式）
     */
    public void setTitle(CharSequence title) {
        // Uses the dot pattern, always hides the red dot and clears the right text.
        updateTitle(title, null, 2, false);
    }

    /**
     * 更新标题
     *
     * @param title        标题
     * @param rightTip     标题右侧文字
     * @param titlePattern 1、一个竖线；2、小圆点
     * @param titleTip     是否显示右侧的小红点
     */
    public void updateTitle(CharSequence title, CharSequence rightTip, int titlePattern, boolean titleTip) {
        // The title row is built once; later calls only update it.
        if (titleLayout == null) {
            if (layoutInflater == null) {
                layoutInflater = LayoutInflater.from(getContext());
            }
            titleLayout = layoutInflater.inflate(R.layout.widget_service_layout_title, this, false);
            addView(titleLayout, 0);
            // The ids are looked up through this group, so the row must be added before these
            // lookups.
            titleTv = (TextView) findViewById(R.id.title_tv);
            rightTv = (TextView) findViewById(R.id.right_tv);
            rectangleView = findViewById(R.id.rectangle_view);
            circleView = findViewById(R.id.circle_view);
            titleTipTv = (TextView) findViewById(R.id.title_tip_tv);
            rightTv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (callBack != null) {
                        callBack.onRightClick(v);
                    }
                }
            });
        }

        //显示标题样式
        if (titlePattern == 1) {
            rectangleView.setVisibility(View.VISIBLE);
            circleView.setVisibility(View.GONE);
        } else if (titlePattern == 2) {
            rectangleView.setVisibility(View.GONE);
            circleView.setVisibility(View.VISIBLE);
        }

        //标题右侧的小红点
        if (titleTip) {
            titleTipTv.setVisibility(VISIBLE);
        } else {
            titleTipTv.setVisibility(GONE);
        }

        // The title field keeps the latest text so it matches what is shown.
        this.title = title;
        titleTv.setText(title);
        rightTv.setText(rightTip);
    }

    /**
     * 设置编辑状态
     */
    public void setEdit(boolean editable) {
        if (editMode != editable) {
            editMode = editable;
            // Only a change is forwarded; the grid repeats the same check before touching its
            // adapter.
            gridLayout.setEdit(editable);
        }
    }


    public void setAdapter(BaseServiceAdapter adapter) {
        gridLayout.setAdapter(adapter);
        // Gives the adapter its grid, which the adapter returns from getRecyclerView; the grid is
        // set first, so the current edit flag is already applied. adapter must not be null.
        adapter.setRecyclerView(gridLayout);
    }

    public ServiceGridLayout getGridLayout() {
        return gridLayout;
    }


    public interface CallBack {
        void onRightClick(View view);
    }

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }
}
