package modulebase.net.req;

/**
 * Asks for one system parameter by key.
 */
public class SysCommentReq extends MBaseReq {
    public String key;

    public SysCommentReq() {
        service = "smarthos.system.comment.get";
    }
}
