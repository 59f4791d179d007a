package modulebase.net.common;

import com.jalvalio.net.common.RequestBack;

import modulebase.net.req.MBasePageReq;
import modulebase.net.req.MBaseReq;
import modulebase.net.res.MBasePage;

/**
 * Manager of a paged list. The listener hands the reply's page to setPage; the request then asks
 * for the page after it, so a further doRequest loads more. resetPage starts again from page 1.
 */
public abstract class MBaseAbstractPageManager extends MBaseAbstractManager {
    /** The page of the latest reply (null before one, or after resetPage). */
    protected MBasePage page;

    public MBaseAbstractPageManager(RequestBack requestBack) {
        super(requestBack);
    }

    private MBasePageReq pageReq() {
        MBaseReq r = getBaseReq();
        return r instanceof MBasePageReq ? (MBasePageReq) r : null;
    }

    /** Page number the next request asks for. */
    public int getPageNo() {
        MBasePageReq req = pageReq();
        return req == null ? 1 : req.getPage();
    }

    /** Back to the first page: the next request asks for page 1. */
    public void resetPage() {
        page = null;
        MBasePageReq req = pageReq();
        if (req != null) {
            req.setPage(1);
        }
    }

    /** Stores the reply's page; the next request asks for the page after it. */
    public void setPage(MBasePage page) {
        this.page = page;
        MBasePageReq req = pageReq();
        if (page != null && req != null) {
            req.setPage(page.pageNo + 1);
        }
    }

    /** Asks next for the page after the latest reply (as setPage already does). */
    public void nextPage() {
        MBasePageReq req = pageReq();
        if (page != null && req != null) {
            req.setPage(page.pageNo + 1);
        }
    }

    /** True when the latest reply is the first page (or there is none yet). */
    public boolean isFirstPage() {
        return page == null || page.pageNo <= 1;
    }

    /** True when a page after the latest reply exists. */
    public boolean hasNextPage() {
        return page != null && page.hasNextPage();
    }

    /** True when the latest reply is the last page. */
    public boolean isLastPage() {
        return !hasNextPage();
    }

    /**
     * True when the latest reply is the first page, the one a reload starts from (the consult
     * history replaces its list with it, and puts later pages before it).
     */
    public boolean isPreviousPage() {
        return isFirstPage();
    }
}
