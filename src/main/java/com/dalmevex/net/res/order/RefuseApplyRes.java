/*
 * One dictionary entry, an id and its dicValue, parsed by Jackson with unknown fields ignored.
 */
package com.dalmevex.net.res.order;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * 拒单理由（字典项）
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class RefuseApplyRes implements Serializable {
    public String id;
    public String dicValue;
}
