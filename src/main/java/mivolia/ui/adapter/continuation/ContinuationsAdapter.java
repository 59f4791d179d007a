/*
 * Shows continuation-prescription replies as rows with state, reply time, patient line and remark,
 * and each row has one of two detail blocks. Replies with attachments show their image URLs.
 * Replies without them show the previous prescription's doctor, department and diagnosis.
 * CONTINUATION replies also get a coloured count of new prescriptions and a button. The button
 * opens one prescription directly, or a shared bottom popup when there are several. Tapping
 * elsewhere on the row opens ContinuedPresDetailsActivity with the whole reply object.
 */
package mivolia.ui.adapter.continuation;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.library.baseui.utile.other.StringUtile;
import com.library.baseui.utile.time.DateUtile;
import com.list.library.adapter.recycler.AbstractRecyclerAdapter;
import com.list.library.adapter.recycler.BaseHolder;
import com.list.library.adapter.recycler.BaseRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;

import mivolia.R;
import mivolia.net.res.contin.ContinuationsRes;
import mivolia.ui.activity.prescribe.contin.ContinuedPresDetailsActivity;
import mivolia.ui.activity.prescribe.me.MePreDetailsActivity;
import mivolia.ui.win.pop.prescribe.contin.LookPresPopup;

import modulebase.ui.view.button.CommonButton;
import modulebase.ui.view.images.ImagesLayout;
import modulebase.utile.other.ActivityUtile;
import modulebase.utile.other.DefaultData;

public class ContinuationsAdapter extends AbstractRecyclerAdapter<ContinuationsRes, ContinuationsAdapter.ViewHolder> {

    /**
     * Created on the first multi-prescription click and reused for every later row.
     */
    private LookPresPopup lookPresPopup;
    /**
     * 保存图片地址
     */
    private List<String> images;
    private Activity activity;

    public ContinuationsAdapter(Activity activity) {
        this.activity = activity;
    }

    @Override
    protected ViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        // Inflated with no parent, so the XML root's layout_ attributes are not applied to the row
        // view.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.mivolia_item_continuations, null);
        return new ViewHolder(view);
    }

    @Override
    protected void onCreateData(ViewHolder holder, int position) {
        // Both are hidden first because holders are recycled; only the CONTINUATION branch below
        // shows them again.
        holder.preCount.setVisibility(View.GONE);
        holder.lookPreButton.setVisibility(View.GONE);
        ContinuationsRes continuationsRes = getItem(position);
        holder.state.setText(continuationsRes.continuationState());
        holder.date.setText(DateUtile.formatDate(continuationsRes.replyTime, DateUtile.FORMAT_REPLY_TIME));
        // Gender and age come from the commpat fields when attachments exist, and from the
        // previousPrescription fields when they don't.
        if (continuationsRes.attaList != null && continuationsRes.attaList.size() != 0) {
            // A new list is built on every bind and stored in the shared field, which then holds
            // the URLs of the row bound most recently.
            images = new ArrayList<>();
            for (int i = 0; i < continuationsRes.attaList.size(); i++) {
                images.add(continuationsRes.attaList.get(i).attaFileUrl);
            }
            holder.imagesLayout.setImages(activity, images, true);
            holder.photoLayout.setVisibility(View.VISIBLE);
            holder.historyLayout.setVisibility(View.GONE);
            // Joins name, a space, the gender text from DefaultData, the age and "岁". There is no
            // space between gender and age.
            holder.patInfo.setText(continuationsRes.commpatName + " "
                    + DefaultData.getGenderText(continuationsRes.commpatGender) + continuationsRes.commpatAge + "岁");
        } else {
            holder.photoLayout.setVisibility(View.GONE);
            holder.historyLayout.setVisibility(View.VISIBLE);
            holder.docName.setText(continuationsRes.previousPrescriptionDoc);
            holder.docDept.setText(continuationsRes.previousPrescriptionDept);
            holder.diagnosis.setText(continuationsRes.previousPrescriptionDiagnosis);
            holder.patInfo.setText(continuationsRes.commpatName + " "
                    + DefaultData.getGenderText(continuationsRes.previousPrescriptionPatgender) + continuationsRes.previousPrescriptionPatage + "岁");
        }
        // A null or empty remark shows "无".
        if (TextUtils.isEmpty(continuationsRes.remark)) {
            holder.remarks.setText("无");
        } else {
            holder.remarks.setText(continuationsRes.remark);
        }
        // The three colours pair with the three text pieces by index, so only the count is blue.
        // Three orders read as "您已为患者开具3个新处方".
        if (TextUtils.equals("CONTINUATION", continuationsRes.replyStatus)) {
            holder.preCount.setText(StringUtile.getColorText(new String[]{"#333333", "#0893FF", "#333333"},
                    new String[]{"您已为患者开具", "" + continuationsRes.recipeOrders.size(), "个新处方"}));
            holder.preCount.setVisibility(View.VISIBLE);
            holder.lookPreButton.setVisibility(View.VISIBLE);
            holder.lookPreButton.setOnClickListener(new BaseRecyclerViewAdapter.OnClick(position));
        }
    }

    /**
     * In onCreateData only the look button gets a per-view listener, and only on CONTINUATION
     * rows; the id check limits handling to that button.
     */
    @Override
    public void onViewClick(View view, int position, int viewtype) {
        if (view.getId() == R.id.look_pre_cb) {
            ContinuationsRes continuationsRes = getItem(position);
            // With one order, its details open directly and no popup is shown.
            if (continuationsRes.recipeOrders.size() < 2) {
                ActivityUtile.startActivity(MePreDetailsActivity.class, new String[]{continuationsRes.recipeOrders.get(0).id});
                return;
            }
            if (lookPresPopup == null) {
                lookPresPopup = new LookPresPopup(activity);
            }
            // Each click replaces the popup's list before showing it, so the reused popup always
            // shows the tapped row's orders.
            lookPresPopup.setDrugList(continuationsRes.recipeOrders);
            lookPresPopup.showAtGravity(Gravity.BOTTOM);
        }
    }

    @Override
    public void onItemViewClick(View view, int position) {
        ContinuationsRes continuationsRes = getItem(position);
        // Passes the whole ContinuationsRes rather than an id, so the details screen starts from
        // the data already loaded here.
        ActivityUtile.startActivityWithBean(ContinuedPresDetailsActivity.class, continuationsRes);
    }


    /**
     * Looks up every view of both detail blocks once, so binding only switches visibility and
     * text.
     */
    class ViewHolder extends BaseHolder {
        private ImagesLayout imagesLayout;
        private TextView date;
        private TextView state;
        private TextView remarks;
        private LinearLayout photoLayout;
        private TextView patInfo;
        private RelativeLayout historyLayout;
        private TextView docName;
        private TextView docDept;
        private TextView diagnosis;
        private TextView preCount;
        private CommonButton lookPreButton;
        private CommonButton detailsButton;

        public ViewHolder(View view) {
            super(view);
            imagesLayout = view.findViewById(R.id.lmages_view);
            date = view.findViewById(R.id.date_tv);
            state = view.findViewById(R.id.tvState);
            remarks = view.findViewById(R.id.tvRemarks);
            photoLayout = view.findViewById(R.id.photot_ll);
            patInfo = view.findViewById(R.id.pat_info_tv);
            historyLayout = view.findViewById(R.id.history_Rl);
            docName = view.findViewById(R.id.doc_name_tv);
            docDept = view.findViewById(R.id.doc_dept_tv);
            diagnosis = view.findViewById(R.id.diagnosis_tv);
            preCount = view.findViewById(R.id.pre_count_tv);
            lookPreButton = view.findViewById(R.id.look_pre_cb);
            detailsButton = view.findViewById(R.id.details_cb);
        }
    }

    /**
     * Returns the backing list field itself, so changes made through it change the data this
     * adapter binds.
     */
    public List<ContinuationsRes> getData() {
        return list;
    }
}
