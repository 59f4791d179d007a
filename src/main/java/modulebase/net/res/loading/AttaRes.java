package modulebase.net.res.loading;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * An uploaded attachment: its id and URL (attaFileUrl), and the local file it came from.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class AttaRes implements Serializable {
    public String id;
    public String attaFileUrl;
    public String attaFileName;
    public String attaFileType;
    public String attaFileSize;
    /** The local file (not sent). */
    public String localUrl;

    /** The upload reply may name the file's URL "url". */
    @JsonProperty("url")
    public void setUrl(String url) {
        if (attaFileUrl == null) {
            attaFileUrl = url;
        }
    }

    /** The URL to show: the uploaded one, else the local file. */
    @JsonIgnore
    public String getUrl() {
        return TextUtils.isEmpty(attaFileUrl) ? localUrl : attaFileUrl;
    }
}
