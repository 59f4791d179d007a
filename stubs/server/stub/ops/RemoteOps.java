/*
 * Stand-in operations of the remote-collaboration server (REST paths, see GatewayServer.onPath): the client
 * token, the login with the doctor's token (the gateway session), the services and the user's "my services"
 * setting, dictionaries, offices, service centres, the expert diagnosis rights, favorites and their folders,
 * and the image archive (exam search, related exams, exam details, sharing exams and the share records).
 * Records come from seed/remote.json; the doctor is the gateway's "doc".
 */
package stub.ops;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

import stub.GatewayServer;
import stub.GatewayServer.Call;
import stub.GatewayServer.Fail;
import stub.GatewayServer.Reply;

public class RemoteOps implements GatewayServer.Ops {

    /** The OAuth token reply: the standard fields beside the reply's own. */
    static class TokenReply extends Reply {
        String access_token;
        String token_type = "Bearer";
        long expires_in = 7200;
    }

    private GatewayServer server;

    @Override
    public void register(GatewayServer server) {
        this.server = server;
        server.onPath("api/oauth2/token", this::clientToken);
        server.onPath("api/crm/user/get_user_info", this::userInfo);
        server.onPath("api/crm/Service/list", this::serviceList);
        server.onPath("api/crm/configuration/get_custom_config", this::customConfig);
        server.onPath("api/crm/configuration/set_custom_config", this::setCustomConfig);
        server.onPath("api/crm/user/get_doctor_office", this::offices);
        server.onPath("api/crm/institution/signed_service_center_list", c -> centers(c, c.str("service_type_code")));
        server.onPath("api/crm/Institution/consumer_signed_service_center_list", c -> centers(c, c.str("serviceType_code")));
        server.onPath("api/crm/institution/service_center_signed_consumers", this::signedConsumers);
        server.onPath("api/common/basic/data_dic_info", this::dictionary);
        server.onPath("api/crm/user/medical_technology_info", this::medicalTechnologies);
        server.onPath("api/crm/institution/data_granted_institutions", this::grantedInstitutions);
        server.onPath("api/remote_diagnosis/image/get_expert_diagnosis_right", c -> rights(c, "image"));
        server.onPath("api/remote_diagnosis/ecg/get_expert_diagnosis_right", c -> rights(c, "ecg"));
        server.onPath("api/crm/favorites/me", this::favorites);
        server.onPath("api/crm/favorites/me/favorite", this::favorite);
        server.onPath("api/crm/favorites/me/catalogs", this::catalogs);
        server.onPath("api/cloud_archive/public/get_exam_list_app", this::exams);
        server.onPath("api/cloud_archive/public/get_related_list_app", this::relatedExams);
        server.onPath("api/cloud_archive/public/get_patient_exam_detail_app", this::examDetail);
        server.onPath("api/cloud_archive/public/quality_report_page", c -> obj(pageUrl("h5/idcas/quality?org=" + c.str("organization_id"))));
        server.onPath("api/cloud_archive/public/get_share_link", this::shareLink);
        server.onPath("api/cloud_archive/public/get_share_record", this::shareRecords);
        server.onPath("api/cloud_archive/public/get_shared_exam_list", this::sharedExams);
    }

    /** A reply whose obj is the value (lists included). */
    static Reply obj(Object value) {
        Reply reply = new Reply();
        reply.obj = value;
        return reply;
    }

    /** A seed number read back as text: 3.0 as "3". */
    static String text(Object v) {
        if (v instanceof Double && ((Double) v) == Math.floor((Double) v)) {
            return String.valueOf(((Double) v).longValue());
        }
        return String.valueOf(v);
    }

    /** The client token, for a caller that presents Basic client credentials. */
    private Object clientToken(Call call) throws Fail {
        String auth = call.headers.get("authorization");
        // "Basic " with empty credentials (OauthSource) arrives as "Basic": OkHttp trims header values
        if (auth == null || !auth.startsWith("Basic")) {
            throw new Fail("-1", "客户端认证失败");
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        Map<String, Object> record = new LinkedHashMap<>();
        record.put("token", token);
        server.store.add("rc_client_token", record);
        TokenReply reply = new TokenReply();
        reply.access_token = token;
        return reply;
    }

    /** The logged-in doctor: the "Authorization" header holds the doctor's gateway token. */
    private Map<String, Object> doctor(Call call) throws Fail {
        return call.bearerDoc();
    }

    /** A caller with a client token or a doctor's session. */
    private void client(Call call) throws Fail {
        if (!call.hasClientToken()) {
            doctor(call);
        }
    }

    /** The doctor's remote-collaboration account (customer guid, institution, permissions), if any. */
    private Map<String, Object> account(Map<String, Object> doc) {
        return server.store.find("rc_user", "doc_id", doc.get("id"));
    }

    private Object userInfo(Call call) throws Fail {
        Map<String, Object> doc = doctor(call);
        Map<String, Object> account = account(doc);
        String guid = account == null ? "c-" + doc.get("id") : String.valueOf(account.get("customer_guid"));
        Map<String, Object> base = new LinkedHashMap<>();
        base.put("customer_guid", guid);
        base.put("user_id", doc.get("docMobile"));
        base.put("customer_name", doc.get("docName"));
        base.put("phone", doc.get("docMobile"));
        base.put("sex", "F".equals(doc.get("docGender")) ? "女" : "男");
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("customer_guid", guid);
        info.put("title", doc.get("docTitle"));
        info.put("hospital_name", doc.get("hosName"));
        info.put("hospital_code", doc.get("hosId"));
        info.put("speciality", doc.get("docSkill"));
        info.put("introduction", doc.get("docResume"));
        if (account != null) {
            info.put("institution_guid", account.get("institution_guid"));
            info.put("institution_code", account.get("institution_code"));
            info.put("institution_name", account.get("institution_name"));
        }
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("base_info", base);
        out.put("doctor_info", info);
        out.put("permissions", account == null ? new ArrayList<>() : account.get("permissions"));
        out.put("institution_manager_info", new ArrayList<>());
        out.put("customer_roles", new ArrayList<>());
        return obj(out);
    }

    /** The services of the platform, by group. */
    private Object serviceList(Call call) throws Fail {
        doctor(call);
        Map<String, Object> groups = new LinkedHashMap<>();
        for (String group : Arrays.asList("data_sharing", "public_service", "tele_medicine")) {
            List<Map<String, Object>> services = new ArrayList<>();
            for (Map<String, Object> service : server.store.collection("rc_service")) {
                if (group.equals(service.get("group"))) {
                    services.add(service);
                }
            }
            groups.put(group, services);
        }
        return obj(groups);
    }

    /** The doctor's settings of the names asked for ("a|b|c"). */
    private Object customConfig(Call call) throws Fail {
        Object docId = doctor(call).get("id");
        List<String> names = Arrays.asList(call.require("config_item_name").split("\\|"));
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> config : server.store.collection("rc_custom_config")) {
            if (String.valueOf(docId).equals(String.valueOf(config.get("doc_id")))
                    && names.contains(String.valueOf(config.get("config_item_name")))) {
                out.add(config);
            }
        }
        return obj(out);
    }

    /** Stores (or replaces) one setting of the doctor. */
    private Object setCustomConfig(Call call) throws Fail {
        Object docId = doctor(call).get("id");
        String name = call.require("config_item_name");
        String value = call.str("config_item_value");
        for (Map<String, Object> config : server.store.collection("rc_custom_config")) {
            if (String.valueOf(docId).equals(String.valueOf(config.get("doc_id"))) && name.equals(config.get("config_item_name"))) {
                config.put("config_item_value", value);
                return new Reply();
            }
        }
        Map<String, Object> config = new LinkedHashMap<>();
        config.put("doc_id", docId);
        config.put("config_item_name", name);
        config.put("config_item_value", value);
        server.store.add("rc_custom_config", config);
        return new Reply();
    }

    /** The doctor's offices. */
    private Object offices(Call call) throws Fail {
        Map<String, Object> account = account(doctor(call));
        Object offices = account == null ? null : account.get("offices");
        return obj(offices == null ? new ArrayList<>() : offices);
    }

    /** The service centres signed to a service type. */
    private Object centers(Call call, String serviceType) throws Fail {
        doctor(call);
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> center : server.store.collection("rc_service_center")) {
            Object types = center.get("service_type_codes");
            if (serviceType == null || (types instanceof List && ((List<?>) types).contains(serviceType))) {
                out.add(center);
            }
        }
        return obj(out);
    }

    /** The requesting hospitals signed to the given centres ("1,2") for the given service types. */
    private Object signedConsumers(Call call) throws Fail {
        doctor(call);
        String ids = call.str("serviceCenter_id");
        List<String> centerIds = ids == null || ids.isEmpty() ? null : Arrays.asList(ids.split(","));
        String codes = call.str("serviceType_codes");
        List<String> types = codes == null || codes.isEmpty() ? null : Arrays.asList(codes.split(","));
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> hospital : server.store.collection("rc_apply_hospital")) {
            if ((centerIds == null || centerIds.contains(text(hospital.get("service_center_id"))))
                    && (types == null || types.contains(String.valueOf(hospital.get("service_type_code"))))) {
                out.add(hospital);
            }
        }
        return obj(out);
    }

    /** The medical-technology offices, all or those of the asked first-level subjects ("subjectFirstId[]"). */
    private Object medicalTechnologies(Call call) throws Fail {
        client(call);
        String ids = call.str("subjectFirstId[]");
        List<String> wanted = ids == null || ids.isEmpty() ? null : Arrays.asList(ids.split(","));
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> info : server.store.collection("rc_medical_technology")) {
            if (wanted == null || wanted.contains(text(info.get("subject_first_id")))) {
                out.add(info);
            }
        }
        return obj(out);
    }

    /** The institutions whose archives the given institution may read ("access_institution_guid"). */
    private Object grantedInstitutions(Call call) throws Fail {
        client(call);
        String guid = call.require("access_institution_guid");
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> grant : server.store.collection("rc_data_grant")) {
            if (guid.equals(grant.get("access_institution_guid"))) {
                out.add(grant);
            }
        }
        return obj(out);
    }

    /** The entries of a dictionary. */
    private Object dictionary(Call call) throws Fail {
        client(call);
        String key = call.require("lookupkey");
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> entry : server.store.collection("rc_dic")) {
            if (key.equals(entry.get("lookupkey"))) {
                out.add(entry);
            }
        }
        return obj(out);
    }

    /** The doctor's rights to write, audit and revise image or ECG diagnoses, per exam type and centre. */
    private Object rights(Call call, String kind) throws Fail {
        Object docId = doctor(call).get("id");
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> right : server.store.collection("rc_expert_right")) {
            if (kind.equals(right.get("kind")) && String.valueOf(docId).equals(String.valueOf(right.get("doc_id")))) {
                out.add(right);
            }
        }
        return obj(out);
    }

    // ---- favorites: a favorite names its business (the request's "userId") and its folder ("status", see favorite) ----

    private boolean mine(Map<String, Object> record, Object docId) {
        return String.valueOf(docId).equals(String.valueOf(record.get("doc_id")));
    }

    /** The doctor's favorites of a business ("collection_id"). */
    private Object favorites(Call call) throws Fail {
        Object docId = doctor(call).get("id");
        String business = call.require("collection_id");
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> favorite : server.store.collection("rc_favorite")) {
            if (mine(favorite, docId) && business.equals(favorite.get("userId"))) {
                out.add(favorite);
            }
        }
        return GatewayServer.list(out, call);
    }

    /** Adds a favorite (a JSON body), or removes the favorites of "ids" (a DELETE, with no body). */
    private Object favorite(Call call) throws Fail {
        Object docId = doctor(call).get("id");
        if (call.body.get("userId") == null) {
            String ids = call.require("ids");
            for (String id : ids.split(",")) {
                Map<String, Object> favorite = server.store.find("rc_favorite", "id", id);
                if (favorite == null || !mine(favorite, docId)) {
                    throw new Fail("-1", "收藏不存在");
                }
                server.store.remove("rc_favorite", "id", id);
            }
            return new Reply();
        }
        // the app sends the chosen folder's "pages" (its id here) as "status", its "count" as "folderId"
        String folder = text(call.body.get("status"));
        Map<String, Object> catalog = server.store.find("rc_catalog", "pages", folder);
        if (catalog == null || !mine(catalog, docId)) {
            throw new Fail("-1", "收藏夹不存在");
        }
        Map<String, Object> favorite = new LinkedHashMap<>(call.body);
        favorite.put("folderId", catalog.get("pages"));
        favorite.put("id", Integer.parseInt(server.store.newId()));
        favorite.put("doc_id", docId);
        server.store.add("rc_favorite", favorite);
        catalog.put("count", Integer.parseInt(text(catalog.get("count"))) + 1);
        return new Reply();
    }

    /** The doctor's folders, or (with a JSON body) a new folder named by its "userId". */
    private Object catalogs(Call call) throws Fail {
        Object docId = doctor(call).get("id");
        if (call.body.get("userId") != null) {
            Map<String, Object> catalog = new LinkedHashMap<>();
            catalog.put("doc_id", docId);
            catalog.put("name", call.str("userId"));
            catalog.put("pages", Integer.parseInt(server.store.newId()));
            catalog.put("count", 0);
            server.store.add("rc_catalog", catalog);
            return new Reply();
        }
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> catalog : server.store.collection("rc_catalog")) {
            if (mine(catalog, docId)) {
                out.add(catalog);
            }
        }
        return GatewayServer.list(out, call);
    }

    // ---- image archive and case sharing ----

    private String pageUrl(String path) {
        return server.url() + path;
    }

    private static boolean within(Object value, String from, String to) {
        String v = value == null ? "" : String.valueOf(value);
        return (from == null || from.isEmpty() || v.compareTo(from) >= 0)
                && (to == null || to.isEmpty() || v.substring(0, Math.min(v.length(), to.length())).compareTo(to) <= 0);
    }

    private static boolean is(Object value, String wanted) {
        return wanted == null || wanted.isEmpty() || wanted.equals(String.valueOf(value));
    }

    /** Whether the value is one of the wanted ("a,b": the advanced search's hospitals; a medical doctor's departments, which come by name). */
    private static boolean oneOf(Object value, String wanted) {
        return wanted == null || wanted.isEmpty() || Arrays.asList(wanted.split(",")).contains(String.valueOf(value));
    }

    /** The DES key of the archive's protected fields (the patient's name, sex and numbers): the one ECloudSDK.init gives the app. */
    static final String DES_KEY = "YOUR_DES_KEY";

    /** A protected field enciphered or deciphered as the app's Des does (DES/ECB/PKCS5, Base64); a text that can't be deciphered stays. */
    static String des(int mode, Object value) {
        String text = value == null ? null : String.valueOf(value);
        if (text == null || text.isEmpty()) {
            return text;
        }
        try {
            Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
            cipher.init(mode, SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(DES_KEY.getBytes(StandardCharsets.UTF_8))));
            return mode == Cipher.ENCRYPT_MODE
                    ? Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)))
                    : new String(cipher.doFinal(Base64.getDecoder().decode(text)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return text;
        }
    }

    /** A copy of an exam with its protected fields enciphered, as the archive sends them. */
    static Map<String, Object> sent(Map<String, Object> exam) {
        Map<String, Object> out = new LinkedHashMap<>(exam);
        for (String key : Arrays.asList("name", "sex", "accession_number", "id_card_no")) {
            out.put(key, des(Cipher.ENCRYPT_MODE, exam.get(key)));
        }
        return out;
    }

    /** The archive's exams matching the search (its name and numbers come enciphered), newest report first, one page ("page_index" from 1). */
    private Object exams(Call call) throws Fail {
        client(call);
        for (String key : Arrays.asList("name", "accession_number", "id_card_no")) {
            call.body.put(key, des(Cipher.DECRYPT_MODE, call.str(key)));
        }
        String states = call.str("result_status");
        List<String> stateList = states == null || states.isEmpty() ? null : Arrays.asList(states.split(","));
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> exam : server.store.collection("rc_exam")) {
            if (oneOf(exam.get("organization_id"), call.str("organization_id")) && is(exam.get("name"), call.str("name"))
                    && is(exam.get("accession_number"), call.str("accession_number"))
                    && is(exam.get("id_card_no"), call.str("id_card_no"))
                    && is(exam.get("request_dept_name"), call.str("request_dept_name"))
                    && (oneOf(exam.get("data_source"), call.str("data_source")) || oneOf(exam.get("data_source_name"), call.str("data_source")))
                    && (stateList == null || stateList.contains(String.valueOf(exam.get("result_status_code"))))
                    && within(exam.get("requested_date"), call.str("requested_date_start"), call.str("requested_date_end"))
                    && within(exam.get("result_date"), call.str("result_date_start"), call.str("result_date_end"))
                    && within(exam.get("reg_time"), call.str("reg_time_start"), call.str("reg_time_end"))
                    && within(exam.get("observation_date"), call.str("observation_date_start"), call.str("observation_date_end"))) {
                out.add(sent(exam));
            }
        }
        out.sort((a, b) -> String.valueOf(b.get("result_date")).compareTo(String.valueOf(a.get("result_date"))));
        return GatewayServer.Store.page(out, call.integer("page_index", 1), call.integer("page_size", 10));
    }

    /** The other exams of the patient of the exam that the request's "observation_uid" names. */
    private Object relatedExams(Call call) throws Fail {
        client(call);
        String uid = call.require("observation_uid");
        Map<String, Object> of = server.store.find("rc_exam", "observation_uid", uid);
        Object patient = of == null ? null : of.get("patient_id");
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> exam : server.store.collection("rc_exam")) {
            if (patient != null && patient.equals(exam.get("patient_id")) && !uid.equals(exam.get("observation_uid"))) {
                out.add(sent(exam));
            }
        }
        return GatewayServer.Store.page(out, call.integer("page_index", 1), call.integer("page_size", 10));
    }

    /** One exam, with its report, film and image pages. */
    private Object examDetail(Call call) throws Fail {
        client(call);
        String uid = call.require("observation_uid");
        Map<String, Object> exam = server.store.find("rc_exam", "observation_uid", uid);
        if (exam == null) {
            throw new Fail("-1", "检查不存在");
        }
        Map<String, Object> out = sent(exam);
        out.put("critical_value", exam.get("critical_desc"));
        boolean reported = !"2120".equals(String.valueOf(exam.get("result_status_code")));
        out.put("has_image", true);
        out.put("image_view_url", pageUrl("h5/idcas/image?uid=" + uid));
        out.put("has_result", reported);
        out.put("repetor_view_url", reported ? pageUrl("h5/idcas/report?uid=" + uid) : null);
        out.put("has_film", reported);
        out.put("film_view_url", reported ? pageUrl("h5/idcas/film?uid=" + uid) : null);
        return obj(out);
    }

    /** A share of exams with someone: a new record, and the link that opens it. */
    private Object shareLink(Call call) throws Fail {
        Map<String, Object> doc = doctor(call);
        Object uids = call.body.get("observation_uids");
        if (!(uids instanceof List) || ((List<?>) uids).isEmpty()) {
            throw new Fail("-1", "请选择要分享的检查");
        }
        String access = UUID.randomUUID().toString().replace("-", "");
        Map<String, Object> record = new LinkedHashMap<>();
        record.put("access_uid", access);
        record.put("observation_uids", uids);
        record.put("share_user_id", doc.get("id"));
        record.put("share_user_name", doc.get("docName"));
        record.put("share_time", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date()));
        record.put("share_object_name", call.str("share_object_name"));
        record.put("expire_time", call.str("expire_time"));
        server.store.add("rc_share", record);
        return obj(pageUrl("h5/idcas/share?access_uid=" + access));
    }

    /** The doctor's shares, newest first or in the asked order ("sort" sharetime / writingtime, "order" ASC / DESC), optionally of one person ("share_object_name"), one page. */
    private Object shareRecords(Call call) throws Fail {
        Object docId = doctor(call).get("id");
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> record : server.store.collection("rc_share")) {
            if (String.valueOf(docId).equals(String.valueOf(record.get("share_user_id")))
                    && (call.str("share_object_name") == null || String.valueOf(record.get("share_object_name")).contains(call.str("share_object_name")))) {
                out.add(0, record);
            }
        }
        String field = "writingtime".equals(call.str("sort")) ? "writing_time" : "sharetime".equals(call.str("sort")) ? "share_time" : null;
        if (field != null) {
            int sign = "ASC".equals(call.str("order")) ? 1 : -1;
            out.sort((a, b) -> sign * String.valueOf(a.get(field)).compareTo(String.valueOf(b.get(field))));
        }
        return GatewayServer.Store.page(out, call.integer("page_index", 1), call.integer("page_size", 10));
    }

    /** The exams of a share. */
    private Object sharedExams(Call call) throws Fail {
        doctor(call);
        Map<String, Object> record = server.store.find("rc_share", "access_uid", call.require("access_uid"));
        if (record == null) {
            throw new Fail("-1", "分享不存在");
        }
        List<Map<String, Object>> out = new ArrayList<>();
        for (Object uid : (List<?>) record.get("observation_uids")) {
            Map<String, Object> exam = server.store.find("rc_exam", "observation_uid", uid);
            if (exam != null) {
                out.add(exam);
            }
        }
        return obj(out);
    }
}
