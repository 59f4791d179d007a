/*
 * Base dialog for the package: it gates the back key with backEnabled and routes cancels to the
 * onDialogCancel hook. It also holds an OnDialogBackListener for subclasses to report results.
 * Subclasses set their layout in onCreate after calling super and override onClick and
 * onDialogCancel.
 */
package modulebase.ui.win.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.view.View;

public class MBaseDialog extends Dialog implements View.OnClickListener {


    protected OnDialogBackListener backListener;
    protected boolean backEnabled =true;

    public MBaseDialog(@NonNull Context context) {
        super(context);
    }

    public MBaseDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Installed during the first show, so a cancel listener a caller set before showing is
        // replaced by this one.
        setOnCancelListener(new OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                onDialogCancel();
            }
        });
    }

    public void setBackEnabled(boolean backEnabled){
        this.backEnabled =backEnabled;
        // Disabling back also disables outside-touch cancel, and enabling it again does not
        // restore that.
        setCanceledOnTouchOutside(false);
    }

    @Override
    public void onBackPressed() {
        // With back disabled, the key is swallowed, so no cancel and no onDialogCancel happen.
        if(!backEnabled) {
            return;
        }
        super.onBackPressed();
    }

    protected void onDialogCancel(){

    }

    public void setBackListener(OnDialogBackListener back){
        this.backListener=back;
    }

    @Override
    public void onClick(View view) {

    }

    public interface OnDialogBackListener{
        /**
         * type identifies the sending dialog (DialogHint uses 100), way names the action, and
         * values carries optional extra strings.
         */
        void onDialogBack(int type,int way,String ...values);
    }
}
