/*
 * Keeps one shared record of the device's network kind. refresh rewrites it from the system's
 * active network, and the getters read it. The value stays as it was last refreshed, so refresh
 * must run with a Context before the value is read.
 */
package modulebase.utile.other;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * The kind of network the device is on: 0 none, 1 wifi, 2 mobile data (above 1: metered).
 */
public class NetManager {
    public static final int NET_NONE = 0;
    public static final int NET_WIFI = 1;
    public static final int NET_MOBILE = 2;
    private static NetManager instance;
    private int netType = NET_NONE;

    public static synchronized NetManager getInstance() {
        if (instance == null) {
            instance = new NetManager();
        }
        return instance;
    }

    /** Reads the current network. */
    public NetManager refresh(Context context) {
        // The value is reset first, so a missing service or an unconnected network leaves
        // NET_NONE.
        netType = NET_NONE;
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        if (info != null && info.isConnected()) {
            // Any connected type other than wifi, ethernet for example, counts as NET_MOBILE.
            netType = info.getType() == ConnectivityManager.TYPE_WIFI ? NET_WIFI : NET_MOBILE;
        }
        return this;
    }

    public int getNetType() {
        return netType;
    }

    public boolean isConnected() {
        return netType != NET_NONE;
    }
}
