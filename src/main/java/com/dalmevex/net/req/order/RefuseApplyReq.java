/*
 * The dictionary name and hosId are preset, so callers send it without setting anything.
 */
package com.dalmevex.net.req.order;

import modulebase.net.req.MBaseReq;

/**
 * 拒单理由（字典）
 */
public class RefuseApplyReq extends MBaseReq {
    public String service = "smarthos.system.dictionary.list";
    public String dicName = "护理拒单理由";
    public String hosId = "0";
}
