/*
 * Wraps an article with its title picture and the doctor record, and ignores unknown JSON fields.
 * getDocName and getDocAvatar read the doctor record defensively and return an empty string when
 * the record is null or the field is null or empty, so callers get a non-null String in every
 * case.
 */
package dranodor.net.res.article;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

import modulebase.data.SysAttachment;

import dranodor.net.res.doc.SysDoc;

@JsonIgnoreProperties(ignoreUnknown = true)
public class DocArticleVoResult implements Serializable {
    private DocArticleResult docArticle;
    private SysAttachment titlePic;
    private SysDoc sysDoc;

    public DocArticleResult getDocArticle() {
        return docArticle;
    }

    public void setDocArticle(DocArticleResult docArticle) {
        this.docArticle = docArticle;
    }

    public SysAttachment getTitlePic() {
        return titlePic;
    }

    public void setTitlePic(SysAttachment titlePic) {
        this.titlePic = titlePic;
    }

    public SysDoc getSysDoc() {
        return sysDoc;
    }

    public void setSysDoc(SysDoc sysDoc) {
        this.sysDoc = sysDoc;
    }

    public String getDocName() {
        if (sysDoc == null) {
            return "";
        }
        // Both a missing doctor record and an empty name end in "", so callers cannot tell the two
        // cases apart.
        if (TextUtils.isEmpty(sysDoc.docName)) {
            return "";
        }
        return sysDoc.docName;
    }

    public String getDocAvatar() {
        if (sysDoc == null) {
            return "";
        }
        if (TextUtils.isEmpty(sysDoc.docAvatar)) {
            return "";
        }
        return sysDoc.docAvatar;
    }
}
