package mpat.net.res.pat.group;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import mpat.net.res.pat.FollowDocpat;

/**
 * 分组列表中的关注关系
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class FollowDocpatResult extends FollowDocpat {
}
