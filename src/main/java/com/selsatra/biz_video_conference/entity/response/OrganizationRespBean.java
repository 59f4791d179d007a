/*
 * Pairs a numeric id with a display name, each behind a plain getter and setter; the int id reads
 * 0 until set.
 */
package com.selsatra.biz_video_conference.entity.response;

/**
 * A department (office) of an institution.
 */
public class OrganizationRespBean {

    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
