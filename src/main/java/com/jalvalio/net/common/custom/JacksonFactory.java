/*
 * Retrofit converter factory backed by one shared Jackson ObjectMapper. For responses it resolves
 * the declared return type and gives a JacksonResponseBody a reader for it, flagged when the raw
 * class is String so the body comes back as plain text; for request bodies it builds a
 * JacksonRequestBody around a writer fixed to the declared parameter type.
 */
package com.jalvalio.net.common.custom;

import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.ObjectReader;
import com.fasterxml.jackson.databind.ObjectWriter;
import com.jalvalio.utiles.RLog;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

/** A {@linkplain retrofit2.Converter.Factory converter} which uses Jackson for JSON. */
public class JacksonFactory extends Converter.Factory {  	
	  /** Create an instance using {@code mapper} for conversion. */  
	  public static JacksonFactory create(ObjectMapper mapper) {  
	    return new JacksonFactory(mapper);  
	  }  
	  
	  private final ObjectMapper mapper;  
	  
	  private JacksonFactory(ObjectMapper mapper) {  
	    // A null mapper fails at construction instead of on the first conversion.
	    if (mapper == null) throw new NullPointerException("mapper == null");  
	    this.mapper = mapper;  
	  }  
	  
	  @Override   
	  public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations,  
	                                                          Retrofit retrofit) {  
	    JavaType javaType = mapper.getTypeFactory().constructType(type);  
	    ObjectReader reader = mapper.reader(javaType);  
	    String className = javaType.getRawClass().getName();
		// Only the raw class counts: a declared List<User> gives java.util.List and false, and a
		// plain String gives true.
		boolean isStringClass=className.equals(String.class.getName());
		RLog.log("responseBodyConverter","className:"+className+" isStringClass:"+isStringClass);
	    return new JacksonResponseBody(reader,isStringClass);  
	  }  
	     
	  @Override  
	  public Converter<?, RequestBody> requestBodyConverter(Type type,  
	                                                        Annotation[] parameterAnnotations, Annotation[] annotations,  
	                                                        Retrofit retrofit) {  
	    JavaType javaType = mapper.getTypeFactory().constructType(type);  
	  
	    // The writer serializes against the declared type rather than the value's runtime class.
	    ObjectWriter writer = mapper.writerWithType(javaType);  
	    return new JacksonRequestBody(writer);  
	  }   
	}
