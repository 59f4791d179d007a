/*
 * Holds the reply for entering a consult's video room: the room's number, id and password, plus
 * the sign and user id.
 */
package modulebase.net.res.video;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * Entry to a consult's video room.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class VideoInfo implements Serializable {
    public Room room;
    public String sign;
    public String userId;

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Room implements Serializable {
        public String roomNo;
        public String roomId;
        public String roomPwd;
    }
}
