/*
 * Event that pairs a DocArticle with the type code MDocArticlesPage switches on.
 */
package dranodor.ui.event;

import modulebase.ui.event.MBaseEvent;

import dranodor.net.res.article.DocArticle;

/**
 * 文章编辑事件
 */

public class ArtEvent extends MBaseEvent {
    public int type;//类型
    public DocArticle article;//文章
}
