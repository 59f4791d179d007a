/*
 * A text input with a character counter: a layout holding an EditText and a hint TextView is
 * inflated into this RelativeLayout. setMaxCount caps the input length with a LengthFilter and
 * resets the counter. After that, a TextWatcher rewrites the counter as "current/max" on every
 * change, coloured grey or red, and passes the trimmed text to the listener. The other setters
 * style the text or change the background, padding or margins of the edit_ll container.
 */
package dranodor.ui.view.plus;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import dranodor.R;

/**   带字数限制的文本输入框  */
public class CompileView extends RelativeLayout {
    EditText editText;
    TextView hintView;
    /**
     * Stays 0 until setMaxCount runs, so any non-blank text before then turns the counter red.
     */
    private int maxCount;
    private CompileView.OnTextChangeListener listener;
    public CompileView(Context context) {
        super(context);
        initView(context);
    }

    public CompileView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CompileView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context){
        View view=View.inflate( context, R.layout.mdoc_view_edit,this);
        editText=view.findViewById( R.id.edit_et );

        hintView=view.findViewById( R.id.edit_hint_tv );
        editText.addTextChangedListener( new OnTextWatcher() );
    }

    public void setBackgroundAndPadding(int resId,int padding){
        View view=this.findViewById( R.id.edit_ll );
        view.setBackgroundResource( resId);
        view.setPadding(padding,padding,padding,padding);

    }

    public void setEditPadding(int left,int top,int right,int bottom){
        this.findViewById( R.id.edit_ll ).setPadding(left,top,right,bottom);
    }

    /**
     * Replaces edit_ll's layout params with new MATCH_PARENT by WRAP_CONTENT params, discarding
     * any earlier rules or margins.
     */
    public void setEditMargins(int left,int top,int right,int bottom){
        View view=this.findViewById( R.id.edit_ll );
        RelativeLayout.LayoutParams params=new LayoutParams( LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT );
        params.leftMargin=left;
        params.topMargin=top;
        params.rightMargin=right;
        params.bottomMargin=bottom;
        view.setLayoutParams( params);
    }

    /**
     * The LengthFilter counts raw characters, while the counter counts trimmed text; with a count
     * of 10, the input "  hello  " shows 5/10. setFilters also replaces any other filters on the
     * EditText.
     */
    public  void setMaxCount(int count){
        this.maxCount=count;
        hintView.setText( "0/"+count );
        editText.setFilters( new InputFilter[]{new InputFilter.LengthFilter(count)});
    }

    public void setHintText(String hint){
        editText.setHint( hint);
    }

    public void setText(String text){
        editText.setText( text );
    }

    public View getEditText() {
        return editText;
    }

    public void setTextStyle(float textSize,int textColor){
        editText.setTextColor( textColor );
        editText.setTextSize( textSize );
    }

    public void setHintSize(float size){
        hintView.setTextSize( size );
    }

    public String getText(){
        return editText.getText().toString();
    }

    class OnTextWatcher implements TextWatcher { 
        @Override 
        public void beforeTextChanged(CharSequence s, int start, int count, int after) { 

        } 
        @Override 
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if(listener!=null){
                listener.onTextChanged( s.toString().trim() );
            }
            int currentCount = s.toString().trim().length();
            // A trimmed length above maxCount turns the counter red, for example 3 characters with
            // the default maxCount of 0.
            if (currentCount >= 0 && currentCount <= maxCount) {
                hintView.setTextColor( 0xff999999);
            }
            if (currentCount > maxCount) {
                hintView.setTextColor(Color.RED);
            }

            hintView.setText(currentCount + "/" + maxCount);
        }

        @Override 
        public void afterTextChanged(Editable s) {
           

        } 
    }

    public interface OnTextChangeListener {
        void onTextChanged(String text);
    }

    /**
     * Only one listener is kept; a second call replaces the first, and null stops notifications.
     */
    public void setListener(CompileView.OnTextChangeListener listener) {
        this.listener = listener;
    }




}
