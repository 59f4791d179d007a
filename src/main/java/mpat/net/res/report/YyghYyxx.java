/*
 * Jackson-mapped hospital record whose only behaviour is turning the two-digit grade code in yydj
 * into a readable Chinese grade label. Unknown JSON properties are ignored, so the server can add
 * fields without breaking parsing.
 */
package mpat.net.res.report;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class YyghYyxx implements Serializable {

    public String treebearId;//医院编号
    public String yylb;//医院类别
    public String yymc;//医院名称
    public String yyms;//描述
    public String qrcode;//区域编号
    public String yybm;//医院编号
    public String yyjc;//医院简称
    /**
     * Two-digit grade code, for example "31"; getHosLevel decodes it.
     */
    public String yydj;//医院等级
    public String yyxz;//医院性质
    public String yydz;//医院地址
    public String yyid;//医院ID
    public String gkdh;//医院电话
    public String yytp;//医院图片
    public String gwdz;//医院网址
    public String regionAreaId;
    public String provinceAreaId;
    public String gxsj;
    public String jrsj;
    public String srm;
    public Integer xsxh;
    public Integer bookCount;
    public Integer yyzt;
    public Integer numSpecifiedTime;
    public String cityAreaId;
    public String spId;
    public String spHosId;
    public String isCmcc;
    public String apiType;
    public String compatRecord;

    @JsonIgnore
    public String getHosLevel() {
        String level = yydj;
        if ("30".equals(yydj)) {
            level = "三级特等";
        }
        if ("31".equals(yydj)) {
            level = "三级甲等";
        }
        if ("32".equals(yydj)) {
            level = "三级乙等";
        }

        if ("21".equals(yydj)) {
            level = "二级甲等";
        }
        if ("22".equals(yydj)) {
            level = "二级乙等";
        }
        if ("23".equals(yydj)) {
            level = "二级丙等";
        }

        if ("11".equals(yydj)) {
            level = "一级甲等";
        }
        if ("12".equals(yydj)) {
            level = "一级乙等";
        }
        if ("13".equals(yydj)) {
            level = "一级丙等";
        }
        if ("00".equals(yydj)) {
            level = "暂无";
        }
        return level;
    }
}
