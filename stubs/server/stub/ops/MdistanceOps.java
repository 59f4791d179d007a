/*
 * Stand-in gateway operations of the remote-office part (mdistance): the hospital system's lab / exam /
 * physical-examination reports of a patient by ID card, their results, and the in-hospital records
 * (admission, progress, surgery, discharge). The lab and exam operations are also used by the patients part
 * (mpat), which asks for one hospital; the remote office asks without a hospital (hosid empty), and only
 * those calls are answered here, the others go on to the patients part's handler. Records live in the
 * server's store, seeded from stubs/server/seed/mdistance.json.
 */
package stub.ops;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import stub.GatewayServer;
import stub.Records;
import stub.GatewayServer.Call;
import stub.GatewayServer.Fail;
import stub.GatewayServer.Handler;
import stub.GatewayServer.Store;

import static stub.Records.copy;
import static stub.Records.text;

public class MdistanceOps implements GatewayServer.Ops {
    private static final String SERVICE = "smarthos.yygh.apiQueryInspectionService.";
    private static final String REPORTS = "distanceReport";

    private Store store;

    @Override
    public void register(GatewayServer server) {
        store = server.store;
        // Seeded reports give their date as days before today.
        for (Map<String, Object> r : store.collection(REPORTS)) {
            if (r.containsKey("daysAgo")) {
                String day = DalmevexOps.day(DalmevexOps.dayStart(-(int) Records.number(r.remove("daysAgo"))));
                r.put("assaydate", day);
                r.put("checkdate", day);
            }
        }
        remoteOffice(server, "selectCheckList", call -> reports(call, "check"));
        remoteOffice(server, "selectExamList", call -> reports(call, "exam"));
        remoteOffice(server, "selectExamInfo", call -> items(call, "distanceReportItem"));
        server.on(SERVICE + "HealthExaminationRecordList", call -> reports(call, "health"));
        server.on(SERVICE + "HealthExaminationResultList", call -> items(call, "distanceHealthResult"));
        server.on("nethos.book.emr.adminssion", call -> records(call, "admission"));
        server.on("nethos.book.disease.process", call -> records(call, "process"));
        server.on("nethos.book.emr.surgery", call -> records(call, "surgery"));
        server.on("nethos.book.disease.record", call -> records(call, "discharge"));
    }

    /** Answers the operation when it comes without a hospital; otherwise the part registered before answers. */
    private static void remoteOffice(GatewayServer server, String name, Handler mine) {
        Handler other = server.handler(SERVICE + name);
        server.on(SERVICE + name, call -> {
            String hos = call.str("hosid");
            return other == null || hos == null || hos.isEmpty() ? mine.handle(call) : other.handle(call);
        });
    }

    /** The patient's reports of one kind dated between bdate and edate (either order), newest first. */
    private Object reports(Call call, String kind) throws Fail {
        call.doc();
        String idcard = call.require("idcard");
        String a = call.str("bdate");
        String b = call.str("edate");
        String from = a == null || b == null ? a == null ? b : a : a.compareTo(b) <= 0 ? a : b;
        String to = a == null || b == null ? a == null ? b : a : a.compareTo(b) <= 0 ? b : a;
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> r : store.collection(REPORTS)) {
            String date = text(r.get("assaydate"));
            if (kind.equals(r.get("kind")) && idcard.equals(text(r.get("idcard")))
                    && (from == null || from.isEmpty() || date.compareTo(from) >= 0)
                    && (to == null || to.isEmpty() || date.compareTo(to) <= 0)) {
                found.add(r);
            }
        }
        found.sort((x, y) -> text(y.get("assaydate")).compareTo(text(x.get("assaydate"))));
        return copy(found);
    }

    /** The results held for the patient. */
    private Object items(Call call, String collection) throws Fail {
        call.doc();
        String idcard = call.require("idcard");
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> r : store.collection(collection)) {
            if (idcard.equals(text(r.get("idcard")))) {
                found.add(r);
            }
        }
        return copy(found);
    }

    /** In-hospital records of one kind, of the patient when an ID card is given. */
    private Object records(Call call, String kind) throws Fail {
        call.doc();
        String idcard = call.str("idCard");
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> r : store.collection("distanceEmr")) {
            if (kind.equals(r.get("kind")) && (idcard == null || idcard.isEmpty() || idcard.equals(text(r.get("idCard"))))) {
                found.add(r);
            }
        }
        return copy(found);
    }
}
