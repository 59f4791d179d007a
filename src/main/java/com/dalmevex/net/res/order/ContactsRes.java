/*
 * Contact parsed by Jackson with unknown fields ignored; name, relation and mobile feed the
 * contact picker dialog.
 */
package com.dalmevex.net.res.order;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * 预约单的一个联系人（下单人、就诊人或收件人）
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ContactsRes implements Serializable {
    public String name;
    public String relation; // 与患者关系，如 本人、下单人
    public String mobile;
}
