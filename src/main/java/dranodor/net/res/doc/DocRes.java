package dranodor.net.res.doc;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import modulebase.net.res.user.Doc;

/**
 * 医生信息（DocInfo 中）
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class DocRes extends Doc {
}
