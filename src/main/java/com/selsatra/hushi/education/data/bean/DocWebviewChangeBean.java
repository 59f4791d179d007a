/*
 * Holds a slide id with current and total page numbers; both ints default to 0 when unset.
 */
package com.selsatra.hushi.education.data.bean;

/** The page the document view turned to. */
public class DocWebviewChangeBean {
    private String slideId;
    /**
     * Both page numbers are stored exactly as set; this class relates them in no way.
     */
    private int docCurrentPage;
    private int docTotalPage;

    public String getSlideId() {
        return slideId;
    }

    public void setSlideId(String slideId) {
        this.slideId = slideId;
    }

    public int getDocCurrentPage() {
        return docCurrentPage;
    }

    public void setDocCurrentPage(int docCurrentPage) {
        this.docCurrentPage = docCurrentPage;
    }

    public int getDocTotalPage() {
        return docTotalPage;
    }

    public void setDocTotalPage(int docTotalPage) {
        this.docTotalPage = docTotalPage;
    }
}
