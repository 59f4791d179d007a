/*
 * Serializable line item: a consumable id and its count, both as strings.
 */
package com.dalmevex.net.req.order;

import java.io.Serializable;

/**
 * 登记的一种耗材及其数量
 */
public class Consumable implements Serializable {
    public String id; // 耗材ID
    public String count; // 数量
}
