/*
 * Doctor card from JSON that gathers the doctor, reply time, album, praised consultations, voice
 * knowledge, articles and the two notices. Each list has its own int count field, kept apart from
 * the list, which is 0 when absent from the JSON.
 */
package dranodor.net.res.card;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.List;

import modulebase.net.res.user.Doc;

import dranodor.net.res.article.DocArticleRes;
import dranodor.net.res.consult1.ConsultsRes;
import dranodor.net.res.doc.DocNoticeDetails;
import dranodor.net.res.know.DocKnowRes;
import dranodor.net.res.photos.MDocPhotosRes;

/**
 * 医生名片
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class DocCardRes implements Serializable {
    public Doc doc;
    //平均回复时间
    public String averageReplyTime;
    //相册
    public List<MDocPhotosRes> userDocAlbums;
    public int docAlbumsCount;
    //精选问诊
    public List<ConsultsRes> consultInfoList;
    public int consultInfoCount;
    //语音知识
    public List<DocKnowRes> snsKnowledgeList;
    public int snsKnowledgeCount;
    //文章
    public List<DocArticleRes> userDocArticleList;
    public int docArticleCount;
    //普通公告
    public DocNoticeDetails userDocNotice;
    //停诊公告
    public DocNoticeDetails userDocRestNotice;
}
