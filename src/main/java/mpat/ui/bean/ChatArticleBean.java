/*
 * Jackson model of an article carried in a chat message: its id, title and author.
 */
package mpat.ui.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * 消息中的文章（消息内容的 JSON）
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ChatArticleBean implements Serializable {
    public String articleId;
    public String title;
    public String author;
}
