package com.selsatra.model.base.utils;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Reads the text of a speech dictation result: {"ws":[{"cw":[{"w":"..."}]}...]}, the first candidate word of
 * each segment.
 */
public class JsonParser {

    public static String parseIatResult(String json) {
        StringBuilder text = new StringBuilder();
        try {
            JsonArray words = com.google.gson.JsonParser.parseString(json).getAsJsonObject().getAsJsonArray("ws");
            for (JsonElement word : words) {
                JsonArray candidates = word.getAsJsonObject().getAsJsonArray("cw");
                JsonObject first = candidates.get(0).getAsJsonObject();
                text.append(first.get("w").getAsString());
            }
        } catch (RuntimeException e) {
            // not a dictation result: no text
        }
        return text.toString();
    }
}
