/*
 * Fills each row of the exam-record list from an ExamDataRes: the creation time as a date, the
 * patient name, and the type and item names, each labelled with the text returned by
 * getExamType().
 */
package mivolia.ui.adapter.exa;

import android.content.Context;

import com.library.baseui.utile.time.DateUtile;

import mivolia.R;
import mivolia.net.res.exa.ExamDataRes;

import modulebase.ui.adapter.CommonAdapter;

public class ExamMeAdapter extends CommonAdapter<ExamDataRes>{

    public ExamMeAdapter(Context context) {
        super(context, R.layout.mivolia_item_exa_me);
    }

    @Override
    public void convertWithPosition(ViewHolder holder, ExamDataRes data, int position) {
        // Only the date part of createTime is shown, using DateUtile.DATE_FORMAT.
        holder.setText(R.id.date_tv, DateUtile.formatDate(data.createTime, DateUtile.DATE_FORMAT));
        holder.setText(R.id.pat_name_tv, data.commpatName);
        holder.setText(R.id.type_tv,data.getExamType()+"类型："+ data.inspectionTypeName);
        holder.setText(R.id.project_tv, data.getExamType()+"项目："+data.inspectionItemName);
    }
}
