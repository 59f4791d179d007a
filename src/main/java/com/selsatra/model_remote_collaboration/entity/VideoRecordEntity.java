package com.selsatra.model_remote_collaboration.entity;

/**
 * One replay of a consult's video call, as the record-url list shows it: a title such as "录播1" and the
 * address to play.
 */
public class VideoRecordEntity {

    private String name;
    private String url;

    public VideoRecordEntity(String name, String url) {
        this.name = name;
        this.url = url;
    }

    public String getName() {
        return name;
    }

    public String getTitle() {
        return name;
    }

    public String getUrl() {
        return url;
    }
}
