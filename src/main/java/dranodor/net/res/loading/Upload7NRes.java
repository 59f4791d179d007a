/*
 * Upload token from JSON, along with the url domain under which uploaded files are reached.
 */
package dranodor.net.res.loading;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * 七牛上传凭证
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Upload7NRes implements Serializable {
    public String token;
    //文件访问域名
    public String url;
}
