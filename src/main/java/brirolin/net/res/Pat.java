package brirolin.net.res;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * 咨询的患者
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Pat implements Serializable {
    public String id;
    //姓名
    public String patName;
    //性别 M：男 F：女
    public String patGender;
    public String patAvatar;
    public String patAge;
}
