/*
 * Stand-in operations of the doctor gateway for the clinic part (mivolia): prescriptions and their review,
 * drug catalogue and usage dictionary, diagnoses, common prescriptions, e-signature account (BJCA),
 * chronic follow-up (continuation) requests and exam/lab orders (dictionaries: DranodorOps). Records live in the server's
 * store, seeded from stubs/server/seed/mivolia.json.
 */
package stub.ops;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Predicate;

import stub.GatewayServer;
import stub.GatewayServer.Call;
import stub.GatewayServer.Fail;

/**
 * Registers gateway handlers that read and change record maps in the server's shared store in
 * place, so a change made by one call is seen by the next. Doctor-scoped handlers resolve the
 * calling doctor through Call.doc and match records on that doctor's id. A prescription is stored
 * as WAIT_SIGN by orderAdd, moves to ISSUE through signCallback, then to AUDIT or REFUSE through
 * the audit handler. It can be recalled from WAIT_SIGN, ISSUE or AUDIT, and orderAdd reopens it
 * only from RECALL or REFUSE. The doctor's signing account is created on first use by caUser from
 * the first caDefault record and is returned through view, which drops the PIN.
 */
public class MivoliaOps implements GatewayServer.Ops {
    private GatewayServer server;

    @Override
    public void register(GatewayServer s) {
        server = s;
        // prescriptions
        s.on("smarthos.recipe.order.add", this::orderAdd);
        s.on("smarthos.recipe.order.info", c -> {
            Map<String, Object> order = new LinkedHashMap<>(own(c, order(c.require("orderId"))));
            // the prescribing doctor, as the detail screens show them
            Map<String, Object> doc = server.store.find("doc", "id", order.get("docId"));
            if (doc != null) {
                Map<String, Object> userDoc = new LinkedHashMap<>(doc);
                userDoc.remove("docPassword");
                order.put("userDoc", userDoc);
            }
            return order;
        });
        s.on("smarthos.recipe.order.opendoc.list.page", c -> {
            String docId = docId(c);
            String status = c.str("status");
            return GatewayServer.list(newestFirst(select("recipeOrder", r -> docId.equals(text(r.get("docId")))
                    && (empty(status) || status.equals(r.get("status"))))), c);
        });
        s.on("smarthos.recipe.order.auditor.list.page", c -> {
            c.doc();
            String status = c.str("status");
            return GatewayServer.list(newestFirst(select("recipeOrder", r -> !"WAIT_SIGN".equals(r.get("status"))
                    && (empty(status) || status.equals(r.get("status"))))), c);
        });
        s.on("smarthos.recipe.order.nohandle.count", this::orderCount);
        s.on("smarthos.recipe.order.noaudit.count", c -> {
            c.doc();
            return select("recipeOrder", r -> "ISSUE".equals(r.get("status"))).size();
        });
        s.on("smarthos.recipe.order.sign", c -> {
            Map<String, Object> order = own(c, order(c.require("orderId")));
            if (!"WAIT_SIGN".equals(order.get("status"))) {
                throw new Fail("-1", "该处方无需签名");
            }
            return order;
        });
        s.on("smarthos.recipe.order.sign.callback", this::signCallback);
        s.on("smarthos.recipe.order.recall", c -> {
            Map<String, Object> order = own(c, order(c.require("orderId")));
            Object status = order.get("status");
            if (!"ISSUE".equals(status) && !"AUDIT".equals(status) && !"WAIT_SIGN".equals(status)) {
                throw new Fail("-1", "当前状态的处方不能召回");
            }
            order.put("status", "RECALL");
            order.put("recallTime", now());
            return order;
        });
        s.on("smarthos.recipe.order.audit", c -> {
            Map<String, Object> doc = c.doc();
            Map<String, Object> order = order(c.require("orderId"));
            if (!"ISSUE".equals(order.get("status"))) {
                throw new Fail("-1", "该处方已审核");
            }
            String status = c.require("status");
            if ("30".equals(status) || "REFUSE".equals(status)) {
                order.put("status", "REFUSE");
                order.put("refuseReason", c.str("reason"));
                order.put("refuseTime", now());
            } else if ("20".equals(status) || "AUDIT".equals(status)) {
                order.put("status", "AUDIT");
            } else {
                throw new Fail("-1", "审核状态错误");
            }
            order.put("auditorId", doc.get("id"));
            order.put("auditorName", doc.get("docName"));
            order.put("auditTime", now());
            // the review is signed by the reviewer (sign.callback with flag AUDIT)
            order.put("auditMsspid", caUser(c).get("msspId"));
            order.put("auditUniqueid", "SIGN" + server.store.newId());
            return order;
        });
        s.on("smarthos.recipe.order.pat.history.list", c -> {
            String docId = docId(c);
            String compatId = c.str("compatId");
            String patId = c.str("patId");
            String orderType = c.str("orderType");
            return GatewayServer.list(newestFirst(select("recipeOrder", r -> docId.equals(text(r.get("docId")))
                    && !"WAIT_SIGN".equals(r.get("status"))
                    && (empty(orderType) || orderType.equals(r.get("orderType")))
                    && (empty(compatId) || compatId.equals(r.get("compatId")))
                    && (empty(patId) || patId.equals(r.get("patId"))))), c);
        });
        s.on("smarthos.recipe.diagnosis.list", c -> {
            c.doc();
            String key = lower(c.str("diagnosis"));
            return GatewayServer.list(select("diagnosis", r -> key.isEmpty()
                    || lower(text(r.get("diagnosis"))).contains(key) || lower(text(r.get("diagnosisPym"))).contains(key)), c);
        });
        // system parameters by key (shared: dranodor and dalmevex read other keys)
        s.on("smarthos.system.comment.get", c -> {
            String key = c.require("key");
            Map<String, Object> param = server.store.find("systemComment", "key", key);
            return param == null ? null : param.get("value");
        });
        // drugs
        s.on("smarthos.recipe.drug.list.page", c -> {
            c.doc();
            String type = c.str("orderType");
            String key = lower(c.str("keyword"));
            return GatewayServer.list(select("drug", r -> (empty(type) || type.startsWith(text(r.get("drugType"))))
                    && (key.isEmpty() || lower(text(r.get("drugName"))).contains(key)
                    || lower(text(r.get("speedyCodePinyin"))).contains(key))), c);
        });
        s.on("smarthos.recipe.drug.info", c -> {
            c.doc();
            return found(server.store.find("drug", "id", c.require("drugId")), "药品不存在");
        });
        s.on("smarthos.recipe.drug.exclusion.validate", this::exclusion);
        s.on("smarthos.system.dict.drug.list", c -> {
            c.doc();
            Map<String, Object> usage = new LinkedHashMap<>();
            usage.put("drugFrequencyList", select("drugDict", r -> "frequency".equals(r.get("kind"))));
            usage.put("drugAdmissionList", select("drugDict", r -> "admission".equals(r.get("kind"))));
            usage.put("westernDrugAdmissionList", select("drugDict", r -> "westernAdmission".equals(r.get("kind"))));
            return usage;
        });
        // common prescriptions
        s.on("smarthos.recipe.usedorder.list.page", c -> {
            String docId = docId(c);
            String type = c.str("usedType");
            String name = lower(c.str("usedName"));
            return GatewayServer.list(newestFirst(select("usedOrder", r -> docId.equals(text(r.get("docId")))
                    && (empty(type) || type.equals(r.get("usedType")))
                    && (name.isEmpty() || lower(text(r.get("usedName"))).contains(name)
                    || lower(text(r.get("usedCode"))).contains(name)))), c);
        });
        s.on("smarthos.recipe.usedorder.insert", c -> {
            Map<String, Object> used = usedOrder(c, new LinkedHashMap<>());
            used.put("docId", docId(c));
            used.put("createTime", now());
            return server.store.add("usedOrder", used);
        });
        s.on("smarthos.recipe.usedorder.modify", c -> usedOrder(c, ownUsed(c)));
        s.on("smarthos.recipe.usedorder.delete", c -> {
            Map<String, Object> used = ownUsed(c);
            server.store.remove("usedOrder", "id", used.get("id"));
            return null;
        });
        // e-signature account
        s.on("smarthos.beijingca.state.get", c -> view(caUser(c)));
        s.on("smarthos.beijingca.openid.get", c -> {
            Map<String, Object> ca = caUser(c);
            // The activation code the signing SDK registers with names the user's signing account.
            ca.put("userQrCode", ca.get("msspId"));
            return view(ca);
        });
        s.on("smarthos.beijingca.state.update", c -> {
            Map<String, Object> ca = caUser(c);
            ca.put("userState", "ACTIVE");
            return view(ca);
        });
        s.on("smarthos.beijingca.pin.update", c -> {
            Map<String, Object> ca = caUser(c);
            if (!c.require("oldEncPin").equals(ca.get("pin"))) {
                throw new Fail("-1", "原签名密码错误");
            }
            String pin = c.require("newEncPin");
            if (!pin.equals(c.str("RepEncPin"))) {
                throw new Fail("-1", "两次输入的新密码不一致");
            }
            if (pin.length() < 6) {
                throw new Fail("-1", "签名密码至少6位");
            }
            ca.put("pin", pin);
            return view(ca);
        });
        s.on("smarthos.user.doc.yiwnag.info", c -> {
            Map<String, Object> ca = caUser(c);
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("id", ca.get("id"));
            info.put("userStatus", ca.get("userState"));
            info.put("phoneNum", ca.get("mobilePhone"));
            info.put("openId", ca.get("msspId"));
            info.put("stamp", ca.get("stamp"));
            return info;
        });
        // chronic follow-up (continuation) requests
        s.on("smarthos.continuation.prescription.list", c -> {
            String docId = docId(c);
            String status = c.str("replyStatus");
            return GatewayServer.list(newestFirst(select("continuation", r -> docId.equals(text(r.get("docId")))
                    && (empty(status) || status.equals(r.get("replyStatus"))))), c);
        });
        s.on("smarthos.continuation.prescription.count", c -> {
            String docId = docId(c);
            List<Map<String, Object>> all = select("continuation", r -> docId.equals(text(r.get("docId"))));
            Map<String, Object> count = new LinkedHashMap<>();
            count.put("allCount", all.size());
            count.put("applyCount", all.stream().filter(r -> "APPLYING".equals(r.get("replyStatus"))).count());
            count.put("continuationCount", all.stream().filter(r -> "CONTINUATION".equals(r.get("replyStatus"))).count());
            count.put("cancleCount", all.stream().filter(r -> "CANCEL".equals(r.get("replyStatus"))).count());
            return count;
        });
        s.on("smarthos.continuation.prescription.info", c -> continuation(c, c.require("id")));
        s.on("smarthos.continuation.prescription.refuse", c -> {
            Map<String, Object> cont = continuation(c, c.require("id"));
            if (!"APPLYING".equals(cont.get("replyStatus"))) {
                throw new Fail("-1", "该申请已处理");
            }
            Map<String, Object> doc = c.doc();
            cont.put("replyStatus", "CANCEL");
            cont.put("cancelReason", c.str("cancelReason"));
            cont.put("handleTime", now());
            cont.put("handlerId", doc.get("id"));
            cont.put("handlerDocName", doc.get("docName"));
            return cont;
        });
        s.on("smarthos.online.outpatient.pack.info", c -> {
            c.doc();
            return found(server.store.find("netRoom", "id", c.require("id")), "网络诊间不存在");
        });
        // exam and lab orders
        s.on("smarthos.referral.inspect.type.list", c -> {
            c.doc();
            String type = c.str("inspectionType");
            return select("inspectType", r -> empty(type) || type.equals(r.get("type")));
        });
        s.on("smarthos.referral.inspect.list", c -> {
            c.doc();
            String typeId = c.require("inspectTypeId");
            return select("inspectItem", r -> typeId.equals(text(r.get("inspectTypeId"))));
        });
        s.on("smarthos.appiontment.inspection.sheet.insert", c -> {
            Map<String, Object> doc = c.doc();
            Map<String, Object> sheet = new LinkedHashMap<>(c.body);
            sheet.remove("service");
            sheet.remove("token");
            for (String key : new String[]{"type", "commpatName", "inspectionItemName", "inspectionTypeName"}) {
                c.require(key);
            }
            sheet.put("docId", text(doc.get("id")));
            sheet.put("hosId", doc.get("hosId"));
            sheet.put("creatorId", doc.get("id"));
            sheet.put("creatorType", "DOCTOR");
            sheet.put("sheetModule", c.str("module"));
            sheet.put("createTime", now());
            return server.store.add("inspectionSheet", sheet);
        });
        s.on("smarthos.appiontment.inspection.sheet.list", c -> {
            String docId = docId(c);
            String type = c.str("type");
            return GatewayServer.list(newestFirst(select("inspectionSheet", r -> docId.equals(text(r.get("docId")))
                    && (empty(type) || type.equals(r.get("type"))))), c);
        });
        s.on("smarthos.appiontment.inspection.sheet.detail", c -> {
            Map<String, Object> sheet = found(server.store.find("inspectionSheet", "id", c.require("id")), "检查单不存在");
            if (!docId(c).equals(text(sheet.get("docId")))) {
                throw new Fail("-1", "检查单不存在");
            }
            return sheet;
        });
    }

    private Object orderAdd(Call c) throws Fail {
        Map<String, Object> doc = c.doc();
        List<?> drugs = c.body.get("drugList") instanceof List ? (List<?>) c.body.get("drugList") : null;
        if (drugs == null || drugs.isEmpty()) {
            throw new Fail("-1", "请添加药品");
        }
        c.require("compatName");
        c.require("orderType");
        Map<String, Object> order = null;
        String orderId = c.str("orderId");
        if (!empty(orderId)) {
            order = own(c, order(orderId));
            Object status = order.get("status");
            if (!"RECALL".equals(status) && !"REFUSE".equals(status)) {
                throw new Fail("-1", "该处方不能重新开方");
            }
            order.put("reopenFlag", true);
        }
        Map<String, Object> ca = caUser(c);
        Map<String, Object> fields = new LinkedHashMap<>(c.body);
        fields.remove("service");
        fields.remove("token");
        fields.remove("orderId");
        int total = 0;
        for (Object o : drugs) {
            @SuppressWarnings("unchecked")
            Map<String, Object> drug = (Map<String, Object>) o;
            Map<String, Object> known = server.store.find("drug", "id", drug.get("drugId"));
            if (known == null) {
                throw new Fail("-1", "药品不存在:" + drug.get("drugName"));
            }
            int price = (int) number(known.get("price"));
            int totalPrice = (int) Math.round(price * number(drug.get("amount")));
            drug.put("drugUnitPrice", price);
            drug.put("drugTotalPrice", totalPrice);
            total += totalPrice;
        }
        if (order == null) {
            order = new LinkedHashMap<>();
            order.put("orderNo", "CF" + System.currentTimeMillis());
            order.put("createTime", now());
            order.put("reopenFlag", false);
            order = server.store.add("recipeOrder", order);
        }
        order.putAll(fields);
        order.put("drugList", drugs);
        order.put("drugCount", drugs.size());
        order.put("totalPrice", total);
        order.put("docId", text(doc.get("id")));
        order.put("docName", doc.get("docName"));
        order.put("deptName", doc.get("deptName"));
        order.put("hosId", doc.get("hosId"));
        order.put("status", "WAIT_SIGN");
        order.put("openSignature", false);
        order.put("openMsspid", ca.get("msspId"));
        order.put("openUniqueid", "SIGN" + server.store.newId());
        order.put("modifyTime", now());
        if ("CONTINUATION_PRESCRIPTION".equals(c.str("bizType")) && !empty(c.str("bizId"))) {
            Map<String, Object> cont = continuation(c, c.str("bizId"));
            @SuppressWarnings("unchecked")
            List<Object> orders = cont.get("recipeOrders") instanceof List ? (List<Object>) cont.get("recipeOrders") : new ArrayList<>();
            if (!orders.contains(order)) {
                orders.add(order);
            }
            cont.put("recipeOrders", orders);
            cont.put("replyStatus", "CONTINUATION");
            cont.put("handleTime", now());
            cont.put("handlerId", doc.get("id"));
            cont.put("handlerDocName", doc.get("docName"));
        }
        return order;
    }

    /** The doctor's sign reached the signing service: a prescription goes to review, a review is stamped. */
    private Object signCallback(Call c) throws Fail {
        Map<String, Object> doc = c.doc();
        Map<String, Object> order = order(c.require("orderId"));
        if ("AUDIT".equals(c.str("flag"))) {
            order.put("auditSignature", true);
            order.put("auditMsspid", caUser(c).get("msspId"));
            return order;
        }
        if (!text(doc.get("id")).equals(text(order.get("docId")))) {
            throw new Fail("-1", "处方不存在");
        }
        if (!"WAIT_SIGN".equals(order.get("status"))) {
            throw new Fail("-1", "该处方无需签名");
        }
        order.put("openSignature", true);
        order.put("status", "ISSUE");
        order.put("modifyTime", now());
        return view(caUser(c));
    }

    private Object orderCount(Call c) throws Fail {
        String docId = docId(c);
        List<Map<String, Object>> own = select("recipeOrder", r -> docId.equals(text(r.get("docId"))));
        Map<String, Object> count = new LinkedHashMap<>();
        count.put("allRecipeCount", own.size());
        // The prescriptions screen shows this one on its "审核中" tab, which lists those in review (ISSUE).
        count.put("auditRecipeCount", countStatus(own, "ISSUE"));
        count.put("refuseRecipeCount", countStatus(own, "REFUSE"));
        count.put("waitSignRecipeCount", countStatus(own, "WAIT_SIGN"));
        count.put("issueRecipeCount", countStatus(own, "ISSUE"));
        count.put("recallRecipeCount", countStatus(own, "RECALL"));
        count.put("waitSelfTakeRecipeCount", countStatus(own, "WAITTAKE"));
        count.put("waitReceivedRecipeCount", countStatus(own, "SHIPPING"));
        count.put("noAuditRecipeCount", countStatus(own, "REFUSE"));
        count.put("waitHandleRecipeCount", countStatus(own, "WAIT_SIGN") + countStatus(own, "REFUSE")
                + countStatus(own, "RECALL"));
        return count;
    }

    private Object exclusion(Call c) throws Fail {
        c.doc();
        List<String> ids = new ArrayList<>();
        if (c.body.get("drugList") instanceof List) {
            for (Object o : (List<?>) c.body.get("drugList")) {
                if (o instanceof Map) {
                    ids.add(text(((Map<?, ?>) o).get("drugId")));
                }
            }
        }
        StringBuilder remark = new StringBuilder();
        for (Map<String, Object> pair : server.store.collection("drugExclusion")) {
            if (ids.contains(text(pair.get("drugA"))) && ids.contains(text(pair.get("drugB")))) {
                remark.append(remark.length() == 0 ? "" : "；").append(pair.get("remark"));
            }
        }
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("exclusionFlag", remark.length() > 0);
        result.put("exclusionRemark", remark.toString());
        return result;
    }

    /** The doctor's signing account; made on first use, with the initial PIN of the seed. */
    private Map<String, Object> caUser(Call c) throws Fail {
        Map<String, Object> doc = c.doc();
        String docId = text(doc.get("id"));
        Map<String, Object> ca = server.store.find("caUser", "docId", docId);
        if (ca != null) {
            return ca;
        }
        Map<String, Object> defaults = server.store.collection("caDefault").isEmpty()
                ? new LinkedHashMap<>() : server.store.collection("caDefault").get(0);
        ca = new LinkedHashMap<>(defaults);
        ca.put("docId", docId);
        ca.put("msspId", "MSSP" + docId);
        ca.put("userName", doc.get("docName"));
        ca.put("mobilePhone", doc.get("docMobile"));
        ca.put("userState", "NEW");
        return server.store.add("caUser", ca);
    }

    /** The signing account as the app sees it: without its PIN. */
    private static Map<String, Object> view(Map<String, Object> ca) {
        Map<String, Object> out = new LinkedHashMap<>(ca);
        out.remove("pin");
        return out;
    }

    private Map<String, Object> usedOrder(Call c, Map<String, Object> used) throws Fail {
        String name = c.require("usedName");
        List<?> drugs = c.body.get("usedOrderInfoList") instanceof List ? (List<?>) c.body.get("usedOrderInfoList") : null;
        if (drugs == null || drugs.isEmpty()) {
            throw new Fail("-1", "请添加药品");
        }
        used.put("usedName", name);
        used.put("usedType", c.require("usedType"));
        used.put("usedCode", c.str("usedCode"));
        used.put("dosageForm", c.str("dosageForm"));
        used.put("usedOrderInfoList", drugs);
        return used;
    }

    private Map<String, Object> ownUsed(Call c) throws Fail {
        Map<String, Object> used = server.store.find("usedOrder", "id", c.require("id"));
        if (used == null || !docId(c).equals(text(used.get("docId")))) {
            throw new Fail("-1", "常用处方不存在");
        }
        return used;
    }

    private Map<String, Object> continuation(Call c, String id) throws Fail {
        Map<String, Object> cont = server.store.find("continuation", "id", id);
        if (cont == null || !docId(c).equals(text(cont.get("docId")))) {
            throw new Fail("-1", "续方申请不存在");
        }
        return cont;
    }

    private Map<String, Object> order(String id) throws Fail {
        return found(server.store.find("recipeOrder", "id", id), "处方不存在");
    }

    private Map<String, Object> own(Call c, Map<String, Object> order) throws Fail {
        String docId = docId(c);
        // Reviewers see every prescription that reached review; the rest only their own.
        if (!docId.equals(text(order.get("docId"))) && "WAIT_SIGN".equals(order.get("status"))) {
            throw new Fail("-1", "处方不存在");
        }
        return order;
    }

    private static Map<String, Object> found(Map<String, Object> record, String msg) throws Fail {
        if (record == null) {
            throw new Fail("-1", msg);
        }
        return record;
    }

    private String docId(Call c) throws Fail {
        return text(c.doc().get("id"));
    }

    private List<Map<String, Object>> select(String collection, Predicate<Map<String, Object>> filter) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> r : server.store.collection(collection)) {
            if (filter.test(r)) {
                out.add(r);
            }
        }
        return out;
    }

    private static List<Map<String, Object>> newestFirst(List<Map<String, Object>> list) {
        list.sort((a, b) -> Double.compare(number(b.get("createTime")), number(a.get("createTime"))));
        return list;
    }

    private static long countStatus(List<Map<String, Object>> list, String status) {
        return list.stream().filter(r -> status.equals(r.get("status"))).count();
    }

    private static double number(Object v) {
        if (v instanceof Number) {
            return ((Number) v).doubleValue();
        }
        try {
            return v == null ? 0 : Double.parseDouble(String.valueOf(v));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Times go out as epoch milliseconds, as in the other parts' records. */
    private static long now() {
        return System.currentTimeMillis();
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    private static String text(Object v) {
        if (v instanceof Double && ((Double) v) == Math.floor((Double) v)) {
            return String.valueOf(((Double) v).longValue());
        }
        return v == null ? "" : String.valueOf(v);
    }

    private static String lower(String s) {
        return s == null ? "" : s.toLowerCase(Locale.ROOT);
    }
}
