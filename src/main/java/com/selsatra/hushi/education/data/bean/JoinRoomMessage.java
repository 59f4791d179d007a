/*
 * Holds a three-level nested message. The outer object carries a type code and a chat-transfer
 * part. That part carries a business type, a sequence ID, a data string and a routing-table part
 * naming a user, a group and an app. Each level is a plain mutable holder with getters, setters
 * and a toString that prints its own fields and embeds the nested object's toString, so printing
 * the outer object renders the whole tree. The outer type code and two routing codes start with
 * fixed defaults, so callers only set them when another value is wanted.
 */
package com.selsatra.hushi.education.data.bean;

public class JoinRoomMessage {

    /**
     * Starts at 17, so a freshly built message already carries this type code; setEType overrides
     * it.
     */
    private int eType=17;
    /**
     * Null until setMChatTransMsg is called, in which case the outer toString prints the text
     * "null" for it.
     */
    private MChatTransMsgBean mChatTransMsg;

    public  int getEType() {
        return eType;
    }

    public void setEType(int eType) {
        this.eType = eType;
    }

    public MChatTransMsgBean getMChatTransMsg() {
        return mChatTransMsg;
    }

    public void setMChatTransMsg(MChatTransMsgBean mChatTransMsg) {
        this.mChatTransMsg = mChatTransMsg;
    }

    @Override
    public String toString() {
        return "JoinRoomMessage{" +
                "eType=" + eType +
                ", mChatTransMsg=" + mChatTransMsg +
                ", msgScore=95"+
                '}';
    }

    /**
     * Middle level: a business type, the routing part, and two strings for a sequence ID and a
     * data payload, all null or 0 until set.
     */
    public static class MChatTransMsgBean {

        private int eBusinessType;
        /**
         * Stays null until set; toString then shows "null" instead of the routing fields.
         */
        private MRouterTableMsgBean mRouterTableMsg;
        private String sSeqID;
        private String sData;

        public int getEBusinessType() {
            return eBusinessType;
        }

        public void setEBusinessType(int eBusinessType) {
            this.eBusinessType = eBusinessType;
        }

        public MRouterTableMsgBean getMRouterTableMsg() {
            return mRouterTableMsg;
        }

        public void setMRouterTableMsg(MRouterTableMsgBean mRouterTableMsg) {
            this.mRouterTableMsg = mRouterTableMsg;
        }

        public String getSSeqID() {
            return sSeqID;
        }

        public void setSSeqID(String sSeqID) {
            this.sSeqID = sSeqID;
        }

        public String getSData() {
            return sData;
        }

        public void setSData(String sData) {
            this.sData = sData;
        }

        @Override
        public String toString() {
            return "MChatTransMsgBean{" +
                    "eBusinessType=" + eBusinessType +
                    ", mRouterTableMsg=" + mRouterTableMsg +
                    ", sSeqID='" + sSeqID + '\'' +
                    ", sData='" + sData + '\'' +
                    '}';
        }

        /**
         * Innermost level: routing codes plus the user, group and app identifiers, with user and
         * group IDs held as strings rather than numbers.
         */
        public static class MRouterTableMsgBean {

            /**
             * Defaults to 2 so a new routing part needs no explicit router type.
             */
            private int eRouterType=2;
            private String nUserID;
            /**
             * Defaults to 1 for the same reason as eRouterType.
             */
            private int eUEType=1;
            private String nGroupID;
            private String sAppID;
            /**
             * Defaults to 0 and is left out of this class's toString, so it never shows up in
             * printed messages.
             */
            private int reConnect;

            public int getERouterType() {
                return eRouterType;
            }

            public void setERouterType(int eRouterType) {
                this.eRouterType = eRouterType;
            }

            public String getNUserID() {
                return nUserID;
            }

            public void setNUserID(String nUserID) {
                this.nUserID = nUserID;
            }

            public int getEUEType() {
                return eUEType;
            }

            public void setEUEType(int eUEType) {
                this.eUEType = eUEType;
            }

            public String getNGroupID() {
                return nGroupID;
            }

            public void setNGroupID(String nGroupID) {
                this.nGroupID = nGroupID;
            }

            public String getSAppID() {
                return sAppID;
            }

            public void setSAppID(String sAppID) {
                this.sAppID = sAppID;
            }

            public int getReConnect() {
                return reConnect;
            }

            public void setReConnect(int reConnect) {
                this.reConnect = reConnect;
            }

            @Override
            public String toString() {
                return "MRouterTableMsgBean{" +
                        "eRouterType=" + eRouterType +
                        ", nUserID='" + nUserID + '\'' +
                        ", eUEType=" + eUEType +
                        ", nGroupID='" + nGroupID + '\'' +
                        ", sAppID='" + sAppID + '\'' +
                        '}';
            }
        }
    }
}
