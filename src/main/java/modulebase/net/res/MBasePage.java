package modulebase.net.res;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * Paging of a list reply: the page it holds, its size and the totals.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class MBasePage implements Serializable {
    public int pageNo = 1;
    public int pageSize;
    public int totalCount;
    public int totalPages;

    /** True while a page after this one exists. */
    public boolean hasNextPage() {
        return pageNo < totalPages;
    }
}
