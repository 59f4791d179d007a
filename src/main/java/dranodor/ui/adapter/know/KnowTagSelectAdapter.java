/*
 * Shows knowledge modules as a single-choice list. Each row shows a module name, a check mark when
 * it is the selected row, and a divider above every row except the first. The selection is an
 * index into the list: setData presets it from a tag name, tapping a row changes it, and
 * getOptionModule returns the chosen module or null.
 */
package dranodor.ui.adapter.know;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.list.library.adapter.recycler.AbstractRecyclerAdapter;
import com.list.library.adapter.recycler.BaseHolder;

import java.util.List;

import dranodor.R;
import dranodor.net.res.know.DocKnowPlateRes;

public class KnowTagSelectAdapter extends AbstractRecyclerAdapter<DocKnowPlateRes, KnowTagSelectAdapter.ViewHolder> {
    /**
     * Index of the selected row; -1 means nothing is selected.
     */
    private int optionIndex = -1;

    /**
     * The selection is matched against the new list before the list is handed to the base class.
     */
    public void setData(List<DocKnowPlateRes> list, String workTag) {
        setOptionIndex(workTag, list);
        super.setData(list);
    }

    //设置默认选中项
    private void setOptionIndex(String workTag, List<DocKnowPlateRes> list) {
        // An empty tag keeps the current selection, as does a tag that matches no module name. If
        // several modules share the tag's name, the first one wins.
        if(TextUtils.isEmpty(workTag)) {
            return;
        }
        for (int i = 0; i < list.size(); i++) {
            DocKnowPlateRes docKnowPlateRes = list.get(i);
            if(workTag.equals(docKnowPlateRes.moduleName)) {
                optionIndex = i;
                break;
            }
        }
        notifyDataSetChanged();
    }

    public DocKnowPlateRes getOptionModule() {
        // Returns null while no row has been chosen.
        return optionIndex > -1 ? list.get(optionIndex) : null;
    }

    @Override
    protected ViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_know_tag_select, null);
        return new ViewHolder(view);
    }

    @Override
    protected void onCreateData(ViewHolder holder, int position) {
        DocKnowPlateRes model = list.get(position);
        holder.tagNameTv.setText(model.moduleName);
        holder.selectIv.setVisibility(optionIndex == position ? View.VISIBLE : View.INVISIBLE);
        // The divider is hidden on the first row so lines appear only between rows.
        holder.lineView.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onItemViewClick(View view, int position) {
        // A tap replaces the selection, and every row is redrawn so the old check mark is cleared.
        optionIndex = position;
        notifyDataSetChanged();
    }

    class ViewHolder extends BaseHolder {
        private TextView tagNameTv;
        private ImageView selectIv;
        private View lineView;

        public ViewHolder(View itemView) {
            super(itemView);
            tagNameTv = itemView.findViewById(R.id.tag_name_tv);
            selectIv = itemView.findViewById(R.id.select_iv);
            lineView = itemView.findViewById(R.id.line_view);
        }
    }

}
