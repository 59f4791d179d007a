/*
 * Turns a response body into its result, either as the raw body text when built for String results
 * or by Jackson parsing of its character stream.
 */
package com.jalvalio.net.common.custom;

import com.fasterxml.jackson.databind.ObjectReader;

import java.io.IOException;
import java.io.Reader;

import okhttp3.ResponseBody;

import retrofit2.Converter;

public class JacksonResponseBody<T> implements Converter {

	private final ObjectReader reader;
	private boolean isStringResponse;

	@Override
	public Object convert(Object value) throws IOException {
		return readBody((ResponseBody) value);
	}

	JacksonResponseBody(ObjectReader reader, boolean isStringResponse) {
		this.reader = reader;
		this.isStringResponse = isStringResponse;
	}

	public T readBody(ResponseBody value) throws IOException {
		T result = null;
		if (isStringResponse) {
			result = (T) value.string();
			value.close();
			return result;
		}
		// The body is closed in finally, whether parsing succeeds or throws.
		try {
			Reader stream = value.charStream();
			result = reader.readValue(stream);
			return result;
		} finally {
			value.close();
		}
	}
}
