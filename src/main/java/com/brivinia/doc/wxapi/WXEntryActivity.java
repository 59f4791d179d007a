/*
 * Activity that runs WXResultActivity's normal creation first and then calls initWXApi with the
 * app id held in WXShareManager.
 */
package com.brivinia.doc.wxapi;

import android.os.Bundle;

import com.activity.WXResultActivity;

import modulebase.utile.other.WXShareManager;

public class WXEntryActivity extends WXResultActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
       initWXApi(WXShareManager.appId);
    }

}
