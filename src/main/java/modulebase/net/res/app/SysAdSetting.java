package modulebase.net.res.app;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * One banner: picture, name and what a tap does (type, target page, value).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class SysAdSetting implements Serializable {
    public String id;
    public String adName;
    public String adUrl;
    public String clickType;
    public String clickLayout;
    public String clickVal;
}
