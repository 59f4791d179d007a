/*
 * Sort request; the id list gives the phrases in their new order.
 */
package mpat.net.req.language;

import java.util.List;

import modulebase.net.req.MBaseReq;

/**
 * 常用语排序：按给出的顺序
 */
public class DocPhrasesSortReq extends MBaseReq {
    public String service = "smarthos.user.docphrases.sort";
    public List<String> phrasesIdList;
}
