/*
 * Shows an amount to collect together with a QR code to pay it. The amount comes from the "arg1"
 * extra and is formatted once in initViews. doRequest sends the "arg0" id through
 * CollectFeesManager, and on success the returned text is encoded as a QR bitmap and loaded into
 * codeIv.
 */
package com.dalmevex.ui.activity.order.collect;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.WriterException;
import com.google.zxing.client.utile.QRCodeUtil;
import com.dalmevex.R;
import com.dalmevex.net.manager.order.CollectFeesManager;

import modulebase.ui.action.MBaseNormalBar;
import modulebase.utile.image.ImageLoadingUtile;
import modulebase.utile.other.AmountUtils;
import modulebase.utile.other.ToastUtile;

//我要收款
public class CollectFeesActivity extends MBaseNormalBar {

    private CollectFeesManager collectFeesManager;
    private TextView feeTv;
    private ImageView codeIv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mnurse_activity_collect_fee,true);
        initViews();
        barViewGone();
        doRequest();
    }

    private void initViews() {
        findViewById(R.id.back_iv).setOnClickListener(this);
        feeTv= (TextView) findViewById(R.id.fee_tv);
        codeIv= (ImageView) findViewById(R.id.code_iv);
        String fee=getStringExtra("arg1");
        // "arg1" must hold a whole-number string: Long.valueOf throws NumberFormatException on
        // null or non-numeric text, which would crash onCreate.
        feeTv.setText("￥"+ AmountUtils.formatAmount(Long.valueOf(fee)));
    }

    @Override
    protected void onClick(int id) {
        super.onClick(id);
        // back_iv is the only listener registered here, so any click routed to this method closes
        // the screen.
        finish();
    }

    @Override
    protected void doRequest() {
        // The manager is created once and reused, and the id is set again before every request.
        if(collectFeesManager==null)
            collectFeesManager=new CollectFeesManager(this);
        collectFeesManager.setId(getStringExtra("arg0"));
        collectFeesManager.doRequest();
    }

    @Override
    public void onBack(int whatAction, Object obj, String message, String tag) {
        switch (whatAction){
            // On success, obj holds the text to encode as a QR code. On failure, message holds the
            // text to show.
            case 1050:
                setImageCode((String)obj);
                loadingSucceed();
                break;
            case 1051:
                loadingFailed();
                ToastUtile.showShortToast(message);
                break;
        }
        // The base class still sees every callback after the cases above have run.
        super.onBack(whatAction, obj, message, tag);
    }

    private void setImageCode(String codeContent) {
        try {
            Bitmap bitmap= QRCodeUtil.createQRCode(codeContent,100);
            ImageLoadingUtile.loadBitmap(this,bitmap, R.mipmap.default_image,codeIv);
        } catch (WriterException e) {
            // An encoding failure is only printed, and the caller has already called
            // loadingSucceed, so the page shows as loaded without a code.
            e.printStackTrace();
        }
    }
}
