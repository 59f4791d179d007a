/*
 * Plain holder for the room's server addresses and video profile. Its fields are filled from JSON
 * whose keys match the field names. The nested objects are read through their own getters. The
 * video profile's number arrives under the key "default", which is a Java keyword.
 */
package com.selsatra.hushi.education.data.bean;

import com.google.gson.annotations.SerializedName;

/** The room servers a join uses: the line look-up, document, engine and room addresses, and the video profile. */
public class LocationBean {
    /**
     * Nested object that holds only an HTTP host; callers read it as
     * getIpLocation().getHostHttp().
     */
    private IpLocationBean ipLocation;
    private String docsWbUrl;
    /**
     * Engine endpoint, given as a host and a numeric port.
     */
    private SdkBean sdk;
    private String serverClause;
    private String classroomUrl;
    private VideoProfileBean videoProfile;

    public IpLocationBean getIpLocation() {
        return ipLocation;
    }

    public void setIpLocation(IpLocationBean ipLocation) {
        this.ipLocation = ipLocation;
    }

    public String getDocsWbUrl() {
        return docsWbUrl;
    }

    public void setDocsWbUrl(String docsWbUrl) {
        this.docsWbUrl = docsWbUrl;
    }

    public SdkBean getSdk() {
        return sdk;
    }

    public void setSdk(SdkBean sdk) {
        this.sdk = sdk;
    }

    public String getServerClause() {
        return serverClause;
    }

    public void setServerClause(String serverClause) {
        this.serverClause = serverClause;
    }

    public String getClassroomUrl() {
        return classroomUrl;
    }

    public void setClassroomUrl(String classroomUrl) {
        this.classroomUrl = classroomUrl;
    }

    public VideoProfileBean getVideoProfile() {
        return videoProfile;
    }

    public void setVideoProfile(VideoProfileBean videoProfile) {
        this.videoProfile = videoProfile;
    }

    /**
     * Wrapper for the single hostHttp field; a missing JSON object leaves ipLocation null, so the
     * getter chain needs a null check.
     */
    public static class IpLocationBean {
        private String hostHttp;

        public String getHostHttp() {
            return hostHttp;
        }

        public void setHostHttp(String hostHttp) {
            this.hostHttp = hostHttp;
        }
    }

    public static class SdkBean {
        private String host;
        /**
         * An int here, unlike ServerBean's port, which is kept as text; if the key is absent it
         * stays 0.
         */
        private int port;

        public String getHost() {
            return host;
        }

        public void setHost(String host) {
            this.host = host;
        }

        public int getPort() {
            return port;
        }

        public void setPort(int port) {
            this.port = port;
        }
    }

    public static class VideoProfileBean {
        /**
         * Gson maps the JSON key "default" onto this field, because a field cannot be named with
         * the keyword itself.
         */
        @SerializedName("default")
        private int defaultX;

        public int getDefaultX() {
            return defaultX;
        }

        public void setDefaultX(int defaultX) {
            this.defaultX = defaultX;
        }
    }
}
