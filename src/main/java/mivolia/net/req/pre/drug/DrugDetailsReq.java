/*
 * Request parameters that name a service and a single drug ID to look up.
 */
package mivolia.net.req.pre.drug;

import modulebase.net.req.MBaseReq;

public class DrugDetailsReq extends MBaseReq {
    public String service;
    public String drugId;//药品ID
}
