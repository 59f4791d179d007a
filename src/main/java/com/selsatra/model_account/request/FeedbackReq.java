/*
 * Carries one question string, fixed at construction and with no accessor.
 */
package com.selsatra.model_account.request;

public class FeedbackReq {
    private String question;

    public FeedbackReq(String question) {
        this.question = question;
    }
}
