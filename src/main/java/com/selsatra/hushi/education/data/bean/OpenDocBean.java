package com.selsatra.hushi.education.data.bean;

import com.google.gson.Gson;

/**
 * The command that opens a document in the document view: its id, name, kind, address and page
 * count, as the view's script takes it.
 */
public class OpenDocBean {

    private String id;
    private String name;
    private String type;
    private String url;
    private String htmlUrl;
    private int page;

    /** The view's open command for the file, as JSON text. */
    public static String transientBean(FileBean file) {
        OpenDocBean bean = new OpenDocBean();
        bean.id = file.getId();
        bean.name = file.getFile_name();
        bean.type = file.getType();
        bean.url = file.getImgSrc();
        bean.htmlUrl = file.getHtmlUrl();
        bean.page = file.getPage() == null ? 1 : Integer.parseInt(file.getPage());
        return new Gson().toJson(bean);
    }
}
