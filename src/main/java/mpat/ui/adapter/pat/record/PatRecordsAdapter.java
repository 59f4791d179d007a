/*
 * Lists a patient's medical records newest first, each with its date, text and a nested
 * four-column grid of attached images. onRecordAdd and update keep the list sorted by medicalTime
 * in descending order by inserting before the first older entry, and delete simply removes by
 * index. Each row Holder lazily builds its own PatRecordImageApater, and all of them share the
 * single ImageSelectManager created from the RecordsActivity.
 */
package mpat.ui.adapter.pat.record;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.library.baseui.utile.time.DateUtile;
import com.list.library.adapter.recycler.AbstractRecyclerAdapter;
import com.list.library.adapter.recycler.BaseHolder;

import java.util.List;

import modulebase.net.res.loading.AttaRes;
import modulebase.utile.photo.ImageSelectManager;

import mpat.R;
import mpat.net.res.record.RecordDetailsRes;
import mpat.net.res.record.RecordVoRes;
import mpat.ui.activity.pats.record.RecordsActivity;
import mpat.ui.view.RecycleViewUntouch;

/**
 * 病历记录
 */
public class PatRecordsAdapter extends AbstractRecyclerAdapter<RecordVoRes, PatRecordsAdapter.Holder> {

    /**
     * Shared by every row's image adapter so that previews from any record go through one manager.
     */
    ImageSelectManager imageSelectManager;

    @Override
    public RecordVoRes getItem(int position) {
        return list.get(position);
    }

    /**
     * The activity is used only to build the image manager and is not stored.
     */
    public PatRecordsAdapter(RecordsActivity context) {
        this.imageSelectManager = new ImageSelectManager(context);
    }

    public void onRecordAdd(RecordVoRes item) {
        // For example, with times [300, 200, 100], a new 250 is inserted at i=1 because 250 > 200,
        // giving [300, 250, 200, 100]. An equal time goes after existing entries because the
        // comparison is strict. A time older than all entries, or an empty list, appends at the
        // end.
        boolean inserted = false;
        long itemTime = item.medicalHistory.getMedicalTime().getTime();
        int size = list.size();
        for (int i = 0; i < size; i++) {
            long time = list.get(i).medicalHistory.getMedicalTime().getTime();
            if (itemTime > time) {
                list.add(i, item);
                inserted = true;
                break;
            }
        }
        if (!inserted) {
            list.add(item);
        }
        notifyDataSetChanged();
    }

    public void update(int position, RecordVoRes resRecord) {
        // The old entry is removed first so the record is re-placed by its possibly new time
        // without comparing against its own old copy. position must be a valid index.
        list.remove(position);
        long itemTime = resRecord.medicalHistory.getMedicalTime().getTime();
        boolean inserted = false;
        for (int i = 0; i < list.size(); i++) {
            long time = list.get(i).medicalHistory.getMedicalTime().getTime();
            if (itemTime > time) {
                list.add(i, resRecord);
                inserted = true;
                break;
            }
        }
        if (!inserted) {
            list.add(resRecord);
        }
        notifyDataSetChanged();
    }

    public void delete(int position) {
        list.remove(position);
        notifyDataSetChanged();
    }

    @Override
    protected Holder onCreateHolder(ViewGroup parent, int viewType) {
        View convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.mpat_item_record, parent, false);
        return new Holder(convertView);
    }

    @Override
    protected void onCreateData(Holder holder, int position) {
        RecordVoRes item = list.get(position);
        RecordDetailsRes resRecord = item.medicalHistory;

        // Only the date part of medicalTime is shown, using DateUtile.DATE_PATTERN.
        holder.dateTv.setText(DateUtile.formatDate(resRecord.medicalTime, DateUtile.DATE_PATTERN));
        holder.recordContextTv.setText(resRecord.medContent);
        holder.bindImages(item.attaList);
    }

    class Holder extends BaseHolder {

        private TextView dateTv;
        private TextView recordContextTv;
        private RecycleViewUntouch recycleView;
        private PatRecordImageApater imageAdapter;

        public Holder(View view) {
            super(view);

            dateTv = (TextView) view.findViewById(R.id.date_tv);
            recordContextTv = (TextView) view.findViewById(R.id.record_context_tv);
            recycleView = (RecycleViewUntouch) view.findViewById(R.id.rv);
        }

        /**
         * The image adapter and grid are set up once per holder, and later binds of a recycled
         * holder only swap its data.
         */
        private PatRecordImageApater getImageAdapter() {
            if (imageAdapter == null) {
                Context context = itemView.getContext();
                imageAdapter = new PatRecordImageApater(context, imageSelectManager);
                // Turning off vertical scrolling keeps the inner grid from scrolling on its own
                // inside the outer record list.
                recycleView.setLayoutManager(new GridLayoutManager(context, 4) {
                    @Override
                    public boolean canScrollVertically() {
                        return false;
                    }
                });
                recycleView.setAdapter(imageAdapter);
                imageAdapter.setOnItemClickListener(true);
            }
            return imageAdapter;
        }

        public void bindImages(List<AttaRes> attaList) {
            // A null or empty attachment list hides the grid and leaves the image adapter
            // untouched, so a recycled holder's old images stay in it but are not shown.
            if (attaList == null || attaList.size() == 0) {
                recycleView.setVisibility(View.GONE);
            } else {
                recycleView.setVisibility(View.VISIBLE);
                getImageAdapter().setData(attaList);
            }
        }
    }
}
