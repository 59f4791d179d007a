/*
 * Plain holder for a mode-switch message, which is a type string plus a data object carrying the
 * new mode and the whiteboard's screen ratio.
 */
package com.selsatra.hushi.education.data.bean;

/** A switch of the room's mode, with the whiteboard's ratio. */
public class SwitchModeBean {
    /**
     * The message kind, compared as a string by whoever reads it.
     */
    private String messageType;
    private DataBean data;

    public String getMessageType() {
        return messageType;
    }

    public void setMessageType(String messageType) {
        this.messageType = messageType;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private String mode;
        /**
         * The ratio arrives as text, not as a number, so a caller that computes with it must parse
         * it.
         */
        private String screenRatio;

        public String getMode() {
            return mode;
        }

        public void setMode(String mode) {
            this.mode = mode;
        }

        public String getScreenRatio() {
            return screenRatio;
        }

        public void setScreenRatio(String screenRatio) {
            this.screenRatio = screenRatio;
        }
    }
}
