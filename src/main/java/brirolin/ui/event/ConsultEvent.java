/*
 * Event carrying a consult id, content text, an int type, and patient, doctor and department
 * names.
 */
package brirolin.ui.event;

import modulebase.ui.event.MBaseEvent;

public class ConsultEvent extends MBaseEvent {

    public String  consultId;
    public String  content;
    public int     type ;
    public String  patientName;//患者名称
    public String  doctorName;//提交医生
    public String  deptName;//提交科室

}
