/*
 * Shows a hint dialog with an optional title, a styled message, and either a left/right button
 * pair or a single wide button. The setters only store values in fields. refreshViews copies them
 * to the views each time show runs, so changes made while the dialog is open appear on the next
 * show. Button clicks and cancels are reported through the inherited back listener with type 100
 * and a way code of 1-4.
 */
package modulebase.ui.win.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import basemodule.R;

public class DialogHint extends MBaseDialog {

    TextView titleTextView,messageTextView,leftTextView,rightTextView,allTextView;
    View buttonsView;

    private String title,message,leftText,rightText,allText;
    private int leftColor =0xff999999;
    private int rightColor =0xff0aace9;
    private int allColor =0xff0aace9;
    private int messageColor=0xff000000;
    private int messageGravity= Gravity.LEFT;
    /**
     * Passed to setTextSize(float), which the platform treats as scaled pixels (sp).
     */
    private int messageSize=15;
    private boolean showAllButton=false;

    public DialogHint(Context context) {
        super(context, R.style.WaitingDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mbase_dialog_hint);
        this.titleTextView=(TextView)findViewById(R.id.title_tv);
        messageTextView=(TextView)findViewById(R.id.msg_tv);
        rightTextView=(TextView)findViewById(R.id.btn_right_tv);
        leftTextView=(TextView)findViewById(R.id.btn_left_tv);
        allTextView=(TextView)findViewById(R.id.btn_all_tv);
        buttonsView=findViewById(R.id.btn_tvs_rl);
        rightTextView.setOnClickListener(this);
        leftTextView.setOnClickListener(this);
        allTextView.setOnClickListener(this);
    }


    @Override
    public void setTitle(int titleId) {
        // Overrides the platform title: the string is resolved right away but stored only for the
        // custom title view, which shows it on the next show.
        title= getContext().getString(titleId);
    }

    public void setTitleText(String title){
        this.title=title;
    }

    public void setTitleAndMessage(String title,String message){
        this.title=title;
        this.message=message;
    }

    public void setMessageText(String msg){
        this.message=msg;
    }

    public void setMessageColor(int color){
        // The single-value setters pass the two current values through, so only one style value
        // changes.
        setMessageStyle(color,messageGravity,messageSize);
    }

    public void setMessageGravity(int gravity){
        setMessageStyle(messageColor,gravity,messageSize);
    }

    /**设置消息的状态样式，颜色，对齐方式，字体大小*/
    public void setMessageStyle(int color,int gravity,int size){
        messageColor=color;
        messageGravity=gravity;
        messageSize=size;
    }

    public void setLeftAndRightText(String leftText,String rightText){
        this.leftText =leftText;
        this.rightText =rightText;
    }

    /**设置左右文字的颜色，leftText/rightText*/
    public void setButtonColors(int leftColor,int rightColor){
        this.leftColor =leftColor;
        this.rightColor =rightColor;
    }

    public void setAllText(String text){
        allText=text;
    }

    /**
     * When true, the single button replaces the whole left/right container.
     */
    public void setShowAllButton(boolean showAll){
        showAllButton=showAll;
    }

    public void setAllTexts(String title,String message,String left,String right){
        this.title=title;
        this.message=message;
        this.leftText =left;
        this.rightText =right;
    }

    private void refreshViews(){
        titleTextView.setText(title);
        // A null or empty title hides the title view completely, instead of leaving an empty line.
        titleTextView.setVisibility(TextUtils.isEmpty(title)?View.GONE:View.VISIBLE);
        messageTextView.setText(message);
        messageTextView.setTextColor(messageColor);
        messageTextView.setTextSize(messageSize);
        messageTextView.setGravity(messageGravity);

        leftTextView.setText(leftText);
        leftTextView.setTextColor(leftColor);
        rightTextView.setText(rightText);
        rightTextView.setTextColor(rightColor);
        allTextView.setText(allText);
        allTextView.setTextColor(allColor);
        // Exactly one of the two button areas is visible after each refresh.
        if(showAllButton){
            buttonsView.setVisibility(View.GONE);
            allTextView.setVisibility(View.VISIBLE);
        }else{
            allTextView.setVisibility(View.GONE);
            buttonsView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void show() {
        super.show();
        // Views are looked up in onCreate, which the first super.show triggers, so the refresh
        // must come after it.
        refreshViews();
    }


    @Override
    public void onClick(View view) {
        // The dialog closes before the listener runs only when back is enabled; otherwise it stays
        // open and the caller has to dismiss it.
        if(backEnabled){
            dismiss();
        }
        if(backListener==null)return;
        int id=view.getId();
        // Way codes are 1 for left, 2 for right and 3 for the single button; 4 is used for cancel.
        if(id==R.id.btn_left_tv){
            backListener.onDialogBack(100,1,"");
        }else if(id==R.id.btn_right_tv){
            backListener.onDialogBack(100,2,"");
        }else if(id==R.id.btn_all_tv){
            backListener.onDialogBack(100,3,"");
        }
    }

    @Override
    protected void onDialogCancel() {
        if(backListener==null)return;
        backListener.onDialogBack(100,4,"");
    }

    /**
     * Both methods, like the two below, only delegate to other setters.
     */
    public void setOnDialogBackListener(OnDialogBackListener back) {
        setBackListener(back);
    }

    public void setDialogListener(OnDialogBackListener back) {
        setBackListener(back);
    }

    public void setTextGravity(int gravity) {
        setMessageGravity(gravity);
    }

    public void setTitleAndMessage(String title, String message, String left, String right) {
        setAllTexts(title, message, left, right);
    }
}
