/*
 * Request keyed by appointment id, sent with the contacts service name.
 */
package com.dalmevex.net.req.order;

import modulebase.net.req.MBaseReq;

/**
 * 预约单的联系人电话
 */
public class ContactsReq extends MBaseReq {
    public String service = "smarthos.nurse.appointment.contacts";
    public String id; // 预约单ID
}
