/*
 * Stand-in for the doctor gateway's operations of the online-consult part (brirolin): consult lists and unread
 * counts, details, reply history, replies, accept / grab / finish / refuse, choice and illness tags, gifted replies,
 * recall, video consult times and the video room. Consults live in the store's "consult" collection (ConsultInfo
 * fields plus the doctor's docId and the attachments), their replies in "consult_message"; seeded from
 * stubs/server/seed/brirolin.json. The logged-in doctor comes from the call's token.
 */
package stub.ops;

import static stub.Records.*;

import stub.GatewayServer;
import stub.GatewayServer.Call;
import stub.GatewayServer.Fail;
import stub.GatewayServer.Reply;
import stub.GatewayServer.Store;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class BrirolinOps implements GatewayServer.Ops {

    /** A doctor may recall a reply within two minutes. */
    private static final long RECALL_TIME = 2 * 60 * 1000;

    private Store store;

    @Override
    public void register(GatewayServer server) {
        store = server.store;
        server.on("smarthos.consult.my.list.page", call -> list(call, false));
        server.on("smarthos.consult.continuation.my.list.page", call -> list(call, false));
        server.on("smarthos.consult.platform.pic.all.list.page", call -> list(call, true));
        server.on("smarthos.consult.nohandle.count", this::unread);
        server.on("smarthos.consult.details", this::details);
        server.on("smarthos.consult.message.list.page", this::history);
        server.on("smarthos.consult.one2one.pic.reply", this::reply);
        server.on("smarthos.consult.platform.pic.reply", this::reply);
        server.on("smarthos.consult.one2one.pic.doc.accept", call -> accept(call, false));
        server.on("smarthos.consult.platform.pic.grab", call -> accept(call, true));
        server.on("smarthos.consult.platform.pic.complete", this::complete);
        server.on("smarthos.consult.video.complete", this::complete);
        server.on("smarthos.consult.pic.cancel", this::refuse);
        server.on("smarthos.consult.video.cancel", this::refuse);
        server.on("smarthos.consult.choice.set", call -> choice(call, true));
        server.on("smarthos.consult.choice.cancel", call -> choice(call, false));
        server.on("smarthos.consult.pic.illness.modify", this::illness);
        server.on("smarthos.consult.reply.give", this::giveReply);
        server.on("smarthos.consult.message.recall", this::recall);
        server.on("smarthos.consult.video.process", this::arrangeTime);
        server.on("smarthos.consult.intovideo", this::intoVideo);
    }

    // ------------------------------------------------------------------ lists and counts

    private Object list(Call call, boolean platform) throws Fail {
        String docId = id(call.doc());
        List<String> types = strings(call.body.get("consultTypeList"));
        List<String> statuses = strings(call.body.get("statusList"));
        boolean choice = flag(call.body.get("isChoice"));
        String deptId = call.str("deptId");
        Object recipe = call.body.get("openRecipeFlag");
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> c : store.collection("consult")) {
            if (types != null && !types.contains(text(c.get("consultType")))) {
                continue;
            }
            if (statuses != null && !statuses.contains(text(c.get("consultStatus")))) {
                continue;
            }
            if (recipe != null && flag(recipe) != flag(c.get("openRecipeFlag"))) {
                continue;
            }
            if (choice || platform) {
                // the choice list and the platform pool are the department's, not one doctor's
                if (choice && !flag(c.get("isChoice"))) {
                    continue;
                }
                String dept = text(c.get("deptId"));
                if (dept != null && deptId != null && !deptId.isEmpty() && !dept.equals(deptId)) {
                    continue;
                }
            } else if (!docId.equals(text(c.get("docId")))) {
                continue;
            }
            out.add(c);
        }
        out.sort(Comparator.comparingLong((Map<String, Object> c) -> Math.max(number(c.get("lastReplyTime")),
                number(c.get("createTime")))).reversed());
        if (platform) {
            // the pool lists the consults no doctor has answered before the answered ones (the list heads each group)
            out.sort(Comparator.comparing((Map<String, Object> c) -> text(c.get("handlerId")) != null
                    && !text(c.get("handlerId")).isEmpty()));
        }
        List<Object> page = new ArrayList<>();
        for (Map<String, Object> c : out) {
            page.add(consultsRes(c));
        }
        return GatewayServer.list(page, call);
    }

    private Object unread(Call call) throws Fail {
        Map<String, Object> doc = call.doc();
        String docId = id(doc);
        String type = call.require("consultInfoType");
        int noHandle = 0, replied = 0, dept = 0, going = 0, ended = 0, noRecipe = 0;
        for (Map<String, Object> c : store.collection("consult")) {
            String t = text(c.get("consultType"));
            String s = text(c.get("consultStatus"));
            boolean unread = !"true".equals(text(c.get("isRead")));
            if ("PLATFORMPIC".equals(t) && "ONE2ONEPIC".equals(type) && c.get("docId") == null) {
                // the pool of the doctor's department, as the platform list shows it
                boolean ownDept = c.get("deptId") == null || doc.get("deptId") == null
                        || text(c.get("deptId")).equals(text(doc.get("deptId")));
                dept += ownDept && Arrays.asList("1", "2").contains(s) ? 1 : 0;
                continue;
            }
            if (!docId.equals(text(c.get("docId")))) {
                continue;
            }
            boolean asked = "ONE2ONEPIC".equals(type) ? "ONE2ONEPIC".equals(t) || "CONTINUATION_CONSULT".equals(t)
                    : type.equals(t);
            if (!asked) {
                continue;
            }
            if (Arrays.asList("1", "2").contains(s)) {
                noHandle++;
            } else if ("3".equals(s)) {
                replied += unread ? 1 : 0;
                going += unread ? 1 : 0;
                noRecipe += flag(c.get("openRecipeFlag")) ? 0 : 1;
            } else if (Arrays.asList("4", "6").contains(s)) {
                ended += unread ? 1 : 0;
            }
        }
        return map("noHandleConsultCount", String.valueOf(noHandle), "alreadyReplyConsultCount", String.valueOf(replied),
                "noHandleDeptConsultCount", String.valueOf(dept), "goingConsultMsgCount", String.valueOf(going),
                "endConsultMsgCount", String.valueOf(ended), "noRecipeConsultCount", String.valueOf(noRecipe));
    }

    // ------------------------------------------------------------------ details and replies

    private Object details(Call call) throws Fail {
        Map<String, Object> doc = call.doc();
        Map<String, Object> c = consult(call);
        if (id(doc).equals(text(c.get("docId")))) {
            c.put("isRead", "true");
            c.put("noReadReplyCount", 0);
        } else if (flag(c.get("isChoice"))) {
            c.put("readCount", String.valueOf(number(c.get("readCount")) + 1));
        }
        return consultsRes(c);
    }

    /** Newest page first; within a page the replies run from older to newer. */
    private Object history(Call call) throws Fail {
        call.doc();
        String consultId = call.require("consultId");
        List<Map<String, Object>> all = new ArrayList<>();
        for (Map<String, Object> m : store.collection("consult_message")) {
            if (consultId.equals(text(m.get("consultId")))) {
                all.add(m);
            }
        }
        all.sort(Comparator.comparingLong((Map<String, Object> m) -> number(m.get("replyTime"))));
        int page = Math.max(1, call.integer("page", call.integer("pageNum", 1)));
        int limit = Math.max(1, call.integer("limit", call.integer("pageSize", 30)));
        int to = Math.max(0, all.size() - (page - 1) * limit);
        int from = Math.max(0, to - limit);
        List<Object> items = new ArrayList<>();
        for (Map<String, Object> m : all.subList(from, to)) {
            items.add(replyRes(m));
        }
        Reply r = new Reply();
        r.list = items;
        r.page = new LinkedHashMap<>();
        r.page.put("pageNo", page);
        r.page.put("pageSize", limit);
        r.page.put("totalCount", all.size());
        r.page.put("totalPages", (all.size() + limit - 1) / limit);
        return r;
    }

    private Object reply(Call call) throws Fail {
        Map<String, Object> doc = call.doc();
        Map<String, Object> c = mine(call, doc);
        String content = call.str("replyContent");
        if (content == null || content.trim().isEmpty()) {
            throw new Fail("-1", "回复内容不能为空");
        }
        // an ended consult (4, 6) takes the doctor's supplementary answers, as its details screen offers them
        if (!Arrays.asList("3", "4", "6").contains(text(c.get("consultStatus")))) {
            throw new Fail("-1", "咨询未开始或已取消，不能回复");
        }
        String type = call.str("replyContentType");
        Map<String, Object> m = message(c, type == null || type.isEmpty() ? "TEXT" : type, content, "DOC", id(doc));
        m.put("duration", call.str("duration"));
        c.put("replyCount", number(c.get("replyCount")) + 1);
        c.put("lastReplyTime", m.get("replyTime"));
        return copy(m);
    }

    // ------------------------------------------------------------------ business

    private Object accept(Call call, boolean grab) throws Fail {
        Map<String, Object> doc = call.doc();
        Map<String, Object> c = consult(call);
        String status = text(c.get("consultStatus"));
        if (grab) {
            if (c.get("docId") != null && !id(doc).equals(text(c.get("docId")))) {
                throw new Fail("-1", "该咨询已被其他医生接诊");
            }
            c.put("docId", id(doc));
        } else if (!id(doc).equals(text(c.get("docId")))) {
            throw new Fail("-1", "咨询不存在");
        }
        if (!Arrays.asList("1", "2").contains(status)) {
            throw new Fail("-1", "该咨询已处理");
        }
        c.put("consultStatus", "3");
        c.put("handlerId", id(doc));
        c.put("acceptTime", System.currentTimeMillis());
        message(c, "TEXT", "医生已接诊，请耐心等待医生回复", "SYS", id(doc));
        return consultsRes(c);
    }

    private Object complete(Call call) throws Fail {
        Map<String, Object> doc = call.doc();
        Map<String, Object> c = mine(call, doc);
        if (!"3".equals(text(c.get("consultStatus")))) {
            throw new Fail("-1", "咨询未开始或已结束");
        }
        c.put("consultStatus", "4");
        c.put("completeTime", System.currentTimeMillis());
        c.put("videoing", false);
        message(c, "TEXT", "本次咨询已结束", "SYS", id(doc));
        return consultsRes(c);
    }

    private Object refuse(Call call) throws Fail {
        Map<String, Object> doc = call.doc();
        Map<String, Object> c = consult(call);
        String reason = call.str("disagreeReason");
        if (reason == null || reason.trim().isEmpty()) {
            throw new Fail("-1", "请填写拒绝理由");
        }
        boolean free = "PLATFORMPIC".equals(text(c.get("consultType"))) && c.get("docId") == null;
        if (!free && !id(doc).equals(text(c.get("docId")))) {
            throw new Fail("-1", "咨询不存在");
        }
        if (Arrays.asList("-1", "4", "6").contains(text(c.get("consultStatus")))) {
            throw new Fail("-1", "该咨询已结束");
        }
        c.put("consultStatus", "-1");
        c.put("refuseReason", reason);
        c.put("refuserId", id(doc));
        c.put("refuseTime", System.currentTimeMillis());
        message(c, "TEXT", "医生拒绝了您的咨询：" + reason + "，费用将退回", "SYS", id(doc));
        return consultsRes(c);
    }

    private Object choice(Call call, boolean set) throws Fail {
        Map<String, Object> c = mine(call, call.doc());
        if (set) {
            String name = call.str("illnessName");
            if (name == null || name.trim().isEmpty()) {
                throw new Fail("-1", "请填写疾病名称");
            }
            c.put("illnessName", name.trim());
        }
        c.put("isChoice", set);
        return consultsRes(c);
    }

    private Object illness(Call call) throws Fail {
        Map<String, Object> c = mine(call, call.doc());
        String name = call.str("illnessName");
        if (name == null || name.trim().isEmpty()) {
            throw new Fail("-1", "请填写疾病名称");
        }
        c.put("illnessName", name.trim());
        return consultsRes(c);
    }

    private Object giveReply(Call call) throws Fail {
        Map<String, Object> c = mine(call, call.doc());
        int number = call.integer("giveReplyNumber", 0);
        if (number <= 0) {
            throw new Fail("-1", "赠送次数须大于0");
        }
        long remain = Math.max(0, number(c.get("patReplyRemainNumber"))) + number;
        c.put("patReplyRemainNumber", remain);
        return remain;
    }

    private Object recall(Call call) throws Fail {
        Map<String, Object> doc = call.doc();
        Map<String, Object> m = store.find("consult_message", "id", call.require("messageId"));
        if (m == null || !"DOC".equals(m.get("replierType")) || !id(doc).equals(text(m.get("replierId")))) {
            throw new Fail("-1", "消息不存在");
        }
        if (System.currentTimeMillis() - number(m.get("replyTime")) > RECALL_TIME) {
            throw new Fail("-1", "消息已超过2分钟，不能撤回");
        }
        m.put("msgLevel", "SYS");
        m.put("replyContentType", "TEXT");
        m.put("replyContent", "医生撤回了一条消息");
        return map("code", "0", "msg", "撤回成功");
    }

    // ------------------------------------------------------------------ video consults

    private Object arrangeTime(Call call) throws Fail {
        Map<String, Object> c = mine(call, call.doc());
        if (!"VIDEO".equals(text(c.get("consultType")))) {
            throw new Fail("-1", "不是视频问诊");
        }
        String status = text(c.get("consultStatus"));
        if (!Arrays.asList("2", "3").contains(status)) {
            throw new Fail("-1", "该问诊不能安排时间");
        }
        long time;
        try {
            time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(call.require("consultTime")).getTime();
        } catch (ParseException e) {
            throw new Fail("-1", "时间格式不正确");
        }
        if (time < System.currentTimeMillis()) {
            throw new Fail("-1", "视频时间不能早于现在");
        }
        c.put("consultTime", time);
        c.put("consultTimeFormat", new SimpleDateFormat("MM-dd HH:mm").format(time));
        c.put("consultStatus", "3");
        c.put("handlerId", text(c.get("docId")));
        return copy(c);
    }

    private Object intoVideo(Call call) throws Fail {
        Map<String, Object> c = mine(call, call.doc());
        if (!"VIDEO".equals(text(c.get("consultType"))) || !"3".equals(text(c.get("consultStatus")))) {
            throw new Fail("-1", "视频问诊未开始或已结束");
        }
        if (c.get("roomNo") == null) {
            c.put("roomNo", "room" + store.newId());
        }
        c.put("videoing", true);
        return map("consultId", id(c), "room", map("roomNo", c.get("roomNo"), "consultId", id(c)));
    }

    // ------------------------------------------------------------------ records

    private Map<String, Object> consult(Call call) throws Fail {
        Map<String, Object> c = store.find("consult", "id", call.require("consultId"));
        if (c == null) {
            throw new Fail("-1", "咨询不存在");
        }
        return c;
    }

    private Map<String, Object> mine(Call call, Map<String, Object> doc) throws Fail {
        Map<String, Object> c = consult(call);
        if (!id(doc).equals(text(c.get("docId")))) {
            throw new Fail("-1", "咨询不存在");
        }
        return c;
    }

    private Map<String, Object> message(Map<String, Object> c, String type, String content, String replier,
                                        String replierId) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", store.newId());
        m.put("consultId", id(c));
        m.put("replyContent", content);
        m.put("replyContentType", type);
        m.put("msgLevel", "SYS".equals(replier) ? "SYS" : "USER");
        m.put("replierType", "SYS".equals(replier) ? "DOC" : replier);
        m.put("replierId", replierId);
        m.put("replyTime", System.currentTimeMillis());
        return store.add("consult_message", m);
    }

    /** One consult as the app reads it: consultInfo, the patient, the doctor, attachments and praise. */
    private Map<String, Object> consultsRes(Map<String, Object> c) {
        Map<String, Object> info = copy(c);
        Map<String, Object> res = new LinkedHashMap<>();
        res.put("consultInfo", info);
        res.put("userPat", patient(c));
        Map<String, Object> doc = c.get("docId") == null ? null : store.find("doc", "id", c.get("docId"));
        res.put("userDocVo", doc == null ? null : docOut(doc));
        res.put("attaList", info.remove("attaList"));
        res.put("praiseRecord", info.remove("praiseRecord"));
        res.put("noReadReplyCount", "true".equals(text(c.get("isRead"))) ? "0" : String.valueOf(number(c.get("noReadReplyCount"))));
        res.put("videoing", flag(c.get("videoing")));
        res.put("consultTimeFormat", info.get("consultTimeFormat"));
        for (Map<String, Object> f : store.collection("followDocpat")) {
            if (text(c.get("patId")) != null && text(c.get("patId")).equals(text(f.get("patId")))
                    && text(c.get("docId")) != null && text(c.get("docId")).equals(text(f.get("docId")))) {
                res.put("followDocpat", copy(f));
            }
        }
        return res;
    }

    private Map<String, Object> patient(Map<String, Object> c) {
        Map<String, Object> pat = store.find("pat", "id", c.get("patId"));
        if (pat != null) {
            return copy(pat);
        }
        return map("id", text(c.get("patId")), "patName", c.get("consulterName"), "patGender", c.get("consulterGender"));
    }

    private Map<String, Object> replyRes(Map<String, Object> m) {
        Map<String, Object> res = new LinkedHashMap<>();
        res.put("consultMessage", copy(m));
        if ("USER".equals(m.get("msgLevel")) && "PAT".equals(m.get("replierType"))) {
            Map<String, Object> c = store.find("consult", "id", m.get("consultId"));
            res.put("userPat", c == null ? null : patient(c));
        } else if ("USER".equals(m.get("msgLevel"))) {
            Map<String, Object> doc = store.find("doc", "id", m.get("replierId"));
            res.put("userDocVo", doc == null ? null : docOut(doc));
        }
        return res;
    }

    /** The doctor's public fields: no password or session. */
    private static Map<String, Object> docOut(Map<String, Object> doc) {
        Map<String, Object> out = copy(doc);
        out.keySet().removeIf(k -> k.toLowerCase().contains("pass") || k.toLowerCase().contains("pwd")
                || k.toLowerCase().contains("token"));
        return out;
    }

    // ------------------------------------------------------------------ helpers

    private static String id(Map<String, Object> r) {
        return text(r.get("id"));
    }

}
