/*
 * Event carrying a date range, type, position and count; getDateId prefers the id of dateRes when
 * it is set and copies it into dateId.
 */
package dranodor.ui.event;

import modulebase.ui.event.MBaseEvent;

import dranodor.net.res.know.DocKnowDateRes;

public class KnowEvent extends MBaseEvent {
    public String startDate;//开始日期
    public String endDate;//结束日期
    public String dateId;//日期id
    public DocKnowDateRes dateRes;//日期实体
    public int type;//type
    public int position;
    public int count;
    public String getDateId(){
        if(dateRes != null){
            dateId = dateRes.id;
        }
        return dateId;
    }
}
