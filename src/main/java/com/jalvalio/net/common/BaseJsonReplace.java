package com.jalvalio.net.common;

import android.text.TextUtils;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.json.JsonWriteContext;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.SerializerProvider;

import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BaseJsonReplace extends JsonSerializer {

    /**
     * Matches supplementary code points U+1F000 to U+1F7FF, written as surrogate pairs, plus the
     * BMP symbols U+2600 to U+27FF.
     */
    private Pattern emojiPattern = Pattern.compile(
            "[\uD83C\uDC00-\uD83C\uDFFF]|[\uD83D\uDC00-\uD83D\uDFFF]|[\u2600-\u27FF]",
            Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);

    @Override
    public void serialize(Object value, JsonGenerator jgen, SerializerProvider serializerprovider) throws IOException, JsonProcessingException {
        // A value that is not a String throws ClassCastException here.
        writeEscaped((String) value,  jgen,  serializerprovider);
    }

    public void writeEscaped(String text,  JsonGenerator jgen,  SerializerProvider serializerprovider) throws IOException,JsonProcessingException{
        // writeValue() advances the context and returns its status, e.g. STATUS_OK_AFTER_COMMA for
        // a second array element, and that status decides the raw separator.
        int status = ((JsonWriteContext) jgen.getOutputContext()).writeValue();
        if (status == JsonWriteContext.STATUS_EXPECT_NAME) {
            jgen.writeString(text);
            return;
        }
        //写原始内容时分隔符需自行补上，否则json会出问题
        switch (status) {
            case JsonWriteContext.STATUS_OK_AFTER_COMMA:
                jgen.writeRaw(',');
                break;
            case JsonWriteContext.STATUS_OK_AFTER_COLON:
                jgen.writeRaw(':');
                break;
            default:
                break;
        }
        jgen.writeRaw('"');
        text = escapeEmoji(text);
        for (int i = 0; i < text.length(); ++i) {
            char chr = text.charAt(i);
            // A quote is escaped unless the previous character is a backslash, and always at index
            // 0; a"b becomes a\"b while a\"b is left as is.
            if (chr == '"' && i == 0) {
                jgen.writeRaw('\\');
            }
            if (chr == '"' && i > 0 && text.charAt(i-1) != '\\') {
                jgen.writeRaw('\\');
            }
            if (chr == '\n') {
                jgen.writeRaw("\\n");
            } else {
                jgen.writeRaw(chr);
            }
        }
        jgen.writeRaw('"');
    }

    private String escapeEmoji(String text) {
        if (TextUtils.isEmpty(text)) {
            return text;
        }
        Matcher emojiMatcher = emojiPattern.matcher(text);
        while (emojiMatcher.find()) {
            String emoji = emojiMatcher.group(0);
            text = text.replace(emoji, toUnicodeEscape(emoji));
        }
        return text;
    }

    private String toUnicodeEscape(String emojiString) {
        StringBuffer unicode = new StringBuffer();
        for (int i = 0; i < emojiString.length(); i++) {
            String hexString = Integer.toHexString(emojiString.charAt(i));
            unicode.append("\\u").append(hexString.toUpperCase());
        }
        return unicode.toString();
    }

}
