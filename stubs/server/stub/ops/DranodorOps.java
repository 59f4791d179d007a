/*
 * Stand-in for the doctor gateway's operations of the doctor-home part (dranodor): home stats, doctor card,
 * business settings, articles, audio talks, photo album, notices, reviews, income and bank card, critical values,
 * assistant messages and the Qiniu upload token. Records live in the server's store, seeded from
 * stubs/server/seed/dranodor.json; the logged-in doctor comes from the call's token.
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
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;

public class DranodorOps implements GatewayServer.Ops {

    private Store store;
    private GatewayServer server;

    /** Reply of the evaluation list: the list plus the doctor who is reviewed. */
    public static class EvaluateReply extends Reply {
        public Object userDoc;
    }

    /** Reply of the income list: the list plus the totals. */
    public static class IncomeReply extends Reply {
        public String allAmount;
        public String currentMonthAmount;
        public String balance;
        public String tip;
    }

    @Override
    public void register(GatewayServer server) {
        this.server = server;
        store = server.store;
        server.on("smarthos.user.doc.index", this::index);
        server.on("smarthos.user.doc.card.get", call -> card(call, true));
        server.on("smarthos.user.doc.choice", call -> card(call, false));
        server.on("smarthos.user.doc.serve.list", call -> serve(call.doc()));
        server.on("smarthos.user.doc.serve.modify", this::serveModify);
        server.on("smarthos.user.doc.rest.update", this::restUpdate);
        server.on("smarthos.user.doc.infomation.modify", this::infoModify);
        server.on("smarthos.consult.praise", this::praise);
        server.on("smarthos.system.dictionary.list", this::dictionary);
        server.on("smarthos.system.messagebox.page", this::messageBox);
        // articles
        server.on("smarthos.article.list.page", this::articles);
        server.on("smarthos.article.add", this::articleSave);
        server.on("smarthos.article.modify.v2", this::articleSave);
        server.on("smarthos.doc.article.detail", this::articleDetail);
        server.on("smarthos.article.delete", this::articleDelete);
        server.on("smarthos.article.grade.modify", this::articleGrade);
        // audio talks
        server.on("smarthos.sns.knowledge.page", this::knowledges);
        server.on("smarthos.sns.knowledge.info", this::knowledgeInfo);
        server.on("smarthos.sns.knowledge.insert", this::knowledgeSave);
        server.on("smarthos.sns.knowledge.modify", this::knowledgeSave);
        server.on("smarthos.sns.knowledge.delete", this::knowledgeDelete);
        server.on("smarthos.sns.knowledge.likes", this::knowledgeLike);
        server.on("smarthos.sns.knowledge.readnum", this::knowledgeRead);
        server.on("smarthos.sns.knowledge.module.list", call -> GatewayServer.list(copy(store.collection("knowledge_module")), call));
        // photo album
        server.on("smarthos.user.doc.album.list", this::albums);
        server.on("smarthos.user.doc.album.add", this::albumAdd);
        server.on("smarthos.user.doc.album.modify", this::albumModify);
        server.on("smarthos.user.doc.album.delete", this::albumDelete);
        // notices
        server.on("smarthos.user.doc.notice.get", this::docNotices);
        server.on("smarthos.user.doc.restnotice.insert", call -> noticeInsert(call, "REST_NOT"));
        server.on("smarthos.user.doc.commnotice.insert", call -> noticeInsert(call, "DOC_NOT"));
        server.on("smarthos.information.news.list", this::newsList);
        server.on("smarthos.information.news.info", this::newsInfo);
        // reviews, income, bank card, critical values, upload token
        server.on("smarthos.system.comment.list.page", this::comments);
        server.on("smarthos.trade.docincome.list", this::incomes);
        server.on("smarthos.trade.cashout", this::cashout);
        server.on("smarthos.trade.cashout.list", this::cashouts);
        server.on("smarthos.system.baidu.bankorc", this::bankOrc);
        server.on("smarthos.user.doc.bank.modify", this::bankModify);
        server.on("smarthos.nosocomial.value.list", this::crisis);
        server.on("smarthos.system.qiniu.token", this::qiniuToken);
    }

    // ------------------------------------------------------------------ helpers

    private static String id(Map<String, Object> r) {
        return text(r.get("id"));
    }

    private List<Map<String, Object>> mine(String collection, String docId) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> r : store.collection(collection)) {
            if (docId.equals(text(r.get("docId")))) {
                out.add(r);
            }
        }
        return out;
    }

    private static void newestFirst(List<Map<String, Object>> rs, String field) {
        rs.sort(Comparator.comparingLong((Map<String, Object> r) -> number(r.get(field))).reversed());
    }

    private Map<String, Object> owned(String collection, String recordId, String docId, String what) throws Fail {
        Map<String, Object> r = store.find(collection, "id", recordId);
        if (r == null || !docId.equals(text(r.get("docId")))) {
            throw new Fail("-1", what + "不存在");
        }
        return r;
    }

    private static long parseDay(String day) throws Fail {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
        f.setTimeZone(TimeZone.getDefault());
        try {
            return f.parse(day).getTime();
        } catch (ParseException e) {
            throw new Fail("-1", "日期格式不正确");
        }
    }

    // ------------------------------------------------------------------ home, card, settings

    private Object index(Call call) throws Fail {
        Map<String, Object> doc = call.doc();
        String docId = id(doc);
        Map<String, Object> vo = new LinkedHashMap<>();
        long articleReads = 0;
        for (Map<String, Object> a : mine("article", docId)) {
            articleReads += number(a.get("readTimes"));
        }
        long knowReads = 0;
        long likes = 0;
        for (Map<String, Object> k : mine("knowledge", docId)) {
            knowReads += number(k.get("readNum"));
            likes += number(k.get("likes"));
        }
        long unread = 0;
        for (Map<String, Object> m : store.collection("messagebox")) {
            String owner = text(m.get("docId"));
            if ((owner == null || owner.equals(docId)) && !flag(m.get("isRead"))) {
                unread++;
            }
        }
        Map<String, Object> serve = serveRecord(doc);
        vo.put("countMessage", unread);
        vo.put("likeCount", likes);
        vo.put("followCount", mine("followDocpat", docId).size());
        // the consults the doctor took on, and the share of them answered within 48 hours of the question, in
        // ten-thousandths after "0." as the page reads it ("0.5000" shows 50.0%)
        int served = 0;
        int answered = 0;
        for (Map<String, Object> c : mine("consult", docId)) {
            String status = text(c.get("consultStatus"));
            if (!"3".equals(status) && !"4".equals(status) && !"6".equals(status)) {
                continue;
            }
            served++;
            for (Map<String, Object> m : store.collection("consult_message")) {
                if (id(c).equals(text(m.get("consultId"))) && "DOC".equals(m.get("replierType"))
                        && "USER".equals(m.get("msgLevel"))
                        && number(m.get("replyTime")) - number(c.get("createTime")) <= 48 * 3600 * 1000L) {
                    answered++;
                    break;
                }
            }
        }
        vo.put("serveCount", String.valueOf(served));
        vo.put("consultResponseRate", served == 0 ? null : String.format("0.%04d", answered * 10000 / served));
        vo.put("averageReplyTime", text(doc.get("averageReplyTime")));
        vo.put("articleReadCount", articleReads);
        vo.put("knowledgeReadCount", knowReads);
        vo.put("albumReadCount", String.valueOf(mine("album", docId).size()));
        vo.put("consultReadCount", String.valueOf(praised(docId).size()));
        // the unread badges count new consults waiting to be accepted, as the consult lists' own counts do
        // (smarthos.consult.nohandle.count: the picture list holds the follow-up consults too)
        vo.put("countPicConsultUnread", waiting(docId, "ONE2ONEPIC", "CONTINUATION_CONSULT"));
        vo.put("countVideoConsultUnread", waiting(docId, "VIDEO"));
        vo.put("countContinuationConsultUnread", waiting(docId, "CONTINUATION_CONSULT"));
        // plus requests the doctor has not opened (the detail marks them read), and the prescriptions to handle
        // and the refused ones as the prescription counts give them (smarthos.recipe.order.nohandle.count)
        int plusUnread = 0;
        for (Map<String, Object> p : mine("plus", docId)) {
            plusUnread += p.get("docReadTime") == null ? 1 : 0;
        }
        vo.put("noReadOutpatientMessage", plusUnread);
        vo.put("noHandleRecipeCount", recipes(docId, "WAIT_SIGN", "REFUSE", "RECALL"));
        vo.put("noAuditRecipeCount", recipes(docId, "REFUSE"));
        vo.put("picConsultStatus", used(serve, "picConsultServe"));
        vo.put("videoConsultStatus", used(serve, "videoConsultServe"));
        vo.put("continuationConsultStatus", used(serve, "continuationConsultServe"));
        vo.put("appointmentOutpatientStatus", used(serve, "appointmentOutpatientConsultServe"));
        vo.put("docRecipeAuthorityStatus", "OPEN".equals(doc.get("docRecipeAuthority")));
        String score = text(doc.get("docScoure"));
        vo.put("docScore", score == null || score.isEmpty() ? averageScore(docId) : (Object) Double.valueOf(score));
        List<Map<String, Object>> news = new ArrayList<>(store.collection("news"));
        newestFirst(news, "createTime");
        vo.put("informationNewsList", copy(news.subList(0, Math.min(5, news.size()))));
        vo.put("sysAdSettings", copy(store.collection("ad")));
        return plain(vo);
    }

    /** The doctor's consults of the types that are new (status 1 or 2), waiting to be accepted. */
    private int waiting(String docId, String... types) {
        int n = 0;
        for (Map<String, Object> c : mine("consult", docId)) {
            String status = text(c.get("consultStatus"));
            for (String type : types) {
                if (type.equals(text(c.get("consultType"))) && ("1".equals(status) || "2".equals(status))) {
                    n++;
                }
            }
        }
        return n;
    }

    /** The doctor's prescriptions in one of the statuses. */
    private int recipes(String docId, String... statuses) {
        int n = 0;
        for (Map<String, Object> r : mine("recipeOrder", docId)) {
            for (String status : statuses) {
                n += status.equals(text(r.get("status"))) ? 1 : 0;
            }
        }
        return n;
    }

    private Double averageScore(String docId) {
        double sum = 0;
        int n = 0;
        for (Map<String, Object> c : store.collection("comment")) {
            if (docId.equals(text(c.get("commenteeId")))) {
                sum += Double.parseDouble(String.valueOf(c.get("score")));
                n++;
            }
        }
        return n == 0 ? null : Math.round(sum / n * 10) / 10.0;
    }

    @SuppressWarnings("unchecked")
    private static boolean used(Map<String, Object> serve, String key) {
        Object s = serve.get(key);
        return s instanceof Map && flag(((Map<String, Object>) s).get("isUsed"));
    }

    private List<Map<String, Object>> praised(String docId) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> c : store.collection("consult")) {
            if (c.get("praiseRecord") != null && docId.equals(text(c.get("docId")))) {
                out.add(c);
            }
        }
        return out;
    }

    private Object card(Call call, boolean whole) throws Fail {
        Map<String, Object> me = call.doc();
        String docId = call.str("docId");
        Map<String, Object> doc = docId == null || docId.isEmpty() ? me : store.find("doc", "id", docId);
        if (doc == null) {
            throw new Fail("-1", "医生不存在");
        }
        docId = id(doc);
        Map<String, Object> card = new LinkedHashMap<>();
        List<Map<String, Object>> consults = praised(docId);
        List<Object> consultList = new ArrayList<>();
        for (Map<String, Object> c : consults.subList(0, Math.min(3, consults.size()))) {
            consultList.add(map("consultInfo", copy(c), "userDocVo", copy(doc), "praiseRecord", copy((Map<String, Object>) c.get("praiseRecord"))));
        }
        card.put("consultInfoList", consultList);
        card.put("consultInfoCount", consults.size());
        List<Map<String, Object>> arts = new ArrayList<>();
        for (Map<String, Object> a : mine("article", docId)) {
            if (flag(a.get("publish"))) {
                arts.add(a);
            }
        }
        newestFirst(arts, "createTime");
        List<Object> artList = new ArrayList<>();
        for (Map<String, Object> a : arts.subList(0, Math.min(3, arts.size()))) {
            artList.add(map("docArticle", articleOut(a)));
        }
        card.put("userDocArticleList", artList);
        card.put("docArticleCount", arts.size());
        List<Map<String, Object>> knows = mine("knowledge", docId);
        newestFirst(knows, "createTime");
        List<Object> knowList = new ArrayList<>();
        for (Map<String, Object> k : knows.subList(0, Math.min(3, knows.size()))) {
            knowList.add(knowOut(k, id(me)));
        }
        card.put("snsKnowledgeList", knowList);
        card.put("snsKnowledgeCount", knows.size());
        if (whole) {
            // the card's counts come from the records, as the home stats do
            Map<String, Object> d = copy(doc);
            d.put("fansNum", String.valueOf(mine("followDocpat", docId).size()));
            int served = 0;
            for (Map<String, Object> c : mine("consult", docId)) {
                served += java.util.Arrays.asList("3", "4", "6").contains(text(c.get("consultStatus"))) ? 1 : 0;
            }
            d.put("serveNum", String.valueOf(served));
            int comments = 0;
            for (Map<String, Object> c : store.collection("comment")) {
                comments += docId.equals(text(c.get("commenteeId"))) && "DOC".equals(c.get("commenteeType")) ? 1 : 0;
            }
            d.put("commentNum", String.valueOf(comments));
            card.put("doc", d);
            card.put("averageReplyTime", text(doc.get("averageReplyTime")));
            List<Map<String, Object>> albums = mine("album", docId);
            newestFirst(albums, "createTime");
            card.put("userDocAlbums", copy(albums));
            card.put("docAlbumsCount", albums.size());
            card.put("userDocNotice", copy(latestNotice(docId, "DOC_NOT")));
            card.put("userDocRestNotice", copy(latestNotice(docId, "REST_NOT")));
        }
        return card;
    }

    private static final Map<String, String> MODULES = new LinkedHashMap<>();

    static {
        MODULES.put("CONSULT_PIC", "picConsultServe");
        MODULES.put("CONSULT_PHONE", "phoneConsultServe");
        MODULES.put("CONSULT_VIDEO", "videoConsultServe");
        MODULES.put("APPOINTMENT_OUTPATIENT", "appointmentOutpatientConsultServe");
        MODULES.put("CONSULT_CONTINUATION", "continuationConsultServe");
    }

    /** The doctor's row of a service in the shared docServe collection, made closed on first use. */
    private Map<String, Object> serveRow(String docId, String moduleId) {
        for (Map<String, Object> r : store.collection("docServe")) {
            if (docId.equals(text(r.get("docId"))) && moduleId.equals(r.get("moduleId"))) {
                return r;
            }
        }
        return store.add("docServe", map("docId", docId, "moduleId", moduleId, "servePrice", null, "isUsed", "false"));
    }

    private static Map<String, Object> state(Map<String, Object> row) {
        return map("moduleId", row.get("moduleId"), "isUsed", flag(row.get("isUsed")), "servePrice", text(row.get("servePrice")));
    }

    /** The business settings: services from docServe; do-not-disturb and reply limits kept on the doctor. */
    private Map<String, Object> serveRecord(Map<String, Object> doc) {
        String docId = id(doc);
        Map<String, Object> s = map("docId", docId);
        MODULES.forEach((module, key) -> s.put(key, state(serveRow(docId, module))));
        s.put("docPri", map("moduleId", "SETTING_TIME", "isSilentUsed", flag(doc.get("isSilentUsed"))));
        s.put("silentStarttime", doc.get("silentStarttime") == null ? "22:00:00" : doc.get("silentStarttime"));
        s.put("silentEndtime", doc.get("silentEndtime") == null ? "08:00:00" : doc.get("silentEndtime"));
        s.put("consultPatCanReplyNumber", doc.get("consultCanReplyNumber") == null ? -1 : number(doc.get("consultCanReplyNumber")));
        s.put("continuationCanReplyNumber", doc.get("continuationCanReplyNumber") == null ? -1 : number(doc.get("continuationCanReplyNumber")));
        return s;
    }

    private Object serve(Map<String, Object> doc) {
        return copy(serveRecord(doc));
    }

    private Object serveModify(Call call) throws Fail {
        String docId = id(call.doc());
        String module = call.require("moduleId");
        if (!MODULES.containsKey(module)) {
            throw new Fail("-1", "未知的服务");
        }
        Map<String, Object> row = serveRow(docId, module);
        boolean open = flag(call.str("isUsed"));
        String price = call.str("servePrice");
        if (open && !"APPOINTMENT_OUTPATIENT".equals(module)) {
            if (price == null || price.isEmpty()) {
                price = text(row.get("servePrice"));
            }
            if (price == null || number(price) < 0) {
                throw new Fail("-1", "请设置服务价格");
            }
            row.put("servePrice", price);
        }
        row.put("isUsed", String.valueOf(open));
        return state(row);
    }

    private Object restUpdate(Call call) throws Fail {
        Map<String, Object> doc = call.doc();
        boolean open = flag(call.str("isSilentUsed"));
        String start = call.str("silentStarttime");
        String end = call.str("silentEndtime");
        if (open && (start == null || end == null || !start.matches("\\d{2}:\\d{2}:\\d{2}") || !end.matches("\\d{2}:\\d{2}:\\d{2}"))) {
            throw new Fail("-1", "请设置免打扰时间");
        }
        doc.put("isSilentUsed", open);
        if (start != null) {
            doc.put("silentStarttime", start);
        }
        if (end != null) {
            doc.put("silentEndtime", end);
        }
        return map("moduleId", "SETTING_TIME", "isSilentUsed", open);
    }

    /** Changes the doctor's own information: card fields, or the reply limits of consults. */
    private Object infoModify(Call call) throws Fail {
        Map<String, Object> doc = call.doc();
        for (String field : new String[]{"consultCanReplyNumber", "continuationCanReplyNumber"}) {
            String limit = call.str(field);
            if (limit == null) {
                continue;
            }
            long n = number(limit);
            if (n == 0 || n < -1) {
                throw new Fail("-1", "回复条数不正确");
            }
            doc.put(field, n);
        }
        for (String field : new String[]{"docAvatar", "docSkill", "docResume", "outpatientTime"}) {
            if (call.str(field) != null) {
                doc.put(field, call.str(field));
            }
        }
        return copy(doc);
    }

    @SuppressWarnings("unchecked")
    private Object praise(Call call) throws Fail {
        String docId = id(call.doc());
        String consultId = call.require("consultId");
        Map<String, Object> c = store.find("consult", "id", consultId);
        if (c == null || !docId.equals(text(c.get("docId")))) {
            throw new Fail("-1", "问诊不存在");
        }
        if (c.get("praiseRecord") != null) {
            throw new Fail("-1", "您已点过赞");
        }
        c.put("praiseRecord", map("consultId", consultId, "userId", docId, "praiseTime", System.currentTimeMillis()));
        return map("consultInfo", copy(c), "praiseRecord", copy((Map<String, Object>) c.get("praiseRecord")));
    }

    private Object dictionary(Call call) throws Fail {
        String name = call.require("dicName");
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> d : store.collection("dictionary")) {
            if (name.equals(d.get("dicName"))) {
                out.add(d);
            }
        }
        Reply r = new Reply();
        r.list = copy(out);
        return r;
    }

    private Object messageBox(Call call) throws Fail {
        String docId = id(call.doc());
        String type = call.str("messageType");
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> m : store.collection("messagebox")) {
            String owner = text(m.get("docId"));
            if ((owner == null || owner.equals(docId)) && (type == null || type.equals(m.get("messageType")))) {
                out.add(m);
            }
        }
        newestFirst(out, "createTime");
        Reply r = GatewayServer.list(copy(out), call);
        for (Map<String, Object> m : out) {
            m.put("isRead", true);
        }
        return r;
    }

    // ------------------------------------------------------------------ articles

    private Map<String, Object> articleOut(Map<String, Object> a) {
        Map<String, Object> o = copy(a);
        o.remove("contentApps");
        o.remove("content");
        return o;
    }

    private Map<String, Object> articleVo(Map<String, Object> a, boolean withContent) {
        Map<String, Object> vo = map("docArticle", articleOut(a), "userDocVO", copy(store.find("doc", "id", text(a.get("docId")))));
        if (withContent) {
            vo.put("articleContent", "URL".equals(a.get("articleType")) ? a.get("content") : a.get("remark"));
            vo.put("contentApps", plain(a.get("contentApps")));
        }
        return vo;
    }

    private Object articles(Call call) throws Fail {
        String docId = id(call.doc());
        String publish = call.str("isPublish");
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> a : mine("article", docId)) {
            if (publish == null || flag(publish) == flag(a.get("publish"))) {
                out.add(a);
            }
        }
        out.sort(Comparator.comparing((Map<String, Object> a) -> !flag(a.get("isGrade")))
                .thenComparing(Comparator.comparingLong((Map<String, Object> a) -> number(a.get("createTime"))).reversed()));
        List<Object> vos = new ArrayList<>();
        for (Map<String, Object> a : out) {
            vos.add(articleVo(a, false));
        }
        return GatewayServer.list(vos, call);
    }

    @SuppressWarnings("unchecked")
    private Object articleSave(Call call) throws Fail {
        String docId = id(call.doc());
        String title = call.str("title");
        if (title == null || title.trim().isEmpty()) {
            throw new Fail("-1", "请输入文章标题");
        }
        String type = call.str("articleType") == null ? "APP" : call.str("articleType");
        Object apps = call.body.get("contentApps");
        String remark = "";
        if ("URL".equals(type)) {
            String url = call.str("content");
            if (url == null || !url.matches("(?i)https?://\\S+")) {
                throw new Fail("-1", "请输入正确的链接地址");
            }
        } else {
            if (!(apps instanceof List) || ((List<Object>) apps).isEmpty()) {
                throw new Fail("-1", "请添加文章内容");
            }
            for (Object o : (List<Object>) apps) {
                Map<String, Object> p = (Map<String, Object>) o;
                if ("TEXT".equals(p.get("contentType")) && p.get("content") != null && remark.isEmpty()) {
                    remark = String.valueOf(p.get("content"));
                }
            }
        }
        long now = System.currentTimeMillis();
        Map<String, Object> a;
        String articleId = call.str("id");
        if (articleId == null || articleId.isEmpty()) {
            a = map("docId", docId, "readTimes", 0, "isGrade", false, "createTime", now);
            a.put("id", store.newId());
        } else {
            a = owned("article", articleId, docId, "文章");
        }
        a.put("title", title.trim());
        a.put("articleType", type);
        a.put("publish", flag(call.body.get("isPublish")));
        a.put("modifyTime", now);
        if ("URL".equals(type)) {
            a.put("content", call.str("content"));
            a.put("remark", call.str("content"));
        } else {
            List<Object> parts = new ArrayList<>();
            int sort = 0;
            for (Object o : (List<Object>) apps) {
                Map<String, Object> p = new LinkedHashMap<>((Map<String, Object>) o);
                p.put("articleId", a.get("id"));
                p.putIfAbsent("id", store.newId());
                p.put("sort", sort++);
                parts.add(p);
            }
            a.put("contentApps", parts);
            a.put("remark", remark.length() > 60 ? remark.substring(0, 60) : remark);
        }
        if (articleId == null || articleId.isEmpty()) {
            store.add("article", a);
        }
        return articleVo(a, true);
    }

    private Object articleDetail(Call call) throws Fail {
        call.doc();
        Map<String, Object> a = store.find("article", "id", call.require("id"));
        if (a == null) {
            throw new Fail("-1", "文章不存在或已删除");
        }
        if (flag(call.body.get("isRead"))) {
            a.put("readTimes", number(a.get("readTimes")) + 1);
        }
        return articleVo(a, true);
    }

    private Object articleDelete(Call call) throws Fail {
        String docId = id(call.doc());
        Map<String, Object> a = owned("article", call.require("id"), docId, "文章");
        store.remove("article", "id", id(a));
        return articleVo(a, false);
    }

    private Object articleGrade(Call call) throws Fail {
        String docId = id(call.doc());
        Map<String, Object> a = owned("article", call.require("id"), docId, "文章");
        if (!flag(a.get("publish"))) {
            throw new Fail("-1", "草稿不能设为精选");
        }
        a.put("isGrade", flag(call.body.get("isGrade")));
        return articleVo(a, false);
    }

    // ------------------------------------------------------------------ audio talks

    private Map<String, Object> knowOut(Map<String, Object> k, String viewerId) {
        Map<String, Object> doc = store.find("doc", "id", text(k.get("docId")));
        Map<String, Object> res = map("snsKnowledge", copy(k), "moduleName", k.get("moduleName"));
        boolean liked = false;
        for (Map<String, Object> l : store.collection("knowledge_like")) {
            if (id(k).equals(text(l.get("knowledgeId"))) && viewerId.equals(text(l.get("userId")))) {
                liked = true;
            }
        }
        res.put("islikes", liked);
        if (doc != null) {
            res.put("docName", doc.get("docName"));
            res.put("docAvatar", doc.get("docAvatar"));
            res.put("docTitle", doc.get("docTitle"));
            res.put("docHosName", doc.get("hosName"));
            res.put("docDeptName", doc.get("deptName"));
        }
        return res;
    }

    private Object knowledges(Call call) throws Fail {
        String docId = id(call.doc());
        List<Map<String, Object>> ks = mine("knowledge", docId);
        newestFirst(ks, "createTime");
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> k : ks) {
            out.add(knowOut(k, docId));
        }
        return GatewayServer.list(out, call);
    }

    private Object knowledgeInfo(Call call) throws Fail {
        String viewer = id(call.doc());
        Map<String, Object> k = store.find("knowledge", "id", call.require("id"));
        if (k == null) {
            throw new Fail("-1", "语音不存在或已删除");
        }
        return knowOut(k, viewer);
    }

    private Object knowledgeSave(Call call) throws Fail {
        String docId = id(call.doc());
        String title = call.str("knowTitle");
        if (title == null || title.trim().isEmpty()) {
            throw new Fail("-1", "请输入语音标题");
        }
        Map<String, Object> k;
        boolean insert = "smarthos.sns.knowledge.insert".equals(call.str("service"));
        // An edit that picks no new tag keeps the talk's tag.
        String moduleId = insert || (call.str("moduleId") != null && !call.str("moduleId").isEmpty()) ? call.require("moduleId")
                : text(owned("knowledge", call.require("id"), docId, "语音").get("moduleId"));
        Map<String, Object> module = store.find("knowledge_module", "id", moduleId);
        if (module == null) {
            throw new Fail("-1", "请选择标签");
        }
        if (insert) {
            String url = call.require("knowUrl");
            k = map("docId", docId, "knowUrl", url, "likes", 0, "readNum", 0, "createTime", System.currentTimeMillis());
        } else {
            k = owned("knowledge", call.require("id"), docId, "语音");
        }
        k.put("knowTitle", title.trim());
        k.put("moduleId", id(module));
        k.put("moduleName", module.get("moduleName"));
        k.put("description", call.str("description"));
        k.put("modifyTime", System.currentTimeMillis());
        if (insert) {
            store.add("knowledge", k);
        }
        return copy(k);
    }

    private Object knowledgeDelete(Call call) throws Fail {
        String docId = id(call.doc());
        Map<String, Object> k = owned("knowledge", call.require("id"), docId, "语音");
        store.remove("knowledge", "id", id(k));
        store.collection("knowledge_like").removeIf(l -> id(k).equals(text(l.get("knowledgeId"))));
        return copy(k);
    }

    private Object knowledgeLike(Call call) throws Fail {
        String userId = id(call.doc());
        String knowId = call.require("knowledgeId");
        Map<String, Object> k = store.find("knowledge", "id", knowId);
        if (k == null) {
            throw new Fail("-1", "语音不存在或已删除");
        }
        for (Map<String, Object> l : store.collection("knowledge_like")) {
            if (knowId.equals(text(l.get("knowledgeId"))) && userId.equals(text(l.get("userId")))) {
                throw new Fail("-1", "您已点过赞");
            }
        }
        store.add("knowledge_like", map("knowledgeId", knowId, "userId", userId));
        k.put("likes", number(k.get("likes")) + 1);
        return copy(k);
    }

    private Object knowledgeRead(Call call) throws Fail {
        call.doc();
        Map<String, Object> k = store.find("knowledge", "id", call.require("id"));
        if (k == null) {
            throw new Fail("-1", "语音不存在或已删除");
        }
        k.put("readNum", number(k.get("readNum")) + 1);
        return copy(k);
    }

    // ------------------------------------------------------------------ photo album

    private Object albums(Call call) throws Fail {
        List<Map<String, Object>> out = mine("album", id(call.doc()));
        out.sort(Comparator.comparingLong((Map<String, Object> r) -> number(r.get("createTime"))).reversed()
                .thenComparingLong(r -> number(r.get("sort"))));
        return GatewayServer.list(copy(out), call);
    }

    @SuppressWarnings("unchecked")
    private Object albumAdd(Call call) throws Fail {
        String docId = id(call.doc());
        Object list = call.body.get("albumList");
        if (!(list instanceof List) || ((List<Object>) list).isEmpty()) {
            throw new Fail("-1", "请选择照片");
        }
        List<Map<String, Object>> added = new ArrayList<>();
        for (Object o : (List<Object>) list) {
            Map<String, Object> p = (Map<String, Object>) o;
            if (p.get("url") == null || String.valueOf(p.get("url")).isEmpty()) {
                throw new Fail("-1", "照片地址不能为空");
            }
        }
        long now = System.currentTimeMillis();
        for (Object o : (List<Object>) list) {
            Map<String, Object> p = (Map<String, Object>) o;
            Map<String, Object> a = map("docId", docId, "url", p.get("url"), "description", p.get("description"),
                    "sort", number(p.get("sort")), "createTime", p.get("createTime") == null ? now : number(p.get("createTime")));
            added.add(store.add("album", a));
        }
        Reply r = new Reply();
        r.list = copy(added);
        return r;
    }

    private Object albumModify(Call call) throws Fail {
        String docId = id(call.doc());
        Map<String, Object> a = owned("album", call.require("id"), docId, "照片");
        a.put("description", call.str("description"));
        if (call.str("sort") != null) {
            a.put("sort", number(call.str("sort")));
        }
        return copy(a);
    }

    @SuppressWarnings("unchecked")
    private Object albumDelete(Call call) throws Fail {
        String docId = id(call.doc());
        Object list = call.body.get("albumList");
        if (!(list instanceof List) || ((List<Object>) list).isEmpty()) {
            throw new Fail("-1", "请选择要删除的照片");
        }
        List<String> ids = new ArrayList<>();
        for (Object o : (List<Object>) list) {
            ids.add(id(owned("album", text(((Map<String, Object>) o).get("id")), docId, "照片")));
        }
        for (String i : ids) {
            store.remove("album", "id", i);
        }
        return map("count", ids.size());
    }

    // ------------------------------------------------------------------ notices

    private Map<String, Object> latestNotice(String docId, String type) {
        Map<String, Object> best = null;
        for (Map<String, Object> n : mine("doc_notice", docId)) {
            if (type.equals(n.get("noticeType")) && (best == null || number(n.get("createTime")) >= number(best.get("createTime")))) {
                best = n;
            }
        }
        if (best != null && "REST_NOT".equals(type) && number(best.get("noticeEndDate")) + 24L * 3600 * 1000 < System.currentTimeMillis()) {
            return null;
        }
        return best;
    }

    private Object docNotices(Call call) throws Fail {
        String me = id(call.doc());
        String docId = call.str("docId") == null ? me : call.str("docId");
        return map("docRestNotice", copy(latestNotice(docId, "REST_NOT")), "docOrdinaryNotice", copy(latestNotice(docId, "DOC_NOT")));
    }

    private Object noticeInsert(Call call, String type) throws Fail {
        String docId = id(call.doc());
        String content = call.str("content");
        if (content == null || content.trim().isEmpty()) {
            throw new Fail("-1", "请输入公告内容");
        }
        Map<String, Object> n = map("docId", docId, "creatorId", docId, "creatorType", "DOC", "noticeType", type,
                "content", content.trim(), "createTime", System.currentTimeMillis());
        if ("REST_NOT".equals(type)) {
            long start = parseDay(call.require("noticeStartDate"));
            long end = parseDay(call.require("noticeEndDate"));
            if (end < start) {
                throw new Fail("-1", "结束时间不能早于开始时间");
            }
            n.put("noticeStartDate", start);
            n.put("noticeEndDate", end);
            n.put("restTime", call.str("noticeStartDate") + "至" + call.str("noticeEndDate"));
            n.put("isPush", flag(call.body.get("isPush")));
            if (flag(call.body.get("isPush"))) {
                for (Map<String, Object> f : mine("followDocpat", docId)) {
                    store.add("push_message", map("docId", docId, "patId", f.get("patId"), "content", n.get("content"),
                            "createTime", n.get("createTime")));
                }
            }
        }
        return copy(store.add("doc_notice", n));
    }

    private Object newsList(Call call) throws Fail {
        call.doc();
        List<Map<String, Object>> news = new ArrayList<>(store.collection("news"));
        news.sort(Comparator.comparing((Map<String, Object> n) -> !flag(n.get("top")))
                .thenComparing(Comparator.comparingLong((Map<String, Object> n) -> number(n.get("createTime"))).reversed()));
        return GatewayServer.list(copy(news), call);
    }

    private Object newsInfo(Call call) throws Fail {
        call.doc();
        Map<String, Object> n = store.find("news", "id", call.require("id"));
        if (n == null) {
            throw new Fail("-1", "通知不存在");
        }
        n.put("viewCount", number(n.get("viewCount")) + 1);
        return copy(n);
    }

    // ------------------------------------------------------------------ reviews, income, bank card, critical values

    private Object comments(Call call) throws Fail {
        Map<String, Object> me = call.doc();
        String docId = call.str("commenteeId") == null ? id(me) : call.str("commenteeId");
        String type = call.str("commenteeType") == null ? "DOC" : call.str("commenteeType");
        List<Map<String, Object>> cs = new ArrayList<>();
        for (Map<String, Object> c : store.collection("comment")) {
            if (docId.equals(text(c.get("commenteeId"))) && type.equals(c.get("commenteeType"))) {
                cs.add(c);
            }
        }
        newestFirst(cs, "createTime");
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> c : cs) {
            Map<String, Object> comment = copy(c);
            Object pat = comment.remove("userPat");
            out.add(map("sysComment", comment, "userPat", pat));
        }
        Reply page = GatewayServer.list(out, call);
        EvaluateReply r = new EvaluateReply();
        r.list = page.list;
        r.page = page.page;
        Map<String, Object> doc = copy(store.find("doc", "id", docId));
        if (doc != null && doc.get("docScoure") == null) {
            Double avg = averageScore(docId);
            doc.put("docScoure", avg == null ? null : String.valueOf(avg * 2));
        }
        r.userDoc = doc;
        return r;
    }

    private long balance(String docId) {
        long in = 0;
        for (Map<String, Object> i : mine("income", docId)) {
            in += number(i.get("amount"));
        }
        for (Map<String, Object> o : mine("cashout", docId)) {
            in -= number(o.get("makeFee"));
        }
        return in;
    }

    private Object incomes(Call call) throws Fail {
        String docId = id(call.doc());
        List<Map<String, Object>> ins = mine("income", docId);
        newestFirst(ins, "incomeTime");
        long all = 0;
        long month = 0;
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar t = java.util.Calendar.getInstance();
        for (Map<String, Object> i : ins) {
            long amount = number(i.get("amount"));
            all += amount;
            t.setTimeInMillis(number(i.get("incomeTime")));
            if (t.get(java.util.Calendar.YEAR) == now.get(java.util.Calendar.YEAR)
                    && t.get(java.util.Calendar.MONTH) == now.get(java.util.Calendar.MONTH)) {
                month += amount;
            }
        }
        Reply page = GatewayServer.list(copy(ins), call);
        IncomeReply r = new IncomeReply();
        r.list = page.list;
        r.page = page.page;
        r.allAmount = String.valueOf(all);
        r.currentMonthAmount = String.valueOf(month);
        r.balance = String.valueOf(balance(docId));
        r.tip = "每月可申请提现一次，提现金额为全部可提现余额";
        return r;
    }

    private Object cashout(Call call) throws Fail {
        Map<String, Object> doc = call.doc();
        String docId = id(doc);
        if (doc.get("bankNo") == null || String.valueOf(doc.get("bankNo")).isEmpty()) {
            throw new Fail("-1", "请先绑定银行卡");
        }
        long balance = balance(docId);
        if (balance <= 0) {
            throw new Fail("-1", "暂无可提现金额");
        }
        return copy(store.add("cashout", map("docId", docId, "makeFee", String.valueOf(balance),
                "outTime", System.currentTimeMillis(), "bankNo", doc.get("bankNo"))));
    }

    private Object cashouts(Call call) throws Fail {
        List<Map<String, Object>> out = mine("cashout", id(call.doc()));
        newestFirst(out, "outTime");
        return GatewayServer.list(copy(out), call);
    }

    /** Card recognition is a third-party service the stand-in cannot do: it refuses, and the card is typed in. */
    private Object bankOrc(Call call) throws Fail {
        call.doc();
        call.require("imageBase64");
        throw new Fail("-1", "未能识别银行卡，请手动填写卡号");
    }

    private Object bankModify(Call call) throws Fail {
        Map<String, Object> doc = call.doc();
        String no = call.require("bankNo").replace(" ", "");
        if (!no.matches("\\d{12,19}")) {
            throw new Fail("-1", "请输入正确的银行卡号");
        }
        String bankType = call.require("bankType");
        String branch = call.require("accountBank");
        doc.put("bankNo", no);
        doc.put("bankType", bankType);
        doc.put("accountBank", branch);
        return map("bank_name", bankType, "bank_card_number", no, "bank_card_type", 1);
    }

    private Object crisis(Call call) throws Fail {
        String docId = id(call.doc());
        String no = call.str("criticalNo");
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> c : mine("crisis", docId)) {
            if (no == null || no.equals(text(c.get("criticalNo")))) {
                out.add(c);
            }
        }
        newestFirst(out, "pushTime");
        Reply r = GatewayServer.list(copy(out), call);
        if (no != null) {
            for (Map<String, Object> c : out) {
                c.put("isRead", true);
            }
        }
        return r;
    }

    /** An upload token for the video; the upload itself goes to Qiniu, which is not reachable here. */
    private Object qiniuToken(Call call) throws Fail {
        String docId = id(call.doc());
        String fileName = call.require("fileName");
        // The token here is a random 32-character hex string that is only recorded in the store,
        // and the upload URL points back at this server. A real Qiniu upload token is built from
        // an access key, an HMAC-SHA1 signature and a Base64-encoded put policy, and uploads go to
        // Qiniu's own upload hosts. Code that parses or checks the token, or expects Qiniu's reply
        // to an upload, is not exercised by this stub.
        String token = UUID.randomUUID().toString().replace("-", "");
        store.add("upload_token", map("docId", docId, "token", token, "fileName", fileName, "module", call.str("module"),
                "fileType", call.str("fileType"), "createTime", System.currentTimeMillis()));
        return map("token", token, "url", server.url() + "qiniu/" + call.str("module"));
    }
}
