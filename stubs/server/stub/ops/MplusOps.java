/*
 * Stand-in gateway operations of the add-on appointment part (mplus): the doctor's add-on requests by state,
 * one request (reading it marks it read), the days open for arranging, agreeing with a day and half-day, and
 * refusing with a reason. Records live in the server's store, seeded from stubs/server/seed/mplus.json; the
 * refusal reasons are dictionary entries named 加号拒绝理由.
 */
package stub.ops;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import stub.GatewayServer;
import stub.Records;
import stub.GatewayServer.Call;
import stub.GatewayServer.Fail;
import stub.GatewayServer.Store;

import static stub.Records.copy;
import static stub.Records.number;
import static stub.Records.text;

public class MplusOps implements GatewayServer.Ops {
    private static final String PLUS = "plus";
    /** How many days ahead an add-on can be arranged. */
    private static final int OPEN_DAYS = 7;

    private Store store;

    @Override
    public void register(GatewayServer server) {
        store = server.store;
        // Seeded requests give their creation as hours before now.
        for (Map<String, Object> p : store.collection(PLUS)) {
            if (p.containsKey("hoursAgo")) {
                p.put("createTime", System.currentTimeMillis() - number(p.remove("hoursAgo")) * 3600 * 1000L);
            }
        }
        server.on("smarthos.appointment.outpatient.plus.list", this::list);
        server.on("smarthos.appointment.outpatient.plus.detail", this::detail);
        server.on("smarthos.appointment.outpatient.plus.time", this::times);
        server.on("smarthos.appointment.outpatient.plus.agree", this::agree);
        server.on("smarthos.appointment.outpatient.plus.refuse", this::refuse);
    }

    private Map<String, Object> plus(Call call) throws Fail {
        String docId = text(call.doc().get("id"));
        Map<String, Object> p = store.find(PLUS, "id", call.require("id"));
        if (p == null || !docId.equals(text(p.get("docId")))) {
            throw new Fail("-1", "加号申请不存在");
        }
        return p;
    }

    private Object list(Call call) throws Fail {
        String docId = text(call.doc().get("id"));
        String state = call.str("numStatus");
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> p : store.collection(PLUS)) {
            if (docId.equals(text(p.get("docId"))) && (state == null || state.isEmpty() || state.equals(p.get("numStatus")))) {
                found.add(p);
            }
        }
        found.sort(Comparator.comparingLong((Map<String, Object> p) -> number(p.get("createTime"))).reversed());
        return Records.copy(found);
    }

    private Object detail(Call call) throws Fail {
        Map<String, Object> p = plus(call);
        Map<String, Object> out = copy(p);
        if (p.get("docReadTime") == null) {
            p.put("docReadTime", System.currentTimeMillis());
        }
        return out;
    }

    /** The coming days, from tomorrow on. */
    private Object times(Call call) throws Fail {
        call.doc();
        List<Object> out = new ArrayList<>();
        for (int i = 1; i <= OPEN_DAYS; i++) {
            out.add(Records.map("date", DalmevexOps.dayStart(i)));
        }
        return out;
    }

    private static void pending(Map<String, Object> p) throws Fail {
        if (!"APPLYING".equals(p.get("numStatus"))) {
            throw new Fail("-1", "该加号申请已处理");
        }
    }

    private Object agree(Call call) throws Fail {
        Map<String, Object> p = plus(call);
        pending(p);
        long day = DalmevexOps.parse(call.require("arrangeTime"), "yyyy-MM-dd");
        if (day < DalmevexOps.dayStart(1) || day > DalmevexOps.dayStart(OPEN_DAYS)) {
            throw new Fail("-1", "请选择可安排的就诊日期");
        }
        String ampm = call.require("ampm");
        String remark = call.str("remark");
        p.put("numStatus", "AGREED");
        p.put("arrangeTime", day);
        p.put("arrangeAmpm", ampm);
        p.put("resultDescription", "请于" + DalmevexOps.day(day) + ("AM".equals(ampm) ? "上午" : "下午") + "到门诊就诊"
                + (remark == null || remark.isEmpty() ? "" : "。" + remark));
        return copy(p);
    }

    private Object refuse(Call call) throws Fail {
        Map<String, Object> p = plus(call);
        pending(p);
        String reason = call.require("refuseReason");
        p.put("numStatus", "REFUSED");
        p.put("refuseReason", reason);
        p.put("resultDescription", reason);
        return copy(p);
    }
}
