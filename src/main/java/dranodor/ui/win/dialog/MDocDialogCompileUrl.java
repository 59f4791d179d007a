/*
 * Shows a dialog that loads a stored link in a WebView and asks for a title, offering the page's
 * own title as the input hint. setUrl must be called before show, because show loads whatever url
 * holds at that moment. Each show also clears any typed text. Tapping either button closes the
 * dialog. Only the submit button then passes the typed title, or the hint when nothing was typed,
 * to backListener with codes 1 and 2.
 */
package dranodor.ui.win.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.EditText;

import modulebase.ui.win.dialog.MBaseDialog;
import modulebase.utile.other.ToastUtile;

import dranodor.R;

/**
 * 功能:导入链接文章输入标题对话窗
 */

public class MDocDialogCompileUrl extends MBaseDialog {
    private EditText titleEdit;
    private WebView webView;
    private String url;

    public MDocDialogCompileUrl(Context context) {
        super(context, R.style.WaitingDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mdoc_dialog_compile_url);
        titleEdit=(EditText)findViewById(R.id.url_et);
        webView=(WebView)findViewById(R.id.url_web);
        findViewById(R.id.url_compile_cancel_tv).setOnClickListener(this);
        findViewById(R.id.url_compile_issue_tv).setOnClickListener(this);

        //用网页标题作为输入框提示
        WebChromeClient wvcc =new WebChromeClient(){
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // Empty titles and ones containing about:blank are skipped, so a blank page never
                // replaces a hint already taken from a real page.
                if (!TextUtils.isEmpty(title)&&!title.contains("about:blank")){
                    titleEdit.setHint(title);
                }
            }
        };
        webView.setWebChromeClient(wvcc);

        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setBlockNetworkImage(false);
    }

    public void setUrl(String url){
        this.url=url;
    }

    private void loadUrl(){
        // Clearing the text lets the hint from the newly loaded page show through, and submitTitle
        // uses that hint when the field is left empty.
        titleEdit.setText("");
        webView.loadUrl(url);
    }

    @Override
    public void show() {
        super.show();
        loadUrl();
    }

    @Override
    public void onClick(View v) {
        // Dismissal comes before the id check, so the cancel button and any other click only close
        // the dialog.
        dismiss();
        if (v.getId()==R.id.url_compile_issue_tv){
            submitTitle();
            return;
        }
    }

    private void submitTitle(){
        String titleStr=titleEdit.getText().toString();
        String titleHint=titleEdit.getHint().toString();
        if (TextUtils.isEmpty(titleStr)){
            titleStr=titleHint;
        }
        if (TextUtils.isEmpty(titleStr)){
            // When both the text and the hint are empty, a toast asks for a title. The dialog is
            // already dismissed, so it stays closed and no callback fires.
            ToastUtile.showShortToast("请输入标题");
            return;
        }
        backListener.onDialogBack(1,2,titleStr);
    }
}
