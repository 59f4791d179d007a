/*
 * Plain holder of one document entry with a getter and setter per field and no logic. Every field
 * is a String, including size, page count and times, so numbers arrive as text and need parsing
 * before arithmetic. Unset fields are null.
 */
package com.selsatra.hushi.education.data.bean;

/** A document of the folder: its name, size, kind, pages and where it is shown. */
public class FileBean {
    private String id;
    private String file_name;
    /**
     * Held as text; no unit or format is enforced here.
     */
    private String file_size;
    private String type;
    private String times;
    /**
     * Also text, so a page count must be parsed before numeric use.
     */
    private String page;
    /**
     * Image source, HTML address and original source are kept separately, each possibly null.
     */
    private String imgSrc;
    private String htmlUrl;
    private String originalSrc;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getFile_name() {
        return file_name;
    }

    public void setFile_name(String file_name) {
        this.file_name = file_name;
    }

    public String getFile_size() {
        return file_size;
    }

    public void setFile_size(String file_size) {
        this.file_size = file_size;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTimes() {
        return times;
    }

    public void setTimes(String times) {
        this.times = times;
    }

    public String getPage() {
        return page;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public String getImgSrc() {
        return imgSrc;
    }

    public void setImgSrc(String imgSrc) {
        this.imgSrc = imgSrc;
    }

    public String getHtmlUrl() {
        return htmlUrl;
    }

    public void setHtmlUrl(String htmlUrl) {
        this.htmlUrl = htmlUrl;
    }

    public String getOriginalSrc() {
        return originalSrc;
    }

    public void setOriginalSrc(String originalSrc) {
        this.originalSrc = originalSrc;
    }
}
