package modulebase.net.common;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.jalvalio.net.common.custom.JacksonFactory;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import modulebase.ui.activity.MBaseApplication;
import modulebase.utile.other.DataSave;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

/**
 * Addresses and session of the gateway. The addresses are settings: the system property
 * (gateway.url, rc.url), else the key of the same name in assets/settings.properties.
 * The token (sent as header "token") and the session id are kept in DataSave.
 */
public class MBaseUrlManger {
    public static final String KEY_GATEWAY = "gateway.url";
    public static final String KEY_RC = "rc.url";
    private static final String KEY_TOKEN = "mbase_token";
    private static final String KEY_SESSION = "mbase_session_id";
    private static Properties settings;
    private static String token;
    private static String sessionId;
    private static final Map<String, Retrofit> retrofits = new HashMap<>();

    /** A setting: system property first, then assets/settings.properties. */
    public static String getSetting(String key) {
        String value = System.getProperty(key);
        if (value != null && value.length() > 0) {
            return value;
        }
        return loadSettings().getProperty(key);
    }

    private static synchronized Properties loadSettings() {
        if (settings != null) {
            return settings;
        }
        Properties properties = new Properties();
        Context context = MBaseApplication.context;
        if (context != null) {
            try {
                InputStream in = context.getAssets().open("settings.properties");
                try {
                    properties.load(in);
                } finally {
                    in.close();
                }
            } catch (Exception e) {
                // no settings file: only system properties
            }
            settings = properties;
        }
        return properties;
    }

    private static String withSlash(String url) {
        if (url == null) {
            return null;
        }
        return url.endsWith("/") ? url : url + "/";
    }

    /** The doctor gateway: every call POSTs here. */
    public static String getBaseUrl() {
        return withSlash(getSetting(KEY_GATEWAY));
    }

    /** The remote-collaboration server. */
    public static String getRcUrl() {
        String url = getSetting(KEY_RC);
        return withSlash(url == null ? getSetting(KEY_GATEWAY) : url);
    }

    /** Pages (articles, shares, map) are served beside the gateway. */
    public static String getArticleUrl() {
        return getBaseUrl() + "h5/article?id=";
    }

    public static String getShareFriendUrl() {
        return getBaseUrl() + "h5/doc/card?id=";
    }

    public static String getShareCircleUrl() {
        return getBaseUrl() + "h5/doc/card?share=circle&id=";
    }

    public static String getKnowShareUrl() {
        return getBaseUrl() + "h5/knowledge?id=";
    }

    /** The map page; its query goes on with the latitude. */
    public static String getMapUrl() {
        return getBaseUrl() + "h5/map?lat=";
    }

    public static String getToken() {
        if (token == null) {
            token = DataSave.stringGet(KEY_TOKEN);
        }
        return token;
    }

    public static void setToken(String token) {
        MBaseUrlManger.token = token;
        DataSave.stringSave(KEY_TOKEN, token);
    }

    public static String getSessionId() {
        if (sessionId == null) {
            sessionId = DataSave.stringGet(KEY_SESSION);
        }
        return sessionId;
    }

    public static void setSessionId(String sessionId) {
        MBaseUrlManger.sessionId = sessionId;
        DataSave.stringSave(KEY_SESSION, sessionId);
    }

    /** Headers of a gateway call: the token, unless the call is made without it. */
    public static Map<String, String> getHeaders(boolean withoutToken) {
        Map<String, String> map = new HashMap<>();
        String token = getToken();
        if (!withoutToken && token != null && token.length() > 0) {
            map.put("token", token);
        }
        return map;
    }

    public static Retrofit getRetrofit() {
        return getRetrofit(getBaseUrl());
    }

    /** One Retrofit per address, with the Jackson converter (a String reply is read as raw text). */
    public static synchronized Retrofit getRetrofit(String url) {
        if (url == null) {
            throw new IllegalStateException("no gateway address: set " + KEY_GATEWAY);
        }
        url = withSlash(url);
        Retrofit retrofit = retrofits.get(url);
        if (retrofit != null) {
            return retrofit;
        }
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .build();
        ObjectMapper mapper = new ObjectMapper()
                .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        // Replies are handed back on the main thread (Retrofit only does so by itself on a Dalvik VM).
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        retrofit = new Retrofit.Builder()
                .baseUrl(url)
                .client(client)
                .addConverterFactory(JacksonFactory.create(mapper))
                .callbackExecutor(new Executor() {
                    @Override
                    public void execute(Runnable command) {
                        mainHandler.post(command);
                    }
                })
                .build();
        retrofits.put(url, retrofit);
        return retrofit;
    }
}
