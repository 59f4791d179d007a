/*
 * News item mapped from JSON, with unknown properties ignored. The boxed counters and flags stay
 * null when the server omits them.
 */
package modulebase.net.res;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.Date;

@JsonIgnoreProperties(ignoreUnknown = true)
public class InformationNews implements Serializable {
    public String id;
    public String titleCoverImg;  //标题图片
    public String title;  //标题
    public String content; //内容
    public Integer likesCount;  //点赞数量
    public Integer viewCount;   //读数量
    public Integer showIndex;   //排序
    public String sourceName;   //来源名称
    public String sourceUrl;  //来源url
    public String newsType;   //新闻类型
    public String tagName;  //标签名称
    public Date createTime; //创建时间
    public Date modifyTime;  //修改时间
    public Boolean top; //是否是置顶
    public String authorName;  //作者名称

    /**
     * The first null read writes 0 into the field itself, so later direct reads of viewCount also
     * see 0 instead of null.
     */
    public Integer getViewCount(){
        if(viewCount == null){
            viewCount = 0;
        }
        return viewCount;
    }
}
