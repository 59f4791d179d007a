/*
 * Holds only the id string of the attendee group to delete.
 */
package com.selsatra.biz_video_conference.entity.request;

public class DeleteAttendeeGroupReqBean {

    String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

}
