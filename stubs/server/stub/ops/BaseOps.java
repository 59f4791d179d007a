/*
 * Stand-in gateway operations of the base framework (modulebase): doctor info, SMS codes (the code is printed
 * on the server's standard output for the user to type), attachment upload (the file is kept and served back
 * at the returned url), app update check, push id upload, system parameters (the launch image).
 */
package stub.ops;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;

import stub.GatewayServer;
import stub.GatewayServer.Call;
import stub.GatewayServer.Fail;

public class BaseOps implements GatewayServer.Ops {

    /** Doctor fields that only go out in docPrivate (the password never). */
    private static final String[] PRIVATE = {"docMobile", "docIdcard", "accountBank", "bankNo", "bankType"};
    private static final String[] HIDDEN = {"docPassword", "pushDeviceId"};

    private final Random random = new Random();
    private GatewayServer server;

    @Override
    public void register(GatewayServer server) {
        this.server = server;
        server.on("smarthos.user.doc.get", call -> userInfo(call.doc()));
        server.on("smarthos.captcha.doc.password.reset", call -> sendCaptcha(call, "reset"));
        server.on("smarthos.captcha.doc.mobile.modify", call -> sendCaptcha(call, "mobile"));
        server.on("smarthos.captcha.doc.regist", call -> sendCaptcha(call, "regist"));
        server.on("smarthos.captcha.check", this::checkCaptcha);
        server.on("smarthos.system.param.get", this::param);
        server.on("smarthos.system.app.version.get", this::appVersion);
        server.on("smarthos.system.attachment.upload", this::upload);
        server.on("smarthos.user.doc.push.device.update", this::pushId);
    }

    /** The doctor as the app reads it: {doc: public fields, docPrivate: phone, id card, bank}. */
    static Map<String, Object> userInfo(Map<String, Object> record) {
        Map<String, Object> doc = new LinkedHashMap<>(record);
        Map<String, Object> docPrivate = new LinkedHashMap<>();
        docPrivate.put("id", record.get("id"));
        for (String key : PRIVATE) {
            docPrivate.put(key, doc.remove(key));
        }
        for (String key : HIDDEN) {
            doc.remove(key);
        }
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("doc", doc);
        out.put("docPrivate", docPrivate);
        return out;
    }

    /**
     * Makes a 6-digit code for the phone, prints it, and answers its id (cid). A phone-change code without a
     * phone goes to the logged-in doctor's present phone.
     */
    private Object sendCaptcha(Call call, String purpose) throws Fail {
        String mobile = call.str("mobile");
        if ("mobile".equals(purpose) && (mobile == null || mobile.isEmpty())) {
            mobile = String.valueOf(call.doc().get("docMobile"));
        }
        if (mobile == null || !mobile.matches("1\\d{10}")) {
            throw new Fail("-1", "请输入正确的手机号码");
        }
        Map<String, Object> owner = server.store.find("doc", "docMobile", mobile);
        if ("reset".equals(purpose) && owner == null) {
            throw new Fail("-1", "该手机号未注册");
        }
        if ("regist".equals(purpose) && owner != null) {
            throw new Fail("-1", "该手机号已注册");
        }
        if ("mobile".equals(purpose) && owner != null && owner != call.doc()) {
            throw new Fail("-1", "该手机号已被使用");
        }
        Map<String, Object> captcha = new LinkedHashMap<>();
        captcha.put("mobile", mobile);
        captcha.put("code", String.format("%06d", random.nextInt(1000000)));
        captcha.put("purpose", purpose);
        server.store.add("captcha", captcha);
        System.out.println("[SMS] 验证码 " + captcha.get("code") + " 发往 " + mobile);
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("cid", captcha.get("id"));
        return out;
    }

    /** The code record of the id, when the code matches. */
    static Map<String, Object> findCaptcha(GatewayServer server, String cid, String code) throws Fail {
        Map<String, Object> captcha = server.store.find("captcha", "id", cid);
        if (captcha == null || code == null || !code.equals(captcha.get("code"))) {
            throw new Fail("-1", "验证码错误");
        }
        return captcha;
    }

    /** As findCaptcha; the code is used up. */
    static Map<String, Object> useCaptcha(GatewayServer server, String cid, String code) throws Fail {
        Map<String, Object> captcha = findCaptcha(server, cid, code);
        server.store.remove("captcha", "id", cid);
        return captcha;
    }

    private Object checkCaptcha(Call call) throws Fail {
        String code = call.require("captcha");
        Map<String, Object> captcha = findCaptcha(server, call.str("cid"), code);
        captcha.put("checked", true);
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("cid", captcha.get("id"));
        out.put("value", code);
        return out;
    }

    /** A system parameter by its key (seeded in "param"); an unknown key has an empty value. */
    private Object param(Call call) throws Fail {
        String key = call.require("paramKey");
        Map<String, Object> param = server.store.find("param", "paramKey", key);
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("paramKey", key);
        out.put("paramValue", param == null ? "" : param.get("paramValue"));
        return out;
    }

    /** The newest app release (seeded in "app"). */
    private Object appVersion(Call call) {
        Map<String, Object> newest = null;
        for (Map<String, Object> app : server.store.collection("app")) {
            if (newest == null || Long.parseLong(String.valueOf(app.get("appBuildVersion")))
                    > Long.parseLong(String.valueOf(newest.get("appBuildVersion")))) {
                newest = app;
            }
        }
        return newest;
    }

    /** Keeps the file and serves it back at the url it answers. */
    private Object upload(Call call) throws Fail {
        Object file = call.body.get("file");
        if (!(file instanceof byte[])) {
            throw new Fail("-1", "没有文件");
        }
        final byte[] bytes = (byte[]) file;
        String name = call.str("fileName");
        if (name == null || name.isEmpty()) {
            name = call.str("fileFileName");
        }
        Map<String, Object> atta = new LinkedHashMap<>();
        atta.put("fileName", name);
        atta.put("module", call.str("module"));
        atta.put("fileType", call.str("fileType"));
        atta.put("fileSize", bytes.length);
        server.store.add("attachment", atta);
        String path = "files/" + atta.get("id") + "/" + name;
        server.onPath(path, c -> bytes);
        atta.put("url", server.url() + path);
        atta.put("attaFileUrl", atta.get("url"));
        atta.put("attaFileName", name);
        atta.put("attaFileType", atta.get("fileType"));
        atta.put("attaFileSize", String.valueOf(bytes.length));
        return atta;
    }

    /** Stores the device's push id on the logged-in doctor. */
    private Object pushId(Call call) throws Fail {
        Map<String, Object> doc = call.doc();
        doc.put("pushDeviceId", call.require("deviceId"));
        return null;
    }
}
