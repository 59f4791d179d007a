package mivolia.net.res.pre;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import modulebase.net.res.MBasePage;

/**
 * Each count reads as 0 when it is missing; paging fields come from MBasePage.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class RecipeCountRes extends MBasePage {
    /**
     * The counts are taken as sent; nothing here checks them against allRecipeCount.
     */
    public int   auditRecipeCount;// int   审核通过处方数',
    public int   refuseRecipeCount;// int  拒绝处方数',
    public int  allRecipeCount;//int 总处方数',
    public int waitHandleRecipeCount;//int 待处理处方数',
    public int waitSignRecipeCount;//int 待签名',
    public int waitSelfTakeRecipeCount;//int     待自取处方数',
    public int waitReceivedRecipeCount;// int     待大病统筹住院且大病无承接',
    public int issueRecipeCount;// int   开方问题中',
    public int recallRecipeCount;// int   已召回',
    public int noAuditRecipeCount;// int   大病无承接',
}
