/*
 * Callback receiving a status code, message, tag and bytes-read progress.
 */
package com.jalvalio.net.common;

public interface ProgressListener {
  void onProgress(int status,String msg,String tag,long bytesRead,long contentLength);
}
