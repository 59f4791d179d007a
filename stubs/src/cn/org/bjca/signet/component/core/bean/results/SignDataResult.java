/* Stand-in for the BJCA Signet e-signature SDK (not served): a plain local keystore kept in SharedPreferences, so the project's signing flow can run. Only the members the project calls. */
package cn.org.bjca.signet.component.core.bean.results;

public class SignDataResult extends SignetBaseResult {
}
