/*
 * Plain holder for the server's line look-up answer, which has three levels (data, roomServer,
 * host and port). Callers read it as getData().getRoomServer().getHost(), and any level may be
 * null when its key is missing.
 */
package com.selsatra.hushi.education.data.bean;

/** The room-server line picked for a user: its host and port. */
public class ServerBean {
    /**
     * Outer wrapper; JoinApi.getServerLocation returns this type directly rather than inside a
     * BaseResponse.
     */
    private ServerData data;

    public ServerData getData() {
        return data;
    }

    public void setData(ServerData data) {
        this.data = data;
    }

    public static class ServerData {
        private RoomServerBean roomServer;

        public RoomServerBean getRoomServer() {
            return roomServer;
        }

        public void setRoomServer(RoomServerBean roomServer) {
            this.roomServer = roomServer;
        }

        public static class RoomServerBean {
            private String host;
            /**
             * Kept as a string, so any caller that needs a number must parse it.
             */
            private String port;

            public String getHost() {
                return host;
            }

            public void setHost(String host) {
                this.host = host;
            }

            public String getPort() {
                return port;
            }

            public void setPort(String port) {
                this.port = port;
            }
        }
    }
}
