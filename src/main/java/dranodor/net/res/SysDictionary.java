/*
 * One system dictionary entry from JSON: a name and value with a level and an enable flag. Unknown
 * fields are ignored.
 */
package dranodor.net.res;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * 系统字典项（如银行卡类型）
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class SysDictionary implements Serializable {
    public String dicId;
    public String dicName;
    public String dicValue;
    public String dicLevel;
    public boolean enable;
}
