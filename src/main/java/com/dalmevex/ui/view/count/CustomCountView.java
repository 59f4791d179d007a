/*
 * Quantity stepper: a minus and a plus button around a text field, with bounds, step and start
 * value read from XML attributes. Button clicks go through onClick to decrease or increase, which
 * update currentValue, write it into the field and notify the listener. currentValue is private
 * and is changed only by the buttons and setCurrentValue, so text typed into the field is not read
 * back by getCurrentValue.
 */
package com.dalmevex.ui.view.count;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalmevex.R;

/**
 * 自定义的View
 */
public class CustomCountView extends LinearLayout implements View.OnClickListener {


    private int currentValue;// 当前的数量

    private int step; // 每次增减的步长

    private int minValue;// 最小值

    private int maxValue;// 最大值

    TextView lessTv;

    TextView addTv;

    EditText countEdit;

    public onCurrentValueListener valueListener;


    public void setValueListener(onCurrentValueListener listener) {
        this.valueListener = listener;
    }

    public CustomCountView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.mnurse_layout_custom_count, this);
        //获取我们在xml中自定义的属性
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable
                .CustomCountView);
        //初始化
        maxValue = typedArray.getInteger(R.styleable.CustomCountView_max, 100000);
        // Besides the max default of 100000, absent attributes give min 1, step 1 and start value
        // 1.
        minValue = typedArray.getInteger(R.styleable.CustomCountView_min, 1);
        step = typedArray.getInteger(R.styleable.CustomCountView_interval, 1);
        currentValue = typedArray.getInteger(R.styleable.CustomCountView_currentvalue, 1);
        // Runs after the attributes are read, since it puts currentValue into the field.
        initViews();//初始化视图
        typedArray.recycle();
    }

    private void initViews() {
        addTv = (TextView) findViewById(R.id.add_tv);
        lessTv = (TextView) findViewById(R.id.less_tv);
        countEdit = (EditText) findViewById(R.id.count_et);
        addTv.setOnClickListener(this);
        lessTv.setOnClickListener(this);
        countEdit.setText(String.valueOf(currentValue));
    }


    /**
     * 递增操作
     */
    private void increase() {
        // The bound is tested before the step is added; at or above maxValue a click does nothing
        // and no callback fires.
        if (currentValue < maxValue) {
            currentValue += step;
            countEdit.setText(String.valueOf(currentValue));

            if (valueListener != null) {
                valueListener.onValueChanged(currentValue);
            }
        }
    }

    /**
     * 递减操作
     */
    private void decrease() {
        // The bound is tested before the step is subtracted; at or below minValue a click does
        // nothing.
        if (currentValue > minValue) {
            currentValue -= step;
            countEdit.setText(String.valueOf(currentValue));

            if (valueListener != null) {
                valueListener.onValueChanged(currentValue);
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v == lessTv) {
            decrease();
        } else if (v == addTv) {
            increase();
        }
    }


    //当值发生改变时的监听事件
    public interface onCurrentValueListener {
        //当值改变的时候进行回调
        void onValueChanged(int currentValue);
    }

    public int getCurrentValue() {
        return currentValue;
    }

    public void setCurrentValue(int currentValue) {
        // Neither limits the value to the bounds nor calls the listener.
        this.currentValue = currentValue;
        countEdit.setText(String.valueOf(currentValue));
    }
}
