/*
 * Keeps one shared instance built by create. The first call's Context is stored, and later calls
 * return that same instance and ignore the Context they pass.
 */
package com.selsatra.hushi.education.ui.external;

import android.content.Context;

public class TTTEnterView {
    private Context mContext;
    private static volatile TTTEnterView mInstance;

    public TTTEnterView(Context mContext) {
        this.mContext = mContext;
    }

    public TTTEnterView() {
    }

    public static TTTEnterView create(Context mContext) {
        if ( mInstance == null ) {
            mInstance = new TTTEnterView( mContext );
        }
        return mInstance;
    }

}
