/*
 * Stand-in operations of the remote-collaboration server for the consultations (REST paths, see
 * GatewayServer.onPath): an application submitted by one doctor (image, ultrasound, ECG or specialist consult,
 * with its images uploaded to the address the server hands out) is reviewed and scheduled by its service
 * centre, found and received by the experts, started, suspended or ended, written, signed and revised; with the
 * consult's history, process, places, experts, centres, exam types, the report templates and the AI text
 * check of a report. Records come from seed/remote_consult.json and the store; the caller is the doctor whose
 * gateway token the "Authorization" header carries.
 *
 * Service states: -10 awaiting review, -14 review refused, 5 review passed (awaiting scheduling), -2 scheduling
 * refused, 0 applied (image-type consults with their experts chosen go straight here), 20 scheduled, 21 started,
 * 22 suspended, 25 some experts have answered, 30 video ended, 40 finished (signed), -1 cancelled.
 */
package stub.ops;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import stub.GatewayServer;
import stub.GatewayServer.Call;
import stub.GatewayServer.Fail;
import stub.GatewayServer.Reply;

public class RemoteConsultOps implements GatewayServer.Ops {

    private static final String P = "api/remote_consult/consult/";
    private static final String CONSULTS = "rc_consult";

    private GatewayServer server;

    @Override
    public void register(GatewayServer server) {
        this.server = server;
        // Seeded consults carry their dates as days before today ("days_ago"), so the lists' default
        // ranges (the last days) find them whatever the day.
        for (Map<String, Object> c : server.store.collection(CONSULTS)) {
            if (c.get("days_ago") != null) {
                String day = new SimpleDateFormat("yyyy-MM-dd").format(
                        new Date(System.currentTimeMillis() - number(c.remove("days_ago"), 0) * 86400000L));
                c.put("request_date", day + " 09:00:00");
                c.putIfAbsent("cosult_pre_date", day + " 15:00:00");
                if (c.get("diagnsis") != null) {
                    c.put("diagnsis_time", day + " 17:00:00");
                }
            }
        }
        for (Map<String, Object> p : server.store.collection("rc_consult_process")) {
            Map<String, Object> c = server.store.find(CONSULTS, "service_id", p.get("service_id"));
            if ((p.get("event_time") == null || "".equals(p.get("event_time"))) && c != null) {
                p.put("event_time", c.get("request_date"));
            }
        }
        server.onPath(P + "submit_consult_apply", this::submit);
        server.onPath(P + "get_file_upload_url", this::uploadUrl);
        server.onPath(P + "upload_file", this::upload);
        server.onPath(P + "get_consult_apply_list", c -> page(c, mine(c, "request_customer_guid")));
        server.onPath(P + "get_consult_list", c -> page(c, expertOf(c)));
        server.onPath(P + "get_request_schudule_list", c -> page(c, ofMyCentres(c)));
        server.onPath(P + "get_consult_schedule_list", c -> page(c, ofMyCentres(c)));
        server.onPath(P + "get_consult_detail", this::detail);
        server.onPath(P + "receive_consult", c -> occupy(c, true));
        server.onPath(P + "freed_consult", c -> occupy(c, false));
        server.onPath(P + "control_consult", this::control);
        server.onPath(P + "save_consult_result", this::saveResult);
        server.onPath(P + "re_apply_Consult", this::reapply);
        server.onPath(P + "request_schedule_pass", c -> review(c, true));
        server.onPath(P + "request_schedule_failure", c -> review(c, false));
        server.onPath(P + "consult_schedule_pass", this::schedule);
        server.onPath(P + "consult_schedule_failure", this::scheduleRefuse);
        server.onPath(P + "get_history_consult_list", this::history);
        server.onPath(P + "get_consult_process_list", this::processes);
        server.onPath(P + "get_place_list", this::places);
        server.onPath(P + "get_schudule_expert_list", this::scheduleExperts);
        server.onPath(P + "get_center_expert_list", this::centerExperts);
        server.onPath(P + "get_org_sign_center_list", this::signedCentres);
        server.onPath(P + "get_examine_type_list", this::examTypes);
        server.onPath("api/common/basic/get_diagnostic_template_catalog_list", this::templateCatalogs);
        server.onPath("api/common/basic/get_diagnostic_template_list", this::templates);
        server.onPath("api/remote_diagnosis/ai/get_ai_is_open", this::aiOpen);
        server.onPath("api/remote_diagnosis/ai/submit_text_correct", this::textCorrect);
    }

    // ---- the caller ----

    /** The logged-in doctor: the "Authorization" header holds the doctor's gateway token. */
    private Map<String, Object> doctor(Call call) throws Fail {
        return call.bearerDoc();
    }

    /** The caller's customer guid: the doctor's, or for a caller with the client token the one it names. */
    private String callerGuid(Call call) throws Fail {
        if (call.hasClientToken()) {
            return call.str("customer_guid");
        }
        return guid(doctor(call));
    }

    /** The doctor's customer guid on the platform. */
    private String guid(Map<String, Object> doc) {
        Map<String, Object> account = server.store.find("rc_user", "doc_id", doc.get("id"));
        return account == null ? "c-" + doc.get("id") : String.valueOf(account.get("customer_guid"));
    }

    /** The doctor record of a customer guid, or null. */
    private Map<String, Object> docOf(String guid) {
        Map<String, Object> account = server.store.find("rc_user", "customer_guid", guid);
        String docId = account != null ? String.valueOf(account.get("doc_id"))
                : guid != null && guid.startsWith("c-") ? guid.substring(2) : null;
        return docId == null ? null : server.store.find("doc", "id", docId);
    }

    private String nameOf(String guid) {
        Map<String, Object> doc = docOf(guid);
        return doc == null ? guid : String.valueOf(doc.get("docName"));
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** A value as text; a whole JSON number without its ".0". */
    private static String text(Object v) {
        if (v instanceof Double && ((Double) v) == Math.floor((Double) v)) {
            return String.valueOf(((Double) v).longValue());
        }
        return v == null ? null : String.valueOf(v);
    }

    private static boolean truthy(Object v) {
        return v instanceof Boolean ? (Boolean) v : "true".equals(text(v)) || "1".equals(text(v));
    }

    private static int number(Object v, int def) {
        String s = text(v);
        return s == null || s.isEmpty() ? def : (int) Double.parseDouble(s);
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> map(Object v) {
        return v instanceof Map ? (Map<String, Object>) v : new LinkedHashMap<>();
    }

    @SuppressWarnings("unchecked")
    private static List<Object> listOf(Object v) {
        return v instanceof List ? (List<Object>) v : new ArrayList<>();
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> experts(Map<String, Object> consult) {
        Object v = consult.get("consult_experts");
        if (!(v instanceof List)) {
            v = new ArrayList<Map<String, Object>>();
            consult.put("consult_experts", v);
        }
        return (List<Map<String, Object>>) v;
    }

    private Map<String, Object> consult(Call call) throws Fail {
        Map<String, Object> consult = server.store.find(CONSULTS, "service_id", call.require("service_id"));
        if (consult == null) {
            throw new Fail("-1", "会诊不存在");
        }
        return consult;
    }

    private void event(Map<String, Object> consult, int code, String event, String guid) {
        Map<String, Object> p = new LinkedHashMap<>();
        p.put("service_id", consult.get("service_id"));
        p.put("event_code", code);
        p.put("event", event);
        p.put("event_time", now());
        p.put("operate_customer_name", nameOf(guid));
        server.store.add("rc_consult_process", p);
    }

    /** The service centre ids the doctor belongs to (as expert, reviewer or scheduler). */
    private List<String> myCentres(String guid) {
        List<String> ids = new ArrayList<>();
        for (Map<String, Object> m : server.store.collection("rc_center_member")) {
            if (guid.equals(text(m.get("customer_guid")))) {
                ids.add(text(m.get("service_center_id")));
            }
        }
        return ids;
    }

    private Map<String, Object> centre(Object id) {
        return server.store.find("rc_service_center", "id", text(id));
    }

    // ---- applying ----

    /** A new application from the requesting doctor, with its patient, exam, centre and chosen experts. */
    private Object submit(Call call) throws Fail {
        Map<String, Object> doc = doctor(call);
        String me = guid(doc);
        Map<String, Object> patient = map(call.body.get("patient_info"));
        Map<String, Object> apply = map(call.body.get("apply_info"));
        if (text(patient.get("patient_name")) == null || text(patient.get("patient_name")).isEmpty()) {
            throw new Fail("-1", "患者姓名不能为空");
        }
        String kind = text(apply.get("consult_kind_code"));
        if (kind == null || kind.isEmpty()) {
            throw new Fail("-1", "会诊类型不能为空");
        }
        Map<String, Object> c = new LinkedHashMap<>(patient);
        c.put("service_id", text(apply.get("business_id")) != null && !text(apply.get("business_id")).isEmpty()
                ? text(apply.get("business_id")) : server.store.newId());
        c.put("id", 100000 + Integer.parseInt(server.store.newId()));
        c.put("consult_kind_code", kind);
        c.put("consult_kind_name", kindName(kind));
        c.put("consult_class_code", apply.get("consult_class_code"));
        c.put("consult_mode", number(apply.get("consult_mode"), 1));
        c.put("cosult_pre_date", apply.get("consult_pre_date"));
        c.put("is_call", truthy(apply.get("is_call")));
        c.put("is_urgency", truthy(apply.get("is_urgency")));
        c.put("is_married", truthy(patient.get("married")));
        c.put("sex", patient.get("patient_sex"));
        c.put("request_customer_guid", me);
        c.put("customer_guid", me);
        c.put("customer_name", doc.get("docName"));
        c.put("request_doctor_name", apply.get("request_doctor_name") != null ? apply.get("request_doctor_name") : doc.get("docName"));
        c.put("request_phone", apply.get("request_doctor_phone") != null ? apply.get("request_doctor_phone") : doc.get("docMobile"));
        c.put("request_hospital_name", apply.get("request_hospital") != null ? apply.get("request_hospital") : doc.get("hosName"));
        c.put("request_office_name", apply.get("request_office_name") != null ? apply.get("request_office_name") : doc.get("deptName"));
        c.put("request_date", now());
        c.put("examine_type", apply.get("examine_type"));
        c.put("examine_item", apply.get("examine_item"));
        c.put("patient_desc", apply.get("patient_desc"));
        c.put("med_summary", apply.get("med_summary"));
        c.put("clinic_diagnosis", apply.get("clinic_diagnosis"));
        c.put("first_diagnosis", apply.get("clinic_diagnosis"));
        c.put("purpose", apply.get("purpose"));
        c.put("past_history", apply.get("previous_history"));
        c.put("allergy_history", apply.get("allergic_history"));
        Object centreId = apply.get("shedule_center_id");
        c.put("service_center_id", number(centreId, 0));
        Map<String, Object> centre = centre(centreId);
        c.put("service_center_name", centre != null ? centre.get("name") : apply.get("shedule_center_name"));
        String host = text(apply.get("host_customer_guid"));
        List<Map<String, Object>> experts = new ArrayList<>();
        for (Object o : listOf(apply.get("experts"))) {
            Map<String, Object> e = map(o);
            String guid = text(e.get("customer_guid"));
            if (guid == null || guid.isEmpty()) {
                continue;
            }
            experts.add(expert(guid, e.get("service_center_id") != null ? e.get("service_center_id") : centreId,
                    guid.equals(host) || (host == null || host.isEmpty()) && experts.isEmpty()));
        }
        c.put("consult_experts", experts);
        c.put("consult_expert_names", names(experts));
        // Specialist and video consults are reviewed and scheduled by the centre; the others go to the
        // chosen experts (or the centre's experts) at once.
        boolean reviewed = "CIS".equalsIgnoreCase(kind) || truthy(apply.get("is_call"));
        c.put("service_state", reviewed ? -10 : 0);
        c.put("is_occupy", false);
        server.store.add(CONSULTS, c);
        event(c, number(c.get("service_state"), 0), "提交申请", me);
        return new Reply();
    }

    private Map<String, Object> expert(String guid, Object centreId, boolean organizer) {
        Map<String, Object> e = new LinkedHashMap<>();
        Map<String, Object> doc = docOf(guid);
        e.put("customer_guid", guid);
        e.put("customer_name", nameOf(guid));
        e.put("service_center_id", number(centreId, 0));
        Map<String, Object> centre = centre(centreId);
        e.put("service_center_name", centre == null ? null : centre.get("name"));
        e.put("phone", doc == null ? null : doc.get("docMobile"));
        e.put("sex", doc == null ? null : "F".equals(doc.get("docGender")) ? "女" : "男");
        e.put("is_organizer", organizer);
        e.put("state", 0);
        return e;
    }

    private static List<Object> names(List<Map<String, Object>> experts) {
        List<Object> names = new ArrayList<>();
        for (Map<String, Object> e : experts) {
            names.add(e.get("customer_name"));
        }
        return names;
    }

    /** The text fields a consult shows, "" where the record has none (the screens print them as they are). */
    private static final String[] TEXTS = ("accession_number age_unit allergy_history assist_examination clinic_diagnosis"
            + " consult_class_code consult_class_name consult_date consult_kind_code consult_kind_name content cosult_pre_date"
            + " customer_guid customer_name department_name diagnsis diagnsis_memo diagnsis_time examine_item examine_type"
            + " file_view_url first_diagnosis head_pic_guid id_number institution_guid med_summary meet_records meet_type"
            + " meet_url mobile_file_view_url occupy_guid past_history patient_birthday patient_desc patient_id patient_name"
            + " patient_phone patient_sex phone physical_examination place profession purpose reject_reason request_date"
            + " request_hospital_name request_office_name request_phone service_center_name service_id sex sight"
            + " specialty_name treat_process").split(" ");

    private static Map<String, Object> shown(Map<String, Object> consult) {
        Map<String, Object> c = new LinkedHashMap<>(consult);
        for (String key : TEXTS) {
            if (c.get(key) == null) {
                c.put(key, "");
            }
        }
        return c;
    }

    private static String kindName(String kind) {
        switch (kind.toUpperCase()) {
            case "PACS": return "影像会诊";
            case "US": case "UIS": return "超声会诊";
            case "ECG": return "心电会诊";
            case "PIS": case "PS": return "病理会诊";
            case "CIS": return "专科会诊";
            default: return "未知";
        }
    }

    private static String typeCode(String kind) {
        switch (kind == null ? "" : kind.toUpperCase()) {
            case "PACS": return "121";
            case "US": case "UIS": return "122";
            case "ECG": return "123";
            case "CIS": return "125";
            default: return null;
        }
    }

    /** Where one file of the application is to be sent: an address on this server with a one-time key. */
    private Object uploadUrl(Call call) throws Fail {
        doctor(call);
        Map<String, Object> u = new LinkedHashMap<>();
        u.put("key", UUID.randomUUID().toString().replace("-", ""));
        u.put("business_id", call.require("business_id"));
        u.put("file_name", call.require("file_name"));
        u.put("file_size", call.str("file_size"));
        u.put("uploaded", false);
        server.store.add("rc_consult_file", u);
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("upload_url", server.url() + P + "upload_file?key=" + u.get("key"));
        Reply r = new Reply();
        r.obj = out;
        return r;
    }

    /** The file itself (multipart part "file"), kept with its record, for a key handed out before. */
    private Object upload(Call call) throws Fail {
        Map<String, Object> u = server.store.find("rc_consult_file", "key", call.require("key"));
        if (u == null || truthy(u.get("uploaded"))) {
            throw new Fail("-1", "上传地址无效");
        }
        Object file = call.body.get("file");
        if (!(file instanceof byte[]) || ((byte[]) file).length == 0) {
            throw new Fail("-1", "文件为空");
        }
        u.put("uploaded", true);
        u.put("data", file);
        u.put("size", ((byte[]) file).length);
        u.put("upload_time", now());
        return new Reply();
    }

    // ---- the lists ----

    private List<Map<String, Object>> mine(Call call, String field) throws Fail {
        String me = guid(doctor(call));
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> c : server.store.collection(CONSULTS)) {
            if (me.equals(text(c.get(field)))) {
                out.add(c);
            }
        }
        return out;
    }

    /** The consults the doctor is an expert of: chosen for it, or an expert of its centre when none was chosen. */
    private List<Map<String, Object>> expertOf(Call call) throws Fail {
        String me = guid(doctor(call));
        List<String> centres = myCentres(me);
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> c : server.store.collection(CONSULTS)) {
            List<Map<String, Object>> experts = experts(c);
            boolean chosen = false;
            for (Map<String, Object> e : experts) {
                chosen |= me.equals(text(e.get("customer_guid")));
            }
            if (chosen || experts.isEmpty() && centres.contains(text(c.get("service_center_id")))) {
                out.add(c);
            }
        }
        return out;
    }

    /** The consults sent to the doctor's service centres (for review and scheduling). */
    private List<Map<String, Object>> ofMyCentres(Call call) throws Fail {
        List<String> centres = myCentres(guid(doctor(call)));
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> c : server.store.collection(CONSULTS)) {
            if (centres.contains(text(c.get("service_center_id")))) {
                out.add(c);
            }
        }
        return out;
    }

    /** The field a sort key of the app names. */
    private static String sortField(String key) {
        switch (key) {
            case "RequestDate": return "request_date";
            case "ConsultDate": return "cosult_pre_date";
            case "ConsultEndDate": return "diagnsis_time";
            case "IsUrgency": return "is_urgency";
            default: return key;
        }
    }

    private static boolean within(Object value, Object from, Object to) {
        String v = value == null ? "" : String.valueOf(value);
        // The app sends days as yyyy/MM/dd; records keep yyyy-MM-dd HH:mm:ss.
        String f = text(from) == null ? null : text(from).replace('/', '-');
        String t = text(to) == null ? null : text(to).replace('/', '-');
        return (f == null || f.isEmpty() || v.compareTo(f) >= 0)
                && (t == null || t.isEmpty() || !v.isEmpty() && v.substring(0, Math.min(v.length(), t.length())).compareTo(t) <= 0);
    }

    private static boolean contains(Object value, String part) {
        return value != null && String.valueOf(value).contains(part);
    }

    /** The consults matching the list request's filters, in its sort order, one page ("page_index" from 1). */
    private Object page(Call call, List<Map<String, Object>> all) {
        Map<String, Object> b = call.body;
        List<Map<String, Object>> out = new ArrayList<>();
        List<String> states = texts(b.get("service_states"));
        List<String> centres = texts(b.get("service_center_ids"));
        if (b.get("service_center_id") != null && number(b.get("service_center_id"), 0) > 0) {
            centres.add(text(b.get("service_center_id")));
        }
        List<String> types = texts(b.get("examine_types"));
        List<String> items = texts(b.get("examine_desces"));
        List<String> classes = texts(b.get("consult_class_codes"));
        List<String> hospitals = texts(b.get("request_hospital_codes"));
        String kind = text(b.get("consult_kind_code"));
        String keyword = text(b.get("key_word"));
        for (Map<String, Object> c : all) {
            if (kind != null && !kind.isEmpty() && !kind.equalsIgnoreCase(text(c.get("consult_kind_code")))
                    || !states.isEmpty() && !states.contains(text(c.get("service_state")))
                    || !centres.isEmpty() && !centres.contains(text(c.get("service_center_id")))
                    || !types.isEmpty() && !types.contains(text(c.get("examine_type")))
                    || !items.isEmpty() && !items.contains(text(c.get("examine_item")))
                    || !classes.isEmpty() && !classes.contains(text(c.get("consult_class_code")))
                    || !hospitals.isEmpty() && !hospitals.contains(text(c.get("request_hospital_code")))
                    || b.get("consult_mode") != null && number(b.get("consult_mode"), 0) != 0
                    && number(b.get("consult_mode"), 0) != number(c.get("consult_mode"), 0)
                    || text(b.get("patient_name")) != null && !text(b.get("patient_name")).isEmpty()
                    && !contains(c.get("patient_name"), text(b.get("patient_name")))
                    || text(b.get("id_number")) != null && !text(b.get("id_number")).isEmpty()
                    && !contains(c.get("id_number"), text(b.get("id_number")))
                    || keyword != null && !keyword.isEmpty() && !contains(c.get("patient_name"), keyword)
                    && !contains(c.get("id_number"), keyword) && !contains(c.get("customer_name"), keyword)
                    && !contains(c.get("purpose"), keyword)
                    || !within(c.get("request_date"), b.get("request_begin_date"), b.get("request_end_date"))
                    || !within(c.get("cosult_pre_date"), b.get("consult_begin_date"), b.get("consult_end_date"))
                    || !within(c.get("diagnsis_time"), b.get("sign_begin_date"), b.get("sign_end_date"))) {
                continue;
            }
            out.add(shown(c));
        }
        Comparator<Map<String, Object>> order = null;
        for (Map.Entry<String, Object> sort : map(b.get("sorts")).entrySet()) {
            String field = sortField(sort.getKey());
            Comparator<Map<String, Object>> one = Comparator.comparing(c -> String.valueOf(c.get(field)));
            if ("desc".equalsIgnoreCase(text(sort.getValue()))) {
                one = one.reversed();
            }
            order = order == null ? one : order.thenComparing(one);
        }
        out.sort(order != null ? order : Comparator.comparing((Map<String, Object> c) -> String.valueOf(c.get("request_date"))).reversed());
        return GatewayServer.Store.page(out, Math.max(1, number(b.get("page_index"), 1)), Math.max(1, number(b.get("page_size"), 10)));
    }

    private static List<String> texts(Object v) {
        List<String> out = new ArrayList<>();
        for (Object o : listOf(v)) {
            out.add(text(o));
        }
        return out;
    }

    // ---- one consult ----

    /** The consult, with "is_organizer" and "is_occupy" as the caller sees them. */
    private Object detail(Call call) throws Fail {
        String me = guid(doctor(call));
        Map<String, Object> c = shown(consult(call));
        boolean organizer = false;
        for (Map<String, Object> e : experts(c)) {
            organizer |= me.equals(text(e.get("customer_guid"))) && truthy(e.get("is_organizer"));
        }
        c.put("is_organizer", organizer);
        List<Map<String, Object>> files = new ArrayList<>();
        for (Map<String, Object> f : server.store.collection("rc_consult_file")) {
            if (text(c.get("service_id")).equals(text(f.get("business_id"))) && truthy(f.get("uploaded"))) {
                files.add(f);
            }
        }
        c.put("body_part_count", files.size());
        Reply r = new Reply();
        r.obj = c;
        return r;
    }

    /** An expert takes the consult (receive) or gives it back (release). */
    private Object occupy(Call call, boolean take) throws Fail {
        String me = guid(doctor(call));
        Map<String, Object> c = consult(call);
        if (!expertOf(call).contains(c)) {
            throw new Fail("-1", "您不是该会诊的专家");
        }
        if (take) {
            if (truthy(c.get("is_occupy")) && !me.equals(text(c.get("occupy_guid")))) {
                throw new Fail("-1", "该会诊已被" + c.get("occupy_name") + "接收");
            }
            c.put("is_occupy", true);
            c.put("occupy_guid", me);
            c.put("occupy_name", nameOf(me));
            boolean listed = false;
            for (Map<String, Object> e : experts(c)) {
                listed |= me.equals(text(e.get("customer_guid")));
            }
            if (!listed) {
                experts(c).add(expert(me, c.get("service_center_id"), experts(c).isEmpty()));
                c.put("consult_expert_names", names(experts(c)));
            }
            event(c, number(c.get("service_state"), 0), "接收会诊", me);
        } else {
            if (!me.equals(text(c.get("occupy_guid")))) {
                throw new Fail("-1", "该会诊不是您接收的");
            }
            c.put("is_occupy", false);
            c.remove("occupy_guid");
            c.remove("occupy_name");
            event(c, number(c.get("service_state"), 0), "释放会诊", me);
        }
        return new Reply();
    }

    /** Start (21), suspend (22), end the video (30) or cancel (-1) the consult. */
    private Object control(Call call) throws Fail {
        String me = guid(doctor(call));
        Map<String, Object> c = consult(call);
        int state = number(call.body.get("service_state"), Integer.MIN_VALUE);
        int now = number(c.get("service_state"), 0);
        if (now == 40 || now == -1) {
            throw new Fail("-1", "会诊已结束");
        }
        if (state == -1 ? !me.equals(text(c.get("request_customer_guid"))) : !expertOf(call).contains(c)) {
            throw new Fail("-1", "无权操作该会诊");
        }
        if (state != 21 && state != 22 && state != 30 && state != -1) {
            throw new Fail("-1", "不支持的会诊操作");
        }
        c.put("service_state", state);
        if (state == 21 && c.get("consult_date") == null) {
            c.put("consult_date", now());
        }
        event(c, state, state == 21 ? "会诊开始" : state == 22 ? "会诊挂起" : state == 30 ? "视频结束" : "取消会诊", me);
        return new Reply();
    }

    /** An expert's opinion: kept as a draft, or signed (sign_type 2), which finishes the consult when the organizer signs or all have. */
    private Object saveResult(Call call) throws Fail {
        String me = guid(doctor(call));
        Map<String, Object> c = consult(call);
        if (!expertOf(call).contains(c)) {
            throw new Fail("-1", "您不是该会诊的专家");
        }
        boolean sign = number(call.body.get("sign_type"), 0) == 2;
        // a finished consult's opinion is revised by signing it again (the write screens offer no draft then)
        boolean finished = number(c.get("service_state"), 0) == 40;
        if (finished && !sign) {
            throw new Fail("-1", "会诊已完成，不能暂存意见");
        }
        String diagnosis = call.str("diagnosis");
        String sight = call.str("sight");
        Map<String, Object> mine = null;
        for (Map<String, Object> e : experts(c)) {
            if (me.equals(text(e.get("customer_guid")))) {
                mine = e;
            }
        }
        // the detail's 完成会诊 signs with neither diagnosis nor sight: the expert's stored opinion is signed
        if (sign && mine != null && (diagnosis == null || diagnosis.isEmpty()) && (sight == null || sight.isEmpty())) {
            diagnosis = text(mine.get("diagnsis"));
            sight = text(mine.get("sight"));
        }
        if (sign && (diagnosis == null || diagnosis.trim().isEmpty())) {
            throw new Fail("-1", "会诊意见不能为空");
        }
        if (mine == null) {
            mine = expert(me, c.get("service_center_id"), experts(c).isEmpty());
            experts(c).add(mine);
        }
        mine.put("sight", sight);
        mine.put("diagnsis", diagnosis);
        mine.put("diagnsis_memo", call.str("diagnosis_memo"));
        mine.put("diagnsis_time", now());
        if (sign) {
            mine.put("state", 2); // an expert's state is the sign type of the expert's opinion: 2 signed
            boolean all = true;
            for (Map<String, Object> e : experts(c)) {
                all &= number(e.get("state"), 0) == 2;
            }
            if (truthy(mine.get("is_organizer")) || all) {
                c.put("sight", mine.get("sight"));
                c.put("diagnsis", diagnosis);
                c.put("diagnsis_memo", mine.get("diagnsis_memo"));
                c.put("diagnsis_time", mine.get("diagnsis_time"));
            }
            if (finished) {
                event(c, 40, "会诊修订", me);
            } else if (truthy(mine.get("is_organizer")) || all) {
                c.put("service_state", 40);
                event(c, 40, "会诊完成", me);
            } else {
                c.put("service_state", 25);
                event(c, 25, "专家已回复", me);
            }
        }
        return new Reply();
    }

    /** The requester sends a refused or cancelled application again. */
    private Object reapply(Call call) throws Fail {
        String me = guid(doctor(call));
        Map<String, Object> c = consult(call);
        if (!me.equals(text(c.get("request_customer_guid")))) {
            throw new Fail("-1", "只能重新申请自己的会诊");
        }
        int state = number(c.get("service_state"), 0);
        if (state != -14 && state != -3 && state != -2 && state != -1) {
            throw new Fail("-1", "当前状态不能重新申请");
        }
        c.put("service_state", -10);
        c.remove("reject_reason");
        event(c, -10, "重新申请", me);
        return new Reply();
    }

    private void requireCentre(Call call, Map<String, Object> c) throws Fail {
        if (!myCentres(guid(doctor(call))).contains(text(c.get("service_center_id")))) {
            throw new Fail("-1", "您不是该服务中心的成员");
        }
    }

    /** The centre passes (5) or refuses (-14, with the reason) an application awaiting review. */
    private Object review(Call call, boolean pass) throws Fail {
        Map<String, Object> c = consult(call);
        requireCentre(call, c);
        if (number(c.get("service_state"), 0) != -10) {
            throw new Fail("-1", "该申请不在待审核状态");
        }
        if (!pass) {
            String reason = call.str("reason");
            if (reason == null || reason.trim().isEmpty()) {
                throw new Fail("-1", "请填写拒绝原因");
            }
            c.put("reject_reason", reason);
        }
        c.put("service_state", pass ? 5 : -14);
        event(c, pass ? 5 : -14, pass ? "审核通过" : "审核失败", guid(doctor(call)));
        return new Reply();
    }

    /** The centre schedules the consult: its time, place and experts (one the host). */
    private Object schedule(Call call) throws Fail {
        Map<String, Object> c = consult(call);
        requireCentre(call, c);
        int state = number(c.get("service_state"), 0);
        if (state != 5 && state != 0 && state != 20) {
            throw new Fail("-1", "该会诊不在待调度状态");
        }
        String date = call.str("consult_date");
        if (date == null || date.isEmpty()) {
            throw new Fail("-1", "请选择会诊时间");
        }
        List<Map<String, Object>> experts = new ArrayList<>();
        for (Object o : listOf(call.body.get("experts"))) {
            Map<String, Object> e = map(o);
            String guid = text(e.get("customer_guid"));
            if (guid != null && !guid.isEmpty()) {
                experts.add(expert(guid, e.get("service_center_id") != null ? e.get("service_center_id") : c.get("service_center_id"),
                        truthy(e.get("is_host"))));
            }
        }
        if (experts.isEmpty()) {
            throw new Fail("-1", "请选择会诊专家");
        }
        c.put("consult_date", date); // the scheduled time, which the screens read for scheduled consults
        c.put("place", call.str("place"));
        c.put("consult_experts", experts);
        c.put("consult_expert_names", names(experts));
        c.put("service_state", 20);
        event(c, 20, "调度完成", guid(doctor(call)));
        return new Reply();
    }

    private Object scheduleRefuse(Call call) throws Fail {
        Map<String, Object> c = consult(call);
        requireCentre(call, c);
        String reason = call.str("reason");
        if (reason == null || reason.trim().isEmpty()) {
            throw new Fail("-1", "请填写拒绝原因");
        }
        c.put("reject_reason", reason);
        c.put("service_state", -2);
        event(c, -2, "调度失败", guid(doctor(call)));
        return new Reply();
    }

    /** The patient's other consults (by ID number, else by name), with their experts' opinions. */
    private Object history(Call call) throws Fail {
        doctor(call);
        Map<String, Object> c = consult(call);
        String id = text(c.get("id_number"));
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> o : server.store.collection(CONSULTS)) {
            boolean same = id != null && !id.isEmpty() ? id.equals(text(o.get("id_number")))
                    : String.valueOf(c.get("patient_name")).equals(String.valueOf(o.get("patient_name")));
            if (o != c && same) {
                Map<String, Object> h = shown(o);
                h.put("business_id", o.get("service_id"));
                h.put("title", o.get("consult_kind_name"));
                h.put("consult_end_date", o.get("diagnsis_time"));
                h.put("request_customer_name", o.get("customer_name"));
                h.put("expert_list", experts(o));
                out.add(h);
            }
        }
        Reply r = new Reply();
        r.obj = out;
        return r;
    }

    private Object processes(Call call) throws Fail {
        doctor(call);
        String id = text(consult(call).get("service_id"));
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> p : server.store.collection("rc_consult_process")) {
            if (id.equals(text(p.get("service_id")))) {
                out.add(p);
            }
        }
        Reply r = new Reply();
        r.obj = out;
        return r;
    }

    private Object places(Call call) throws Fail {
        doctor(call);
        String centre = call.str("service_center_id");
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> p : server.store.collection("rc_consult_place")) {
            if (centre == null || centre.equals(text(p.get("service_center_id")))) {
                out.add(p);
            }
        }
        Reply r = new Reply();
        r.obj = out;
        return r;
    }

    /** A member of a centre as the expert lists show one. */
    private Map<String, Object> member(Map<String, Object> m) {
        String guid = text(m.get("customer_guid"));
        Map<String, Object> doc = docOf(guid);
        Map<String, Object> e = new LinkedHashMap<>();
        e.put("customer_guid", guid);
        e.put("customer_name", nameOf(guid));
        e.put("service_center_id", number(m.get("service_center_id"), 0));
        Map<String, Object> centre = centre(m.get("service_center_id"));
        e.put("service_center_name", centre == null ? null : centre.get("name"));
        if (doc != null) {
            e.put("title", doc.get("docTitle"));
            e.put("phone", doc.get("docMobile"));
            e.put("sex", "F".equals(doc.get("docGender")) ? "女" : "男");
            e.put("hospital_name", doc.get("hosName"));
            e.put("institution_name", doc.get("hosName"));
            e.put("office_name", doc.get("deptName"));
            e.put("speciality", doc.get("docSkill"));
            e.put("introduction", doc.get("docResume"));
        }
        e.put("online", truthy(m.get("online")));
        e.put("is_online", truthy(m.get("online")));
        return e;
    }

    private List<Map<String, Object>> members(Object centreId, boolean experts) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> m : server.store.collection("rc_center_member")) {
            if ((centreId == null || text(centreId).equals(text(m.get("service_center_id"))))
                    && (!experts || listOf(m.get("roles")).contains("expert"))) {
                out.add(member(m));
            }
        }
        return out;
    }

    private Object scheduleExperts(Call call) throws Fail {
        doctor(call);
        Map<String, Object> c = consult(call);
        List<Map<String, Object>> out = members(c.get("service_center_id"), true);
        for (Map<String, Object> e : out) {
            for (Map<String, Object> chosen : experts(c)) {
                if (text(e.get("customer_guid")).equals(text(chosen.get("customer_guid")))) {
                    e.put("isSel", true);
                }
            }
        }
        Reply r = new Reply();
        r.obj = out;
        return r;
    }

    private Object centerExperts(Call call) throws Fail {
        doctor(call);
        String name = call.str("name");
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> e : members(call.require("service_center_id"), true)) {
            if (name == null || name.isEmpty() || contains(e.get("customer_name"), name)) {
                out.add(e);
            }
        }
        Reply r = new Reply();
        r.obj = out;
        return r;
    }

    /** The service centres that take the consult kind, with their expert counts. */
    private Object signedCentres(Call call) throws Fail {
        doctor(call);
        String code = typeCode(call.str("consult_kind_code"));
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> centre : server.store.collection("rc_service_center")) {
            if (code == null || listOf(centre.get("service_type_codes")).contains(code)) {
                Map<String, Object> o = new LinkedHashMap<>();
                o.put("service_center_id", number(centre.get("id"), 0));
                o.put("service_center_name", centre.get("name"));
                o.put("institution_name", centre.get("institution_name"));
                o.put("introduction", centre.get("introduction"));
                o.put("create_date", centre.get("create_date"));
                o.put("expert_count", members(centre.get("id"), true).size());
                out.add(o);
            }
        }
        return GatewayServer.list(out, call);
    }

    private Object examTypes(Call call) throws Fail {
        doctor(call);
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> d : server.store.collection("rc_dic")) {
            if ("ExamineType".equals(d.get("lookupkey"))) {
                Map<String, Object> o = new LinkedHashMap<>();
                o.put("dic_code", d.get("dic_code"));
                o.put("dic_name", d.get("dic_name"));
                out.add(o);
            }
        }
        Reply r = new Reply();
        r.obj = out;
        return r;
    }

    // ---- report templates ----

    /** The template folders under a folder ("parent_id", 0 = top), for the exam type. */
    private Object templateCatalogs(Call call) throws Fail {
        callerGuid(call);
        String parent = call.str("parent_id") == null || call.str("parent_id").isEmpty() ? "0" : call.str("parent_id");
        String type = call.str("exam_type");
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> t : server.store.collection("rc_template_catalog")) {
            if (parent.equals(text(t.get("parent_id"))) && (type == null || type.isEmpty() || type.equals(text(t.get("exam_type"))))) {
                Map<String, Object> o = new LinkedHashMap<>(t);
                boolean child = false;
                for (Map<String, Object> s : server.store.collection("rc_template_catalog")) {
                    child |= text(t.get("catalog_id")).equals(text(s.get("parent_id")));
                }
                o.put("exist_child", child);
                out.add(o);
            }
        }
        Reply r = new Reply();
        r.obj = out;
        return r;
    }

    /** The templates of a folder: the public ones, and the doctor's own when not asking for public only. */
    private Object templates(Call call) throws Fail {
        String me = callerGuid(call);
        String catalog = call.require("catalog_id");
        boolean publicOnly = truthy(call.body.get("is_public"));
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> t : server.store.collection("rc_template")) {
            boolean open = t.get("customer_guid") == null || text(t.get("customer_guid")).equals(me);
            if (catalog.equals(text(t.get("catalog_id"))) && open && (!publicOnly || t.get("customer_guid") == null)) {
                out.add(t);
            }
        }
        Reply r = new Reply();
        r.obj = out;
        return r;
    }

    // ---- AI ----

    private Object aiOpen(Call call) throws Fail {
        callerGuid(call); // the app sends the AI calls with the client token
        Map<String, Object> setting = server.store.find("rc_setting", "name", "ai_open");
        Reply r = new Reply();
        r.obj = setting != null && truthy(setting.get("value"));
        return r;
    }

    /** The characters of the report text that a known wrong spelling covers (rc_ai_typo: wrong → right). */
    private Object textCorrect(Call call) throws Fail {
        callerGuid(call); // the app sends the AI calls with the client token
        String text = call.require("text");
        List<Map<String, Object>> out = new ArrayList<>();
        Collection<Integer> marked = new java.util.TreeSet<>();
        for (Map<String, Object> typo : server.store.collection("rc_ai_typo")) {
            String wrong = text(typo.get("wrong"));
            for (int at = text.indexOf(wrong); wrong != null && !wrong.isEmpty() && at >= 0; at = text.indexOf(wrong, at + 1)) {
                for (int i = 0; i < wrong.length(); i++) {
                    String right = text(typo.get("right"));
                    if (right == null || i >= right.length() || right.charAt(i) != wrong.charAt(i)) {
                        marked.add(at + i);
                    }
                }
            }
        }
        for (Integer index : marked) {
            Map<String, Object> o = new LinkedHashMap<>();
            o.put("index", index);
            out.add(o);
        }
        Map<String, Object> obj = new LinkedHashMap<>();
        obj.put("result", out);
        Reply r = new Reply();
        r.obj = obj;
        return r;
    }

}
