/*
 * Converts an outgoing value to a request body by serializing it to JSON bytes with the writer it
 * is given.
 */
package com.jalvalio.net.common.custom;

import com.fasterxml.jackson.databind.ObjectWriter;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Converter;

public class JacksonRequestBody<T> implements Converter {  
  
  private static final MediaType MEDIA_TYPE = MediaType.parse("application/json; charset=UTF-8");  
    
  private final ObjectWriter writer;  
  @Override
  public Object convert(Object value) throws IOException {
    return toRequestBody((T) value);
  }
  JacksonRequestBody( ObjectWriter writer) {  
    this.writer = writer;
  }  
  
  public RequestBody toRequestBody(T value) throws IOException {
    byte[] bytes = writer.writeValueAsBytes(value);  
    // The bytes are sent under the fixed application/json UTF-8 media type.
    return RequestBody.create(MEDIA_TYPE, bytes);  
  }  
}
