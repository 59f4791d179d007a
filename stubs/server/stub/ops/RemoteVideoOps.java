/*
 * Stand-in operations of the remote-collaboration server for video (REST paths, see GatewayServer.onPath):
 * the video conferences (lists, create / modify, detail, notice, start, enter, finish, cancel, attendance,
 * attachments and the ad image, attendee groups, the doctors and departments to invite, the create right),
 * the meeting of a business (common/meet/get_meet: the Gensee meeting or live room it is held in, opened
 * when a consult first asks for it, or when a conference starts), its recordings, and the call notices.
 * Records come from seed/remote_video.json; the doctor is the gateway's "doc", named by its token, or by the body's
 * customer guid in the calls the app sends with the client token.
 */
package stub.ops;

import static stub.Records.*;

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
    /** Attendance of an attendee (the app names the codes): not yet counted, took part, absent. */
    static final int GUEST_PRESENT = 1;
    static final int GUEST_ABSENT = -4;

    private GatewayServer server;
    private RoomSocket socket;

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
        server.onPath("hushi/location", this::roomLocation);
        server.onPath("hushi/server_location", this::roomServerLine);
        server.onPath("hushi/update_user_info", this::roomKeyRefresh);
        server.onPath("hushi/user_info", this::roomUser);
        server.onPath("hushi/course_info", this::roomCourse);
        server.onPath("hushi/doc_list", this::roomDocs);
        server.onPath("hushi/upload_doc", this::roomUploadDoc);
        server.onPath("hushi/upload_image", this::roomUploadImage);
        server.onPath("hushi/user_long_time", this::roomStay);
        try {
            socket = new RoomSocket();
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- who calls ----

    /** The logged-in doctor: the "Authorization" header holds the doctor's gateway token. */
    private Map<String, Object> doctor(Call call) throws Fail {
        return call.bearerDoc();
    }

    /**
     * The caller of an operation the app sends with the client token (its "client" services): the doctor the body's
     * guid field names, or null when the operation names none; a call with the doctor's own token is the doctor's.
     */
    private Map<String, Object> client(Call call, String guidField) throws Fail {
        if (!call.hasClientToken()) {
            return doctor(call);
        }
        String guid = guidField == null ? null : call.str(guidField);
        Map<String, Object> account = guid == null ? null : server.store.find("rc_user", "customer_guid", guid);
        String docId = account != null ? text(account.get("doc_id")) : guid != null && guid.startsWith("c-") ? guid.substring(2) : null;
        Map<String, Object> doc = docId == null ? null : server.store.find("doc", "id", docId);
        if (guidField != null && doc == null) {
            throw new Fail("-1", "用户不存在");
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

    /** Notifies the chosen attendees (a notice each). */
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
        String me = guid(client(call, "customer_guid"));
        Map<String, Object> meeting = conference(call);
        if (!member(meeting, me)) {
            throw new Fail("-1", "您不是该会议的参会人员");
        }
        if (number(meeting.get("state")) != STARTED) {
            throw new Fail("-1", "会议未开始");
        }
        Map<String, Object> guest = guest(meeting, me);
        if (guest != null) {
            guest.put("state", GUEST_PRESENT);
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
        for (Map<String, Object> guest : guestsOf(meeting)) {
            if (number(guest.get("state")) == 0) {
                guest.put("state", GUEST_ABSENT);
            }
        }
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

    /** An attendee's attendance code (the detail lists those whose code is neither 0 nor 1). */
    private Object memberStatus(Call call) throws Fail {
        doctor(call);
        Map<String, Object> meeting = conference(call);
        Map<String, Object> guest = guest(meeting, call.require("customer_guid"));
        if (guest == null) {
            throw new Fail("-1", "该用户不是参会人员");
        }
        guest.put("state", call.integer("state", 0));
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
        client(call, null);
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
        client(call, null);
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
        client(call, null);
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
        meet.put("record_urls", new ArrayList<>());
        server.store.add("rc_meet", meet);
        return meet;
    }

    /** The meeting of a conference (once started) or of a consult (opened on its first request). */
    private Object meet(Call call) throws Fail {
        Map<String, Object> doc = client(call, "customer_guid");
        String globalId = call.require("global_id");
        Map<String, Object> conference = server.store.find("rc_plat_meeting", "meet_id", globalId);
        Map<String, Object> meet = server.store.find("rc_meet", "global_id", globalId);
        if (conference != null && (meet == null || number(conference.get("state")) != STARTED)) {
            throw new Fail("-1", "会议未开始");
        }
        if (meet == null) {
            meet = openMeet(globalId, 1, "会诊");
        }
        if (meet.get("host_guid") == null) {
            meet.put("host_guid", conference != null ? conference.get("expert_guid") : guid(doc));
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
            Map<String, Object> key = issueKey(doc, meet);
            Map<String, Object> hushi = new LinkedHashMap<>();
            hushi.put("uid", key.get("uid"));
            hushi.put("safe_key", key.get("safe_key"));
            hushi.put("timestamp", key.get("timestamp"));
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
        client(call, null);
        Map<String, Object> meet = server.store.find("rc_meet", "global_id", call.require("global_id"));
        Object urls = meet == null ? null : meet.get("record_urls");
        return obj(urls instanceof List ? urls : new ArrayList<>());
    }

    /** A push notice (call invitations, hang-ups), kept for its receiver. */
    private Object postNotice(Call call) throws Fail {
        client(call, "send_customer_guid");
        String receiver = call.require("receive_customer_guid");
        Map<String, Object> notice = new LinkedHashMap<>(call.body);
        notice.put("receive_customer_guid", receiver);
        notice.put("time", now());
        server.store.add("rc_notice", notice);
        return new Reply();
    }

    // ---- live rooms (the hushi module's room server; its replies are {code, data, error_info}) ----

    private static final int ROOM_OK = 1;
    private static final int ROOM_KEY_EXPIRED = 102;
    private static final int ROOM_NO_CONTENT = 106;
    private static final long KEY_LIFE_SECONDS = 7200;

    private final com.google.gson.Gson gson = new com.google.gson.GsonBuilder().serializeNulls().create();

    private byte[] room(Object data) {
        Map<String, Object> error = new LinkedHashMap<>();
        error.put("errno", ROOM_OK);
        error.put("error", "");
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("code", 0);
        out.put("data", data);
        out.put("error_info", error);
        return gson.toJson(out).getBytes(java.nio.charset.StandardCharsets.UTF_8);
    }

    private byte[] roomRefused(int errno, String message) {
        Map<String, Object> error = new LinkedHashMap<>();
        error.put("errno", errno);
        error.put("error", message);
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("code", -1);
        out.put("error_info", error);
        return gson.toJson(out).getBytes(java.nio.charset.StandardCharsets.UTF_8);
    }

    /** The room user of a doctor: a number, as the live engine takes it. */
    private Map<String, Object> roomUserOf(Map<String, Object> doc) {
        String guid = guid(doc);
        Map<String, Object> user = server.store.find("rc_room_user", "customer_guid", guid);
        if (user == null) {
            user = new LinkedHashMap<>();
            user.put("customer_guid", guid);
            user.put("uid", String.valueOf(100000 + server.store.collection("rc_room_user").size() + 1));
            user.put("nickName", doc.get("docName"));
            server.store.add("rc_room_user", user);
        }
        return user;
    }

    /** A new key for the doctor to enter the live room of the meeting. */
    private Map<String, Object> issueKey(Map<String, Object> doc, Map<String, Object> meet) {
        Map<String, Object> user = roomUserOf(doc);
        Map<String, Object> key = new LinkedHashMap<>();
        key.put("uid", user.get("uid"));
        key.put("safe_key", UUID.randomUUID().toString().replace("-", ""));
        key.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        key.put("room", meet.get("number"));
        key.put("global_id", meet.get("global_id"));
        server.store.add("rc_room_key", key);
        return key;
    }

    /** The key a room request is signed with (UID, safeKey, timeStamp), if it is known and not expired. */
    private Map<String, Object> roomKey(Call call) {
        String uid = call.str("UID");
        String safeKey = call.str("safeKey");
        for (Map<String, Object> key : server.store.collection("rc_room_key")) {
            if (uid != null && uid.equals(key.get("uid")) && safeKey != null && safeKey.equals(key.get("safe_key"))) {
                long issued = Long.parseLong(String.valueOf(key.get("timestamp")));
                return System.currentTimeMillis() / 1000 - issued > KEY_LIFE_SECONDS ? null : key;
            }
        }
        return null;
    }

    /** The addresses of the room servers (all on this machine). */
    private Object roomLocation(Call call) {
        Map<String, Object> line = new LinkedHashMap<>();
        line.put("hostHttp", server.url() + "hushi/server_location");
        Map<String, Object> sdk = new LinkedHashMap<>();
        sdk.put("host", "127.0.0.1");
        sdk.put("port", socket.port());
        Map<String, Object> profile = new LinkedHashMap<>();
        profile.put("default", 1);
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("ipLocation", line);
        out.put("docsWbUrl", server.url() + "hushi/docs");
        out.put("sdk", sdk);
        out.put("serverClause", server.url() + "hushi/clause");
        out.put("classroomUrl", server.url() + "hushi/classroom");
        out.put("videoProfile", profile);
        return room(out);
    }

    /** The room-socket line for a user of a room (a bare {data} reply). */
    private Object roomServerLine(Call call) throws Fail {
        call.require("roomId");
        Map<String, Object> roomServer = new LinkedHashMap<>();
        roomServer.put("host", "127.0.0.1");
        roomServer.put("port", String.valueOf(socket.port()));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("roomServer", roomServer);
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("data", data);
        return gson.toJson(out).getBytes(java.nio.charset.StandardCharsets.UTF_8);
    }

    /** A fresh key for the same room, for a still valid one. */
    private Object roomKeyRefresh(Call call) {
        Map<String, Object> key = roomKey(call);
        if (key == null) {
            return roomRefused(ROOM_KEY_EXPIRED, "密钥已过期，请重新进入");
        }
        key.put("safe_key", UUID.randomUUID().toString().replace("-", ""));
        key.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("safeKey", key.get("safe_key"));
        out.put("timeStamp", Long.parseLong(String.valueOf(key.get("timestamp"))));
        out.put("expires_in", KEY_LIFE_SECONDS);
        return room(out);
    }

    private Object roomUser(Call call) {
        Map<String, Object> key = roomKey(call);
        if (key == null) {
            return roomRefused(ROOM_KEY_EXPIRED, "密钥已过期，请重新进入");
        }
        Map<String, Object> user = server.store.find("rc_room_user", "uid", key.get("uid"));
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("id", user.get("uid"));
        out.put("nickName", user.get("nickName"));
        out.put("avatar", "");
        out.put("role", "2");
        out.put("state", "normal");
        return room(out);
    }

    /** The room of the key: a two-party room whose host is the one who opened the meeting. */
    private Object roomCourse(Call call) {
        Map<String, Object> key = roomKey(call);
        if (key == null) {
            return roomRefused(ROOM_KEY_EXPIRED, "密钥已过期，请重新进入");
        }
        Map<String, Object> meet = server.store.find("rc_meet", "number", key.get("room"));
        if (meet == null || number(meet.get("state")) != STARTED) {
            return roomRefused(ROOM_NO_CONTENT, "房间不存在或已结束");
        }
        Map<String, Object> host = server.store.find("rc_room_user", "customer_guid", meet.get("host_guid"));
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("type", "1");
        out.put("class_id", meet.get("number"));
        out.put("appId", "hushi-room");
        out.put("teacherId", host == null ? key.get("uid") : host.get("uid"));
        out.put("teacher_name", host == null ? "" : host.get("nickName"));
        out.put("record", "0");
        return room(out);
    }

    /** The documents of the room of the request's key (all of its uploads), a page at a time. */
    private Object roomDocs(Call call) {
        Map<String, Object> key = roomKey(call);
        if (key == null) {
            return roomRefused(ROOM_KEY_EXPIRED, "密钥已过期，请重新进入");
        }
        List<Map<String, Object>> files = new ArrayList<>();
        for (Map<String, Object> file : server.store.collection("rc_room_doc")) {
            if (String.valueOf(key.get("room")).equals(file.get("room"))) {
                files.add(file);
            }
        }
        int page = Math.max(1, call.integer("pageIndex", 1));
        int size = Math.max(1, call.integer("pageSize", 20));
        int from = Math.min(files.size(), (page - 1) * size);
        Map<String, Object> user = new LinkedHashMap<>();
        user.put("topFolderId", 1);
        user.put("file", files.subList(from, Math.min(files.size(), from + size)));
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("user", user);
        return room(out);
    }

    /** A document (the "file[]" part) put into the room of the request's key; answered with its id. */
    private Object roomUploadDoc(Call call) throws Fail {
        Map<String, Object> key = roomKey(call);
        if (key == null) {
            return roomRefused(ROOM_KEY_EXPIRED, "密钥已过期，请重新进入");
        }
        Object bytes = call.body.get("file[]");
        if (!(bytes instanceof byte[])) {
            throw new Fail("-1", "没有上传文件");
        }
        String name = call.str("file[]FileName");
        String guid = storeFile((byte[]) bytes, name);
        String lower = name == null ? "" : name.toLowerCase(Locale.ROOT);
        Map<String, Object> file = new LinkedHashMap<>();
        file.put("id", guid);
        file.put("room", key.get("room"));
        file.put("file_name", name);
        file.put("file_size", String.valueOf(((byte[]) bytes).length));
        // the app's file type codes: 1 word, 2 slides (previewed as a page), 3 PDF, 4 image
        file.put("type", lower.endsWith(".png") || lower.endsWith(".jpg") || lower.endsWith(".jpeg") ? "4"
                : lower.endsWith(".pdf") ? "3" : lower.endsWith(".ppt") || lower.endsWith(".pptx") ? "2" : "1");
        file.put("times", now());
        file.put("page", "1");
        file.put("imgSrc", gson.toJson(java.util.Collections.singletonList(server.url() + "media/file?guid=" + guid)));
        file.put("originalSrc", server.url() + "media/file?guid=" + guid);
        file.put("htmlUrl", server.url() + "media/file?guid=" + guid);
        server.store.add("rc_room_doc", file);
        return room(guid);
    }

    /** A chat image (base64 JPEG in "imgBase64"), answered with its address. */
    private Object roomUploadImage(Call call) throws Fail {
        if (roomKey(call) == null) {
            return roomRefused(ROOM_KEY_EXPIRED, "密钥已过期，请重新进入");
        }
        byte[] image;
        try {
            image = java.util.Base64.getDecoder().decode(call.require("imgBase64"));
        } catch (IllegalArgumentException e) {
            throw new Fail("-1", "图片格式错误");
        }
        String guid = storeFile(image, "chat.jpg");
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("url", server.url() + "media/file?guid=" + guid);
        return room(out);
    }

    /** How long a user stayed in a room, kept per user and room. */
    private Object roomStay(Call call) throws Fail {
        String userId = call.require("userId");
        String roomId = call.require("roomId");
        for (Map<String, Object> stay : server.store.collection("rc_room_stay")) {
            if (userId.equals(stay.get("userId")) && roomId.equals(stay.get("roomId"))) {
                stay.put("totalWatchTime", call.str("totalWatchTime"));
                return room(null);
            }
        }
        server.store.add("rc_room_stay", new LinkedHashMap<>(call.body));
        return room(null);
    }

    /**
     * The room socket (a WebSocket server on its own port): a join request (eType 17) puts the user in its
     * room and is answered with join_res (the members) and told to the others as join_req; a room message
     * (eType 16) goes to its receiver, or to the other members; a receipt (eType 18) is dropped. A closed
     * socket is told to the others as leave_req.
     */
    static class RoomSocket {
        private static final String GUID = "258EAFA5-E914-47DA-95CA-C5AB0DC85B11";
        private final java.net.ServerSocket listener;
        private final Map<String, List<Member>> rooms = new java.util.concurrent.ConcurrentHashMap<>();
        private final com.google.gson.Gson gson = new com.google.gson.Gson();

        class Member {
            final java.net.Socket socket;
            final java.io.OutputStream out;
            String room;
            String userId;
            Map<String, Object> info;

            Member(java.net.Socket socket) throws java.io.IOException {
                this.socket = socket;
                this.out = socket.getOutputStream();
            }

            synchronized void send(String text) {
                try {
                    byte[] data = text.getBytes(java.nio.charset.StandardCharsets.UTF_8);
                    out.write(0x81);
                    if (data.length < 126) {
                        out.write(data.length);
                    } else if (data.length < 65536) {
                        out.write(126);
                        out.write(data.length >> 8);
                        out.write(data.length & 0xff);
                    } else {
                        out.write(127);
                        for (int i = 7; i >= 0; i--) {
                            out.write((int) (((long) data.length >> (8 * i)) & 0xff));
                        }
                    }
                    out.write(data);
                    out.flush();
                } catch (java.io.IOException e) {
                    // the reader notices the closed socket
                }
            }
        }

        RoomSocket() throws java.io.IOException {
            listener = new java.net.ServerSocket(0, 50, java.net.InetAddress.getByName("127.0.0.1"));
            Thread accept = new Thread(() -> {
                while (!listener.isClosed()) {
                    try {
                        java.net.Socket s = listener.accept();
                        Thread t = new Thread(() -> serve(s));
                        t.setDaemon(true);
                        t.start();
                    } catch (java.io.IOException e) {
                        return;
                    }
                }
            });
            accept.setDaemon(true);
            accept.start();
        }

        int port() {
            return listener.getLocalPort();
        }

        private void serve(java.net.Socket s) {
            Member member = null;
            try (java.io.InputStream in = s.getInputStream()) {
                String key = null;
                StringBuilder line = new StringBuilder();
                int c;
                int blank = 0;
                while ((c = in.read()) != -1) {
                    if (c == '\n') {
                        String header = line.toString().trim();
                        if (header.isEmpty()) {
                            break;
                        }
                        if (header.toLowerCase(Locale.ROOT).startsWith("sec-websocket-key:")) {
                            key = header.substring(18).trim();
                        }
                        line.setLength(0);
                    } else {
                        line.append((char) c);
                    }
                }
                // The handshake is accepted on the Sec-WebSocket-Key header alone. The request
                // line and the Upgrade, Connection and Sec-WebSocket-Version headers are never
                // checked, whereas RFC 6455 has a server answer a request that lacks them with an
                // HTTP error instead of switching protocols.
                if (key == null) {
                    return;
                }
                String accept = java.util.Base64.getEncoder().encodeToString(java.security.MessageDigest.getInstance("SHA-1")
                        .digest((key + GUID).getBytes(java.nio.charset.StandardCharsets.ISO_8859_1)));
                member = new Member(s);
                member.out.write(("HTTP/1.1 101 Switching Protocols\r\nUpgrade: websocket\r\nConnection: Upgrade\r\n"
                        + "Sec-WebSocket-Accept: " + accept + "\r\n\r\n").getBytes(java.nio.charset.StandardCharsets.ISO_8859_1));
                member.out.flush();
                while (true) {
                    int b0 = in.read();
                    int b1 = in.read();
                    if (b0 < 0 || b1 < 0) {
                        break;
                    }
                    long len = b1 & 0x7f;
                    if (len == 126) {
                        len = (in.read() << 8) | in.read();
                    } else if (len == 127) {
                        len = 0;
                        for (int i = 0; i < 8; i++) {
                            len = (len << 8) | in.read();
                        }
                    }
                    byte[] mask = new byte[4];
                    // A client frame without the mask bit is taken as it is: the mask stays all
                    // zero, so the XOR below leaves the payload unchanged. RFC 6455 instead has
                    // the server close the connection when a client sends an unmasked frame.
                    if ((b1 & 0x80) != 0) {
                        readFully(in, mask);
                    }
                    byte[] payload = new byte[(int) len];
                    readFully(in, payload);
                    for (int i = 0; i < payload.length; i++) {
                        payload[i] ^= mask[i % 4];
                    }
                    // Only the opcode is read, never the FIN bit. A text message split into
                    // fragments has its first frame handled as a whole message, and its
                    // continuation frames (opcode 0) are dropped, whereas RFC 6455 has the
                    // fragments joined before the message is delivered.
                    int opcode = b0 & 0x0f;
                    // A Close frame ends the read loop, and the socket is then closed without a
                    // Close frame sent back. RFC 6455 instead has the endpoint that receives a
                    // Close answer with a Close of its own before the TCP connection ends.
                    if (opcode == 8) {
                        break;
                    } else if (opcode == 9) {
                        synchronized (member) {
                            member.out.write(0x8a);
                            member.out.write(payload.length);
                            member.out.write(payload);
                            member.out.flush();
                        }
                    } else if (opcode == 1) {
                        handle(member, new String(payload, java.nio.charset.StandardCharsets.UTF_8));
                    }
                }
            } catch (java.io.IOException | java.security.NoSuchAlgorithmException e) {
                // the socket is gone
            } finally {
                if (member != null) {
                    leave(member);
                }
                try {
                    s.close();
                } catch (java.io.IOException e) {
                    // closed already
                }
            }
        }

        private static void readFully(java.io.InputStream in, byte[] buf) throws java.io.IOException {
            int off = 0;
            while (off < buf.length) {
                int n = in.read(buf, off, buf.length - off);
                if (n < 0) {
                    throw new java.io.EOFException();
                }
                off += n;
            }
        }

        @SuppressWarnings("unchecked")
        private void handle(Member member, String text) {
            Map<String, Object> message = gson.fromJson(text, Map.class);
            int type = message.get("eType") == null ? 0 : ((Number) message.get("eType")).intValue();
            if (type == 17) {
                Map<String, Object> envelope = (Map<String, Object>) message.get("mChatTransMsg");
                Map<String, Object> router = (Map<String, Object>) envelope.get("mRouterTableMsg");
                Map<String, Object> join = gson.fromJson(String.valueOf(envelope.get("sData")), Map.class);
                Map<String, Object> data = (Map<String, Object>) join.get("data");
                join(member, String.valueOf(router.get("nGroupID")), (Map<String, Object>) data.get("userInfo"),
                        String.valueOf(envelope.get("sSeqID")));
            } else if (type == 16 && member.room != null) {
                Map<String, Object> envelope = (Map<String, Object>) message.get("chatTransMsg");
                String to = envelope.get("nDstUserID") == null ? null : String.valueOf(envelope.get("nDstUserID"));
                String sData = String.valueOf(envelope.get("sData"));
                Map<String, Object> inner = gson.fromJson(sData, Map.class);
                if ("leave_req".equals(inner.get("messageType"))) {
                    leave(member);
                    return;
                }
                for (Member other : members(member.room)) {
                    if (other != member && (to == null || to.equals(other.userId))) {
                        other.send(envelope(sData, String.valueOf(envelope.get("sSeqID"))));
                    }
                }
            }
        }

        private List<Member> members(String room) {
            return rooms.computeIfAbsent(room, r -> new java.util.concurrent.CopyOnWriteArrayList<>());
        }

        private String envelope(String sData, String seq) {
            Map<String, Object> envelope = new LinkedHashMap<>();
            envelope.put("sData", sData);
            envelope.put("sSeqID", seq);
            Map<String, Object> out = new LinkedHashMap<>();
            out.put("eType", 16);
            out.put("chatTransMsg", envelope);
            return gson.toJson(out);
        }

        private void join(Member member, String room, Map<String, Object> info, String seq) {
            boolean again = room.equals(member.room);
            member.room = room;
            member.userId = String.valueOf(info.get("id"));
            member.info = info;
            List<Member> members = members(room);
            if (!members.contains(member)) {
                members.add(member);
            }
            List<Map<String, Object>> users = new ArrayList<>();
            for (Member m : members) {
                users.add(m.info);
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("users", users);
            data.put("connectedUsers", users);
            data.put("userNum", users.size());
            data.put("classOn", true);
            data.put("mode", "");
            data.put("screenRatio", "");
            data.put("chatAllBanned", false);
            data.put("userId", member.userId);
            Map<String, Object> res = new LinkedHashMap<>();
            res.put("messageType", "join_res");
            res.put("data", data);
            member.send(envelope(gson.toJson(res), seq));
            if (!again) {
                Map<String, Object> req = new LinkedHashMap<>();
                req.put("messageType", "join_req");
                req.put("data", info);
                for (Member other : members) {
                    if (other != member) {
                        other.send(envelope(gson.toJson(req), seq));
                    }
                }
            }
        }

        private void leave(Member member) {
            if (member.room == null) {
                return;
            }
            List<Member> members = members(member.room);
            members.remove(member);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("userId", member.userId);
            Map<String, Object> req = new LinkedHashMap<>();
            req.put("messageType", "leave_req");
            req.put("data", data);
            for (Member other : members) {
                other.send(envelope(gson.toJson(req), null));
            }
            member.room = null;
        }
    }
}
