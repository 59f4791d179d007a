/*
 * Retrofit endpoints for help content; both post to the base URL itself and are told apart only by
 * the service value in the request body.
 */
package maccount.net.manager.help;

import java.util.List;
import java.util.Map;

import maccount.net.req.help.HelpDetailsReq;
import maccount.net.req.help.HelpReq;
import maccount.net.res.help.HelpDetailsRes;
import maccount.net.res.help.HelpRes;

import modulebase.net.res.MBaseResultObject;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;

/**
 * 描述:帮助接口
 */
public interface ApiHelp {

    /**
     * Returns a paged list of help entries.
     */
    @POST("./")
    Call<MBaseResultObject<HelpRes>> postHelps(@HeaderMap Map<String, String> map, @Body HelpReq request);

    /**
     * Returns one help article.
     */
    @POST("./")
    Call<MBaseResultObject<HelpDetailsRes>> postHelpDetails(@HeaderMap Map<String, String> map, @Body HelpDetailsReq request);
}
