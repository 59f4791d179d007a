/*
 * Holds a list of integer ids, given whole or built from a single id.
 */
package com.selsatra.model_common.request;

import java.util.ArrayList;
import java.util.List;

public class PushMessageDeleteReq {

    private List<Integer> ids;

    /**
     * Stores the caller's list itself rather than a copy, so later changes to that list show here.
     */
    public PushMessageDeleteReq(List<Integer> ids) {
        this.ids = ids;
    }

    public PushMessageDeleteReq(Integer id) {
        if (ids == null) {
            ids = new ArrayList<>();
        }
        ids.add(id);
    }
}
