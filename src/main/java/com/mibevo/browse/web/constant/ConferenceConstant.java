/*
 * Two fixed MIME-type lists for checking a chosen file's type. Arrays.asList makes them
 * fixed-size, so add or remove throws UnsupportedOperationException.
 */
package com.mibevo.browse.web.constant;

import java.util.Arrays;
import java.util.List;

/**
 * The file types a conference accepts: images for its picture, documents for its attachments.
 */
public class ConferenceConstant {

    public static final List<String> IMAGE_MIME_TYPES = Arrays.asList("image/jpeg", "image/png", "image/bmp", "image/gif");

    /**
     * Covers PDF, both older binary and XML-based word-processing, spreadsheet and presentation
     * formats, and plain text.
     */
    public static final List<String> ATTACHMENT_MIME_TYPES = Arrays.asList(
            "application/pdf",
            "application/msword",
            "application/vnd.openxmlformats-officedocument.wordprocessingml.document",
            "application/vnd.ms-excel",
            "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet",
            "application/vnd.ms-powerpoint",
            "application/vnd.openxmlformats-officedocument.presentationml.presentation",
            "text/plain");
}
