/*
 * Static converters between the local database rows (TabPatGroup, TablePatDetails, TableChatLast)
 * and the network response objects for follow-up groups, patient lists, patient details and chat
 * summaries. Most conversions build a fresh target object, but fillChatLastFromVo and fillChatLast
 * write into the TableChatLast passed in and return it. The two patient-row conversions return
 * null when the row has no patient id, and toPatDetails also writes a derived name letter back
 * into its row through resolveNameLetter. fillChatLast and toFollowMessageVo map the same field
 * pairs in opposite directions, so a row filled from a response reads back into the same response
 * fields.
 */
package mpat.db.read;

import android.text.TextUtils;

import com.library.baseui.utile.other.NumberUtile;

import modulebase.db.bean.TabPatGroup;
import modulebase.db.bean.TableChatLast;
import modulebase.db.bean.TablePatDetails;

import mpat.net.res.chat.FollowMessage;
import mpat.net.res.chat.FollowMessageVo;
import mpat.net.res.pat.FollowDocpat;
import mpat.net.res.pat.Pat;
import mpat.net.res.pat.details.PatDetails;
import mpat.net.res.pat.group.DocPatGroup;
import mpat.net.res.pat.group.FollowDocpatResult;
import mpat.net.res.pat.group.FollowDocpatVoResult;
import mpat.ui.utile.PingYinUtil;

public class DBReadMnager {

    //////随访分组类转换////////////////////////////////////////

    /*----------- DocPatGroup -> TabPatGroup --------*/
    public static TabPatGroup toTabPatGroup(DocPatGroup group, int sortNo, int memberCount) {
        TabPatGroup tabPatGroup = new TabPatGroup();
        tabPatGroup.name = group.groupName;
        tabPatGroup.description = group.id;
        if (TextUtils.isEmpty(tabPatGroup.description)) {
            tabPatGroup.description = "-100";
        }
        tabPatGroup.sortNo = sortNo;
        tabPatGroup.type = memberCount;
        return tabPatGroup;
    }
    /*----------- TabPatGroup -> DocPatGroup --------*/
    public static DocPatGroup toDocPatGroup(TabPatGroup group){
        // This is the inverse of toTabPatGroup, except that the sortNo column is not carried into
        // DocPatGroup.
        DocPatGroup docPatGroup=new DocPatGroup();
        docPatGroup.groupName=group.name;
        docPatGroup.id=group.description;
        // memberCount comes from the type column, which toTabPatGroup fills with memberCount.
        docPatGroup.memberCount=group.type;
        return docPatGroup;
    }

    //////随访列表类转换////////////////////////////////////////

    /*----------- FollowDocpatVoResult -> TablePatDetails --------*/
    public static TablePatDetails toTablePatDetails(DocPatGroup group,FollowDocpatVoResult followResult) {
        // A null followResult yields a row with no patient id, which toFollowDocpatVoResult and
        // toPatDetails later turn into null.
        TablePatDetails details = new TablePatDetails();
        if(followResult!=null){
            // When followResult is present, both userPat and followDocpat are dereferenced, so
            // both must be non-null.
            Pat pat = followResult.userPat;
            FollowDocpatResult followDocpat = followResult.followDocpat;
            details.setPatId(pat.id);
            details.setPatName(pat.patName);
            details.setPatAvatar(pat.patAvatar);
            details.setPatGender(pat.patGender);
            // Age is taken from the outer result, not from userPat.
            details.setPatAge(followResult.patAge);
            details.setPatNickname(followDocpat.patDisplayname);
            details.setIsVip(followDocpat.getVipStatus());
            details.setFollowDocpatId(followDocpat.id);
        }
        return details;
    }

    /*----------- FollowDocpatVoResult <-- TablePatDetails --------*/
    public static FollowDocpatVoResult toFollowDocpatVoResult(TablePatDetails row) {
        // Returns null when the patient id column is empty. Callers must check before use.
        if(TextUtils.isEmpty(row.getPatId())){
            return null;
        }
        // Rebuilds the nested result: patient columns go into a new Pat, follow columns into a new
        // FollowDocpatResult, and age is written both to userPat and to the outer result.
        FollowDocpatVoResult pat=new FollowDocpatVoResult();
        Pat userPat=new Pat();
        userPat.id=row.getPatId();
        userPat.patName=row.getPatName();
        userPat.patAvatar=row.getPatAvatar();
        userPat.patGender=row.getPatGender();
        userPat.patAge=row.getPatAge();

        FollowDocpatResult followDocpat = new FollowDocpatResult();
        followDocpat.patDisplayname=row.getPatNickname();
        followDocpat.vipStatus=row.getIsVip();
        followDocpat.id=row.getFollowDocpatId();

        pat.patAge=row.getPatAge();
        pat.userPat=userPat;
        pat.followDocpat=followDocpat;
        pat.setGroupNames(row.getGroupNames());
        pat.setGroupIds(row.getGroupIds());
        return pat;
    }

    //////随访详情类转换////////////////////////////////////////
    private static String resolveNameLetter(TablePatDetails details) {
        String first;
        String nameLetter=details.getNameLetter();
        // The letter is only computed when none is cached. Because it is stored back on details, a
        // second call on the same row returns the stored value without recomputing.
        if(TextUtils.isEmpty(nameLetter)){
            // The nickname takes precedence, and the patient name is used only when the nickname
            // is empty.
            String remark=details.getPatNickname();
            if(TextUtils.isEmpty(remark)){
                remark=details.getPatName();
            }
            first = PingYinUtil.getFirstSpell(PingYinUtil.toPingYin(remark,true));
            nameLetter=PingYinUtil.toNameLetter(first);
            details.setNameLetter(nameLetter);
        }
        return nameLetter;
    }
    /*----------- TablePatDetails -> PatDetails --------*/
    public static PatDetails toPatDetails(TablePatDetails row) {
        // Returns null when the patient id column is empty, so callers must check.
        if(TextUtils.isEmpty(row.getPatId())){
            return null;
        }
        // Builds the same Pat fields as toFollowDocpatVoResult, but uses FollowDocpat in place of
        // FollowDocpatResult and adds the name letter.
        PatDetails pat=new PatDetails();
        Pat userPat=new Pat();
        userPat.id=row.getPatId();
        userPat.patName=row.getPatName();
        userPat.patAvatar=row.getPatAvatar();
        userPat.patGender=row.getPatGender();
        userPat.patAge=row.getPatAge();

        FollowDocpat followDocpat = new FollowDocpat();
        followDocpat.patDisplayname=row.getPatNickname();
        followDocpat.vipStatus=row.getIsVip();
        followDocpat.id=row.getFollowDocpatId();

        pat.patAge=row.getPatAge();
        pat.userPat=userPat;
        pat.followDocpat=followDocpat;
        // This mutates row when no letter is cached yet.
        pat.setNameLetter(resolveNameLetter(row));
        pat.setGroupIds(row.getGroupIds());
        pat.setGroupNames(row.getGroupNames());
        return pat;
    }

    //////聊天详情类转换////////////////////////////////////////

    /*----------- TableChatLast -> FollowMessageVo --------*/
    public static FollowMessageVo toFollowMessageVo(TableChatLast tableChatLast) {
        FollowMessageVo vo=new FollowMessageVo();
        // The int unread count is stored as a string, and fillChatLastFromVo parses it back with
        // NumberUtile.toInt.
        vo.unReadCount=String.valueOf(tableChatLast.getUnreadCount());

        Pat userPat=new Pat();
        userPat.id=tableChatLast.getUserId();
        userPat.patName=tableChatLast.getUserName();
        userPat.patAvatar=tableChatLast.getLastContent();
        userPat.patGender=tableChatLast.getLastTime();
        vo.userPat=userPat;

        FollowDocpat followDocpat = new FollowDocpat();
        followDocpat.patDisplayname=tableChatLast.getAvatar();
        followDocpat.vipStatus=tableChatLast.isPinned();
        followDocpat.id=tableChatLast.getDraft();
        vo.followDocpat=followDocpat;

        FollowMessage message=new FollowMessage();
        message.msgContent=tableChatLast.getNickname();
        message.msgSenderType=tableChatLast.getHeadUrl();
        message.msgType=tableChatLast.getLastType();
        message.createTime=tableChatLast.getSendTime();
        vo.followMessage=message;
        return vo;
    }

    /*----------- TableChatLast <- FollowMessageVo --------*/
    public static TableChatLast fillChatLastFromVo(TableChatLast last,FollowMessageVo lastResult) {
        int unReadCount= NumberUtile.toInt(lastResult.unReadCount,0);

        Pat pat=lastResult.userPat;
        FollowDocpat docpat=lastResult.followDocpat;
        FollowMessage message=lastResult.followMessage;

        // The count is written before the null check, so last already holds the new unread count
        // even when this method returns null.
        last.setUnreadCount(unReadCount);
         // Only userPat is checked; followDocpat and followMessage go straight to fillChatLast,
         // which dereferences both.
         if(pat==null)return null;
         return fillChatLast(last,message,pat,docpat);
    }

    /**
     * Overwrites every mapped column of last in place and returns the same instance. pat, docpat
     * and message must all be non-null because each is dereferenced.
     */
    public static TableChatLast fillChatLast(TableChatLast last, FollowMessage message, Pat pat, FollowDocpat docpat) {
        last.setUserId(pat.id);
        last.setUserName(pat.patName);
        last.setLastContent(pat.patAvatar);
        last.setLastTime(pat.patGender);

        last.setAvatar(docpat.patDisplayname);
        last.setPinned(docpat.vipStatus);
        last.setDraft(docpat.id);

        last.setNickname(message.msgContent);
        last.setHeadUrl(message.msgSenderType);
        last.setLastType(message.msgType);
        last.setSendTime(message.createTime);

        return last;
    }
}
