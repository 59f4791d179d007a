/*
 * Shows each BookEmrPatient as a row of five tappable sections and sends taps to other screens.
 * onCreateData puts the patient's complaint into the tag text and attaches a new OnItemClick to
 * every section. onClick picks the target screen from the clicked view's id. Four sections open
 * MDistanceRecordActivityActivity with a single string argument. The check-report section opens
 * MDistanceExamineDetailsActivity with a JIANCHAXXX built by getBean. ViewHolder looks up the six
 * views once, so binding only sets text and listeners.
 */
package mdistance.ui.adapter.emr;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.list.library.adapter.recycler.AbstractRecyclerAdapter;
import com.list.library.adapter.recycler.BaseHolder;

import mdistance.R;
import mdistance.net.res.examine.JIANCHAXXX;
import mdistance.net.res.examine.emr.BookEmrPatient;
import mdistance.ui.activity.emr.MDistanceRecordActivityActivity;
import mdistance.ui.activity.examine.MDistanceExamineDetailsActivity;

import modulebase.utile.other.ActivityUtile;

public class MDistanceHosNoteAdapter extends AbstractRecyclerAdapter<BookEmrPatient, MDistanceHosNoteAdapter.ViewHolder> {

    @Override
    protected ViewHolder onCreateHolder(ViewGroup viewGroup, int viewType) {
        // Inflating with the parent but attachToRoot false gives the row the RecyclerView's layout
        // params without attaching it twice.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.inspection_item, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    protected void onCreateData(ViewHolder viewHolder, int position) {
        BookEmrPatient patient = list.get(position);

        viewHolder.tagTv.setText(patient.complaint);
        // Listeners are set on every bind, because a recycled holder would otherwise keep the
        // listeners of the row it showed before.
        viewHolder.hosLayout.setOnClickListener(new OnItemClick(patient));
        viewHolder.diseaseRecordLayout.setOnClickListener(new OnItemClick(patient));
        viewHolder.checkReportLayout.setOnClickListener(new OnItemClick(patient));
        viewHolder.optionLayout.setOnClickListener(new OnItemClick(patient));
        viewHolder.outHosLayout.setOnClickListener(new OnItemClick(patient));
    }

    public class OnItemClick implements View.OnClickListener {

        private BookEmrPatient patient;

        public OnItemClick(BookEmrPatient t) {
            patient = t;
        }

        @Override
        public void onClick(View view) {
            int id = view.getId();

            // Ids are compared with the same R.id values the ViewHolder looks up, so a view whose
            // id is none of the five does nothing.
            if (id == R.id.hos_rt) {

                // The single argument differs per section: "1" here, "2" for the disease record,
                // "4" for the option section and "5" for the out-hospital section.
                String[] args = {"1"};
                ActivityUtile.startActivity(MDistanceRecordActivityActivity.class, args);

            } else if (id == R.id.disease_record_rt) {

                String[] args = {"2"};
                ActivityUtile.startActivity(MDistanceRecordActivityActivity.class, args);

            } else if (id == R.id.check_report_rt) {

                JIANCHAXXX t = getBean();
                // Unlike the other branches, this one passes a bean plus two string arguments
                // through startActivityWithBean.
                String[] args = {"2", "000000198001010022"};
                ActivityUtile.startActivityWithBean(MDistanceExamineDetailsActivity.class, t, args);

            } else if (id == R.id.option_rt) {

                String[] args = {"4"};
                ActivityUtile.startActivity(MDistanceRecordActivityActivity.class, args);

            } else if (id == R.id.out_hos_rt) {

                String[] args = {"5"};
                ActivityUtile.startActivity(MDistanceRecordActivityActivity.class, args);
            }
        }
    }

    /**
     * Builds a new JIANCHAXXX on every call from constant values only; nothing from the clicked
     * patient goes into it.
     */
    public JIANCHAXXX getBean() {
        JIANCHAXXX t = new JIANCHAXXX();
        t.age = "45";
        t.assaydate = "2018-09-12";
        t.assayitemname = "生殖激素常规检查";
        t.assayno = "20180912FGB839";
        t.checkdate = "2018-09-12";
        t.checkdocname = "李四";
        t.medcardno = "000000199001010011";
        t.name = "张三";
        t.sex = "男";
        t.sjdocname = "王五";
        return t;
    }

    class ViewHolder extends BaseHolder {

        private TextView tagTv;
        private RelativeLayout hosLayout;
        private RelativeLayout diseaseRecordLayout;
        private RelativeLayout checkReportLayout;
        private RelativeLayout optionLayout;
        private RelativeLayout outHosLayout;

        public ViewHolder(View itemView) {
            super(itemView);
            tagTv = (TextView) itemView.findViewById(R.id.tag_tv);
            hosLayout = (RelativeLayout) itemView.findViewById(R.id.hos_rt);
            diseaseRecordLayout = (RelativeLayout) itemView.findViewById(R.id.disease_record_rt);
            checkReportLayout = (RelativeLayout) itemView.findViewById(R.id.check_report_rt);
            optionLayout = (RelativeLayout) itemView.findViewById(R.id.option_rt);
            outHosLayout = (RelativeLayout) itemView.findViewById(R.id.out_hos_rt);
        }
    }
}
