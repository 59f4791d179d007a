package mivolia.net.res.contin;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import modulebase.net.res.MBaseResult;

//慢病续方统计数据
@JsonIgnoreProperties(ignoreUnknown = true)
public class ConPresCountRes extends MBaseResult {
    /**
     * A missing count reads as 0; allCount is taken as sent and is not summed from the others.
     */
    public int allCount;// int 全部',
    public int cancleCount;// int 已拒绝',
    public int continuationCount;// int 已续方',
    public int applyCount;// int 待续方',
}
