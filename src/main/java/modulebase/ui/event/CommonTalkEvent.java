package modulebase.ui.event;

import modulebase.net.res.language.SysDocPhrases;

/**
 * 常用语
 */

public class CommonTalkEvent extends MBaseEvent {

    /**
     * 类型
     */
    public int type;

    /**
     * 内容
     */
    public String content;

    /**
     * 常用语
     */
    public SysDocPhrases phrases;
}
