/*
 * Collects integer ids one at a time or in bulk; the list stays null until the first add.
 */
package com.selsatra.model_common.request;

import java.util.ArrayList;
import java.util.List;

public class UpdateMessageReadStateReq {

    private List<Integer> ids;

    public void add(Integer id) {
        if (ids == null) {
            ids = new ArrayList<>();
        }
        ids.add(id);
    }

    /**
     * Copies the given elements into this list. Passing a null list throws NullPointerException.
     */
    public void addAll(List<Integer> ids) {
        if (this.ids == null) {
            this.ids = new ArrayList<>();
        }
        this.ids.addAll(ids);
    }
}
