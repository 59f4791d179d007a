/* Stand-in for the BJCA Signet e-signature SDK (not served): a plain local keystore kept in SharedPreferences, so the project's signing flow can run. Only the members the project calls. */
package cn.org.bjca.signet.component.core.bean.results;

import java.util.HashMap;
import java.util.Map;

public class GetCertResult extends SignetBaseResult {
    private final Map<String, String> userCertMap = new HashMap<>();

    public Map<String, String> getUserCertMap() {
        return userCertMap;
    }
}
