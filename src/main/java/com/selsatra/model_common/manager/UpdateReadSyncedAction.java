/*
 * On each result, marks the stored messages whose server ids are in list as read-synced, whatever
 * the Boolean value.
 */
package com.selsatra.model_common.manager;

import java.util.List;

import rx.functions.Action1;

class UpdateReadSyncedAction implements Action1<Boolean> {
    List list;
    MessageManager manager;

    @Override
    public void call(Boolean aBoolean) {
        onResult(aBoolean);
    }

    public void onResult(Boolean aBoolean) {
        manager.updateReadSynced(list, true);
    }
}
