/*
 * Stand-in gateway operations of the account part (maccount, and the app's login): login against the stored
 * doctors, password reset by SMS code, password check, bound-phone change. (The doctor info update,
 * smarthos.user.doc.infomation.modify, is DranodorOps'.)
 */
package stub.ops;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import stub.GatewayServer;
import stub.GatewayServer.Call;
import stub.GatewayServer.Fail;

public class AccountOps implements GatewayServer.Ops {

    private GatewayServer server;

    @Override
    public void register(GatewayServer server) {
        this.server = server;
        server.on("smarthos.user.doc.login", this::login);
        server.on("smarthos.user.doc.password.reset", this::resetPassword);
        server.on("smarthos.user.doc.password.check", this::checkPassword);
        server.on("smarthos.user.doc.mobile.modify", this::modifyMobile);
    }

    /** Phone and password against the stored doctor; a new session on success. */
    private Object login(Call call) throws Fail {
        String mobile = call.require("docMobile");
        String password = call.require("docPassword");
        Map<String, Object> doc = server.store.find("doc", "docMobile", mobile);
        if (doc == null) {
            throw new Fail("-1", "该手机号未注册");
        }
        if (!password.equals(String.valueOf(doc.get("docPassword")))) {
            throw new Fail("-1", "手机号或密码错误");
        }
        doc.put("loginTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        Map<String, Object> out = session(doc);
        out.putAll(BaseOps.userInfo(doc));
        return out;
    }

    /** A new token for the doctor: {token, sessionId}. */
    private Map<String, Object> session(Map<String, Object> doc) {
        String token = UUID.randomUUID().toString().replace("-", "");
        server.sessions.put(token, String.valueOf(doc.get("id")));
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("token", token);
        out.put("sessionId", token);
        return out;
    }

    /** New password for the doctor whose phone received the code; the caller gets a session. */
    private Object resetPassword(Call call) throws Fail {
        String password = call.require("docPassword");
        if (password.length() < 6 || password.length() > 20) {
            throw new Fail("-1", "请输入6-20位密码");
        }
        Map<String, Object> captcha = BaseOps.useCaptcha(server, call.str("cid"), call.str("captcha"));
        Map<String, Object> doc = server.store.find("doc", "docMobile", captcha.get("mobile"));
        if (doc == null) {
            throw new Fail("-1", "该手机号未注册");
        }
        doc.put("docPassword", password);
        return session(doc);
    }

    private Object checkPassword(Call call) throws Fail {
        Map<String, Object> doc = call.doc();
        if (!call.require("docPassword").equals(String.valueOf(doc.get("docPassword")))) {
            throw new Fail("-1", "密码错误");
        }
        return null;
    }

    /** Old phone's code, then the new phone's code: the new phone becomes the login phone. */
    private Object modifyMobile(Call call) throws Fail {
        Map<String, Object> doc = call.doc();
        String mobile = call.require("docMobile");
        Map<String, Object> old = BaseOps.findCaptcha(server, call.str("oldCid"), call.str("oldCaptcha"));
        if (!String.valueOf(doc.get("docMobile")).equals(old.get("mobile"))) {
            throw new Fail("-1", "原手机号验证码错误");
        }
        Map<String, Object> now = BaseOps.findCaptcha(server, call.str("cid"), call.str("captcha"));
        if (!mobile.equals(now.get("mobile"))) {
            throw new Fail("-1", "验证码与手机号不符");
        }
        Map<String, Object> other = server.store.find("doc", "docMobile", mobile);
        if (other != null && other != doc) {
            throw new Fail("-1", "该手机号已被使用");
        }
        server.store.remove("captcha", "id", old.get("id"));
        server.store.remove("captcha", "id", now.get("id"));
        doc.put("docMobile", mobile);
        return null;
    }
}
