/*
 * Alarm record parsed by Jackson, with unknown JSON fields ignored; links an alarm id to its
 * appointment and location.
 */
package com.dalmevex.net.res.index;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * 报警记录
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PoliceRes implements Serializable {
    public String id;
    public String appointmentId;
    public String location;
}
