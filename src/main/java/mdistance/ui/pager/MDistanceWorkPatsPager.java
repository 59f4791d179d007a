/*
 * Page that lists patients from the local database, with a letter index for jumping through the
 * list. onViewCreated registers for EventBus, builds the views and requests the group list.
 * Results come back as PatDataChangeEvent on the main thread and trigger a reload from
 * PatDBManager. A header showing the patient count is added the first time the count is set.
 * onDestroy unregisters from EventBus, pairing with the registration here.
 */
package mdistance.ui.pager;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import java.util.List;

import mdistance.R;
import mdistance.ui.adapter.MDistanceWorkPatsAdapter;

import modulebase.ui.pages.MBaseViewPage;

import mpat.db.PatDBManager;
import mpat.net.manage.pat.group.PatGroupListManager;
import mpat.net.res.pat.details.PatDetails;
import mpat.ui.event.PatDataChangeEvent;
import mpat.ui.view.LetterView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MDistanceWorkPatsPager extends MBaseViewPage {

    private RecyclerView recyclerView;
    private MDistanceWorkPatsAdapter adapter;
    private TouchingLetter touchingLetter = new TouchingLetter();
    private LetterView letterView;
    private TextView tagView;

    public MDistanceWorkPatsPager(Context context) {
        super(context);
    }

    @Override
    protected void onViewCreated() {
        // Registration comes before doRequest, so this page is already subscribed when the
        // request's result is posted.
        EventBus.getDefault().register(this);
        setContentView(LayoutInflater.from(context).inflate(R.layout.pager_distance_pats_layout, null));
        // initViews creates the adapter that loadPats, setTagText and the letter listener rely on.
        initViews();
        doRequest();
    }

    @Override
    public void doRequest() {
        //查询分组列表
        PatGroupListManager.getInstance().withPatients().doRequest();
    }

    protected void initViews() {
        recyclerView = (RecyclerView) findViewById(R.id.rv);
        letterView = (LetterView) findViewById(R.id.letter_view);
        letterView.setOnTouchingLetterChangedListener(touchingLetter);

        TextView textView = (TextView) findViewById(mpat.R.id.dialog_tv);
        letterView.setTextView(textView);

        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new MDistanceWorkPatsAdapter(context);
        adapter.setOnItemClickListener(true);
        recyclerView.setAdapter(adapter);
    }

    protected void loadPats() {
        List<List<PatDetails>> listObjects = PatDBManager.getSortedPatLists();
        adapter.setPats(listObjects);
        // The first argument is true when no patients were loaded. The count text is set
        // afterwards, so 12 patients give "共12位患者".
        loadingSucceed(adapter.getPatsSize() == 0, true);
        setTagText("共" + adapter.getPatsSize() + "位患者");
    }

    public void setTagText(String text) {
        // The header is inflated and added only once; later calls just replace its text.
        if (tagView == null) {
            View view = LayoutInflater.from(context).inflate(R.layout.view_pats_tag, null);
            tagView = (TextView) view.findViewById(R.id.pat_tag_tv);
            adapter.addHeaderView(view);
        }
        tagView.setText(text);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBack(PatDataChangeEvent event) {
        // Events meant for other receivers are ignored, as decided by toCompareTag against this
        // page.
        if (!event.toCompareTag(this)) {
            return;
        }
        switch (event.changeType) {
            // -1 ends the refresh and reloads from the database only if the list is still empty. 0
            // reloads first and then ends the refresh. Other types are ignored.
            case -1:
                adapter.onRenovationComplete();
                if (adapter.getPatsSize() == 0) {
                    loadPats();
                }
                break;
            case 0:
                loadPats();
                adapter.onRenovationComplete();
                break;
            default:
                break;
        }
    }

    class TouchingLetter implements LetterView.OnTouchingLetterChangedListener {

        @Override
        public void onTouchingLetterChanged(String s) {
            if (adapter == null) {
                return;
            }
            int position = adapter.getOptionIndex(s);
            // -1 means there is no entry for that letter, so the list is not scrolled.
            if (position == -1) {
                return;
            } else {
                // the tag header occupies the first position
                if (tagView != null) {
                    position++;
                }
                // An adapter index of 3 therefore scrolls to position 4 once the header exists.
                recyclerView.smoothScrollToPosition(position);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
