/*
 * Local video details, where size and length are kept as strings and the length is in
 * milliseconds.
 */
package dranodor.ui.bean;

import java.io.Serializable;

/**
 * 本机视频
 */
public class VideoData implements Serializable {
    public String videoName;
    public String videoPath;
    //缩略图路径
    public String videoImagePath;
    public String videSize;
    //时长（毫秒）
    public String videoLength;
}
