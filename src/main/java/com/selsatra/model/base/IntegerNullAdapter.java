/*
 * Gson adapter that writes integers as JSON strings and reads them through nextString, which
 * accepts numbers in either string or number form.
 */
package com.selsatra.model.base;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Des : 配合 GSON 使用，无法解析为整数的值读为 -1
 */

public class IntegerNullAdapter extends TypeAdapter<Integer> {

    @Override
    public void write(JsonWriter pJsonWriter, Integer pInteger) throws IOException {
        // 5 is written as the string "5", not as a JSON number.
        pJsonWriter.value(String.valueOf(pInteger));
    }

    @Override
    public Integer read(JsonReader pJsonReader) throws IOException {
        int integer;
        try {
            // "12" and 12 both read as 12; "abc" or "3.5" raise NumberFormatException and fall
            // back to the sentinel below.
            integer = Integer.valueOf(pJsonReader.nextString());
        } catch (NumberFormatException e) {
            e.printStackTrace();
            integer = -1;
        }
        return integer;
    }

}
