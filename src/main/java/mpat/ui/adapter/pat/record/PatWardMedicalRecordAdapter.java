/*
 * A list adapter over string items that inflates an item_pat_ward_medical_record row, reusing
 * convertView when the list passes one back. It borrows PatWardAdapter.ViewHolder and reads it
 * from the recycled view's tag. It also stores an OnMedicalOrderListener, an interface that
 * declares no methods.
 */
package mpat.ui.adapter.pat.record;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.list.library.adapter.list.AbstractListAdapter;

import mpat.R;
import mpat.ui.adapter.pat.ward.PatWardAdapter;

/**
 * 住院病历
 */
public class PatWardMedicalRecordAdapter extends AbstractListAdapter<String> {

    /**
     * Set through setOnMedicalOrderListener, and null until a caller sets it.
     */
    public OnMedicalOrderListener medicalOrderListener;

    public void setOnMedicalOrderListener(OnMedicalOrderListener medicalOrderListener) {
        this.medicalOrderListener = medicalOrderListener;
    }

    @Override
    protected View getItemView(int position, View convertView, ViewGroup parent) {
        PatWardAdapter.ViewHolder viewHolder;
        // A new row is inflated only when no recycled view is supplied, and otherwise the holder
        // is taken from the view's tag.
        if (convertView == null) {
            viewHolder = new PatWardAdapter.ViewHolder();
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pat_ward_medical_record, null);
        } else {
            viewHolder = (PatWardAdapter.ViewHolder) convertView.getTag();
        }


        return convertView;
    }

    public static class ViewHolder{}

    public interface OnMedicalOrderListener {

    }
}
