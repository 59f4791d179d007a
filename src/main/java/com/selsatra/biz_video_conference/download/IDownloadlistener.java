/*
 * Callback that receives the URI of a finished download from DownloadUtil.
 */
package com.selsatra.biz_video_conference.download;

import android.net.Uri;

public interface IDownloadlistener {

    public void onDownloaded(Uri uri);

}
