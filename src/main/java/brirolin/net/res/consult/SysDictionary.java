package brirolin.net.res.consult;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * 字典码表的一项（如拒绝理由）
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class SysDictionary implements Serializable {
    public String id;
    public String dicName;
    public String dicKey;
    public String dicValue;
}
