/*
 * Wraps one DocTabBean stored in the field docsTab but exposed through getData and setData.
 */
package com.selsatra.hushi.education.data.bean;

public class UpdateDocTabBean {
    private DocTabBean docsTab;

    public DocTabBean getData() {
        return docsTab;
    }

    public void setData(DocTabBean docsTab) {
        this.docsTab = docsTab;
    }

}
