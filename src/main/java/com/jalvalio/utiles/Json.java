/*
 * Shares one Jackson ObjectMapper that ignores unknown JSON properties, so fields a class lacks do
 * not fail parsing. toJson and fromJson log any exception through RLog and return null. Both
 * return null at once for null input, and fromJson also does so for an empty string.
 */
package com.jalvalio.utiles;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

/**
 * JSON text to and from objects (Jackson); any failure gives null.
 */
public class Json {
    private static final ObjectMapper MAPPER = new ObjectMapper()
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

    public static ObjectMapper getMapper() {
        return MAPPER;
    }

    public static String toJson(Object object) {
        if (object == null) {
            return null;
        }
        try {
            return MAPPER.writeValueAsString(object);
        } catch (Exception e) {
            RLog.log("Json", "toJson " + e);
            return null;
        }
    }

    public static <T> T fromJson(String json, Class<T> type) {
        if (json == null || json.length() == 0) {
            return null;
        }
        try {
            return MAPPER.readValue(json, type);
        } catch (Exception e) {
            RLog.log("Json", "fromJson " + e);
            return null;
        }
    }
}
