/*
 * Shows a block of text that collapses to three lines, with a tap-to-toggle label below it. The
 * widget is a vertical layout holding the content view and a right-aligned toggle view. setText
 * resets both views, then waits for layout to count the lines and decide whether the toggle is
 * needed. The expanded flag is shared state: onClick flips it, and updateToggleState applies it as
 * the line limit and the label.
 */
package modulebase.ui.view.text;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

public class EepansionTextView extends LinearLayout implements View.OnClickListener {

    private TextView toggleText,contentText;
    private boolean expanded;
    /**
     * Line limit while collapsed; only text with more lines than this gets the toggle.
     */
    private int collapsedLines=3;
    public EepansionTextView(Context context) {
        super(context);
        initViews(context);
    }

    public EepansionTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public EepansionTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context){
        setOrientation(VERTICAL);

        contentText=new TextView(context);
        contentText.setTextSize(14);
        contentText.setTextColor(0xff666666);
        contentText.setLineSpacing(8,1);
        addView(contentText);


        contentText.setEllipsize(TextUtils.TruncateAt.END);

        LinearLayout.LayoutParams params=new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity=Gravity.RIGHT;
        toggleText=new TextView(context);
        toggleText.setTextSize(14);
        toggleText.setTextColor(0xff576B95);
        toggleText.setOnClickListener(this);
        addView(toggleText,params);
    }

    public void setText(String text) {
        expanded=false;
        contentText.setText("");
        // Lifting the limit before the new text goes in means the posted line count is not capped
        // by an earlier collapse.
        contentText.setMaxLines(Integer.MAX_VALUE);
        toggleText.setVisibility(GONE);

        contentText.setText(text);
        // getLineCount depends on layout, so the check is posted to run after the pending layout.
        // For example, five wrapped lines exceed three, so the text is cut to three lines and the
        // toggle is shown; exactly three lines leave the toggle hidden.
        contentText.post(new Runnable() {
            @Override
            public void run() {
                boolean needsCollapse=contentText.getLineCount()>collapsedLines;
                expanded=false;
                updateToggleState();
                toggleText.setVisibility(needsCollapse?VISIBLE:GONE);
            }
        });
    }

    /**
     * The two checks are exclusive, so exactly one branch sets both the label and the matching
     * line limit.
     */
    private void updateToggleState() {
        if(expanded){
            toggleText.setText("　　收起");
            contentText.setMaxLines(Integer.MAX_VALUE);
        }
        if(!expanded){
            toggleText.setText("显示更多");
            contentText.setMaxLines(collapsedLines);
        }
    }

    @Override
    public void onClick(View v) {
        expanded=!expanded;
        updateToggleState();
    }
}
