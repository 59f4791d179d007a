package maccount.net.res.help;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import modulebase.net.res.InformationNews;

/**
 * 帮助列表的一条（关于、就诊指南）
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class HelpRes extends InformationNews {
}
