/*
 * Request body for the dictionary list; Jackson skips unknown properties when reading this class.
 */
package mivolia.net.req;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import modulebase.net.req.MBaseReq;

//获取字典
@JsonIgnoreProperties(ignoreUnknown = true)
public class DictionaryReq extends MBaseReq {

    public String service = "smarthos.system.dictionary.list";

    //	是		字典名称
    public String dicName;

}
