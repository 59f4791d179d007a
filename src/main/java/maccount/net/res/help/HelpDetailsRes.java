package maccount.net.res.help;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import modulebase.net.res.InformationNews;

/**
 * 帮助详情：newsType 为 "URL" 时打开 sourceUrl，否则显示 content
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class HelpDetailsRes extends InformationNews {
}
