/*
 * MBaseEvent subclass carrying an article together with an integer position.
 */
package modulebase.ui.event;

import modulebase.data.ArticleBean;

public class MBaseArtEvent extends MBaseEvent {
    public int position;
    public ArticleBean article;
}
