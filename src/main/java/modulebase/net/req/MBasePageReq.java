/*
 * Paging base request that keeps two pairs of paging fields in step: setPage also sets pageNum and
 * setLimit also sets pageSize. The defaults are page 1 and size "30".
 */
package modulebase.net.req;

import com.fasterxml.jackson.annotation.JsonInclude;

@JsonInclude(value = JsonInclude.Include.NON_NULL)
public class MBasePageReq extends MBaseReq {

    private static final long serialVersionUID = 1L;
    private int page = 1;
    private String limit = "30";

    /**
     * These fields are public, so assigning them directly bypasses the setters and lets them drift
     * from page and limit.
     */
    public int pageNum = 1;
    public String pageSize = "30";

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
        pageNum = page;
    }

    public String getLimit() {
        return limit;
    }

    public void setLimit(String limit) {
        this.limit = limit;
        pageSize = limit;
    }

}
