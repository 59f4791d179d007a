package mpat.net.res.pat.details;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import mpat.net.res.pat.FollowDocpat;

/**
 * 修改后的关注关系（备注名、VIP 状态）
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PatUpdateRes extends FollowDocpat {
}
