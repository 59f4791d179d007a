package com.jalvalio.downsys;

import java.io.Serializable;

/**
 * One download handed to the system DownloadManager.
 */
public class SysDownBean implements Serializable {
    public long downloadId;
    public String url;
    public String fileName;
    /** Full path of the file being written. */
    public String filePath;
    public String title;
    public String mimeType;
    /** DownloadManager status (STATUS_RUNNING, STATUS_SUCCESSFUL, ...). */
    public int state;
    public long soFar;
    public long total;
}
