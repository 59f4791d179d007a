/*
 * Wraps an OkHttp response body so that reading it reports download progress to a
 * ProgressListener, tagged with the caller's tag. Metadata is delegated unchanged, and source()
 * builds one buffered Forwarding source lazily and caches it, so every read goes through a single
 * running byte counter.
 */
package com.jalvalio.net.common.body;

import com.jalvalio.net.common.ProgressListener;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

public class ProgressResponseBody extends ResponseBody {  
      
    private final ResponseBody responseBody;  

    private BufferedSource bufferedSource;  
    private final ProgressListener listener;  
    private String tag;
  
    public ProgressResponseBody(ResponseBody responseBody, ProgressListener listener,String tag) {  
        this.responseBody = responseBody;  
        this.listener = listener;  
        this.tag=tag;
    }  
  
    @Override  
    public MediaType contentType() {  
        return responseBody.contentType();  
    }  
  
    @Override  
    public long contentLength() {  
        return responseBody.contentLength();  
    }  
  
    @Override  
    public BufferedSource source() {  
        if (bufferedSource == null) {  
            bufferedSource = Okio.buffer(new Forwarding(responseBody.source()));
        }
        return bufferedSource;  
    }  
  
    class Forwarding extends ForwardingSource{  
       
        private long bytesRead = 0l;  
        public Forwarding(Source delegate) {  
            super(delegate);  
        }  
  
      @Override
      public long read(Buffer sink, long byteCount) throws IOException {
        // reads at most 50 bytes per call, regardless of byteCount
        long read = super.read(sink, 50);
        // A read returns -1 at end of stream, and that value must not be added to the running
        // total.
        boolean eof=read==-1; 
        if(!eof){ 
        	bytesRead += read;
        }
        long contentLength =  responseBody.contentLength();
        // Status 2 marks a chunk read and 3 marks end of stream; contentLength is passed on as the
        // delegate reports it, which may be -1 when unknown.
        listener.onProgress(eof?3:2, "",tag,bytesRead, contentLength);  
        return read;
      }
  
    }  
}
