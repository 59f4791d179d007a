/*
 * Binds the multidisciplinary consult list into a recycler view and keeps it in step with events
 * from other screens. The list type chosen at construction decides which parts of each row show,
 * such as the unread dot, the reply-count text and whether the answering doctor appears. Each
 * update method looks a consult up by id through getConsult or getConsultIndex and changes fields
 * on the ConsultInfo objects held in the adapter's list. It calls notifyDataSetChanged only after
 * a match is found. A tap on a row opens the details screen for that row's consult id.
 */
package brirolin.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.library.baseui.utile.other.NumberUtile;
import com.library.baseui.utile.other.StringUtile;
import com.library.baseui.utile.time.DateUtile;
import com.list.library.adapter.recycler.AbstractRecyclerAdapter;
import com.list.library.adapter.recycler.BaseHolder;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import brirolin.R;
import brirolin.net.res.consult.ConsultInfo;
import brirolin.net.res.consult.ConsultsRes;
import brirolin.ui.activity.MDocConsultPagerActivtity;
import brirolin.ui.activity.details.MDocContinuedConsultDetailsActivity;
import brirolin.ui.util.DateDiff;

import modulebase.net.res.user.Doc;
import modulebase.ui.view.images.ImagesLayout;
import modulebase.utile.image.ImageLoadingUtile;
import modulebase.utile.other.ActivityUtile;
import modulebase.utile.other.DefaultData;

/**
 *
 * 多学科会诊列表
 */
public class MDocContinuedAdapter extends AbstractRecyclerAdapter<ConsultsRes,MDocContinuedAdapter.ViewHolder> {

    /**
     * Used for image loading and for the images layout, which casts it to Activity; the push
     * handler casts it to MDocConsultPagerActivtity, so on those paths it must be such an
     * activity.
     */
    private Context context;
    private int replyIndex =-1;
    /**
     * List type after the constructor's mapping: 0 hides the doctor and drops the no-reply text,
     * and 1 hides the unread dot.
     */
    private int type;

    public MDocContinuedAdapter(Context context , int type) {
        this.context = context;
        // type 3 is treated as type 2
        this.type = type == 3 ? 2 : type;
    }

    /**
     * Hands the list to the base adapter first. Then, only for type 1, it stores in replyIndex the
     * position of the first consult whose handlerId is non-empty. A null or empty list leaves
     * replyIndex unchanged.
     */
    @Override
    public void setData(List<ConsultsRes> list) {
        super.setData(list);
        if(list==null||list.size()==0){
            return;
        }
        if(type!=1){
            return;
        }
        for(int i=0;i<list.size();i++){
            if(!TextUtils.isEmpty(list.get(i).consultInfo.handlerId)){
                replyIndex =i;
                break;
            }
        }
    }

    /**
     * 更新修改病情
     */
    public void updateIllName(String consultId, String illName) {
        boolean isAction = false;
        // Only the first consult with a matching id is renamed; consultId must not be null because
        // equals is called on it.
        for (int a = 0; a < list.size(); a++) {
            ConsultInfo consultInfo = list.get(a).consultInfo;
            if (consultId.equals(consultInfo.id)) {
                consultInfo.setIllnessName(illName);
                isAction = true;
                break;
            }
        }
        if (!isAction) {
            return;
        }
        notifyDataSetChanged();
    }
    /**
     * 更新不更新消息列表，更新消息阅读数、 和点赞人数
     */
    public void updateReadCount(String consultId,String readCount,String praiseCount){
        boolean isAction = false;
        for(int a=0;a<list.size();a++){
            ConsultInfo consultInfo = list.get(a).consultInfo;
            if(consultId.equals(consultInfo.id)){
                consultInfo.readCount = readCount;
                consultInfo.praiseCount = praiseCount;
                isAction =true;
                break;
            }
        }
        if(!isAction){
            return;
        }
        notifyDataSetChanged();
    }

    /**
     * 更新不更新消息列表，单纯的更新列表消息数量和回复时间
     */
    public void updateReplyCount(String consultId,String replyCount) {
        // The reply count string is parsed with 0 as the fallback, so an unparsable value sets the
        // count to 0. The row is also marked read and its last reply time set to now, but it keeps
        // its position.
        ConsultInfo consultInfo = getConsult(consultId);
        if (consultInfo == null) {
            return;
        }
        consultInfo.replyCount = NumberUtile.stringToInt(replyCount, 0);
        consultInfo.lastReplyTime = new Date();
        consultInfo.isRead = "true";
        notifyDataSetChanged();
    }

    /**
     * 实时消息回复，更改列表并置顶
     */
    public void updateReplyCountPush(String consultId,String docUserId) {
        int index = getConsultIndex(consultId);
        if (index == -1) {
            return;
        }
        ConsultsRes consultsRes = list.get(index);
        ConsultInfo consultInfo = consultsRes.consultInfo;
        // True only when the given doctor user id equals the consult id itself; in that case the
        // row moves to the top without its read flag being touched.
        boolean isDoctorReply = consultId.equals(docUserId);

        if (consultInfo == null) {
            ((MDocConsultPagerActivtity)context).doRequest();
            return;
        }

        // Turns the int count into a string, parses it back and adds one, so a count of 4 becomes
        // 5.
        int replyCount = NumberUtile.stringToInt(String.valueOf(consultInfo.replyCount), 0) + 1;
        consultInfo.replyCount = replyCount;
        consultInfo.lastReplyTime = new Date();


        // Both branches remove the consult and reinsert it at index 0, so the latest activity sits
        // first. Only the second branch turns a read row back to unread so that its dot reappears.
        if(isDoctorReply){
            list.remove(index);
            list.add(0, consultsRes);
            notifyDataSetChanged();
            return;
        }
        if(consultsRes.isRead()){
            consultInfo.isRead = "false";
        }
        list.remove(index);
        list.add(0, consultsRes);
        notifyDataSetChanged();
    }

    /**
     * 删除咨询单
     */
    public void deleteConsult(String id) {
        int index = getConsultIndex(id);
        if (index == -1) {
            return;
        }
        list.remove(index);
        notifyDataSetChanged();
    }

    /**
     * 更换未读标志点
     */
    public void updateIsRead(String id){
        int index  = getConsultIndex(id);
        if(index==-1){
            return;
        }
        ConsultsRes consultsRes = list.get(index);
        if(consultsRes==null){
            return;
        }
        if(consultsRes.isRead()){
            return;
        }
        // setReadAll runs only for unread rows, so a repeated call for an already read consult
        // causes no refresh.
        consultsRes.setReadAll();
        notifyDataSetChanged();
    }

    /**
     * 更改 已经完成该单子
     */
    public void updateConsultComplete(String id) {
        ConsultInfo consultInfo = getConsult(id);
        if (consultInfo == null) {
            return;
        }
        // Writes status "4" on the matching consult before the refresh; the row binding in this
        // class does not read consultStatus.
        consultInfo.consultStatus = "4";
        notifyDataSetChanged();
    }

    /**
     * Linear scan that returns the first ConsultInfo whose id equals the given id, or null; id
     * must not be null.
     */
    private ConsultInfo getConsult(String id) {
        ConsultInfo consultInfo = null;
        for (int i = 0; i < list.size(); i++) {
            consultInfo = list.get(i).consultInfo;
            if (id.equals(consultInfo.id)) {
                return consultInfo;
            }
        }
        return null;
    }

    /**
     * Position counterpart of getConsult; it returns -1 when the id is absent, and each caller
     * checks for -1 before indexing the list.
     */
    private int getConsultIndex(String id) {
        for (int i = 0; i < list.size(); i++) {
            if (id.equals(list.get(i).consultInfo.id)) {
                return i;
            }
        }
        return -1;
    }

    @Override
    protected ViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        View layout = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_consult,null);
        return new ViewHolder(layout);
    }

    @Override
    protected void onCreateData(ViewHolder holder, int position) {
        ConsultsRes consultsRes = list.get(position);
        ConsultInfo consultInfo = consultsRes.consultInfo;
        // Unread rows show the dot, but type 1 always hides it.
        int isReadVisible = consultsRes.isRead()?View.GONE:View.VISIBLE;
        if(type==1||type==3){
            isReadVisible = View.GONE;
        }
        holder.unreadTv.setVisibility(isReadVisible);
        Doc docVo = consultsRes.userDocVo;

        if (type != 3) {
            String illName = consultInfo.getIllnessName();
            if (!TextUtils.isEmpty(illName)) {
                illName = "  [" + illName + "]";
            }

            // Fee is divided by 100 before StringUtile formats it, so a payFee of 1250 becomes
            // 12.5.
            Float price = consultInfo.getPayFee() / 100f;
            holder.priceTv.setText(StringUtile.formatFloat(price));

            // Bracketed patient tag, for example "[name gender 30]", with the age as returned by
            // getConsulterAge.
            String tag1 = "[" + consultInfo.consulterName + " " +
                    DefaultData.getGenderText(consultInfo.consulterGender) + " " + consultInfo.getConsulterAge() + "]";

            holder.tag1Tv.setText(tag1);
            holder.tag2Tv.setText(illName);
            holder.tag2Tv.setEllipsize(TextUtils.TruncateAt.END);
            holder.tag3Tv.setVisibility(View.GONE);
            holder.tag4Tv.setVisibility(View.GONE);

            int replySize = consultInfo.getReplyCount();
            String createTime = DateUtile.formatDate(consultInfo.createTime);
            // Type 0 shows no reply text when there are no replies, and other types show 暂无回复. Any
            // nonzero count replaces it, for example "3条回复".
            String replySizeText = (type == 0 ? "" : "暂无回复");
            if (replySize != 0) {
                replySizeText = "" + replySize + "条回复";
            }

            // Joined as "<date>创建  |  3条回复", or just "<date>创建" when the reply text is empty.
            String timeText = createTime + "创建" + (TextUtils.isEmpty(replySizeText) ? "" : "  |  " +
                    replySizeText);

            holder.timeTv.setText(timeText);
            holder.timeTv.setVisibility(View.VISIBLE);

            holder.zanTv.setVisibility(View.GONE);
            holder.seeTv.setVisibility(View.GONE);

        } else {
            holder.tag1Tv.setVisibility(View.GONE);
            holder.tag2Tv.setVisibility(View.GONE);
            holder.tag3Tv.setText(docVo.deptName);
            String illName = consultInfo.getIllnessName();
            int illVisible = TextUtils.isEmpty(illName)?View.GONE:View.VISIBLE;
            holder.tag4Tv.setText(illName);
            holder.tag4Tv.setVisibility(illVisible);
            holder.tag4Tv.setEllipsize(TextUtils.TruncateAt.END);
            holder.priceTv.setVisibility(View.GONE);
            String readCount = consultInfo.getReadCount();
            String praiseCount = consultInfo.getPraiseCount();
            holder.seeTv.setText("看过" + readCount + "   |");
            holder.seeTv.setCompoundDrawables(null, null, null, null);
            holder.zanTv.setText(praiseCount);
            holder.zanTv.setSelected(consultsRes.isZan());

            holder.timeTv.setVisibility(View.GONE);
            holder.zanTv.setVisibility(View.VISIBLE);
            holder.seeTv.setVisibility(View.VISIBLE);
        }

        holder.contentTv.setText(consultInfo.consultContent);
        holder.contentTv.setLines(2);
        holder.contentTv.setEllipsize(TextUtils.TruncateAt.END);

        ArrayList<String> images = consultsRes.getImageUrls();
        // The images layout stays hidden when there are no image URLs.
        if (images == null || images.size() == 0||type==3) {
            holder.imagesLayout.setVisibility(View.GONE);
        } else {
            holder.imagesLayout.setImages((Activity) context, images, false);
            holder.imagesLayout.setVisibility(View.VISIBLE);
        }

        // Type 0 never shows the answering doctor, so the avatar is hidden and the label below is
        // replaced by the no-answer text.
        if (type == 0) {
            docVo = null;
        }

        if (docVo == null) {
            holder.docAvatarIv.setVisibility(View.GONE);
            holder.docNameTv.setVisibility(View.VISIBLE);
            holder.docNameTv.setText(DateDiff.formatTimeAgo(consultInfo.createTime) + "创建");
        } else {
            // Doctor name in #cc5641 followed by 回答 in grey, combined into one styled span.
            String tagText[] = {"#cc5641", "#999999"};
            String contentText[] = {docVo.docName, "回答"};
            Spanned name = StringUtile.formatColorText(tagText, contentText);

            // Falls back to a gender-based default avatar from DefaultData.
            ImageLoadingUtile.loadImage(context, docVo.docAvatar,
                    DefaultData.getDocAvatarDefault(docVo.docGender), holder.docAvatarIv);
            holder.docNameTv.setText(name);
            holder.docAvatarIv.setVisibility(View.VISIBLE);
            holder.docNameTv.setVisibility(View.VISIBLE);
        }

        // Replaces the time-ago text set just above, so a type 0 row shows 暂无医生回答 in pink instead.
        if(docVo == null && type == 0){
            //全部会诊内未分配医生显示红色：暂无医生回答
            holder.docNameTv.setText("暂无医生回答");
            holder.docNameTv.setTextColor(0xffff4081);
            holder.docNameTv.setVisibility(View.VISIBLE);
        }
        holder.stateLayout.setVisibility(View.GONE);
    }

    @Override
    public void onItemViewClick(View v, int position) {
        ConsultsRes consultsRes = list.get(position);
        String consultId = consultsRes.getConsultId();
        // Only the consult id is passed to the details screen, whatever the list type.
        ActivityUtile.startActivity(MDocContinuedConsultDetailsActivity.class, new String[]{consultId});
    }

    /**
     * Looks up each row view once when the holder is created, so that onCreateData can bind fields
     * directly.
     */
    class ViewHolder extends BaseHolder {

        private View spaceView;
        private TextView priceTv, unreadTv, timeTv, tag1Tv, tag2Tv,
                tag3Tv, tag4Tv, contentTv, docNameTv,
                seeTv, zanTv, stateTextTv;
        private ImageView docAvatarIv;
        private ImagesLayout imagesLayout;
        private LinearLayout stateLayout;

        public ViewHolder(View convertView) {
            super(convertView);
            spaceView = convertView.findViewById(R.id.space_view);
            priceTv = (TextView) convertView.findViewById(R.id.consult_price_tv);
            unreadTv = (TextView) convertView.findViewById(R.id.consult_unread_tv);
            tag1Tv = (TextView) convertView.findViewById(R.id.tag_1_tv);
            tag2Tv = (TextView) convertView.findViewById(R.id.tag_2_tv);
            tag3Tv = (TextView) convertView.findViewById(R.id.tag_3_tv);
            tag4Tv = (TextView) convertView.findViewById(R.id.tag_4_tv);
            contentTv = (TextView) convertView.findViewById(R.id.consult_text_tv);
            imagesLayout = (ImagesLayout) convertView.findViewById(R.id.consult_imsge_tv);
            docAvatarIv = (ImageView) convertView.findViewById(R.id.doc_response_head_iv);
            docNameTv = (TextView) convertView.findViewById(R.id.doc_response_name_iv);
            timeTv = (TextView) convertView.findViewById(R.id.consult_time_tv);
            zanTv = (TextView) convertView.findViewById(R.id.consult_zan_tv);
            seeTv = (TextView) convertView.findViewById(R.id.consult_see_tv);
            stateLayout = (LinearLayout) convertView.findViewById(R.id.consult_state_ll);
            stateTextTv = (TextView) convertView.findViewById(R.id.consult_state_text_tv);
        }
    }
}
