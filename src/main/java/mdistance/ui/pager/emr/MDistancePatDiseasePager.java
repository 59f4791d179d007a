/*
 * Shows one medical-record text as HTML in a WebView, or an empty-state label when there is no
 * text. The constructor stores the record and a type. onViewCreated swaps a missing or blank
 * record for a new one and then overwrites its rymxnr with a BeanTest sample chosen by type.
 * loadContent then URL-decodes the record's content and loads it into the WebView.
 */
package mdistance.ui.pager.emr;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import java.net.URLDecoder;

import mdistance.R;
import mdistance.net.res.examine.emr.BeanTest;
import mdistance.net.res.examine.emr.Emr3VGpBrryjl;

import modulebase.ui.pages.MBaseViewPage;

/**
 * 疾病概况描述
 */
public class MDistancePatDiseasePager extends MBaseViewPage {


    private WebView webView;
    private Emr3VGpBrryjl emrRecord;
    private TextView emptyText;
    int type;// selects which sample content is shown

    public MDistancePatDiseasePager(Context context, Emr3VGpBrryjl emrRecord, int type) {
        super(context);
        this.emrRecord = emrRecord;
        this.type = type;
    }

    @Override
    protected void onViewCreated() {

        setContentView(R.layout.pat_disease_pager_layout);
        webView = (WebView) findViewById(R.id.wv);
        emptyText = (TextView) findViewById(R.id.empty_tv);
        BeanTest test = new BeanTest();
        // A null record, or one whose rymxnr is empty, is replaced so that the switch below can
        // assign the field without a null check.
        if (emrRecord == null || TextUtils.isEmpty(emrRecord.rymxnr)) {
            emrRecord = new Emr3VGpBrryjl();
        }
        // Types 1, 2, 4 and 5 each pick one BeanTest text. Any other type, 3 included, leaves
        // rymxnr as it was, so a passed-in record keeps its own text only in that case.
        switch (type) {
            case 1:
                emrRecord.rymxnr = test.admissionRecord;
                break;
            case 2:
                emrRecord.rymxnr = test.courseRecord;
                break;
            case 4:
                emrRecord.rymxnr = test.surgeryRecord;
                break;
            case 5:
                emrRecord.rymxnr = test.dischargeRecord;
                break;
            default:
                break;
        }

        loadContent();

    }

    private void loadContent() {
        String htmlText;
        // The content is URL-decoded as UTF-8. If decoding throws, the raw content is used as is.
        try {
            htmlText = URLDecoder.decode(emrRecord.getContent(), "utf-8");
        } catch (Exception e) {
            e.printStackTrace();
            htmlText = emrRecord.getContent();
        }
        if (TextUtils.isEmpty(htmlText)) {
            emptyText.setVisibility(View.VISIBLE);
            webView.setVisibility(View.GONE);
        } else {
            emptyText.setVisibility(View.GONE);
            webView.setVisibility(View.VISIBLE);
        }
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setBlockNetworkImage(false);
        // The prepended style rule makes images borderless and full width. The load also runs when
        // the text is empty, while the WebView is hidden.
        webView.loadDataWithBaseURL(null, "<style>img{border:0;width:100%;}</style>" + htmlText, "text/html", "utf-8", null);

    }
}
