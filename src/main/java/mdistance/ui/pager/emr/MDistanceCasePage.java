package mdistance.ui.pager.emr;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import mdistance.R;
import mdistance.ui.activity.examine.MDistanceExaminesActivity;

import modulebase.ui.pages.MBaseViewPage;
import modulebase.utile.other.ActivityUtile;

/**
 * Page with entries that open the examination list
 */

public class MDistanceCasePage extends MBaseViewPage implements View.OnClickListener {


    /**
     * Both entries use this page as their click listener, so onClick tells them apart by view id.
     */
    private TextView testView, checkView;
    private int type;

    public MDistanceCasePage(Context context, int type) {
        super(context);
        this.type = type;
    }

    @Override
    protected void onViewCreated() {
        setContentView(R.layout.pat_case_pager);
        testView = (TextView) findViewById(R.id.test_tv);
        checkView = (TextView) findViewById(R.id.check_tv);
        testView.setOnClickListener(this);
        checkView.setOnClickListener(this);
        switch (type) {
            case 1:

                break;
            case 2:

                break;
            case 4:

                break;
            case 5:

                break;
            default:


                break;
        }
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.test_tv) {
            // Each entry passes a two-element array to ActivityUtile.startActivity with
            // MDistanceExaminesActivity. The test entry sends "2" and the check entry "1", each
            // with its own fixed second value, so keep the element order.
            String[] args = {"2", "100000200001010001"};
            ActivityUtile.startActivity(MDistanceExaminesActivity.class, args);

        } else if (id == R.id.check_tv) {
            String[] args = {"1", "100000200001010002"};
            ActivityUtile.startActivity(MDistanceExaminesActivity.class, args);

        }
    }

}
