/*
 * Carries one meeting record: an id, customer name, meeting time as text, meeting length, memo,
 * kind and state, plus two nested parameter groups, GenseeParamBean and HushiParamBean. The outer
 * object only holds references to the nested beans, and nothing here creates them, so both stay
 * null until their setters run. Code that reads a nested value must first get the bean and check
 * it for null. Each nested bean is a separate mutable holder whose setters replace one field at a
 * time. No accessor in any of the three classes checks or converts its value.
 */
package com.selsatra.model_common.response;

public class MeetInfoResp {
    private String global_id;
    private String customer_name;
    private String meeting_time;
    /**
     * An int, so it reads 0 when never set; this class fixes no unit for it.
     */
    private int meeting_long;
    private String memo;
    /**
     * meet_kind and state are raw ints with no checked range; both start at 0, which a reader
     * cannot tell apart from an explicit 0.
     */
    private int meet_kind;
    private int state;
    /**
     * Null until setGensee_param is called; the getter hands back the same bean object, so changes
     * made through it show up here.
     */
    private GenseeParamBean gensee_param;
    /**
     * Null until setHushi_param is called; it is independent of gensee_param, and either one, both
     * or neither may be present.
     */
    private HushiParamBean hushi_param;

    public String getGlobal_id() {
        return global_id;
    }

    public void setGlobal_id(String global_id) {
        this.global_id = global_id;
    }

    public String getCustomer_name() {
        return customer_name;
    }

    public void setCustomer_name(String customer_name) {
        this.customer_name = customer_name;
    }

    public String getMeeting_time() {
        return meeting_time;
    }

    public void setMeeting_time(String meeting_time) {
        this.meeting_time = meeting_time;
    }

    public int getMeeting_long() {
        return meeting_long;
    }

    public void setMeeting_long(int meeting_long) {
        this.meeting_long = meeting_long;
    }

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public int getMeet_kind() {
        return meet_kind;
    }

    public void setMeet_kind(int meet_kind) {
        this.meet_kind = meet_kind;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public GenseeParamBean getGensee_param() {
        return gensee_param;
    }

    public void setGensee_param(GenseeParamBean gensee_param) {
        this.gensee_param = gensee_param;
    }

    public HushiParamBean getHushi_param() {
        return hushi_param;
    }

    public void setHushi_param(HushiParamBean hushi_param) {
        this.hushi_param = hushi_param;
    }

    /**
     * Groups eleven string settings: service type, domain, site_url, mid, number, meetingurl, an
     * organizer token, and a join address with a token for both panelist and attendee. Every field
     * is an independent string with a plain getter and setter.
     */
    public static class GenseeParamBean {
        private String service_type;
        private String domain;
        private String site_url;
        private String mid;
        private String number;
        private String meetingurl;
        /**
         * organizer_token has no join-address field beside it, unlike the panelist and attendee
         * pairs that follow.
         */
        private String organizer_token;
        private String panelist_join_url;
        private String panelist_token;
        private String attendee_join_url;
        private String attendee_token;

        public String getService_type() {
            return service_type;
        }

        public void setService_type(String service_type) {
            this.service_type = service_type;
        }

        public String getDomain() {
            return domain;
        }

        public void setDomain(String domain) {
            this.domain = domain;
        }

        public String getSite_url() {
            return site_url;
        }

        public void setSite_url(String site_url) {
            this.site_url = site_url;
        }

        public String getMid() {
            return mid;
        }

        public void setMid(String mid) {
            this.mid = mid;
        }

        public String getNumber() {
            return number;
        }

        public void setNumber(String number) {
            this.number = number;
        }

        public String getMeetingurl() {
            return meetingurl;
        }

        public void setMeetingurl(String meetingurl) {
            this.meetingurl = meetingurl;
        }

        public String getOrganizer_token() {
            return organizer_token;
        }

        public void setOrganizer_token(String organizer_token) {
            this.organizer_token = organizer_token;
        }

        public String getPanelist_join_url() {
            return panelist_join_url;
        }

        public void setPanelist_join_url(String panelist_join_url) {
            this.panelist_join_url = panelist_join_url;
        }

        public String getPanelist_token() {
            return panelist_token;
        }

        public void setPanelist_token(String panelist_token) {
            this.panelist_token = panelist_token;
        }

        public String getAttendee_join_url() {
            return attendee_join_url;
        }

        public void setAttendee_join_url(String attendee_join_url) {
            this.attendee_join_url = attendee_join_url;
        }

        public String getAttendee_token() {
            return attendee_token;
        }

        public void setAttendee_token(String attendee_token) {
            this.attendee_token = attendee_token;
        }
    }

    /**
     * Groups seven string settings: uid, safe_key, timestamp, mid, expires_in, pc_open_url and
     * live_url. timestamp and expires_in are held as text, so a caller must parse them before any
     * numeric or time comparison.
     */
    public static class HushiParamBean {
        private String uid;
        private String safe_key;
        private String timestamp;
        /**
         * This mid is separate from GenseeParamBean's mid; the two beans share no state, so
         * setting one leaves the other unchanged.
         */
        private String mid;
        private String expires_in;
        private String pc_open_url;
        private String live_url;

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public String getSafe_key() {
            return safe_key;
        }

        public void setSafe_key(String safe_key) {
            this.safe_key = safe_key;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public void setTimestamp(String timestamp) {
            this.timestamp = timestamp;
        }

        public String getMid() {
            return mid;
        }

        public void setMid(String mid) {
            this.mid = mid;
        }

        public String getExpires_in() {
            return expires_in;
        }

        public void setExpires_in(String expires_in) {
            this.expires_in = expires_in;
        }

        public String getPc_open_url() {
            return pc_open_url;
        }

        public void setPc_open_url(String pc_open_url) {
            this.pc_open_url = pc_open_url;
        }

        public String getLive_url() {
            return live_url;
        }

        public void setLive_url(String live_url) {
            this.live_url = live_url;
        }
    }
}
