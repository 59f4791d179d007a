/*
 * Stand-in operations of the remote-collaboration server for the remote diagnoses (REST paths, see
 * GatewayServer.onPath): an image or ECG diagnosis application made by a requesting doctor is listed on the
 * apply side (cancel, resubmit, handle its work flows) and on the expert side, where a doctor locks the report,
 * writes, audits or revises and signs it; with the application's work flows, critical values, ECG check values
 * and files, related exams, view addresses and process. Also the ECG consult's images and check values and the
 * AI detection of a consult's ECG files. Records come from seed/remote_diagnosis.json ("rc_diagnosis", kind
 * "image" or "ecg") and the store; the caller is the doctor whose gateway token the "Authorization" header holds
 * (the AI detection, which the app sends with the client token, needs no doctor).
 *
 * Service states: 10 awaiting the report, 2020 / 3020 / 4020 written / audit / revision draft, 2030 written
 * (awaiting audit), 3030 audited, 4030 revised, -1 cancelled.
 */
package stub.ops;

import static stub.Records.*;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.google.gson.Gson;

import stub.GatewayServer;
import stub.GatewayServer.Call;
import stub.GatewayServer.Fail;
import stub.GatewayServer.Reply;

public class RemoteDiagnosisOps implements GatewayServer.Ops {

    private static final String D = "api/remote_diagnosis/";
    private static final String DIAGNOSES = "rc_diagnosis";

    private GatewayServer server;

    @Override
    public void register(GatewayServer server) {
        this.server = server;
        for (String kind : new String[]{"image", "ecg"}) {
            String p = D + kind + "/";
            server.onPath(p + "get_" + kind + "_apply_list", c -> page(c, kind, true));
            server.onPath(p + "get_" + kind + "_diagnosis_list", c -> page(c, kind, false));
            server.onPath(p + "occupy_release_report", c -> occupy(c, kind));
            server.onPath(p + "get_relate_check_list", c -> related(c, kind));
            server.onPath(p + "get_work_flow_list", c -> sub(c, kind, "work_flows"));
            server.onPath(p + "get_operate_process_list", c -> sub(c, kind, "operate_process"));
        }
        server.onPath(D + "image/get_image_apply_detail", c -> obj(diagnosis(c, "image")));
        server.onPath(D + "image/cancel_image_apply", c -> state(c, "image", -1, "取消申请"));
        server.onPath(D + "image/resubmit_image_apply", c -> state(c, "image", 10, "重新提交"));
        server.onPath(D + "image/save_image_diagnosis_result", c -> save(c, "image"));
        server.onPath(D + "image/submit_image_work_flow", this::submitFlow);
        server.onPath(D + "image/update_work_flow", this::updateFlow);
        server.onPath(D + "image/get_image_view_url", this::imageViewUrl);
        server.onPath(D + "image/get_check_process_list", c -> sub(c, "image", "check_process"));
        server.onPath(D + "image/get_application_form", this::applicationForm);
        server.onPath(D + "image/get_critical_value_log_list", c -> sub(c, "image", "critical_value_logs"));
        server.onPath(D + "ecg/get_ecg_apply_detail", c -> obj(diagnosis(c, "ecg")));
        server.onPath(D + "ecg/get_ecg_diagnosis_detail", c -> obj(diagnosis(c, "ecg")));
        server.onPath(D + "ecg/reapply_cancel_ecg", this::reapplyOrCancel);
        server.onPath(D + "ecg/submit_ecg_diagnosis_result", c -> save(c, "ecg"));
        server.onPath(D + "ecg/get_ecg_check_value_list", c -> sub(c, "ecg", "check_values"));
        server.onPath(D + "ecg/submit_ecg_check_value_reply", this::saveCheckValues);
        server.onPath(D + "ecg/get_critical_value_log_list", c -> sub(c, "ecg", "critical_value_logs"));
        server.onPath(D + "ecg/get_ecg_view_url", c -> sub(c, "ecg", "ecg_files"));
        server.onPath("api/remote_consult/consult/get_consult_image_list", this::consultImages);
        server.onPath("api/remote_consult/consult/get_ecg_check_value", this::ecgCheckValue);
        server.onPath(D + "ai/submit_ai_detection", c -> detect(c, false));
        server.onPath(D + "ai/submit_ai_detection_and_return", c -> detect(c, true));
    }

    // ---- helpers ----

    /** The logged-in doctor: the "Authorization" header holds the doctor's gateway token. */
    private Map<String, Object> doctor(Call call) throws Fail {
        return call.bearerDoc();
    }

    /** A call the app sends with the client token (the AI services), or with the doctor's own token. */
    private void clientOrDoctor(Call call) throws Fail {
        if (!call.hasClientToken()) {
            doctor(call);
        }
    }

    private String guid(Map<String, Object> doc) {
        Map<String, Object> account = server.store.find("rc_user", "doc_id", doc.get("id"));
        return account == null ? "c-" + doc.get("id") : String.valueOf(account.get("customer_guid"));
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    private static int number(Object v, int def) {
        String s = text(v);
        return empty(s) ? def : (int) Double.parseDouble(s);
    }

    private static boolean truthy(Object v) {
        return v instanceof Boolean ? (Boolean) v : "true".equals(text(v));
    }

    @SuppressWarnings("unchecked")
    private static List<Object> listOf(Object v) {
        return v instanceof List ? (List<Object>) v : new ArrayList<>();
    }

    private static List<String> texts(Object v) {
        List<String> out = new ArrayList<>();
        for (Object o : listOf(v)) {
            out.add(text(o));
        }
        return out;
    }

    private static Reply obj(Object value) {
        Reply r = new Reply();
        r.obj = value;
        return r;
    }

    /** The diagnosis of the call's "service_id", of the kind. */
    private Map<String, Object> diagnosis(Call call, String kind) throws Fail {
        doctor(call);
        return find(kind, call.require("service_id"));
    }

    private Map<String, Object> find(String kind, String id) throws Fail {
        for (Map<String, Object> d : server.store.collection(DIAGNOSES)) {
            if (kind.equals(d.get("kind")) && id != null && id.equals(text(d.get("service_id")))) {
                return d;
            }
        }
        throw new Fail("-1", "诊断申请不存在");
    }

    /** A list kept in the diagnosis, created on first use. */
    @SuppressWarnings("unchecked")
    private static List<Object> kept(Map<String, Object> d, String key) {
        Object v = d.get(key);
        if (!(v instanceof List)) {
            v = new ArrayList<>();
            d.put(key, v);
        }
        return (List<Object>) v;
    }

    private void process(Map<String, Object> d, String name, Map<String, Object> doc) {
        Map<String, Object> p = new LinkedHashMap<>();
        p.put("service_id", d.get("service_id"));
        p.put("process_state", name);
        p.put("process_flag", true);
        p.put("process_user_name", doc.get("docName"));
        p.put("process_date", now());
        p.put("create_user_name", doc.get("docName"));
        p.put("create_date", now());
        kept(d, "check_process").add(p);
    }

    private static String stateDesc(int state) {
        switch (state) {
            case 10: return "待书写";
            case 2020: return "书写暂存";
            case 2030: return "待审核";
            case 3020: return "审核暂存";
            case 3030: return "已审核";
            case 4020: return "修订暂存";
            case 4030: return "已修订";
            case -1: return "已取消";
            default: return String.valueOf(state);
        }
    }

    private static void setState(Map<String, Object> d, int state) {
        d.put("service_state", state);
        d.put("service_state_desc", stateDesc(state));
    }

    // ---- lists ----

    /**
     * The diagnoses of the kind matching the list request's states, centres, exam types, stays and keyword,
     * one page ("page_index" from 1). The apply side sees the applications its doctor requested.
     */
    private Object page(Call call, String kind, boolean mine) throws Fail {
        String me = guid(doctor(call));
        Map<String, Object> b = call.body;
        List<String> states = texts(b.get("service_state_list"));
        List<String> centres = texts(b.get("service_center_id_list"));
        List<String> types = texts(b.get("examine_type_list"));
        List<String> stays = texts(b.get("stay_insu_list"));
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> d : server.store.collection(DIAGNOSES)) {
            if (!kind.equals(d.get("kind"))
                    || mine && !me.equals(text(d.get("customer_guid")))
                    || !states.isEmpty() && !states.contains(text(d.get("service_state")))
                    || !centres.isEmpty() && !centres.contains(text(d.get("service_center_id")))
                    || !types.isEmpty() && !types.contains(text(d.get("examine_type")))
                    || !stays.isEmpty() && !stays.contains(text(d.get("stay_insu")))
                    || !matches(b, d)) {
                continue;
            }
            out.add(d);
        }
        // the list's sort ("order": the app's key and "asc" / "desc"), in the order sent
        Comparator<Map<String, Object>> order = null;
        if (b.get("order") instanceof Map) {
            for (Map.Entry<?, ?> sort : ((Map<?, ?>) b.get("order")).entrySet()) {
                String field = sortField(String.valueOf(sort.getKey()));
                Comparator<Map<String, Object>> one = Comparator.comparing(d -> String.valueOf(d.get(field)));
                one = "desc".equalsIgnoreCase(text(sort.getValue())) ? one.reversed() : one;
                order = order == null ? one : order.thenComparing(one);
            }
        }
        if (order != null) {
            out.sort(order);
        }
        return GatewayServer.Store.page(out, Math.max(1, number(b.get("page_index"), 1)), Math.max(1, number(b.get("page_size"), 20)));
    }

    /** The record field of a sort key the app sends. */
    private static String sortField(String key) {
        switch (key) {
            case "RequestDate": return "request_date";
            case "WriteTime": return "write_time";
            case "AuditTime": return "audit_time";
            case "StayInsu": return "stay_insu";
            default: return key;
        }
    }

    /** The keyword fields of the request, each matched as a part of the record's field. */
    private static boolean matches(Map<String, Object> b, Map<String, Object> d) {
        String quick = text(b.get("quick_query"));
        if (!empty(quick)) {
            boolean any = false;
            for (String f : new String[]{"patient_name", "accession_number", "med_rec_no", "patient_id"}) {
                any |= text(d.get(f)) != null && text(d.get(f)).contains(quick);
            }
            if (!any) {
                return false;
            }
        }
        String[][] fields = {{"patient_name", "patient_name"}, {"patient_id", "patient_id"},
                {"accession_number", "accession_number"}, {"med_rec_no", "med_rec_no"},
                {"customer_name", "customer_name"}, {"write_customer_name", "write_customer_name"},
                {"audit_customer_name", "audit_customer_name"}};
        for (String[] f : fields) {
            String want = text(b.get(f[0]));
            if (!empty(want) && (text(d.get(f[1])) == null || !text(d.get(f[1])).contains(want))) {
                return false;
            }
        }
        return true;
    }

    /** Another list kept in the diagnosis (work flows, process, check values, files, critical values). */
    private Object sub(Call call, String kind, String key) throws Fail {
        return obj(new ArrayList<>(kept(diagnosis(call, kind), key)));
    }

    /** The patient's other diagnoses of the kind. */
    private Object related(Call call, String kind) throws Fail {
        Map<String, Object> d = diagnosis(call, kind);
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> o : server.store.collection(DIAGNOSES)) {
            if (kind.equals(o.get("kind")) && o != d && text(d.get("patient_id")) != null
                    && text(d.get("patient_id")).equals(text(o.get("patient_id")))) {
                out.add(o);
            }
        }
        return obj(out);
    }

    // ---- the report ----

    /** Locks the report for the caller, or releases the caller's lock; another doctor's lock refuses. */
    private Object occupy(Call call, String kind) throws Fail {
        Map<String, Object> doc = doctor(call);
        String me = guid(doc);
        Map<String, Object> d = diagnosis(call, kind);
        String holder = text(d.get("occupy_guid"));
        if (truthy(d.get("is_occupy")) && !empty(holder) && !me.equals(holder)) {
            throw new Fail("-1", "该检查已被" + d.get("occupy_name") + "医生锁定");
        }
        boolean lock = truthy(call.body.get("is_occupy"));
        d.put("is_occupy", lock);
        d.put("occupy_guid", lock ? me : null);
        d.put("occupy_name", lock ? doc.get("docName") : null);
        d.put("occupy_customer_name", lock ? doc.get("docName") : null);
        d.put("occupy_time", lock ? now() : null);
        return obj(true);
    }

    /**
     * Writes the report and its state: drafts (x020) and signatures (2030 written, 3030 audited, 4030 revised)
     * record who and when. Refused while another doctor holds the lock.
     */
    private Object save(Call call, String kind) throws Fail {
        Map<String, Object> doc = doctor(call);
        String me = guid(doc);
        Map<String, Object> d = diagnosis(call, kind);
        if (truthy(d.get("is_occupy")) && !me.equals(text(d.get("occupy_guid")))) {
            throw new Fail("-1", "该检查已被" + d.get("occupy_name") + "医生锁定");
        }
        int state = number(call.body.get("service_state"), -2);
        if (state / 1000 < 2 || state / 1000 > 4 || state % 1000 != 20 && state % 1000 != 30) {
            throw new Fail("-1", "报告状态无效");
        }
        Map<String, Object> b = call.body;
        if ("image".equals(kind)) {
            d.put("image_sight", b.get("image_sight"));
            d.put("image_diagnosis", b.get("image_diagnosis"));
        } else {
            d.put("exam_sight_list", b.get("exam_sight_list"));
            d.put("exam_result_list", b.get("exam_result_list"));
        }
        d.put("is_masculine", truthy(b.get("is_masculine")));
        d.put("is_urgency_report", truthy(b.get("is_urgency_report")));
        String who = state / 1000 == 2 ? "write" : state / 1000 == 3 ? "audit" : "revise";
        d.put(who + "_customer_guid", me);
        d.put(who + "_customer_name", doc.get("docName"));
        d.put(who + "_time", now());
        setState(d, state);
        if (state % 1000 == 30) {
            d.put("is_occupy", false);
            d.put("occupy_guid", null);
            d.put("occupy_name", null);
            Map<String, Object> p = new LinkedHashMap<>();
            p.put("service_id", d.get("service_id"));
            p.put("proc_name", stateDesc(state));
            p.put("expert_guid", me);
            p.put("expert_name", doc.get("docName"));
            p.put("operate_time", now());
            p.put("diagnostic_time", now());
            p.put("image_sight", d.get("image_sight"));
            p.put("image_diagnosis", d.get("image_diagnosis"));
            p.put("exam_sight_list", d.get("exam_sight_list"));
            p.put("exam_result_list", d.get("exam_result_list"));
            p.put("is_masculine", d.get("is_masculine"));
            kept(d, "operate_process").add(p);
        }
        process(d, stateDesc(state), doc);
        return obj(true);
    }

    // ---- the application ----

    private Object state(Call call, String kind, int state, String what) throws Fail {
        Map<String, Object> doc = doctor(call);
        Map<String, Object> d = diagnosis(call, kind);
        int now = number(d.get("service_state"), 0);
        if (state == -1 && now != 10 || state == 10 && now != -1) {
            throw new Fail("-1", "当前状态不能" + what);
        }
        setState(d, state);
        process(d, what, doc);
        return obj(true);
    }

    /** option_id 1 re-applies a cancelled ECG application, 0 cancels a waiting one (as the app sends them). */
    private Object reapplyOrCancel(Call call) throws Fail {
        int option = number(call.body.get("option_id"), 0);
        if (option == 1) {
            return state(call, "ecg", 10, "重新申请");
        }
        if (option == 0) {
            return state(call, "ecg", -1, "取消申请");
        }
        throw new Fail("-1", "操作类型无效");
    }

    /** A work flow (a question to the requesting side) added to the diagnosis, waiting for its answer. */
    private Object submitFlow(Call call) throws Fail {
        Map<String, Object> doc = doctor(call);
        Map<String, Object> d = diagnosis(call, "image");
        Map<String, Object> f = new LinkedHashMap<>();
        f.put("flow_id", Integer.parseInt(server.store.newId()));
        f.put("service_id", d.get("service_id"));
        f.put("work_flow_name", call.require("work_flow_name"));
        f.put("work_flow_desc", call.str("work_flow_desc"));
        f.put("process_flag", false);
        f.put("create_date", now());
        f.put("create_user_guid", guid(doc));
        f.put("create_user_name", doc.get("docName"));
        f.put("notice", call.str("work_flow_desc"));
        f.put("expert_name", doc.get("docName"));
        kept(d, "work_flows").add(f);
        return obj(true);
    }

    /**
     * The answer to a work flow; an answered one refuses. Without a flow ("flow_id" 0, as the ECG side sends its
     * answer to a critical value) it answers the ECG diagnosis's open critical values.
     */
    @SuppressWarnings("unchecked")
    private Object updateFlow(Call call) throws Fail {
        Map<String, Object> doc = doctor(call);
        String id = call.require("flow_id");
        if (number(id, 0) == 0) {
            boolean open = false;
            for (Object o : kept(find("ecg", call.require("service_id")), "critical_value_logs")) {
                Map<String, Object> v = (Map<String, Object>) o;
                if (empty(text(v.get("deal_result")))) {
                    open = true;
                    v.put("deal_result", call.require("process_desc"));
                    v.put("deal_user_name", doc.get("docName"));
                    v.put("deal_time", now());
                }
            }
            if (!open) {
                throw new Fail("-1", "该危急值已处理");
            }
            return obj(true);
        }
        Map<String, Object> d = diagnosis(call, "image");
        for (Object o : kept(d, "work_flows")) {
            Map<String, Object> f = (Map<String, Object>) o;
            if (id.equals(text(f.get("flow_id")))) {
                if (truthy(f.get("process_flag"))) {
                    throw new Fail("-1", "该流程已处理");
                }
                f.put("process_flag", true);
                f.put("process_desc", call.require("process_desc"));
                f.put("process_user_guid", guid(doc));
                f.put("process_user_name", doc.get("docName"));
                f.put("process_date", now());
                f.put("deal_result", call.str("process_desc"));
                f.put("deal_user_name", doc.get("docName"));
                f.put("deal_time", now());
                return obj(true);
            }
        }
        throw new Fail("-1", "流程不存在");
    }

    private Object imageViewUrl(Call call) throws Fail {
        Map<String, Object> d = diagnosis(call, "image");
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("image_view_url", server.url() + "h5/image/view?accession_number=" + d.get("accession_number"));
        out.put("eworld_view_url", server.url() + "h5/image/eworld?accession_number=" + d.get("accession_number"));
        return obj(out);
    }

    private Object applicationForm(Call call) throws Fail {
        Map<String, Object> d = diagnosis(call, "image");
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("url", d.get("application_form_url"));
        return obj(out);
    }

    /** The expert's check values of the ECG files: replaces the caller's values of each file sent. */
    @SuppressWarnings("unchecked")
    private Object saveCheckValues(Call call) throws Fail {
        Map<String, Object> doc = doctor(call);
        List<Object> values = listOf(call.body.get("list"));
        if (values.isEmpty()) {
            throw new Fail("-1", "检测值不能为空");
        }
        for (Object o : values) {
            Map<String, Object> v = new LinkedHashMap<>((Map<String, Object>) o);
            Map<String, Object> d = find("ecg", text(v.get("service_id")));
            List<Object> kept = kept(d, "check_values");
            kept.removeIf(k -> text(v.get("ecg_file_id")) != null
                    && text(v.get("ecg_file_id")).equals(text(((Map<String, Object>) k).get("ecg_file_id"))));
            v.put("expert_guid", guid(doc));
            v.put("expert_name", doc.get("docName"));
            v.put("operate_time", now());
            kept.add(v);
        }
        return obj(true);
    }

    // ---- the ECG consult ----

    /** The consult's uploaded files, as the image list. */
    private Object consultImages(Call call) throws Fail {
        doctor(call);
        String id = call.require("service_id");
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> f : server.store.collection("rc_consult_file")) {
            if (id.equals(text(f.get("business_id"))) && (f.get("uploaded") == null || truthy(f.get("uploaded")))) {
                Map<String, Object> m = new LinkedHashMap<>(f);
                m.put("file_uid", text(f.get("key")) != null ? f.get("key") : f.get("id"));
                m.put("ecg_file_id", m.get("file_uid"));
                m.put("ecg_file_name", f.get("file_name"));
                m.put("original_file_name", f.get("file_name"));
                m.put("file_path", server.url() + "api/remote_consult/consult/file?key=" + m.get("file_uid"));
                m.put("file_download_url", m.get("file_path"));
                m.put("file_view_url", m.get("file_path"));
                out.add(m);
            }
        }
        return obj(out);
    }

    /** The measured values of an ECG file, by its address, its id or the "key" (or "file") of its address. */
    private Map<String, Object> measure(String path) {
        Map<String, Object> v = server.store.find("rc_ecg_measure", "file_path", path);
        if (v == null) {
            v = server.store.find("rc_ecg_measure", "ecg_file_id", path);
        }
        for (String name : new String[]{"key=", "file="}) {
            int key = path.indexOf(name);
            if (v == null && key >= 0) {
                v = server.store.find("rc_ecg_measure", "ecg_file_id", path.substring(key + name.length()).split("&")[0]);
            }
        }
        return v;
    }

    /** The measured values of an ECG file (by its address); a file never measured has none. */
    private Object ecgCheckValue(Call call) throws Fail {
        doctor(call);
        String path = call.require("file_path");
        Map<String, Object> v = measure(path);
        Map<String, Object> out = v == null ? new LinkedHashMap<>() : new LinkedHashMap<>(v);
        out.put("file_path", path);
        return obj(out);
    }

    /**
     * The AI detection of a study's ECG files (their ids or addresses, comma-separated): each file is judged
     * from its measured heart rate (over 100 tachycardia, under 60 bradycardia, else sinus rhythm). The result
     * is kept under the study and returned when asked.
     */
    private Object detect(Call call, boolean answer) throws Fail {
        clientOrDoctor(call);
        String study = call.require("study_id");
        String paths = call.require("dicom_down_path");
        List<Map<String, Object>> files = new ArrayList<>();
        boolean abnormal = false;
        for (String path : paths.split(",")) {
            path = path.trim();
            if (path.isEmpty()) {
                continue;
            }
            Map<String, Object> v = measure(path);
            int hr = v == null ? 0 : number(v.get("hr"), 0);
            int code = hr > 100 ? 1 : hr > 0 && hr < 60 ? 2 : 0;
            abnormal |= code != 0;
            // each rhythm with its probability (a fraction): certain for the one the measured rate falls in
            List<Object> desc = new ArrayList<>();
            String[] rhythms = {"窦性心律", "窦性心动过速", "窦性心动过缓"};
            for (int k = 0; k < rhythms.length; k++) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("code", k);
                item.put("desc", rhythms[k]);
                item.put("value", hr > 0 && code == k ? 1.0 : 0.0);
                desc.add(item);
            }
            Map<String, Object> f = new LinkedHashMap<>();
            f.put("ECG_FILE_ID", v == null ? path : v.get("ecg_file_id"));
            f.put("ECG_FILE_NAME", v == null ? path : v.get("ecg_file_name"));
            f.put("ECG_FILE_AIAnalysisCode", String.valueOf(code));
            f.put("ECG_FILE_AIAnalysisDesc", desc);
            files.add(f);
        }
        if (files.isEmpty()) {
            throw new Fail("-1", "没有可检测的心电文件");
        }
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("id", Integer.parseInt(server.store.newId()));
        result.put("study_id", study);
        result.put("result_value", abnormal ? 1 : 0);
        result.put("result_desc_list", new Gson().toJson(files));
        server.store.remove("rc_ai_detection", "study_id", study);
        server.store.add("rc_ai_detection", result);
        return obj(answer ? result : true);
    }
}
