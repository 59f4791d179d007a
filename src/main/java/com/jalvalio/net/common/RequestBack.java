/*
 * Callback for request results, plus progress updates with byte counts.
 */
package com.jalvalio.net.common;

public interface RequestBack {
  void onBackProgress(int what,String msg,String tag,long bytesRead,long contentLength);
  void onBack(int what,Object object,String msg,String tag);
}
