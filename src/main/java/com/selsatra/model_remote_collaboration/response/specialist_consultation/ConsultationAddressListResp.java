/*
 * Read-only entry of a consultation address list with a name, place, institution guid and an
 * integer state; the class has no setters and no constructor logic.
 */
package com.selsatra.model_remote_collaboration.response.specialist_consultation;

public class ConsultationAddressListResp {
    private String name;
    private String place;
    private String institution_guid;
    private int state;

    public int getState() {
        return state;
    }

    public String getName() {
        return name;
    }

    public String getPlace() {
        return place;
    }

    public String getInstitution_guid() {
        return institution_guid;
    }
}
