/*
 * Holds one knowledge item read by Jackson (unknown JSON fields are skipped) together with two
 * client-only fields, play progress and a bitmap, that @JsonIgnore keeps out of JSON. The duration
 * in seconds is turned into a display string, and the progress into a playback position in
 * milliseconds.
 */
package dranodor.net.res.know;

import android.graphics.Bitmap;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.Date;

@JsonIgnoreProperties(ignoreUnknown = true)
public class DocKnowDateRes implements Serializable {
    public String creatorType;
    public Date modifyTime;
    public String modifierType;
    /**
     * ID
     */
    public String id;
    /**
     * 创建人ID
     */
    public String creatorId;
    public String docId;
    /**
     * 视频时长，单位秒
     */
    public int duration;
    /**
     * 知识标题
     */
    public String knowTitle;
    /**
     * 知识链接
     */
    public String knowUrl;
    /**
     * 模块名称
     */
    public String moduleName;
    /**
     * 摘要
     */
    public String description;
    /**
     * 是否推荐
     */
    public String isRecommend;
    /**
     * 点赞量
     */
    public int likes;
    /**
     * 阅读量
     */
    public int readNum;
    /**
     * 创建时间
     */
    public Date createTime;
    /**
     * 修改人ID
     */
    public String modifierId;
    @JsonIgnore
    public int playProgress;
    @JsonIgnore
    public Bitmap proBit;

    /**
     * Formats seconds as minutes'seconds''. For example, 125 gives 2'5''; the seconds are not
     * zero-padded. A zero or negative duration gives 0'00''.
     */
    public String getDurationString() {
        if (duration <= 0)
            return "0'00''";
        else
            return (duration / 60) + "'" + (duration % 60) + "''";
    }

    @JsonIgnore
    public double getProgress() {
        if (playProgress == 0)
            return 0;
        // playProgress is read as a percentage of the duration. With 50 and a duration of 120 this
        // gives 0.5 * 120 * 1000 = 60000 ms.
        double fraction = (double) playProgress / 100;
        return fraction * duration * 1000;
    }
}
