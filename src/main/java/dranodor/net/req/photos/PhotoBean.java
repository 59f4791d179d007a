/*
 * Serializable photo record whose JSON output skips null fields. sort is a primitive int, so it is
 * always written and defaults to 0.
 */
package dranodor.net.req.photos;

import com.fasterxml.jackson.annotation.JsonInclude;

import java.io.Serializable;
import java.util.Date;

/**
 * 相片
 */
@JsonInclude(value = JsonInclude.Include.NON_NULL)
public class PhotoBean implements Serializable {
    //图片的路径
    public String url;
    public String description;
    public Date createTime;
    //排序序号值
    public int sort;
}
