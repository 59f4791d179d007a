/*
 * Stand-in operations of the remote-collaboration server for video (REST paths, see GatewayServer.onPath):
 * the video conferences (lists, create / modify, detail, notice, start, enter, finish, cancel, attendance,
 * attachments and the ad image, attendee groups, the doctors and departments to invite, the create right),
 * the meeting of a business (common/meet/get_meet: the Gensee meeting or live room it is held in, opened
 * when a consult first asks for it, or when a conference starts), its recordings, and the call notices.
 * Records come from seed/remote_video.json; the doctor is the gateway's "doc", named by the Bearer token.
 */
package stub.ops;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import stub.GatewayServer;
import stub.GatewayServer.Call;
import stub.GatewayServer.Fail;
import stub.GatewayServer.Reply;

public class RemoteVideoOps implements GatewayServer.Ops {

    static final int CANCELLED = -1;
    static final int WAITING = 1;
    static final int STARTED = 2;
    static final int FINISHED = 3;
    /** Attendee states: invited, notified, in the meeting. */
    static final int GUEST_NOTIFIED = 1;
    static final int GUEST_ENTERED = 2;

    private GatewayServer server;

    @Override
    public void register(GatewayServer server) {
        this.server = server;
        String pm = "api/common/platmeet/";
        server.onPath(pm + "get_my_plat_meeting_list", c -> conferences(c, false));
        server.onPath(pm + "get_history_plat_meeting_list", c -> conferences(c, true));
        server.onPath(pm + "get_plat_meeting_detail", this::detail);
        server.onPath(pm + "create_plat_meet", this::create);
        server.onPath(pm + "update_plat_meeting", this::update);
        server.onPath(pm + "notice_plat_meeting", this::notice);
        server.onPath(pm + "start_plat_meeting", this::start);
        server.onPath(pm + "enter_plat_meeting", this::enter);
        server.onPath(pm + "finish_plat_meeting", this::finish);
        server.onPath(pm + "cancel_plat_meeting", this::cancel);
        server.onPath(pm + "update_meeting_member_status", this::memberStatus);
        server.onPath(pm + "create_meeting_group", this::createGroup);
        server.onPath(pm + "get_meeting_group_list", this::groups);
        server.onPath(pm + "delete_meeting_group", this::deleteGroup);
        server.onPath(pm + "get_upload_attachment_url", this::attachmentUrl);
        server.onPath(pm + "upload_attachment", this::uploadAttachment);
        server.onPath(pm + "delete_attachment", this::deleteAttachment);
        server.onPath(pm + "permissions", this::permissions);
        server.onPath(pm + "get_meet_guest_list", this::guests);
        server.onPath("api/crm/institution/offices", this::departments);
        server.onPath("api/crm/institution/institution_list", this::institutions);
        server.onPath("media/upload", this::uploadMedia);
        server.onPath("media/file", this::mediaFile);
        server.onPath("api/common/meet/get_meet", this::meet);
        server.onPath("api/common/meet/get_record_url", this::recordUrls);
        server.onPath("api/common/jpush/post_notice", this::postNotice);
    }

    // ---- who calls ----

    /** The logged-in doctor: the "Authorization" header holds the doctor's gateway token. */
    private Map<String, Object> doctor(Call call) throws Fail {
        String token = call.headers.get("authorization");
        if (token != null && token.startsWith("Bearer ")) {
            token = token.substring(7);
        }
        String docId = token == null ? null : server.sessions.get(token);
        Map<String, Object> doc = docId == null ? null : server.store.find("doc", "id", docId);
        if (doc == null) {
            throw new Fail(GatewayServer.SESSION_EXPIRED, "登录已失效，请重新登录");
        }
        return doc;
    }

    /** The doctor's customer guid on the remote-collaboration platform. */
    private String guid(Map<String, Object> doc) {
        Map<String, Object> account = server.store.find("rc_user", "doc_id", doc.get("id"));
        return account == null ? "c-" + doc.get("id") : String.valueOf(account.get("customer_guid"));
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }

    private static String text(Object v) {
        if (v instanceof Double && ((Double) v) == Math.floor((Double) v)) {
            return String.valueOf(((Double) v).longValue());
        }
        return v == null ? null : String.valueOf(v);
    }

    private static int number(Object v) {
        String t = text(v);
        return t == null || t.isEmpty() ? 0 : Integer.parseInt(t);
    }

    private static Reply obj(Object value) {
        Reply reply = new Reply();
        reply.obj = value;
        return reply;
    }

    // ---- conferences ----

    private Map<String, Object> conference(Call call) throws Fail {
        Map<String, Object> meeting = server.store.find("rc_plat_meeting", "meet_id", call.require("meet_id"));
        if (meeting == null) {
            throw new Fail("-1", "会议不存在");
        }
        return meeting;
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> guestsOf(Map<String, Object> meeting) {
        Object guests = meeting.get("plat_meeting_guests");
        if (!(guests instanceof List)) {
            guests = new ArrayList<Map<String, Object>>();
            meeting.put("plat_meeting_guests", guests);
        }
        return (List<Map<String, Object>>) guests;
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> attachmentsOf(Map<String, Object> meeting) {
        Object files = meeting.get("attachments");
        if (!(files instanceof List)) {
            files = new ArrayList<Map<String, Object>>();
            meeting.put("attachments", files);
        }
        return (List<Map<String, Object>>) files;
    }

    private static Map<String, Object> guest(Map<String, Object> meeting, String guid) {
        for (Map<String, Object> guest : guestsOf(meeting)) {
            if (guid.equals(guest.get("customer_guid"))) {
                return guest;
            }
        }
        return null;
    }

    /** The creator and the host run a conference. */
    private static boolean organizer(Map<String, Object> meeting, String guid) {
        return guid.equals(meeting.get("customer_guid")) || guid.equals(meeting.get("expert_guid"));
    }

    private static boolean member(Map<String, Object> meeting, String guid) {
        return organizer(meeting, guid) || guest(meeting, guid) != null;
    }

    private static boolean contains(Object value, String part) {
        return part == null || part.isEmpty() || (value != null && String.valueOf(value).contains(part));
    }

    /** The doctor's waiting and running conferences, or the finished and cancelled ones, newest first. */
    private Object conferences(Call call, boolean history) throws Fail {
        String me = guid(doctor(call));
        String state = call.str("state");
        String from = call.str("start_date");
        String to = call.str("end_date");
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> meeting : server.store.collection("rc_plat_meeting")) {
            int s = number(meeting.get("state"));
            boolean done = s == FINISHED || s == CANCELLED;
            String date = String.valueOf(meeting.get("start_date"));
            if (member(meeting, me) && done == history
                    && (state == null || state.isEmpty() || state.equals(String.valueOf(s)))
                    && (from == null || from.isEmpty() || date.compareTo(from) >= 0)
                    && (to == null || to.isEmpty() || date.substring(0, Math.min(date.length(), to.length())).compareTo(to) <= 0)
                    && contains(meeting.get("expert_name"), call.str("expert_name"))) {
                out.add(meeting);
            }
        }
        out.sort((a, b) -> String.valueOf(b.get("start_date")).compareTo(String.valueOf(a.get("start_date"))));
        return GatewayServer.Store.page(out, call.integer("page_index", 1), call.integer("page_size", 10));
    }

    private Object detail(Call call) throws Fail {
        String me = guid(doctor(call));
        Map<String, Object> meeting = conference(call);
        if (!member(meeting, me)) {
            throw new Fail("-1", "您不是该会议的参会人员");
        }
        return obj(meeting);
    }

    /** Copies the editable fields of a create / modify request onto the record. */
    private void fill(Map<String, Object> meeting, Call call) throws Fail {
        meeting.put("meet_name", call.require("meet_name"));
        meeting.put("start_date", call.require("start_date"));
        for (String field : new String[]{"content", "address", "expert_guid", "expert_name", "contact_name",
                "contact_phone", "pic_guid", "is_seed_msg"}) {
            if (call.body.containsKey(field)) {
                meeting.put(field, call.body.get(field));
            }
        }
        String pic = call.str("pic_guid");
        meeting.put("pic_url", pic == null || pic.isEmpty() ? null : server.url() + "media/file?guid=" + pic);
        Object guests = call.body.get("plat_meeting_guests");
        if (!(guests instanceof List) || ((List<?>) guests).isEmpty()) {
            throw new Fail("-1", "请选择参会人员");
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (Object g : (List<?>) guests) {
            @SuppressWarnings("unchecked")
            Map<String, Object> guest = new LinkedHashMap<>((Map<String, Object>) g);
            Map<String, Object> before = guest(meeting, String.valueOf(guest.get("customer_guid")));
            guest.put("state", before == null ? 0 : before.get("state"));
            guest.remove("isSelected");
            list.add(guest);
        }
        meeting.put("plat_meeting_guests", list);
    }

    private Object create(Call call) throws Fail {
        Map<String, Object> doc = doctor(call);
        String id = call.str("meet_id");
        if (id == null || id.isEmpty()) {
            id = UUID.randomUUID().toString();
        } else if (server.store.find("rc_plat_meeting", "meet_id", id) != null) {
            throw new Fail("-1", "会议已存在");
        }
        Map<String, Object> meeting = new LinkedHashMap<>();
        meeting.put("meet_id", id);
        meeting.put("customer_guid", guid(doc));
        meeting.put("customer_name", doc.get("docName"));
        meeting.put("state", WAITING);
        meeting.put("publish_date", now());
        meeting.put("meet_kind", 1);
        meeting.put("attachments", new ArrayList<>());
        fill(meeting, call);
        server.store.add("rc_plat_meeting", meeting);
        return obj(id);
    }

    private Object update(Call call) throws Fail {
        String me = guid(doctor(call));
        Map<String, Object> meeting = conference(call);
        if (!organizer(meeting, me)) {
            throw new Fail("-1", "只有会议创建人或主持人可以修改会议");
        }
        if (number(meeting.get("state")) != WAITING) {
            throw new Fail("-1", "会议已开始或已结束，不能修改");
        }
        fill(meeting, call);
        return new Reply();
    }

    /** Notifies the chosen attendees (a notice each) and marks them notified. */
    private Object notice(Call call) throws Fail {
        Map<String, Object> doc = doctor(call);
        Map<String, Object> meeting = conference(call);
        if (!organizer(meeting, guid(doc))) {
            throw new Fail("-1", "只有会议创建人或主持人可以发送通知");
        }
        Object guids = call.body.get("notice_user_guids");
        if (!(guids instanceof List) || ((List<?>) guids).isEmpty()) {
            throw new Fail("-1", "请先勾选要通知的用户");
        }
        for (Object g : (List<?>) guids) {
            Map<String, Object> guest = guest(meeting, String.valueOf(g));
            if (guest == null) {
                throw new Fail("-1", "通知对象不是参会人员");
            }
            if (number(guest.get("state")) == 0) {
                guest.put("state", GUEST_NOTIFIED);
            }
            Map<String, Object> notice = new LinkedHashMap<>();
            notice.put("receive_customer_guid", g);
            notice.put("send_customer_name", doc.get("docName"));
            notice.put("content", "会议通知：" + meeting.get("meet_name") + "，" + meeting.get("start_date"));
            notice.put("service_id", meeting.get("meet_id"));
            notice.put("time", now());
            server.store.add("rc_notice", notice);
        }
        return new Reply();
    }

    /** The host starts the conference: its meeting opens (a Gensee meeting or a live room, by meet_kind). */
    private Object start(Call call) throws Fail {
        String me = guid(doctor(call));
        Map<String, Object> meeting = conference(call);
        if (!organizer(meeting, me)) {
            throw new Fail("-1", "只有会议创建人或主持人可以开始会议");
        }
        if (number(meeting.get("state")) != WAITING) {
            throw new Fail("-1", "会议不是待开始状态");
        }
        meeting.put("state", STARTED);
        meeting.put("fact_start_date", now());
        openMeet(String.valueOf(meeting.get("meet_id")), number(meeting.get("meet_kind")), String.valueOf(meeting.get("meet_name")));
        return new Reply();
    }

    private Object enter(Call call) throws Fail {
        String me = guid(doctor(call));
        Map<String, Object> meeting = conference(call);
        if (!member(meeting, me)) {
            throw new Fail("-1", "您不是该会议的参会人员");
        }
        if (number(meeting.get("state")) != STARTED) {
            throw new Fail("-1", "会议未开始");
        }
        Map<String, Object> guest = guest(meeting, me);
        if (guest != null) {
            guest.put("state", GUEST_ENTERED);
        }
        return new Reply();
    }

    private Object finish(Call call) throws Fail {
        String me = guid(doctor(call));
        Map<String, Object> meeting = conference(call);
        if (!organizer(meeting, me)) {
            throw new Fail("-1", "只有会议创建人或主持人可以结束会议");
        }
        if (number(meeting.get("state")) != STARTED) {
            throw new Fail("-1", "会议未开始");
        }
        meeting.put("state", FINISHED);
        meeting.put("fact_end_date", now());
        Map<String, Object> meet = server.store.find("rc_meet", "global_id", meeting.get("meet_id"));
        if (meet != null) {
            meet.put("state", FINISHED);
        }
        return new Reply();
    }

    private Object cancel(Call call) throws Fail {
        String me = guid(doctor(call));
        Map<String, Object> meeting = conference(call);
        if (!organizer(meeting, me)) {
            throw new Fail("-1", "只有会议创建人或主持人可以取消会议");
        }
        if (number(meeting.get("state")) != WAITING) {
            throw new Fail("-1", "只有待开始的会议可以取消");
        }
        String reason = call.require("reason");
        meeting.put("state", CANCELLED);
        meeting.put("cancel_reason", reason);
        return new Reply();
    }

    /** An attendee's attendance (the detail lists those whose state is neither 0 nor 1). */
    private Object memberStatus(Call call) throws Fail {
        doctor(call);
        Map<String, Object> meeting = conference(call);
        Map<String, Object> guest = guest(meeting, call.require("customer_guid"));
        if (guest == null) {
            throw new Fail("-1", "该用户不是参会人员");
        }
        guest.put("state", call.integer("state", 0));
        String[] names = {"未通知", "已通知", "已参会", "未参会", "请假"};
        int state = call.integer("state", 0);
        guest.put("stateString", state >= 0 && state < names.length ? names[state] : "");
        return new Reply();
    }

    // ---- attendee groups ----

    private Object createGroup(Call call) throws Fail {
        String me = guid(doctor(call));
        String name = call.require("group_name");
        Object members = call.body.get("meeting_group_members");
        if (!(members instanceof List) || ((List<?>) members).isEmpty()) {
            throw new Fail("-1", "请选择分组成员");
        }
        for (Map<String, Object> group : server.store.collection("rc_meeting_group")) {
            if (me.equals(group.get("customer_guid")) && name.equals(group.get("group_name"))) {
                throw new Fail("-1", "分组名称已存在");
            }
        }
        Map<String, Object> group = new LinkedHashMap<>();
        group.put("id", Integer.parseInt(server.store.newId()));
        group.put("customer_guid", me);
        group.put("group_name", name);
        group.put("meeting_group_members", members);
        server.store.add("rc_meeting_group", group);
        return new Reply();
    }

    private Object groups(Call call) throws Fail {
        String me = guid(doctor(call));
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> group : server.store.collection("rc_meeting_group")) {
            if (me.equals(group.get("customer_guid"))) {
                out.add(group);
            }
        }
        return GatewayServer.Store.page(out, call.integer("page_index", 1), call.integer("page_size", 99));
    }

    private Object deleteGroup(Call call) throws Fail {
        String me = guid(doctor(call));
        String id = call.require("id");
        Map<String, Object> group = server.store.find("rc_meeting_group", "id", id);
        if (group == null || !me.equals(group.get("customer_guid"))) {
            throw new Fail("-1", "分组不存在");
        }
        server.store.remove("rc_meeting_group", "id", id);
        return new Reply();
    }

    // ---- attachments and media ----

    /** The address an attachment of the conference is uploaded to (a multipart "file" POST). */
    private Object attachmentUrl(Call call) throws Fail {
        doctor(call);
        String meetId = call.require("business_id");
        String name = call.require("file_name");
        try {
            return obj(server.url() + "api/common/platmeet/upload_attachment?business_id="
                    + java.net.URLEncoder.encode(meetId, "UTF-8") + "&file_name=" + java.net.URLEncoder.encode(name, "UTF-8"));
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private String storeFile(byte[] bytes, String name) {
        String guid = UUID.randomUUID().toString().replace("-", "");
        Map<String, Object> file = new LinkedHashMap<>();
        file.put("guid", guid);
        file.put("name", name);
        file.put("bytes", bytes);
        server.store.add("rc_media", file);
        return guid;
    }

    private Object uploadAttachment(Call call) throws Fail {
        Map<String, Object> meeting = server.store.find("rc_plat_meeting", "meet_id", call.require("business_id"));
        Object bytes = call.body.get("file");
        if (meeting == null) {
            throw new Fail("-1", "会议不存在");
        }
        if (!(bytes instanceof byte[])) {
            throw new Fail("-1", "没有上传文件");
        }
        String name = call.str("file_name");
        String guid = storeFile((byte[]) bytes, name);
        String lower = name.toLowerCase(Locale.ROOT);
        Map<String, Object> file = new LinkedHashMap<>();
        file.put("file_uid", guid);
        file.put("original_file_name", name);
        file.put("mime_type", lower.endsWith(".png") ? "image/png" : lower.endsWith(".jpg") || lower.endsWith(".jpeg")
                ? "image/jpeg" : lower.endsWith(".pdf") ? "application/pdf" : "application/octet-stream");
        file.put("file_download_url", server.url() + "media/file?guid=" + guid);
        file.put("file_view_url", server.url() + "media/file?guid=" + guid);
        file.put("position", call.integer("position", 0));
        attachmentsOf(meeting).add(file);
        return new Reply();
    }

    private Object deleteAttachment(Call call) throws Fail {
        doctor(call);
        String uid = call.require("file_uid");
        for (Map<String, Object> meeting : server.store.collection("rc_plat_meeting")) {
            if (attachmentsOf(meeting).removeIf(f -> uid.equals(f.get("file_uid")))) {
                server.store.remove("rc_media", "guid", uid);
                return new Reply();
            }
        }
        throw new Fail("-1", "附件不存在");
    }

    /** Stores an uploaded image (the "file" part) and answers its guid. */
    private Object uploadMedia(Call call) throws Fail {
        doctor(call);
        Object bytes = call.body.get("file");
        if (!(bytes instanceof byte[])) {
            throw new Fail("-1", "没有上传文件");
        }
        return obj(storeFile((byte[]) bytes, call.str("fileFileName")));
    }

    private Object mediaFile(Call call) throws Fail {
        Map<String, Object> file = server.store.find("rc_media", "guid", call.require("guid"));
        if (file == null) {
            throw new Fail("-1", "文件不存在");
        }
        return file.get("bytes");
    }

    private Object permissions(Call call) throws Fail {
        Map<String, Object> doc = doctor(call);
        Map<String, Object> right = server.store.find("rc_meet_permission", "doc_id", doc.get("id"));
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("allow_create", right != null && Boolean.TRUE.equals(right.get("allow_create")));
        return obj(out);
    }

    // ---- people to invite ----

    private Object guests(Call call) throws Fail {
        doctor(call);
        String institution = call.str("institution_guid");
        String offices = call.str("office_ids");
        List<String> officeIds = offices == null || offices.isEmpty() ? null : java.util.Arrays.asList(offices.split(","));
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> doctor : server.store.collection("rc_meet_guest")) {
            if ((institution == null || institution.isEmpty() || institution.equals(doctor.get("institution_guid")))
                    && (officeIds == null || officeIds.contains(text(doctor.get("office_id"))))
                    && contains(doctor.get("customer_name"), call.str("search"))) {
                out.add(doctor);
            }
        }
        return GatewayServer.Store.page(out, call.integer("page_index", 1), call.integer("page_size", 20));
    }

    private Object departments(Call call) throws Fail {
        doctor(call);
        String institution = call.str("institution_guid");
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> office : server.store.collection("rc_institution_office")) {
            if (institution == null || institution.isEmpty() || institution.equals(office.get("institution_guid"))) {
                out.add(office);
            }
        }
        return GatewayServer.Store.page(out, 1, Math.max(1, out.size()));
    }

    private Object institutions(Call call) throws Fail {
        doctor(call);
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> inst : server.store.collection("rc_institution")) {
            if ((call.str("id") == null || call.str("id").equals(text(inst.get("id"))))
                    && (call.str("institution_guid") == null || call.str("institution_guid").equals(inst.get("institution_guid")))
                    && contains(inst.get("institutionl_name"), call.str("institution_name"))) {
                out.add(inst);
            }
        }
        return GatewayServer.Store.page(out, call.integer("page_index", 1), call.integer("page_size", 20));
    }

    // ---- the meeting of a business ----

    /** Opens the meeting of a business: kind 4 a live room, else a Gensee training meeting. */
    private Map<String, Object> openMeet(String globalId, int kind, String name) {
        Map<String, Object> meet = server.store.find("rc_meet", "global_id", globalId);
        if (meet != null) {
            meet.put("state", STARTED);
            return meet;
        }
        meet = new LinkedHashMap<>();
        String number = String.format(Locale.ROOT, "%08d", Integer.parseInt(server.store.newId()) % 100000000);
        meet.put("global_id", globalId);
        meet.put("meet_kind", kind);
        meet.put("memo", name);
        meet.put("meeting_time", now());
        meet.put("state", STARTED);
        meet.put("number", number);
        meet.put("panelist_token", UUID.randomUUID().toString().substring(0, 8));
        meet.put("attendee_token", UUID.randomUUID().toString().substring(0, 8));
        meet.put("safe_key", UUID.randomUUID().toString().replace("-", ""));
        meet.put("record_urls", new ArrayList<>());
        server.store.add("rc_meet", meet);
        return meet;
    }

    /** The meeting of a conference (once started) or of a consult (opened on its first request). */
    private Object meet(Call call) throws Fail {
        Map<String, Object> doc = doctor(call);
        String globalId = call.require("global_id");
        Map<String, Object> conference = server.store.find("rc_plat_meeting", "meet_id", globalId);
        Map<String, Object> meet = server.store.find("rc_meet", "global_id", globalId);
        if (conference != null && (meet == null || number(conference.get("state")) != STARTED)) {
            throw new Fail("-1", "会议未开始");
        }
        if (meet == null) {
            meet = openMeet(globalId, 1, "会诊");
        }
        String site = server.url() + "training/site/";
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("global_id", globalId);
        out.put("customer_name", doc.get("docName"));
        out.put("meeting_time", meet.get("meeting_time"));
        out.put("memo", meet.get("memo"));
        out.put("meet_kind", meet.get("meet_kind"));
        out.put("state", meet.get("state"));
        if (number(meet.get("meet_kind")) == 4) {
            Map<String, Object> hushi = new LinkedHashMap<>();
            hushi.put("uid", guid(doc));
            hushi.put("safe_key", meet.get("safe_key"));
            hushi.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            hushi.put("mid", meet.get("number"));
            hushi.put("expires_in", "7200");
            out.put("hushi_param", hushi);
        } else {
            Map<String, Object> gensee = new LinkedHashMap<>();
            gensee.put("service_type", "training");
            gensee.put("domain", site);
            gensee.put("site_url", site);
            gensee.put("mid", meet.get("number"));
            gensee.put("number", meet.get("number"));
            gensee.put("meetingurl", site);
            gensee.put("organizer_token", meet.get("attendee_token"));
            gensee.put("attendee_token", meet.get("attendee_token"));
            gensee.put("panelist_token", meet.get("panelist_token"));
            gensee.put("panelist_join_url", "p/" + meet.get("number"));
            gensee.put("attendee_join_url", "j/" + meet.get("number"));
            out.put("gensee_param", gensee);
        }
        return obj(out);
    }

    private Object recordUrls(Call call) throws Fail {
        doctor(call);
        Map<String, Object> meet = server.store.find("rc_meet", "global_id", call.require("global_id"));
        Object urls = meet == null ? null : meet.get("record_urls");
        return obj(urls instanceof List ? urls : new ArrayList<>());
    }

    /** A push notice (call invitations, hang-ups), kept for its receiver. */
    private Object postNotice(Call call) throws Fail {
        doctor(call);
        String receiver = call.require("receive_customer_guid");
        Map<String, Object> notice = new LinkedHashMap<>(call.body);
        notice.put("receive_customer_guid", receiver);
        notice.put("time", now());
        server.store.add("rc_notice", notice);
        return new Reply();
    }
}
