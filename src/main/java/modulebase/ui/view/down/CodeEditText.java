/*
 * Keeps the cursor pinned to the end of the text: whenever the selection moves while the box holds
 * text, onSelectionChanged puts it back after the last character.
 */
package modulebase.ui.view.down;

import android.content.Context;
import android.text.TextUtils;
import android.widget.EditText;

/**
 * 光标始终保持在内容末尾
 */

public class CodeEditText extends EditText{
    public CodeEditText(Context context) {
        super(context);
        initView();
    }

    private void initView(){
    }

    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);
        String text=getText().toString();
        if(TextUtils.isEmpty(text)){
            return;
        }
        int len=text.length();
        // Returning when the end already equals the length stops the setSelection below from
        // calling this method again endlessly.
        if(selEnd==len){
            return;
        }
        setSelection(len); //实行光标后移
    }
}
