package modulebase.net.res.app;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * The latest build of the app: version name, build number, download URL, size, notes.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class AppRes implements Serializable {
    public String appVersion;
    public String appBuildVersion;
    public String appUrl;
    public String appSize;
    public String releaseNotes;
    /** "1": the update must be installed. */
    public String forceUpdate;
}
