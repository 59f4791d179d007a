/*
 * Stand-in gateway operations of the nurse home-care part (com.dalmevex): the nurse's home page, her
 * appointments (list by state, detail, arrange, refuse, depart, start, finish, cancel, stop location,
 * whether tracking is needed, contacts), alarm and "all normal" after an overtime warning, the consumables
 * catalogue and register, the fee QR code, the nursing record, the schedule, and her services (list, detail,
 * recommend to a consult). Records live in the server's store, seeded from stubs/server/seed/dalmevex.json;
 * the nurse comes from the call's token. The helpers at the bottom are shared with MplusOps, MdistanceOps
 * and MmapOps.
 */
package stub.ops;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stub.GatewayServer;
import stub.GatewayServer.Call;
import stub.GatewayServer.Fail;
import stub.GatewayServer.Reply;
import stub.GatewayServer.Store;

import static stub.Records.copy;
import static stub.Records.flag;
import static stub.Records.map;
import static stub.Records.number;
import static stub.Records.text;

public class DalmevexOps implements GatewayServer.Ops {
    private static final String ORDERS = "nurseAppointment";
    /** A nurse may depart from two hours before the service time until two hours after it. */
    private static final long DEPART_WINDOW = 2 * 3600 * 1000L;

    private Store store;

    @Override
    public void register(GatewayServer server) {
        store = server.store;
        // Seeded orders give their service time as days from today and an hour, or as minutes from now,
        // so the demo always has orders today and in the coming days.
        for (Map<String, Object> o : store.collection(ORDERS)) {
            if (o.containsKey("inMinutes")) {
                long time = System.currentTimeMillis() + number(o.remove("inMinutes")) * 60 * 1000L;
                o.put("serverTime", time);
                o.put("hopeTime", time);
                o.put("createTime", time - 2 * 24 * 3600 * 1000L);
            } else if (o.containsKey("dayOffset")) {
                long time = dayStart((int) number(o.remove("dayOffset"))) + number(o.remove("hour")) * 3600 * 1000L;
                o.put("serverTime", time);
                o.put("hopeTime", time);
                o.put("createTime", time - 2 * 24 * 3600 * 1000L);
            }
        }
        server.on("smarthos.user.nurse.index", this::index);
        server.on("smarthos.nurse.appointment.list", this::orders);
        server.on("smarthos.nurse.appointment.detail", call -> withNurse(order(call)));
        server.on("smarthos.nurse.appointment.process", this::arrange);
        server.on("smarthos.nurse.appointment.refuse", this::refuse);
        server.on("smarthos.nurse.appointment.depart", this::depart);
        server.on("smarthos.nurse.appointment.start", this::start);
        server.on("smarthos.nurse.appointment.finish", this::finish);
        server.on("smarthos.nurse.appointment.cancel", this::cancel);
        server.on("smarthos.nurse.appointment.location.stop", this::stopLocation);
        server.on("smarthos.nurse.appointment.location.need", this::needLocation);
        server.on("smarthos.nurse.appointment.contacts", this::contacts);
        server.on("smarthos.nurse.appointment.alarm", this::alarm);
        server.on("smarthos.nurse.appointment.normal", this::normal);
        server.on("smarthos.nurse.consumable.list", this::consumables);
        server.on("smarthos.nurse.appointment.consumable.register", this::registerConsumables);
        server.on("smarthos.nurse.appointment.consumable.pay", this::payCode);
        server.on("smarthos.nurse.appointment.record", this::record);
        server.on("smarthos.nurse.appointment.schedule", this::schedule);
        server.on("smarthos.nurse.serve.list", this::serves);
        server.on("smarthos.nurse.serve.detail", this::serveDetail);
        server.on("smarthos.nurse.serve.recommend", this::recommend);
    }

    // ------------------------------------------------------------------ home

    private Object index(Call call) throws Fail {
        Map<String, Object> nurse = call.doc();
        String nurseId = text(nurse.get("id"));
        String today = day(System.currentTimeMillis());
        List<Object> todays = new ArrayList<>();
        int waitServe = 0;
        for (Map<String, Object> o : mine(nurseId)) {
            String state = text(o.get("appointmentStatus"));
            if ("WAIT_SERVE".equals(state)) {
                waitServe++;
            }
            if (("WAIT_SERVE".equals(state) || "GOING".equals(state)) && today.equals(day(number(o.get("serverTime"))))) {
                todays.add(withDerived(o));
            }
        }
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("docScore", nurse.get("docScoure") == null ? null : Double.parseDouble(text(nurse.get("docScoure"))));
        out.put("countWaitServe", waitServe);
        out.put("todayAppointments", todays);
        out.put("nurseServes", copy(servesOf(nurseId)));
        out.put("sysAdSettings", new ArrayList<>());
        out.put("informationNewsList", new ArrayList<>());
        return out;
    }

    // ------------------------------------------------------------------ appointments

    private List<Map<String, Object>> mine(String nurseId) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> o : store.collection(ORDERS)) {
            if (nurseId.equals(text(o.get("docId")))) {
                out.add(o);
            }
        }
        return out;
    }

    private Map<String, Object> order(Call call) throws Fail {
        String nurseId = text(call.doc().get("id"));
        Map<String, Object> o = store.find(ORDERS, "id", call.require("id"));
        if (o == null || !nurseId.equals(text(o.get("docId")))) {
            throw new Fail("-1", "预约单不存在");
        }
        return o;
    }

    private static void expect(Map<String, Object> o, String what, String... states) throws Fail {
        String state = text(o.get("appointmentStatus"));
        for (String s : states) {
            if (s.equals(state)) {
                return;
            }
        }
        throw new Fail("-1", "预约单当前状态不能" + what);
    }

    /** A copy of the order with betweenStart: 1 before the departure window, 0 inside it, -1 after it. */
    private static Map<String, Object> withDerived(Map<String, Object> o) {
        Map<String, Object> out = copy(o);
        long serverTime = number(o.get("serverTime"));
        long now = System.currentTimeMillis();
        out.put("betweenStart", now < serverTime - DEPART_WINDOW ? 1 : now > serverTime + DEPART_WINDOW ? -1 : 0);
        return out;
    }

    /** The detail: the order with its serving nurse (userDoc). */
    private Map<String, Object> withNurse(Map<String, Object> o) {
        Map<String, Object> out = withDerived(o);
        Map<String, Object> nurse = store.find("doc", "id", text(o.get("docId")));
        out.put("userDoc", nurse == null ? map() : map("id", nurse.get("id"), "docName", nurse.get("docName"),
                "docAvatar", nurse.get("docAvatar"), "docGender", nurse.get("docGender")));
        return out;
    }

    private Object orders(Call call) throws Fail {
        List<String> states = new ArrayList<>();
        Object asked = call.body.get("statusList");
        if (asked instanceof List) {
            for (Object s : (List<?>) asked) {
                states.add(String.valueOf(s));
            }
        }
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> o : mine(text(call.doc().get("id")))) {
            if (states.isEmpty() || states.contains(text(o.get("appointmentStatus")))) {
                found.add(o);
            }
        }
        found.sort(Comparator.comparingLong((Map<String, Object> o) -> number(o.get("serverTime"))).reversed());
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> o : found) {
            out.add(withDerived(o));
        }
        return GatewayServer.list(out, call);
    }

    /** Assessment passed with a service time (WAIT_ASSESS → WAIT_PAY), or a new time for a waiting order. */
    private Object arrange(Call call) throws Fail {
        Map<String, Object> o = order(call);
        expect(o, "安排", "WAIT_ASSESS", "WAIT_SERVE");
        long time = parse(call.require("serverTime"), "yyyy-MM-dd HH:mm:ss");
        if (time < System.currentTimeMillis()) {
            throw new Fail("-1", "服务时间不能早于当前时间");
        }
        o.put("serverTime", time);
        if ("WAIT_ASSESS".equals(o.get("appointmentStatus"))) {
            o.put("appointmentStatus", "WAIT_PAY");
        }
        return withDerived(o);
    }

    private Object refuse(Call call) throws Fail {
        Map<String, Object> o = order(call);
        expect(o, "拒绝", "WAIT_ASSESS");
        o.put("appointmentStatus", "REFUSE");
        o.put("refuseReason", call.str("refuseReason"));
        o.put("refuseUserType", "DOC"); // the nurse's account is a doc: the detail reads "DOC" as refused by her
        return true;
    }

    private Object depart(Call call) throws Fail {
        Map<String, Object> o = order(call);
        expect(o, "出发", "WAIT_SERVE");
        o.put("openLocation", true);
        o.put("entityName", o.get("docId"));
        o.put("locationStartTime", System.currentTimeMillis());
        return withDerived(o);
    }

    private Object start(Call call) throws Fail {
        Map<String, Object> o = order(call);
        expect(o, "开始服务", "WAIT_SERVE");
        if (!flag(o.get("openLocation"))) {
            throw new Fail("-1", "请先出发");
        }
        o.put("appointmentStatus", "GOING");
        o.put("startTime", System.currentTimeMillis());
        return withDerived(o);
    }

    private Object finish(Call call) throws Fail {
        Map<String, Object> o = order(call);
        expect(o, "完成服务", "GOING");
        o.put("appointmentStatus", "WAIT_COMMENT");
        o.put("endTime", System.currentTimeMillis());
        return withDerived(o);
    }

    private Object cancel(Call call) throws Fail {
        Map<String, Object> o = order(call);
        expect(o, "取消", "WAIT_PAY", "WAIT_SERVE");
        o.put("appointmentStatus", "CANCEL");
        o.put("openLocation", false);
        return true;
    }

    private Object stopLocation(Call call) throws Fail {
        Map<String, Object> o = order(call);
        o.put("openLocation", false);
        return withDerived(o);
    }

    /** True while one of the nurse's orders is on the way or in service with its location open. */
    private Object needLocation(Call call) throws Fail {
        for (Map<String, Object> o : mine(text(call.doc().get("id")))) {
            String state = text(o.get("appointmentStatus"));
            if (flag(o.get("openLocation")) && ("WAIT_SERVE".equals(state) || "GOING".equals(state))) {
                return true;
            }
        }
        return false;
    }

    private Object contacts(Call call) throws Fail {
        Map<String, Object> o = order(call);
        List<Object> out = new ArrayList<>();
        out.add(map("name", o.get("compatName"), "relation", "就诊人", "mobile", o.get("compatMobile")));
        if (o.get("consigneeMobile") != null && !o.get("consigneeMobile").equals(o.get("compatMobile"))) {
            out.add(map("name", o.get("consigneeName"), "relation", "联系人", "mobile", o.get("consigneeMobile")));
        }
        return out;
    }

    /** Keeps the alarm with the nurse's position; the order is the one given, if any. */
    private Object alarm(Call call) throws Fail {
        Map<String, Object> nurse = call.doc();
        String id = call.str("id");
        if (id != null && store.find(ORDERS, "id", id) != null) {
            order(call).put("abnormalStatus", true);
        }
        return store.add("nurseAlarm", map("docId", nurse.get("id"), "appointmentId", id,
                "latitude", call.str("latitude"), "longitude", call.str("longitude"),
                "location", call.str("location"), "createTime", System.currentTimeMillis()));
    }

    private Object normal(Call call) throws Fail {
        Map<String, Object> o = order(call);
        o.put("abnormalStatus", false);
        return withDerived(o);
    }

    // ------------------------------------------------------------------ consumables, fees, record

    private Object consumables(Call call) throws Fail {
        call.doc();
        String key = call.str("keywords");
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> c : store.collection("nurseConsumable")) {
            if (key == null || key.isEmpty() || text(c.get("consumableName")).contains(key)) {
                out.add(copy(c));
            }
        }
        return out;
    }

    /** The consumables used in the service, with their fee (fen) left to be paid. */
    private Object registerConsumables(Call call) throws Fail {
        Map<String, Object> o = order(call);
        expect(o, "登记耗材", "GOING", "WAIT_COMMENT", "FINISH");
        Object given = call.body.get("consumables");
        if (!(given instanceof List) || ((List<?>) given).isEmpty()) {
            throw new Fail("-1", "请添加耗材");
        }
        List<Object> used = new ArrayList<>();
        long fee = 0;
        for (Object g : (List<?>) given) {
            Map<?, ?> item = (Map<?, ?>) g;
            Map<String, Object> c = store.find("nurseConsumable", "id", text(item.get("id")));
            long count = number(item.get("count"));
            if (c == null || count <= 0) {
                throw new Fail("-1", "耗材不存在或数量不正确");
            }
            Map<String, Object> u = copy(c);
            u.put("consumableNum", String.valueOf(count));
            used.add(u);
            fee += number(c.get("consumablePrice")) * count;
        }
        o.put("consumables", used);
        o.put("consumableFee", fee);
        o.put("consumablePayStatus", false);
        return withDerived(o);
    }

    /** The text of the payment QR code for the order's consumables. */
    private Object payCode(Call call) throws Fail {
        Map<String, Object> o = order(call);
        if (number(o.get("consumableFee")) <= 0) {
            throw new Fail("-1", "没有需要收取的费用");
        }
        if (flag(o.get("consumablePayStatus"))) {
            throw new Fail("-1", "费用已支付");
        }
        return "nursepay://appointment/" + o.get("id") + "?fee=" + number(o.get("consumableFee"));
    }

    private Object record(Call call) throws Fail {
        Map<String, Object> o = order(call);
        expect(o, "填写护理记录", "GOING", "WAIT_COMMENT", "FINISH");
        String summary = call.require("recordServeSummarize");
        List<Object> attas = new ArrayList<>();
        Object ids = call.body.get("attaIds");
        if (ids instanceof List) {
            for (Object id : (List<?>) ids) {
                Map<String, Object> a = store.find("attachment", "id", text(id));
                if (a != null) {
                    attas.add(map("id", a.get("id"), "attaFileName", a.get("fileName"), "attaFileUrl", a.get("url")));
                }
            }
        }
        o.put("recordServeSummarize", summary);
        o.put("recordRemark", call.str("recordRemark"));
        o.put("recordAttas", attas);
        o.put("recordTime", System.currentTimeMillis());
        return withDerived(o);
    }

    /** The nurse's days with appointments between the two dates: status 0 when one still waits or is going. */
    private Object schedule(Call call) throws Fail {
        String nurseId = text(call.doc().get("id"));
        String from = call.require("startDate");
        String to = call.require("endDate");
        Map<String, Map<String, Object>> days = new java.util.TreeMap<>();
        for (Map<String, Object> o : mine(nurseId)) {
            String d = day(number(o.get("serverTime")));
            if (d.compareTo(from.substring(0, Math.min(10, from.length()))) < 0
                    || d.compareTo(to.substring(0, Math.min(10, to.length()))) > 0) {
                continue;
            }
            Map<String, Object> entry = days.computeIfAbsent(d, k -> map("date", k, "status", 1, "list", new ArrayList<>()));
            @SuppressWarnings("unchecked")
            List<Object> list = (List<Object>) entry.get("list");
            list.add(withDerived(o));
            String state = text(o.get("appointmentStatus"));
            if ("WAIT_SERVE".equals(state) || "GOING".equals(state)) {
                entry.put("status", 0);
            }
        }
        return new ArrayList<Object>(days.values());
    }

    // ------------------------------------------------------------------ services

    private List<Map<String, Object>> servesOf(String nurseId) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> s : store.collection("nurseServe")) {
            if (nurseId.equals(text(s.get("docId")))) {
                out.add(s);
            }
        }
        out.sort(Comparator.comparingLong(s -> number(s.get("sort"))));
        return out;
    }

    private Object serves(Call call) throws Fail {
        String docId = call.str("docId");
        if (docId == null || docId.isEmpty()) {
            docId = text(call.doc().get("id"));
        } else {
            call.doc();
        }
        Reply r = GatewayServer.list(copy(servesOf(docId)), call);
        Map<String, Object> doc = store.find("doc", "id", docId);
        r.obj = map("id", docId, "docId", docId, "hourFee", doc == null ? null : doc.get("hourFee"));
        return r;
    }

    private Object serveDetail(Call call) throws Fail {
        call.doc();
        Map<String, Object> s = store.find("nurseServe", "id", call.require("id"));
        if (s == null) {
            throw new Fail("-1", "服务不存在");
        }
        return copy(s);
    }

    /** Recommends one of the nurse's services to the patient of a consult; kept as a recommendation record. */
    private Object recommend(Call call) throws Fail {
        String nurseId = text(call.doc().get("id"));
        String consultId = call.require("consultId");
        Map<String, Object> s = store.find("nurseServe", "id", call.require("id"));
        if (s == null || !nurseId.equals(text(s.get("docId")))) {
            throw new Fail("-1", "服务不存在");
        }
        store.add("nurseRecommend", map("docId", nurseId, "consultId", consultId, "serviceId", s.get("id"),
                "createTime", System.currentTimeMillis()));
        List<Object> list = new ArrayList<>();
        list.add(copy(s));
        return map("list", list);
    }

    // ------------------------------------------------------------------ helpers (shared by the parts' ops)

    /** yyyy-MM-dd of a time. */
    static String day(long time) {
        return new SimpleDateFormat("yyyy-MM-dd").format(time);
    }

    static long parse(String text, String pattern) throws Fail {
        try {
            return new SimpleDateFormat(pattern).parse(text).getTime();
        } catch (ParseException e) {
            throw new Fail("-1", "时间格式不正确");
        }
    }

    /** Midnight of today plus the given days. */
    static long dayStart(int plusDays) {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        c.add(Calendar.DAY_OF_MONTH, plusDays);
        return c.getTimeInMillis();
    }
}
