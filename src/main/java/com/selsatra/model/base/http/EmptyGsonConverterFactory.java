/*
 * Retrofit converter factory that hands all three kinds of conversion to the wrapped factory and
 * changes only reply reading: a body whose declared length is zero yields null without calling the
 * delegate. Request bodies and string parameters pass straight to the delegate.
 */
package com.selsatra.model.base.http;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Wraps a Gson converter factory so that an empty reply body reads as null instead of failing.
 */
public class EmptyGsonConverterFactory extends Converter.Factory {

    private final Converter.Factory delegate;

    public EmptyGsonConverterFactory(Converter.Factory delegate) {
        this.delegate = delegate;
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // The delegate's converter is looked up once, when this method runs, and the anonymous
        // wrapper reuses it for each body.
        final Converter<ResponseBody, ?> converter = delegate.responseBodyConverter(type, annotations, retrofit);
        return new Converter<ResponseBody, Object>() {
            @Override
            public Object convert(ResponseBody body) throws IOException {
                // OkHttp reports -1 when the length is unknown, for example with chunked replies.
                // Such a body still goes to the delegate even if it turns out to be empty; only a
                // declared length of 0 is caught here.
                if (body.contentLength() == 0) {
                    return null;
                }
                return converter.convert(body);
            }
        };
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                                                          Annotation[] methodAnnotations, Retrofit retrofit) {
        return delegate.requestBodyConverter(type, parameterAnnotations, methodAnnotations, retrofit);
    }

    @Override
    public Converter<?, String> stringConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        return delegate.stringConverter(type, annotations, retrofit);
    }
}
