/*
 * Feeds a RecyclerView list of consultation records and draws each row according to an integer
 * type fixed when the adapter is built. The update methods find a record by consult id in the
 * shared list, change it in place and redraw. A few of them also move or remove the row. setData
 * also records replyIndex, which is used only when type is 1. onCreateData uses it to place group
 * headers. A row tap opens the details screen for that consult's id.
 */
package brirolin.ui.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.support.v4.content.ContextCompat;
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
import brirolin.ui.activity.details.MDocConsultDetailsActivity;
import brirolin.ui.util.DateDiff;

import modulebase.net.res.user.Doc;
import modulebase.ui.view.images.ImagesLayout;
import modulebase.utile.image.ImageLoadingUtile;
import modulebase.utile.other.ActivityUtile;
import modulebase.utile.other.DefaultData;

public class MDocConsultAdapter extends AbstractRecyclerAdapter<ConsultsRes, MDocConsultAdapter.ViewHolder> {


    private Context context;
    /**
     * Chooses how rows are drawn: 3 hides the unread badge, images and patient tags and shows
     * counts instead; 1 turns on group headers; 0 drops the doctor; 0 and 2 show the consult-type
     * label.
     */
    private int type;
    /**
     * Only setData assigns this, so the reordering, deleting and updating methods leave it as it
     * was.
     */
    private int replyIndex = -1;//已回复的消息的位置

    public MDocConsultAdapter(Context context, int type) {
        this.context = context;
        this.type = type;
    }


    @Override
    public void setData(List<ConsultsRes> list) {
        super.setData(list);
        // a reloaded list is searched afresh: with no answered consult in it, no row heads that group
        replyIndex = -1;
        if (list == null || list.size() == 0) {
            return;
        }

        //待回复。找到已有医生回复的位置
        if (type != 1) {
            // The header position is only needed for type 1, so other types skip the search.
            return;
        }

        // Stops at the first record whose handlerId is non-empty; for handlerIds [empty, empty,
        // "d7"] replyIndex becomes 2. Every item must carry a consultInfo or this throws.
        for (int i = 0; i < list.size(); i++) {
            ConsultsRes item = list.get(i);
            if (!TextUtils.isEmpty(item.consultInfo.handlerId)) {
                replyIndex = i;
                break;
            }
        }

    }


    /**
     * 更新病名
     */
    public void updateIllName(String consultId, String illName) {
        // Linear scan that changes only the first record with this id; consultId must be non-null
        // because equals is called on it.
        boolean update = false;
        for (int i = 0; i < list.size(); i++) {
            ConsultInfo item = list.get(i).consultInfo;
            if (consultId.equals(item.id)) {
                item.setIllnessName(illName);
                update = true;
                break;
            }
        }
        if (!update) {
            return;
        }
        // Redraws only when a record actually changed, so an unknown id costs no refresh.
        notifyDataSetChanged();
    }

    /**
     * 更新阅读数和点赞数
     *
     * @param readCount 更新 总阅读人数
     */
    public void updateReadCount(String consultId, String readCount, String praiseCount) {
        // The counts are stored as the strings given, with no parsing.
        boolean update = false;
        for (int i = 0; i < list.size(); i++) {
            ConsultInfo item = list.get(i).consultInfo;
            if (consultId.equals(item.id)) {
                item.readCount = readCount;
                item.praiseCount = praiseCount;
                update = true;
                break;
            }
        }

        if (!update) {
            return;
        }
        notifyDataSetChanged();
    }


    /**
     * 更新回复数
     */
    public void updateReplyCount(String consultId, String replyCount) {

        // Looks up by id; an unknown id leaves the list and the view untouched.
        ConsultInfo item = getConsult(consultId);
        if (item == null) {
            return;
        }
        // Text that cannot be parsed becomes 0 rather than throwing.
        item.replyCount = NumberUtile.toInt(replyCount, 0);
        // Stamps the reply time with the device's current time and marks the consult read, so its
        // unread badge goes away on redraw.
        item.lastReplyTime = new Date();
        item.isRead = "true";
        notifyDataSetChanged();
    }


    /**
     * 回复数加一，并把会话移到第一位
     */
    public void updateReplyCountPush(String consultId, String replierId) {
        int position = -1;
        ConsultsRes consults = null;
        ConsultInfo item = null;


        position = getConsultIndex(consultId);
        if (position == -1) {
            return;
        }


        consults = list.get(position);
        item = consults.consultInfo;
        // True when the replier id equals the consult id; that case moves the row without touching
        // its read flag.
        boolean isSendText = consultId.equals(replierId);

        if (item == null) {
            ((MDocConsultPagerActivtity) context).doRequest();
            return;
        } else {
            // Adds one through a string round trip, so a count of 4 becomes 5.
            item.replyCount = NumberUtile.toInt(String.valueOf(item.replyCount), 0) + 1;
            item.lastReplyTime = new Date();
        }

        if (isSendText) {
            list.remove(position);
            list.add(0, consults);
            notifyDataSetChanged();
            return;
        }

        /*已读的会话改为未读*/
        if (consults.isRead()) {
            // A reply from someone else flips a read consult back to unread, so the badge shows
            // again.
            item.isRead = "false";
        }


        // Moves the row to index 0 and shifts the rows above it down by one; from position 3, rows
        // 0 to 2 become 1 to 3.
        list.remove(position);
        list.add(0, consults);
        notifyDataSetChanged();
    }


    /**
     * 删除会话
     */
    public void deleteConsult(String consultId) {
        int position = -1;

        // An unknown id is a no-op.
        position = getConsultIndex(consultId);
        if (position == -1) {
            return;
        }

        list.remove(position);
        notifyDataSetChanged();
    }


    /**
     * 标记为已读
     */
    public void updateIsRead(String consultId) {
        int position = -1;
        ConsultsRes consultsRes = null;


        position = getConsultIndex(consultId);
        if (position == -1) {
            return;
        }

        consultsRes = list.get(position);

        if (consultsRes == null) {
            return;
        }

        // Already-read consults return early so no redraw is triggered.
        if (consultsRes.isRead()) {
            return;
        }

        consultsRes.setReadAll();
        notifyDataSetChanged();

    }


    //完结
    public void updateConsultComplete(String consultId) {

        ConsultInfo item = getConsult(consultId);

        if (item == null) {
            return;
        }

        // Only the status string changes; the row is then redrawn.
        item.consultStatus = "4";
        notifyDataSetChanged();
    }

    //按id查找咨询，找不到返回null
    private ConsultInfo getConsult(String consultId) {
        ConsultInfo consult;

        // Returns the first match or null; like the other lookups it needs a non-null consultId
        // and a consultInfo on each item.
        for (int i = 0; i < list.size(); i++) {
            consult = list.get(i).consultInfo;
            if (consultId.equals(consult.id)) {
                return consult;
            }
        }
        return null;
    }

    /**
     * Returns -1 when no item matches; every caller checks for -1 before indexing.
     */
    private int getConsultIndex(String consultId) {
        int position = -1;
        for (int i = 0; i < list.size(); i++) {
            if (consultId.equals(list.get(i).consultInfo.id)) {
                position = i;
                break;
            }
        }

        return position;
    }


    @Override
    protected ViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent means the root layout's layout_ attributes are not applied.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_consult, null);
        return new ViewHolder(view);
    }


    @SuppressLint("ResourceType")
    @Override
    protected void onCreateData(ViewHolder holder, int position) {
        ConsultsRes item = list.get(position);
        ConsultInfo consult = item.consultInfo;
        Doc doc = item.userDocVo;
        String strTemp;
        String name;
        int intTemp;
        float fPrice;


        /*未读标记*/
        intTemp = item.isRead() ? View.GONE : View.VISIBLE;
        // Type 3 always hides the badge, whatever the read state.
        intTemp = type == 3 ? View.GONE : intTemp;
        holder.unreadTv.setVisibility(intTemp);

        /*标记为开具电子处方*/
        intTemp = consult.openRecipeFlag ? View.VISIBLE : View.GONE;
        holder.presTagIv.setVisibility(intTemp);

        // This branch reads doc.deptName, so type 3 records need a userDocVo.
        if (type == 3) {
            holder.tag1Tv.setVisibility(View.GONE);
            holder.tag2Tv.setVisibility(View.GONE);

            strTemp = doc.deptName;
            holder.tag3Tv.setText(strTemp);


            strTemp = consult.getIllnessName();
            intTemp = TextUtils.isEmpty(strTemp) ? View.GONE : View.VISIBLE;
            holder.tag4Tv.setText(strTemp);
            holder.tag4Tv.setVisibility(intTemp);
            holder.tag4Tv.setEllipsize(TextUtils.TruncateAt.END);

            holder.priceTv.setVisibility(View.INVISIBLE);

            strTemp = consult.getReadCount();
            String praiseCount = consult.getPraiseCount();
            // A read count of "12" shows as "看过12   |"; clearing the drawables leaves only the
            // text.
            holder.seeTv.setText("看过" + strTemp + "   |");
            holder.seeTv.setCompoundDrawables(null, null, null, null);
            holder.zanTv.setText(praiseCount);
            // The selected state reflects whether this consult is liked, letting the layout style
            // the two states differently.
            holder.zanTv.setSelected(item.isZan());


            holder.timeTv.setVisibility(View.GONE);
            holder.zanTv.setVisibility(View.VISIBLE);
            holder.seeTv.setVisibility(View.VISIBLE);

        } else {

            // A name such as 急性咽炎 becomes "  [急性咽炎]"; an empty name is left empty.
            strTemp = consult.getIllnessName();
            if (!TextUtils.isEmpty(strTemp))
                strTemp = "  [" + strTemp + "]";
            // The cast happens before dividing, so a fee of 2550 becomes 25.5 instead of being cut
            // to 25.
            fPrice = (float) consult.getPayFee() / 100;
            holder.priceTv.setText(StringUtile.formatNumber(fPrice));


            name = DefaultData.getGender(consult.consulterGender);
            // Joins patient name, gender text and age, for example "name gender 30岁".
            name = consult.consulterName + " " + name + " " + consult.getConsulterAge() + "岁";
            holder.tag1Tv.setText(name);
            holder.tag2Tv.setText(strTemp);

            holder.tag2Tv.setEllipsize(TextUtils.TruncateAt.END);
            holder.tag3Tv.setVisibility(View.GONE);
            holder.tag4Tv.setVisibility(View.GONE);

            intTemp = consult.getReplyCount();
            strTemp = DateUtile.formatDate(consult.createTime);

            // With no replies, type 0 shows just "<date>创建" and other types show "<date>创建  |
            // 暂无回复"; three replies show "<date>创建  |  3条回复".
            name = type == 0 ? "" : "暂无回复";
            if (intTemp != 0) {
                name = intTemp + "条回复";
            }
            name = strTemp + "创建" + (TextUtils.isEmpty(name) ? "" : "  |  " + name);

            holder.timeTv.setText(name);
            holder.timeTv.setVisibility(View.VISIBLE);
            holder.zanTv.setVisibility(View.GONE);
            holder.seeTv.setVisibility(View.GONE);
        }

        /*患者描述*/
        holder.contentTv.setText(consult.consultContent);
        holder.contentTv.setLines(2);
        holder.contentTv.setEllipsize(TextUtils.TruncateAt.END);

        //多图
        ArrayList<String> listImage = item.getImageUrls();


        // The cast below requires the constructor's context to be an Activity whenever a row has
        // images.
        if (listImage == null || listImage.size() == 0 || type == 3) {
            holder.imagesLayout.setVisibility(View.GONE);
        } else {
            holder.imagesLayout.setImages((Activity) context, listImage, false);
            holder.imagesLayout.setVisibility(View.VISIBLE);
        }


        /*医生回复*/
        doc = type == 0 ? null : doc;
        if (doc == null) {
            holder.docHeadIv.setVisibility(View.GONE);
            holder.docNameTv.setVisibility(View.VISIBLE);
            holder.docNameTv.setText(DateDiff.formatTimeAgo(consult.createTime) + "创建");
        } else {
            name = doc.docName;
            // Draws the doctor's name in one color followed by "回答" in another, and loads the
            // avatar with a gender-based default image.
            Spanned spanned = StringUtile.colorText(new String[]{"#3d9bff", "#999999"}, new String[]{name, "回答"});
            ImageLoadingUtile.loadImage(context, doc.docAvatar, DefaultData.getDocHeadRes(doc.docGender), holder.docHeadIv);
            holder.docNameTv.setText(spanned);
            holder.docHeadIv.setVisibility(View.VISIBLE);
            holder.docNameTv.setVisibility(View.VISIBLE);
        }

        /*医生回复 红色字显示*/
        if (type == 1 && doc == null) {
            holder.docNameTv.setText("暂无医生回答");
            holder.docNameTv.setTextColor(0xFFFF4081);
            holder.docNameTv.setVisibility(View.VISIBLE);
        }


        /*待回复的会话，标记分组的第一位置*/
        holder.stateLl.setVisibility(View.GONE);
        // With replyIndex -1 only row 0 gets "无人回答". With replyIndex 2, row 0 gets "无人回答" and row
        // 2 gets "已有医生回答". With replyIndex 0, row 0 gets "已有医生回答". Each type 1 case returns before
        // the type-label block.
        if (type == 1) {


            //未有已回复消息
            if (replyIndex == -1) {
                if (position == 0) {
                    holder.stateLl.setVisibility(View.VISIBLE);
                    holder.stateTextTv.setText("无人回答");
                } else {
                    holder.stateLl.setVisibility(View.GONE);
                }
                return;
            }

            //已有回复列表，已回复跟无人回复。
            if (replyIndex > 0) {
                if (position == 0) {
                    holder.stateLl.setVisibility(View.VISIBLE);
                    holder.stateTextTv.setText("无人回答");
                }
                if (position == replyIndex) {
                    holder.stateLl.setVisibility(View.VISIBLE);
                    holder.stateTextTv.setText("已有医生回答");
                }
                if (!(position == 0 || position == replyIndex)) {
                    holder.stateLl.setVisibility(View.GONE);
                }
                return;
            }

            //已有已回复的消息
            if (replyIndex == 0 && position == 0) {
                holder.stateLl.setVisibility(View.VISIBLE);
                holder.stateTextTv.setText("已有医生回答");
            }
        }


        /*会话类型文字 颜色*/
        if (type == 0 || type == 2) {

            holder.consultTypeTv.setVisibility(View.VISIBLE);
            holder.docHeadIv.setVisibility(View.GONE);
            holder.docNameTv.setVisibility(View.GONE);

            /*一对一图文问诊   科室问诊   复诊*/
            if (TextUtils.equals("ONE2ONEPIC", consult.consultType)) {
                holder.consultTypeTv.setText("图文咨询");
                holder.consultTypeTv.setTextColor(ContextCompat.getColor(context, R.color.orange));
            } else if (TextUtils.equals("PLATFORMPIC", consult.consultType)) {
                holder.consultTypeTv.setText("科室咨询");
                holder.consultTypeTv.setTextColor(ContextCompat.getColor(context, R.color.orange));
            } else {
                // Any consultType other than the two matched codes, including null, gets this
                // label and color.
                holder.consultTypeTv.setText("复诊续方");
                holder.consultTypeTv.setTextColor(ContextCompat.getColor(context, R.color.mbaseHomophony1));
            }

        } else {
            holder.consultTypeTv.setVisibility(View.GONE);
        }
    }


    @Override
    public void onItemViewClick(View view, int position) {

        // Passes the tapped row's consult id as the only string argument to the details screen.
        ActivityUtile.startActivity(MDocConsultDetailsActivity.class, new String[]{list.get(position).getConsultId()});

    }


    /**
     * Looks up each child view once per inflated row so binding does not search the tree again.
     */
    class ViewHolder extends BaseHolder {


        private View spaceView;

        /*咨询金额*/
        private TextView priceTv;

        /*未读标记*/
        private TextView unreadTv;

        /*姓名 性别 年龄*/
        private TextView tag1Tv;

        /*病历 [急性咽炎]*/
        private TextView tag2Tv;

        /*科室*/
        private TextView tag3Tv;

        /*病名*/
        private TextView tag4Tv;

        /*内容*/
        private TextView contentTv;

        /*多图*/
        private ImagesLayout imagesLayout;

        /*医生头像*/
        private ImageView docHeadIv;

        /**
         * Shows the doctor's name with "回答", a creation time-ago line, or the red no-answer text.
         */
        private TextView docNameTv;

        /*时间*/
        private TextView timeTv;

        /*点赞*/
        private TextView zanTv;

        /*阅读数*/
        private TextView seeTv;

        /*互动栏*/
        private LinearLayout stateLl;

        /**
         * Header label inside stateLl, shown only on the first row of each type 1 group.
         */
        private TextView stateTextTv;

        /*电子处方*/
        private ImageView presTagIv;


        /*会话类型：图文、科室、续方*/
        private TextView consultTypeTv;


        public ViewHolder(View itemView) {
            super(itemView);
            spaceView = itemView.findViewById(R.id.space_view);
            priceTv = (TextView) itemView.findViewById(R.id.consult_price_tv);
            unreadTv = (TextView) itemView.findViewById(R.id.consult_unread_tv);
            tag1Tv = (TextView) itemView.findViewById(R.id.tag_1_tv);
            tag2Tv = (TextView) itemView.findViewById(R.id.tag_2_tv);
            tag3Tv = (TextView) itemView.findViewById(R.id.tag_3_tv);
            tag4Tv = (TextView) itemView.findViewById(R.id.tag_4_tv);
            contentTv = (TextView) itemView.findViewById(R.id.consult_text_tv);
            imagesLayout = (ImagesLayout) itemView.findViewById(R.id.consult_imsge_tv);
            docHeadIv = (ImageView) itemView.findViewById(R.id.doc_response_head_iv);
            docNameTv = (TextView) itemView.findViewById(R.id.doc_response_name_iv);
            timeTv = (TextView) itemView.findViewById(R.id.consult_time_tv);
            zanTv = (TextView) itemView.findViewById(R.id.consult_zan_tv);
            seeTv = (TextView) itemView.findViewById(R.id.consult_see_tv);
            stateLl = (LinearLayout) itemView.findViewById(R.id.consult_state_ll);
            stateTextTv = (TextView) itemView.findViewById(R.id.consult_state_text_tv);
            presTagIv = (ImageView) itemView.findViewById(R.id.pres_tag_iv);
            consultTypeTv = (TextView) itemView.findViewById(R.id.consult_type_tv);
        }
    }
}
