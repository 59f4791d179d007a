package modulebase.data;

import android.text.Spanned;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.library.baseui.utile.other.StringUtile;

import java.io.Serializable;

/**
 * An article sent in a chat (as the message's JSON content).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ArticleBean implements Serializable {
    public String articleId;
    public String title;
    public String author;

    /** Title and author for the chat bubble: the title dark, "作者：" line grey. */
    public static Spanned getArticle(String title, String author) {
        return StringUtile.getColorText(new String[]{"#333333", "#999999"},
                new String[]{title == null ? "" : title, "\n作者：" + (author == null ? "" : author)});
    }
}
