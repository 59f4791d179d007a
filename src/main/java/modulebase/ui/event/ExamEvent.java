package modulebase.ui.event;

/**
 * Filing an examination (建档) for a consult's patient: who, from which consult and source.
 */
public class ExamEvent extends MBaseEvent {
    /** 0: filing. */
    public int type;
    public String consultId;
    public String consultType;
    public String followId;
    public String followDocpatId;
    public String patId;
    public String patName;
    public String name;
    public String patMobile;
    public String mobile;
    public String phone;
    public String idCard;
    public String module;
    /** Where the filing comes from (e.g. CONSULT_INFO). */
    public String source;
    public String sourceType;
}
