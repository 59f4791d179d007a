/*
 * Converts server push records into local Message rows and updates the read-sync flags of stored
 * messages. Both go through source, which must be set before any call.
 */
package com.selsatra.model_common.manager;

import com.selsatra.common.utils.CollectionVerify;
import com.selsatra.model.base.entity.Message;
import com.selsatra.model.base.utils.DateFormats;
import com.selsatra.model_common.response.PushMessgeListResp;

import java.text.ParseException;
import java.util.List;

public class MessageManager {
    MessageSource source;

    public void updateReadSynced(List<Integer> sIds, boolean synced) {
        // Messages not stored locally are absent from the result; update still runs and skips a
        // null list.
        List<Message> messageList = source.queryBySIds(sIds);
        if (CollectionVerify.isNotEmpty(messageList)) {
            for (Message message : messageList) {
                message.setIsReadSynced(synced);
            }
        }
        source.update(messageList);
    }

    final Message toMessage(PushMessgeListResp resp) {
        if (resp == null) {
            return null;
        }
        // If message_time fails to parse with the full date-time format, the date stays 0.
        long ts = 0;
        try {
            ts = DateFormats.getTimeStamp(resp.getMessage_time(), DateFormats.FULL_DATE_TIME_FORMAT);
        } catch (ParseException e) {
        }
        Message message = new Message();
        message.setSId(resp.getId());
        // 基础消息标题为空
        message.setTitle("");
        message.setDate(ts);
        message.setIsRead(resp.isIs_read());
        // A freshly converted message is never marked as synced yet.
        message.setIsReadSynced(false);
        message.setFromId(resp.getSender_guid());
        message.setContent(resp.getMessage());
        message.setContentExtras(resp.getExtras());
        message.setBusinessId(resp.getService_id());

        // type_code and business_code are parsed as decimal strings; a non-numeric value throws
        // NumberFormatException to the caller.
        int type = Integer.parseInt(resp.getType_code());
        message.setType(type);
        int businessCode = Integer.parseInt(resp.getBusiness_code());
        message.setCategory(businessCode);
        return message;
    }
}
