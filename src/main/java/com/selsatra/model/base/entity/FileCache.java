/*
 * Plain holder for one cached-file record, with a numeric id, a GUID key, a remote address and a
 * local path, a no-argument constructor, an all-fields constructor and getter/setter pairs.
 */
package com.selsatra.model.base.entity;

/**
 * A downloaded file: its key, remote address and local path (table FILE_CACHE).
 */
public class FileCache {

    /**
     * A boxed Long, so the id can be null, which a primitive long cannot be.
     */
    private Long id;
    private String guid;
    private String remote;
    private String local;

    public FileCache() {
    }

    public FileCache(Long id, String guid, String remote, String local) {
        this.id = id;
        this.guid = guid;
        this.remote = remote;
        this.local = local;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /**
     * The accessors spell GUID in capitals while the field is guid.
     */
    public String getGUID() {
        return guid;
    }

    public void setGUID(String guid) {
        this.guid = guid;
    }

    public String getRemote() {
        return remote;
    }

    public void setRemote(String remote) {
        this.remote = remote;
    }

    public String getLocal() {
        return local;
    }

    public void setLocal(String local) {
        this.local = local;
    }
}
