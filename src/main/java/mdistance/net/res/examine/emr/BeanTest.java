/*
 * Holds four sample HTML snippets, one for each record kind. Each snippet is an h3 heading
 * followed by p paragraphs, joined with + into one public instance string, and nothing in the
 * class reads them.
 */
package mdistance.net.res.examine.emr;

/**
 * 病历示例内容：入院记录、病程记录、手术记录、出院记录
 */
public class BeanTest {
    public String admissionRecord = "<h3>入院记录</h3><p>主诉：反复咳嗽、咳痰一周，加重伴发热两天。</p>"
            + "<p>现病史：患者一周前受凉后出现咳嗽、咳白色黏痰，两天前体温最高 38.6℃。</p>"
            + "<p>初步诊断：社区获得性肺炎。</p>";
    public String courseRecord = "<h3>病程记录</h3><p>入院第二天：体温 37.8℃，咳嗽较前减轻，继续抗感染治疗。</p>"
            + "<p>入院第四天：体温正常，复查血常规白细胞恢复正常。</p>";
    public String surgeryRecord = "<h3>手术记录</h3><p>手术名称：腹腔镜下阑尾切除术。</p>"
            + "<p>麻醉方式：全身麻醉。手术经过顺利，术中出血约 10ml。</p>";
    public String dischargeRecord = "<h3>出院记录</h3><p>出院诊断：社区获得性肺炎（治愈）。</p>"
            + "<p>出院医嘱：注意休息，一周后门诊复查胸片。</p>";
}
