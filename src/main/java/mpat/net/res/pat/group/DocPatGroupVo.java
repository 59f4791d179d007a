/*
 * Wraps one patient group with its member count and its list of followed patients as read from
 * JSON.
 */
package mpat.net.res.pat.group;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class DocPatGroupVo implements Serializable {

    public DocPatGroup docPatGroup;

    public int memberCount;

    /**
     * The top-level memberCount reaches the nested group only when this is called; it does nothing
     * if docPatGroup is null.
     */
    public void setGroupCount() {
        if (docPatGroup != null) {
            docPatGroup.memberCount = memberCount;
        }
    }

    public List<FollowDocpatVoResult> followDocpatDTOs;

    /**
     * Replaces a null member list with an empty one and keeps it, so callers can add to the
     * returned list.
     */
    public List<FollowDocpatVoResult> getFollowDocpatDTOs() {
        if (followDocpatDTOs == null) {
            followDocpatDTOs = new ArrayList<>();
        }
        return followDocpatDTOs;
    }

}
