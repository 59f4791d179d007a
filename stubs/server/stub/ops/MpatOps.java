/*
 * Stand-in gateway operations of the patients part (mpat): the doctor's followed patients and their groups,
 * chats with them (send, mass send, page, recall, recent chats), common phrases, the health archive and medical
 * records, a patient's consult history, and the hospital report queries (smarthos.yygh.*) answered from the
 * report records held here.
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
import java.util.Collection;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class MpatOps implements GatewayServer.Ops {

    /** A message can be taken back within two minutes of sending. */
    private static final long RECALL_TIME = 2 * 60 * 1000;
    /** Id under which patients in no group are listed. */
    private static final String NO_GROUP = "";

    private Store store;

    @Override
    public void register(GatewayServer server) {
        store = server.store;
        datedReports("inspectReport", "inspectdate");
        datedReports("examReport", "assaydate");
        datedReports("healthExam", "checkdate");
        // patients
        server.on("smarthos.follow.docpat.list", call -> patDetailsList(call, null));
        server.on("smarthos.follow.docpat.search", call -> patDetailsList(call, call.str("patDisplayname")));
        server.on("smarthos.follow.docpat.info", this::patInfo);
        server.on("smarthos.follow.docpat.modify", this::patModify);
        // groups
        server.on("smarthos.doc.pat.group.list", this::groupList);
        server.on("smarthos.doc.pat.group.add", this::groupAdd);
        server.on("smarthos.doc.pat.group.modify", this::groupModify);
        server.on("smarthos.doc.pat.group.delete", this::groupDelete);
        server.on("smarthos.doc.pat.group.sort", this::groupSort);
        server.on("smarthos.doc.pat.group.relation.add", call -> relation(call, true));
        server.on("smarthos.doc.pat.group.relation.delete", call -> relation(call, false));
        server.on("smarthos.doc.pat.group.relation.set", this::relationSet);
        // chat
        server.on("smarthos.follow.message.last.list", this::lastChats);
        server.on("smarthos.follow.message.list", this::messages);
        server.on("smarthos.follow.message.add", this::send);
        server.on("smarthos.follow.message.mass.add", this::massSend);
        server.on("smarthos.follow.message.takeback", this::takeBack);
        // common phrases
        server.on("smarthos.user.docphrases.list", this::phrases);
        server.on("smarthos.user.docphrases.add", this::phraseAdd);
        server.on("smarthos.user.docphrases.modify", this::phraseModify);
        server.on("smarthos.user.docphrases.delete", this::phraseDelete);
        server.on("smarthos.user.docphrases.sort", this::phraseSort);
        // health archive and medical records
        server.on("smarthos.pat.health.record.info", this::healthRecord);
        server.on("smarthos.pat.health.record.modify", this::healthRecordModify);
        server.on("smarthos.medical.history.list", this::medicalList);
        server.on("smarthos.medical.history.add", this::medicalAdd);
        server.on("smarthos.medical.history.modify", this::medicalModify);
        server.on("smarthos.medical.history.delete", this::medicalDelete);
        server.on("smarthos.consult.pat.list.page", this::patConsults);
        // hospital reports
        server.on("smarthos.yygh.ApiPlatBaseService.areaHosList", this::hospitals);
        server.on("smarthos.yygh.ApiPatientService.selectHosPatInfo", this::hosPatInfo);
        server.on("smarthos.yygh.apiQueryInspectionService.selectCheckList", call -> reports(call, "inspectReport", "inspectdate"));
        server.on("smarthos.yygh.apiQueryInspectionService.selectExamList", call -> reports(call, "examReport", "assaydate"));
        server.on("smarthos.yygh.apiQueryInspectionService.selectExamInfo", this::examItems);
        server.on("smarthos.yygh.apiQueryHealthExaminationService.selectHealthExaminationRecordList", this::healthExams);
        server.on("smarthos.yygh.apiQueryHealthExaminationService.selectHealthExaminationResultList", this::healthExamResult);
        server.on("smarthos.consult.doc.expand.page", this::consultDocs);
    }

    /** Seed reports give their age in days ("daysAgo"); they are dated from today, so date ranges find them. */
    private void datedReports(String collection, String dateField) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        for (Map<String, Object> r : store.collection(collection)) {
            if (r.get(dateField) == null && r.get("daysAgo") != null) {
                r.put(dateField, format.format(System.currentTimeMillis() - number(r.get("daysAgo")) * 24 * 3600 * 1000));
                r.put("checkdate", r.get(dateField));
            }
        }
    }

    // ---------------------------------------------------------------- patients

    private List<Map<String, Object>> follows(String docId) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> f : store.collection("followDocpat")) {
            if (docId.equals(text(f.get("docId")))) {
                out.add(f);
            }
        }
        return out;
    }

    private Map<String, Object> follow(Call call, String followId) throws Fail {
        Map<String, Object> f = store.find("followDocpat", "id", followId);
        if (f == null || !docId(call).equals(text(f.get("docId")))) {
            throw new Fail("-1", "该患者不存在");
        }
        return f;
    }

    private Map<String, Object> followOf(String docId, String patId) {
        for (Map<String, Object> f : follows(docId)) {
            if (patId != null && patId.equals(text(f.get("patId")))) {
                return f;
            }
        }
        return null;
    }

    /** The patient as the app reads userPat: the public fields only. */
    private Map<String, Object> userPat(String patId) {
        Map<String, Object> pat = store.find("pat", "id", patId);
        if (pat == null) {
            return map("id", patId);
        }
        return map("id", text(pat.get("id")), "patName", pat.get("patName"), "patNickname", pat.get("patNickname"),
                "patAvatar", pat.get("patAvatar"), "patGender", pat.get("patGender"), "patAge", text(pat.get("patAge")));
    }

    private Map<String, Object> userPatPrivate(String patId) {
        Map<String, Object> pat = store.find("pat", "id", patId);
        if (pat == null) {
            return null;
        }
        return map("patMobile", pat.get("patMobile"), "patIdcard", pat.get("patIdcard"),
                "patIdcardType", pat.get("patIdcardType"), "patBirthday", pat.get("patBirthday"));
    }

    private Map<String, Object> followOut(Map<String, Object> f) {
        Map<String, Object> out = copy(f);
        out.remove("groupIds");
        out.put("vipStatus", flag(f.get("vipStatus")));
        return out;
    }

    /** The groups a follow is in, as DocPatGroup records. */
    private List<Object> groupsOf(Map<String, Object> f) {
        List<Object> out = new ArrayList<>();
        for (String gid : groupIds(f)) {
            Map<String, Object> g = store.find("patGroup", "id", gid);
            if (g != null) {
                out.add(copy(g));
            }
        }
        return out;
    }

    private Map<String, Object> patDetails(Map<String, Object> f) {
        String patId = text(f.get("patId"));
        Map<String, Object> pat = store.find("pat", "id", patId);
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("followDocpat", followOut(f));
        out.put("userPat", userPat(patId));
        out.put("userPatPrivate", userPatPrivate(patId));
        out.put("patAge", pat == null ? null : text(pat.get("patAge")));
        out.put("patArea", pat == null ? null : pat.get("patArea"));
        List<Object> groups = groupsOf(f);
        out.put("docPatGroupList", groups);
        out.put("groupMember", !groups.isEmpty());
        return out;
    }

    private String name(Map<String, Object> f) {
        String display = text(f.get("patDisplayname"));
        if (display != null && !display.isEmpty()) {
            return display;
        }
        Map<String, Object> pat = store.find("pat", "id", f.get("patId"));
        return pat == null ? "" : String.valueOf(pat.get("patName"));
    }

    /** All followed patients, or those whose remark or real name holds the key. */
    private Object patDetailsList(Call call, String key) throws Fail {
        String docId = docId(call);
        if (key != null && key.trim().isEmpty()) {
            throw new Fail("-1", "请输入患者姓名");
        }
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> f : follows(docId)) {
            Map<String, Object> pat = store.find("pat", "id", f.get("patId"));
            String realName = pat == null ? "" : String.valueOf(pat.get("patName"));
            if (key == null || name(f).contains(key.trim()) || realName.contains(key.trim())) {
                out.add(patDetails(f));
            }
        }
        return out;
    }

    private Object patInfo(Call call) throws Fail {
        return patDetails(follow(call, call.require("followDocpatId")));
    }

    /** Changes the remark name and, when given, the VIP state; gives the follow back. */
    private Object patModify(Call call) throws Fail {
        Map<String, Object> f = follow(call, call.require("followDocpatId"));
        String display = call.str("patDisplayname");
        if (display != null) {
            if (display.length() > 20) {
                throw new Fail("-1", "备注名不能超过20个字");
            }
            f.put("patDisplayname", display);
        }
        String vip = call.str("vipStatus");
        if (vip != null) {
            f.put("vipStatus", Boolean.parseBoolean(vip));
        }
        return followOut(f);
    }

    // ---------------------------------------------------------------- groups

    private List<Map<String, Object>> groups(String docId) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> g : store.collection("patGroup")) {
            if (docId.equals(text(g.get("docId")))) {
                out.add(g);
            }
        }
        out.sort(Comparator.comparingLong(g -> number(g.get("sortNo"))));
        return out;
    }

    @SuppressWarnings("unchecked")
    private static List<String> groupIds(Map<String, Object> f) {
        Object v = f.get("groupIds");
        if (!(v instanceof List)) {
            v = new ArrayList<String>();
            f.put("groupIds", v);
        }
        return (List<String>) v;
    }

    private Map<String, Object> followVo(Map<String, Object> f) {
        String patId = text(f.get("patId"));
        Map<String, Object> pat = store.find("pat", "id", patId);
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("followDocpat", followOut(f));
        out.put("userPat", userPat(patId));
        out.put("patAge", pat == null ? null : text(pat.get("patAge")));
        List<Object> groups = groupsOf(f);
        out.put("docPatGroupList", groups);
        out.put("groupMember", !groups.isEmpty());
        return out;
    }

    /** Each group with its member count and, when asked, its members; patients in no group come first, under an empty id. */
    private Object groupList(Call call) throws Fail {
        String docId = docId(call);
        boolean members = flag(call.body.get("isGroupMember"));
        List<Map<String, Object>> follows = follows(docId);
        List<Object> out = new ArrayList<>();
        List<Object> ungrouped = new ArrayList<>();
        for (Map<String, Object> f : follows) {
            if (groupIds(f).isEmpty()) {
                ungrouped.add(followVo(f));
            }
        }
        out.add(groupVo(map("id", NO_GROUP, "docId", docId, "groupName", "未分组", "sortNo", -1), ungrouped, members));
        for (Map<String, Object> g : groups(docId)) {
            List<Object> in = new ArrayList<>();
            for (Map<String, Object> f : follows) {
                if (groupIds(f).contains(text(g.get("id")))) {
                    in.add(followVo(f));
                }
            }
            out.add(groupVo(copy(g), in, members));
        }
        return out;
    }

    private static Map<String, Object> groupVo(Map<String, Object> group, List<Object> pats, boolean members) {
        Map<String, Object> vo = new LinkedHashMap<>();
        group.put("memberCount", pats.size());
        vo.put("docPatGroup", group);
        vo.put("memberCount", pats.size());
        vo.put("followDocpatDTOs", members ? pats : new ArrayList<>());
        return vo;
    }

    private Map<String, Object> group(Call call, String groupId) throws Fail {
        Map<String, Object> g = store.find("patGroup", "id", groupId);
        if (g == null || !docId(call).equals(text(g.get("docId")))) {
            throw new Fail("-1", "该分组不存在");
        }
        return g;
    }

    private String groupName(Call call, String exceptId) throws Fail {
        String name = call.require("groupName").trim();
        if (name.isEmpty() || name.length() > 10) {
            throw new Fail("-1", "分组名称为1-10个字");
        }
        if ("未分组".equals(name)) {
            throw new Fail("-1", "该分组名称已存在");
        }
        for (Map<String, Object> g : groups(docId(call))) {
            if (name.equals(g.get("groupName")) && !text(g.get("id")).equals(exceptId)) {
                throw new Fail("-1", "该分组名称已存在");
            }
        }
        return name;
    }

    private Object groupAdd(Call call) throws Fail {
        String docId = docId(call);
        String name = groupName(call, null);
        long sortNo = 0;
        for (Map<String, Object> g : groups(docId)) {
            sortNo = Math.max(sortNo, number(g.get("sortNo")) + 1);
        }
        Map<String, Object> g = store.add("patGroup", map("docId", docId, "groupName", name, "sortNo", sortNo,
                "createTime", System.currentTimeMillis()));
        Map<String, Object> out = copy(g);
        out.put("memberCount", 0);
        return out;
    }

    private Object groupModify(Call call) throws Fail {
        Map<String, Object> g = group(call, call.require("groupId"));
        g.put("groupName", groupName(call, text(g.get("id"))));
        return copy(g);
    }

    /** Removes the group; its members stay followed, and those left in no group become ungrouped. */
    private Object groupDelete(Call call) throws Fail {
        Map<String, Object> g = group(call, call.require("groupId"));
        String id = text(g.get("id"));
        for (Map<String, Object> f : follows(docId(call))) {
            groupIds(f).remove(id);
        }
        store.remove("patGroup", "id", id);
        return copy(g);
    }

    private Object groupSort(Call call) throws Fail {
        List<String> ids = strings(call.body.get("groupIdList"));
        if (ids == null || ids.isEmpty()) {
            throw new Fail("-1", "groupIdList 不能为空");
        }
        for (String id : ids) {
            group(call, id);
        }
        for (int i = 0; i < ids.size(); i++) {
            group(call, ids.get(i)).put("sortNo", i);
        }
        return null;
    }

    /** Adds the patients (ids, comma separated) to the group, or takes them out. */
    private Object relation(Call call, boolean add) throws Fail {
        String docId = docId(call);
        String gid = text(group(call, call.require("groupId")).get("id"));
        for (String patId : call.require("patIds").split(",")) {
            Map<String, Object> f = followOf(docId, patId.trim());
            if (f == null) {
                throw new Fail("-1", "患者不存在");
            }
            List<String> ids = groupIds(f);
            if (add && !ids.contains(gid)) {
                ids.add(gid);
            }
            if (!add) {
                ids.remove(gid);
            }
        }
        return null;
    }

    /** Puts one patient into exactly the given groups (ids, comma separated; empty or "0" for none). */
    private Object relationSet(Call call) throws Fail {
        String docId = docId(call);
        Map<String, Object> f = followOf(docId, call.require("patId"));
        if (f == null) {
            throw new Fail("-1", "患者不存在");
        }
        List<String> ids = new ArrayList<>();
        String given = call.str("groupIds");
        if (given != null) {
            for (String gid : given.split(",")) {
                // "0" (or "-100") stands for no group
                if (!gid.trim().isEmpty() && !"0".equals(gid.trim()) && !"-100".equals(gid.trim())) {
                    ids.add(text(group(call, gid.trim()).get("id")));
                }
            }
        }
        groupIds(f).clear();
        groupIds(f).addAll(ids);
        return null;
    }

    // ---------------------------------------------------------------- chat

    private List<Map<String, Object>> messagesOf(String followId) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> m : store.collection("followMessage")) {
            if (followId.equals(text(m.get("followDocpatId")))) {
                out.add(m);
            }
        }
        out.sort(Comparator.comparingLong(m -> number(m.get("createTime"))));
        return out;
    }

    private static boolean unread(Map<String, Object> m) {
        return "USER".equals(m.get("msgSenderType")) && !flag(m.get("msgReadStatus"));
    }

    /** The doctor's chats with their last message and unread count, newest first. */
    private Object lastChats(Call call) throws Fail {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> f : follows(docId(call))) {
            List<Map<String, Object>> messages = messagesOf(text(f.get("id")));
            if (messages.isEmpty()) {
                continue;
            }
            int unread = 0;
            for (Map<String, Object> m : messages) {
                unread += unread(m) ? 1 : 0;
            }
            out.add(map("userPat", userPat(text(f.get("patId"))), "followDocpat", followOut(f),
                    "followMessage", copy(messages.get(messages.size() - 1)), "unReadCount", String.valueOf(unread)));
        }
        out.sort((a, b) -> Long.compare(number(((Map<?, ?>) b.get("followMessage")).get("createTime")),
                number(((Map<?, ?>) a.get("followMessage")).get("createTime"))));
        return out;
    }

    /**
     * One page of a chat: page 1 holds the newest messages, each later page the ones before; each page is in time
     * order. obj is the patient; the patient's messages are marked read.
     */
    private Object messages(Call call) throws Fail {
        Map<String, Object> f = follow(call, call.require("followId"));
        List<Map<String, Object>> all = messagesOf(text(f.get("id")));
        int page = call.integer("page", call.integer("pageNum", 1));
        int limit = call.integer("limit", call.integer("pageSize", 30));
        int to = Math.max(0, all.size() - (page - 1) * limit);
        int from = Math.max(0, to - limit);
        Reply r = new Reply();
        List<Object> list = new ArrayList<>();
        for (Map<String, Object> m : all.subList(from, to)) {
            list.add(copy(m));
        }
        int unread = 0;
        for (Map<String, Object> m : all) {
            if (unread(m)) {
                unread++;
                m.put("msgReadStatus", true);
                m.put("msgReadTime", System.currentTimeMillis());
            }
        }
        String patId = text(f.get("patId"));
        r.obj = map("followDocpat", followOut(f), "userPat", userPat(patId), "userPatPrivate", userPatPrivate(patId),
                "unReadCount", unread);
        r.list = list;
        r.page = new LinkedHashMap<>();
        r.page.put("pageNo", page);
        r.page.put("pageSize", limit);
        r.page.put("totalCount", all.size());
        r.page.put("totalPages", (all.size() + limit - 1) / limit);
        return r;
    }

    private Map<String, Object> addMessage(Call call, Map<String, Object> f) throws Fail {
        String type = call.require("msgType");
        String content = call.str("msgContent");
        if (content == null || content.trim().isEmpty()) {
            throw new Fail("-1", "消息内容不能为空");
        }
        Map<String, Object> m = store.add("followMessage", map("followDocpatId", text(f.get("id")), "msgType", type,
                "msgContent", content, "duration", call.str("duration"), "msgLevel", "0",
                "msgSenderId", text(f.get("docId")), "msgSenderType", "DOC",
                "msgReciverId", text(f.get("patId")), "msgReciverType", "USER",
                "msgReadStatus", false, "createTime", System.currentTimeMillis()));
        f.put("lastMsgId", m.get("id"));
        f.put("lastMsgTime", m.get("createTime"));
        return m;
    }

    private Object send(Call call) throws Fail {
        return copy(addMessage(call, follow(call, call.require("followId"))));
    }

    /** The same message to each chosen chat; gives the last one stored. */
    private Object massSend(Call call) throws Fail {
        List<String> ids = strings(call.body.get("followIdList"));
        if (ids == null || ids.isEmpty()) {
            throw new Fail("-1", "请选择患者");
        }
        List<Map<String, Object>> targets = new ArrayList<>();
        for (String id : ids) {
            targets.add(follow(call, id));
        }
        Map<String, Object> last = null;
        for (Map<String, Object> f : targets) {
            last = addMessage(call, f);
        }
        return copy(last);
    }

    /** The doctor's own message, within two minutes, becomes a notice that it was taken back. */
    private Object takeBack(Call call) throws Fail {
        Map<String, Object> m = store.find("followMessage", "id", call.require("messageId"));
        if (m == null || !"DOC".equals(m.get("msgSenderType")) || !docId(call).equals(text(m.get("msgSenderId")))) {
            throw new Fail("-1", "该消息不能撤回");
        }
        if (System.currentTimeMillis() - number(m.get("createTime")) >= RECALL_TIME) {
            throw new Fail("-1", "消息已超过2分钟，不能撤回");
        }
        m.put("msgSenderType", "SYS");
        m.put("msgType", "TIPS");
        m.put("msgContent", "你撤回了一条消息");
        return null;
    }

    // ---------------------------------------------------------------- common phrases

    private List<Map<String, Object>> phraseList(String docId) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> p : store.collection("docPhrases")) {
            if (docId.equals(text(p.get("docId")))) {
                out.add(p);
            }
        }
        out.sort(Comparator.comparingLong(p -> number(p.get("sortNo"))));
        return out;
    }

    private Object phrases(Call call) throws Fail {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> p : phraseList(docId(call))) {
            out.add(copy(p));
        }
        return GatewayServer.list(out, call);
    }

    private String phraseContent(Call call) throws Fail {
        String content = call.str("content");
        if (content == null || content.trim().isEmpty()) {
            throw new Fail("-1", "常用语不能为空");
        }
        if (content.length() > 400) {
            throw new Fail("-1", "常用语不能超过400字");
        }
        return content;
    }

    private Map<String, Object> phrase(Call call) throws Fail {
        Map<String, Object> p = store.find("docPhrases", "id", call.require("id"));
        if (p == null || !docId(call).equals(text(p.get("docId")))) {
            throw new Fail("-1", "该常用语不存在");
        }
        return p;
    }

    /** A new phrase goes to the top of the list. */
    private Object phraseAdd(Call call) throws Fail {
        String docId = docId(call);
        String content = phraseContent(call);
        for (Map<String, Object> p : phraseList(docId)) {
            p.put("sortNo", number(p.get("sortNo")) + 1);
        }
        return copy(store.add("docPhrases", map("docId", docId, "content", content, "sortNo", 0,
                "createTime", System.currentTimeMillis())));
    }

    private Object phraseModify(Call call) throws Fail {
        Map<String, Object> p = phrase(call);
        p.put("content", phraseContent(call));
        return copy(p);
    }

    private Object phraseDelete(Call call) throws Fail {
        store.remove("docPhrases", "id", text(phrase(call).get("id")));
        return null;
    }

    private Object phraseSort(Call call) throws Fail {
        List<String> ids = strings(call.body.get("phrasesIdList"));
        if (ids == null) {
            throw new Fail("-1", "phrasesIdList 不能为空");
        }
        String docId = docId(call);
        for (int i = 0; i < ids.size(); i++) {
            Map<String, Object> p = store.find("docPhrases", "id", ids.get(i));
            if (p != null && docId.equals(text(p.get("docId")))) {
                p.put("sortNo", i);
            }
        }
        return null;
    }

    // ---------------------------------------------------------------- health archive, records

    private String followedPat(Call call) throws Fail {
        String patId = call.require("patId");
        if (followOf(docId(call), patId) == null) {
            throw new Fail("-1", "该患者不存在");
        }
        return patId;
    }

    private Map<String, Object> healthOf(String patId) {
        Map<String, Object> h = store.find("healthRecord", "patId", patId);
        return h != null ? h : store.add("healthRecord", map("patId", patId));
    }

    private Object healthRecord(Call call) throws Fail {
        return copy(healthOf(followedPat(call)));
    }

    /** Changes the fields given: presentingComplaint, pastHistory, familyHistory, allergyHistory. */
    private Object healthRecordModify(Call call) throws Fail {
        Map<String, Object> h = healthOf(followedPat(call));
        for (String key : new String[]{"presentingComplaint", "pastHistory", "familyHistory", "allergyHistory"}) {
            String v = call.str(key);
            if (v != null) {
                if (v.length() > 500) {
                    throw new Fail("-1", "内容不能超过500个字");
                }
                h.put(key, v);
            }
        }
        return copy(h);
    }

    private Map<String, Object> recordVo(Map<String, Object> r, String docId) {
        Map<String, Object> history = copy(r);
        Object atta = history.remove("attaList");
        List<Object> attaList = new ArrayList<>();
        if (atta instanceof Collection) {
            for (Object id : (Collection<?>) atta) {
                Map<String, Object> a = store.find("attachment", "id", text(id));
                attaList.add(a != null ? copy(a) : map("id", text(id)));
            }
        }
        Map<String, Object> doc = store.find("doc", "id", r.get("docId"));
        return map("medicalHistory", history, "attaList", attaList,
                "creatorName", doc == null ? "" : doc.get("docName"), "canOper", docId.equals(text(r.get("docId"))));
    }

    /** The patient's records, the latest visit first. */
    private Object medicalList(Call call) throws Fail {
        String docId = docId(call);
        String patId = followedPat(call);
        List<Map<String, Object>> rs = new ArrayList<>();
        for (Map<String, Object> r : store.collection("medicalHistory")) {
            if (patId.equals(text(r.get("patId")))) {
                rs.add(r);
            }
        }
        rs.sort((a, b) -> Long.compare(number(b.get("medicalTime")), number(a.get("medicalTime"))));
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> r : rs) {
            out.add(recordVo(r, docId));
        }
        return GatewayServer.list(out, call);
    }

    private void fillRecord(Call call, Map<String, Object> r) throws Fail {
        String content = call.str("medContent");
        if (content == null || content.trim().isEmpty()) {
            throw new Fail("-1", "请输入病历详情");
        }
        r.put("medContent", content);
        r.put("medicalTime", day(call.require("medicalTime")));
        List<String> atta = strings(call.body.get("attaList"));
        r.put("attaList", atta == null ? new ArrayList<String>() : atta);
    }

    private Object medicalAdd(Call call) throws Fail {
        String docId = docId(call);
        Map<String, Object> r = map("patId", followedPat(call), "docId", docId, "createTime", System.currentTimeMillis());
        fillRecord(call, r);
        return recordVo(store.add("medicalHistory", r), docId);
    }

    private Map<String, Object> ownRecord(Call call) throws Fail {
        Map<String, Object> r = store.find("medicalHistory", "id", call.require("id"));
        if (r == null) {
            throw new Fail("-1", "该病历不存在");
        }
        if (!docId(call).equals(text(r.get("docId")))) {
            throw new Fail("-1", "只能修改自己添加的病历");
        }
        return r;
    }

    private Object medicalModify(Call call) throws Fail {
        Map<String, Object> r = ownRecord(call);
        fillRecord(call, r);
        return recordVo(r, docId(call));
    }

    private Object medicalDelete(Call call) throws Fail {
        store.remove("medicalHistory", "id", text(ownRecord(call).get("id")));
        return null;
    }

    /** The patient's consults on the platform (the consult records held by the consult part), newest first. */
    private Object patConsults(Call call) throws Fail {
        docId(call);
        String patId = call.require("patId");
        List<Map<String, Object>> cs = new ArrayList<>();
        for (Map<String, Object> c : store.collection("consult")) {
            if (patId.equals(text(c.get("patId")))) {
                cs.add(c);
            }
        }
        cs.sort((a, b) -> Long.compare(number(b.get("createTime")), number(a.get("createTime"))));
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> c : cs) {
            Map<String, Object> info = copy(c);
            info.remove("attaList");
            Map<String, Object> doc = store.find("doc", "id", c.get("docId"));
            out.add(map("consultInfo", info, "userDocVo", doc == null ? null : docOut(doc)));
        }
        return GatewayServer.list(out, call);
    }

    // ---------------------------------------------------------------- hospital reports

    private Object hospitals(Call call) throws Fail {
        docId(call);
        String city = call.str("cityid");
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> h : store.collection("yyghHospital")) {
            if (city == null || city.isEmpty() || city.equals(text(h.get("cityAreaId")))) {
                out.add(copy(h));
            }
        }
        return out;
    }

    private void identity(Call call) throws Fail {
        docId(call);
        call.require("idcard");
        if (store.find("yyghHospital", "yyid", hosId(call)) == null) {
            throw new Fail("-1", "未找到该医院");
        }
    }

    private static String hosId(Call call) throws Fail {
        String id = call.str("orgid");
        if (id == null || id.isEmpty()) {
            id = call.str("hosid");
        }
        if (id == null || id.isEmpty()) {
            id = call.str("hosId");
        }
        if (id == null || id.isEmpty()) {
            throw new Fail("-1", "请选择医院");
        }
        return id;
    }

    /** The hospital's record of the patient with this id card. */
    private Object hosPatInfo(Call call) throws Fail {
        identity(call);
        String hos = hosId(call);
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> p : store.collection("hosPatInfo")) {
            if (hos.equals(text(p.get("orgid"))) && call.str("idcard").equals(text(p.get("idcard")))) {
                out.add(copy(p));
            }
        }
        if (out.isEmpty()) {
            throw new Fail("-1", "该患者在本院暂无就诊信息");
        }
        return out;
    }

    /** Reports of the patient at the hospital whose date (yyyyMMdd) lies within bdate..edate when those are given. */
    private Object reports(Call call, String collection, String dateField) throws Fail {
        identity(call);
        String hos = hosId(call);
        String from = call.str("bdate");
        String to = call.str("edate");
        String type = call.str("inspcettype");
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> r : store.collection(collection)) {
            String date = String.valueOf(r.get(dateField)).replace("-", "");
            date = date.length() >= 8 ? date.substring(0, 8) : date;
            if (hos.equals(text(r.get("hosid"))) && call.str("idcard").equals(text(r.get("idcard")))
                    && (from == null || from.isEmpty() || date.compareTo(from) >= 0)
                    && (to == null || to.isEmpty() || date.compareTo(to) <= 0)
                    && (type == null || type.isEmpty() || r.get("inspcettype") == null || type.equals(text(r.get("inspcettype"))))) {
                out.add(copy(r));
            }
        }
        return out;
    }

    /** The items of one lab sheet. */
    private Object examItems(Call call) throws Fail {
        docId(call);
        String no = call.require("assayno");
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> r : store.collection("examItem")) {
            if (no.equals(text(r.get("assayno")))) {
                out.add(copy(r));
            }
        }
        return out;
    }

    /** Physical examinations of the patient at the hospital; dateType 1 is the last year, 2 all earlier ones. */
    private Object healthExams(Call call) throws Fail {
        identity(call);
        String hos = hosId(call);
        String dateType = call.str("dateType");
        String yearAgo = new SimpleDateFormat("yyyy-MM-dd").format(System.currentTimeMillis() - 365L * 24 * 3600 * 1000);
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> r : store.collection("healthExam")) {
            String date = String.valueOf(r.get("checkdate"));
            boolean recent = date.compareTo(yearAgo) >= 0;
            if (hos.equals(text(r.get("hosId"))) && call.str("idcard").equals(text(r.get("idcard")))
                    && ("2".equals(dateType) ? !recent : recent)) {
                Map<String, Object> exam = copy(r);
                Map<String, Object> h = store.find("yyghHospital", "yyid", hos);
                exam.put("hosName", h == null ? null : h.get("yymc"));
                out.add(exam);
            }
        }
        return GatewayServer.list(out, call);
    }

    /** One physical examination with its results by check type. */
    private Object healthExamResult(Call call) throws Fail {
        docId(call);
        Map<String, Object> r = store.find("healthExam", "checkcode", call.require("checkCode"));
        if (r == null || !hosId(call).equals(text(r.get("hosId")))) {
            throw new Fail("-1", "未找到该体检报告");
        }
        Map<String, Object> out = copy(r);
        Object types = out.remove("types");
        out.put("list", types == null ? new ArrayList<>() : types);
        Reply reply = new Reply();
        reply.obj = out;
        return reply;
    }

    /** Doctors who take consults of the given module, e.g. CONSULT_PIC, with their services. */
    private Object consultDocs(Call call) throws Fail {
        docId(call);
        String module = call.str("serverModule");
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> s : store.collection("docServe")) {
            if (module == null || module.isEmpty() || module.equals(s.get("moduleId"))) {
                Map<String, Object> doc = store.find("doc", "id", s.get("docId"));
                if (doc == null) {
                    continue;
                }
                Map<String, Object> d = docOut(doc);
                d.put("bookDocId", text(doc.get("id")));
                List<Object> serves = new ArrayList<>();
                for (Map<String, Object> s2 : store.collection("docServe")) {
                    if (text(doc.get("id")).equals(text(s2.get("docId")))) {
                        serves.add(copy(s2));
                    }
                }
                d.put("userDocServes", serves);
                out.add(d);
            }
        }
        return GatewayServer.list(out, call);
    }

    // ---------------------------------------------------------------- helpers

    private static String docId(Call call) throws Fail {
        return text(call.doc().get("id"));
    }

    /** A doctor without the private fields. */
    private static Map<String, Object> docOut(Map<String, Object> doc) {
        Map<String, Object> out = copy(doc);
        out.remove("docPassword");
        out.remove("docIdcard");
        out.remove("docMobile");
        return out;
    }

    /** A day given as yyyy-MM-dd (a time may follow), as milliseconds. */
    private static long day(String text) throws Fail {
        String[] patterns = {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd"};
        for (String p : patterns) {
            try {
                SimpleDateFormat f = new SimpleDateFormat(p);
                f.setLenient(false);
                return f.parse(text.trim()).getTime();
            } catch (ParseException e) {
                // try the next form
            }
        }
        throw new Fail("-1", "请选择就诊日期");
    }

}
