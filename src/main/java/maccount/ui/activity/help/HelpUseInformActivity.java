/*
 * Web screen that fetches the usage-instructions entry and shows it either as a page address or as
 * inline HTML. setContentOther, an override of the base web activity, sets the title, prepares the
 * details manager and sends the request. The reply arrives in onBack, which loads the content and
 * marks loading done or failed.
 */
package maccount.ui.activity.help;

import android.os.Bundle;

import maccount.net.manager.help.HelpDetailsManager;
import maccount.net.res.help.HelpDetailsRes;

import modulebase.ui.activity.MBaseWebFlyActivity;
import modulebase.ui.bean.MBaseWeb;

/**
 * 描述：使用说明
 */
public class HelpUseInformActivity extends MBaseWebFlyActivity {
    private HelpDetailsManager managerDetails;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void setContentOther(MBaseWeb web) {
        setBarTvText(1,"使用说明");
        // The manager is created here, not in onCreate, so doRequest before setContentOther would
        // find managerDetails null.
        managerDetails = new HelpDetailsManager(this);
        managerDetails.setUseInformType();
        doRequest();
    }

    @Override
    protected void doRequest() {
        managerDetails.doRequest();
    }


    @Override
    public void onBack(int what, Object object, String error, String tag) {
        switch (what){
            case 800:
                HelpDetailsRes res = (HelpDetailsRes) object;
                // A "URL" entry loads its sourceUrl as an address; anything else shows res.content
                // as HTML.
                if("URL".equals(res.newsType)){
                    setLoadingUrl(res.sourceUrl);
                }else{
                    setLoadingHtmlData(res.content);
                }
                // Called after the content is handed to the web view, only for the details reply.
                loadingSucceed();
                break;
            default:
                loadingFailed();
                break;
        }
        super.onBack(what, object, error, tag);
    }
}
