// Stand-in for the video-call engine (a device and host service: camera, microphone and the media server)
// that the mtxvideo screens drive. It keeps the call's state only: the preview is on or off, and the
// user is in the room that the server named, or in none. No media is captured or sent.
package mtxvideo.engine;

public class VideoEngine {

    /** What the engine tells the screen. */
    public interface Listener {
        void onEnterRoom(String roomNo);

        void onExitRoom(String roomNo);
    }

    private static VideoEngine instance;

    private boolean previewing;
    private String userId;
    private String roomNo;
    private Listener listener;

    public static synchronized VideoEngine getInstance() {
        if (instance == null) {
            instance = new VideoEngine();
        }
        return instance;
    }

    public void startPreview() {
        previewing = true;
    }

    public void stopPreview() {
        previewing = false;
    }

    public boolean isPreviewing() {
        return previewing;
    }

    /** Joins the room; a call still in another room is left first. */
    public void enterRoom(String userId, String roomNo, Listener listener) {
        if (this.roomNo != null && !this.roomNo.equals(roomNo)) {
            exitRoom();
        }
        this.userId = userId;
        this.roomNo = roomNo;
        this.listener = listener;
        previewing = true;
        if (listener != null) {
            listener.onEnterRoom(roomNo);
        }
    }

    /** Hangs up: leaves the room and stops the camera. */
    public void exitRoom() {
        String left = roomNo;
        Listener l = listener;
        roomNo = null;
        userId = null;
        listener = null;
        previewing = false;
        if (left != null && l != null) {
            l.onExitRoom(left);
        }
    }

    public String getRoomNo() {
        return roomNo;
    }

    public String getUserId() {
        return userId;
    }
}
