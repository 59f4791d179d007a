/*
 * Holds one content block of an article inside the app. JSON maps onto the public fields and
 * unknown properties are ignored, while voiceLength, tag, localUrl and the getters are marked
 * JsonIgnore and stay on the device. getImage prefers the local file path over the server content.
 * getDragIncn and getDragText turn contentType into a drag icon and a hint text for the four known
 * types.
 */
package dranodor.net.res.article;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.Date;

import dranodor.R;

/**
 * describe：app内容对象
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class DocArticleContentApp implements Serializable {

    /**
     * 音频时长
     */
    @JsonIgnore
    public int voiceLength;
    /**
     * 文章标签
     */
    @JsonIgnore
    public String tag;
    @JsonIgnore
    public String localUrl;

    @JsonIgnore
    public String getImage() {
        // A non-empty localUrl wins. A null or empty localUrl falls through to content, and
        // content is returned as it is, even when it is null.
        if (!TextUtils.isEmpty(localUrl)) {
            return localUrl;
        }
        return content;
    }

    public Integer sort;
    public String id;

    public String creatorId;
    public String creatorType;
    public Date createTime;

    public String articleId;
    public String modifierId;
    public String modifierType;
    public Date modifyTime;
    /**
     * TEXT->文字 IMAGE->图片 AUDIO->语音 VIDEO->视频
     */
    public String contentType;
    public String title;
    public String content;
    public String contentHtml;
    public Boolean enabled;

    @JsonIgnore
    public int getDragIncn() {
        int res = R.mipmap.drag_text;
        // A null contentType is switched as "", because switching on a null String throws. Any
        // unknown type keeps the text icon set above.
        switch (contentType == null ? "" : contentType) {
            case "TEXT":
                res = R.mipmap.drag_text;
                break;
            case "IMAGE":
                res = R.mipmap.drag_pic;
                break;
            case "VIDEO":
                res = R.mipmap.drag_video;
                break;
            case "AUDIO":
                res = R.mipmap.drag_voice;
                break;
        }
        return res;
    }

    @JsonIgnore
    public String getDragText() {
        String res = "";
        // A null or unknown type returns the empty hint.
        switch (contentType == null ? "" : contentType) {
            case "TEXT":
                res = "拖动来调整文字位置";
                break;
            case "IMAGE":
                res = "拖动来调整图片位置";
                break;
            case "VIDEO":
                res = "拖动来调整视频位置";
                break;
            case "AUDIO":
                res = "拖动来调整语音位置";
                break;
        }
        return res;
    }

}
