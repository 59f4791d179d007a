/*
 * Shows the doctor's income: totals, the withdrawable balance, the bound bank card and a paged
 * list of income entries. DocIncomeManager results fill the header amounts on the first page and
 * the adapter on every page. Tapping the balance applies for a cash-out through
 * DocIncomeApplyManager when it is at least 500; otherwise it fetches a service phone once and
 * shows a hint dialog with it. Tapping the bank row opens BindingBanksActivity, whose BankEvent
 * updates the cached Doc and redraws the row. EventBus registration happens in initViews and is
 * undone in onDestroy.
 */
package dranodor.ui.activity.income;

import android.os.Bundle;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.library.baseui.utile.other.NumberUtile;
import com.library.baseui.utile.other.StringUtile;
import com.library.baseui.view.text.TextViewManager;
import com.list.library.able.OnLoadingListener;
import com.list.library.view.refresh.swipe.RefreshList;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import modulebase.net.manager.SystemCommentListinfoManager;
import modulebase.net.res.user.Doc;
import modulebase.ui.action.MBaseNormalBar;
import modulebase.ui.win.dialog.DialogHint;
import modulebase.utile.other.ActivityUtile;

import dranodor.R;
import dranodor.net.manager.income.DocIncomeApplyManager;
import dranodor.net.manager.income.DocIncomeManager;
import dranodor.net.res.income.IncomeRes;
import dranodor.net.res.income.IncomeSourceRes;
import dranodor.ui.adapter.DocIncomeAdapter;
import dranodor.ui.event.income.BankEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的收入
 */

public class DocIncomeActivity extends MBaseNormalBar {

    private RefreshList lv;
    private DocIncomeAdapter adapter;
    private DocIncomeManager manager;
    private TextView incomeTotalTv;
    private TextView tipTv;
    private TextView incomeTotalMonthTv;
    private TextView incomeExtractTv;
    private DocIncomeApplyManager applyManager;
    private TextView docApplTv;
    private DialogHint dialogHint;
    /**
     * The balance in display units, set from the server value divided by 100; it stays 0 until the
     * first page arrives.
     */
    private float moneyBalance;
    /**
     * Null until a non-empty number comes back in the 6200 result.
     */
    private String phoneString;
    private SystemCommentListinfoManager phoneGetManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mbase_view_list_swipe, true);
        setIncomeBarColor();
        setBarLineShow(false);
        setBarTvText(0, R.mipmap.back_white);
        setBarTvText(1, "我的收入");
        setBarTvText(2, "提现记录");
        initViews();
        doRequest();
    }

    private void initViews() {
        lv = (RefreshList) findViewById(R.id.lv);
        setLayoutRefresh(lv.getSwipeLayout());
        adapter = new DocIncomeAdapter();
        lv.setAdapter(adapter);
        lv.setOpenRefresh();
        lv.setOpenRefresh();
        lv.setRefresh(false);
        lv.setOnLoadingListener(new LoadingListener());
        addHead();
        manager = new DocIncomeManager(this);
        // Created here so that onHint's null check passes and the first hint tap triggers the
        // phone request.
        phoneGetManager = new SystemCommentListinfoManager(this);

        // BankEvent delivery depends on this registration, which pairs with the unregister in
        // onDestroy.
        EventBus.getDefault().register(this);
    }

    private void addHead() {
        View view = LayoutInflater.from(this).inflate(R.layout.mdoc_income_head, null);
        docApplTv = (TextView) view.findViewById(R.id.doc_appl_tv);
        docApplTv.setOnClickListener(this);
        incomeTotalTv = (TextView) view.findViewById(R.id.income_total_tv);
        tipTv = (TextView) view.findViewById(R.id.tip_tv);
        incomeTotalMonthTv = (TextView) view.findViewById(R.id.income_total_month_tv);
        incomeExtractTv = (TextView) view.findViewById(R.id.income_extract_tv);
        // The balance that can be cashed out: tapping it applies for the cash-out.
        incomeExtractTv.setOnClickListener(this);
        lv.addHeaderView(view);

        initBankData();
    }

    private void initBankData() {
        Doc doc = application.getDoc();
        // With no cached card number, the row keeps the text from its layout.
        if (!TextUtils.isEmpty(doc.bankNo)) {
            Spanned spanned = StringUtile.getColorHtml(new String[]{"#333333", "#999999"},
                    new String[]{doc.bankType + ":", showNumber(doc.bankNo)});
            TextViewManager.setTextDrawable(this, docApplTv, R.mipmap.mdoc_bank_add, String.valueOf(spanned), 2);
        }
    }

    private String showNumber(String bankNo) {
        // Worked example: a 16-digit number gives 16/2-4 = 4, so indices 3 through 11 become stars
        // and the first 3 and last 4 digits stay visible. A 19-digit number gives 5, which masks
        // indices 4 through 12. With 8 or fewer characters, every character is masked.
        int middleNumberB = bankNo.length() / 2 - 4;

        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < bankNo.length(); i++) {
            char digit = bankNo.charAt(i);

            // The window is always nine positions wide and starts one before middleNumberB.
            if (i >= middleNumberB - 1 && i < middleNumberB + 8) {
                stringBuilder.append("*");
            } else {
                stringBuilder.append(digit);
            }
        }

        return stringBuilder.toString();
    }

    @Override
    protected void option() {
        // option() opens the withdrawal record screen.
        ActivityUtile.startActivity(DocIncomExtractRecordActivity.class);
    }


    @Override
    protected void doRequest() {
        manager.doRequest();
    }

    @Override
    protected void onClick(int id) {
        if (id == R.id.doc_appl_tv) {
            ActivityUtile.startActivity(BindingBanksActivity.class);
        } else if (id == R.id.income_extract_tv) {
            onIncomeApply();
        }
    }

    private void onIncomeApply() {
        // The balance has already been divided by 100 in setAmounts, so the limit of 500 is in the
        // unit shown on screen.
        if (moneyBalance < 500) {//<500
            onHint();
        } else {
            // The apply manager is created on first use and then reused.
            if (applyManager == null) {
                applyManager = new DocIncomeApplyManager(this);
            }
            applyManager.doRequest();
            // The progress dialog stays up until code 1 or 2 closes it.
            dialogShow();
        }
    }

    private void onHint() {
        // With no phone yet, the number is fetched first. The 6200 result stores it and calls
        // onHint again, which then takes the dialog branch.
        if (TextUtils.isEmpty(phoneString) && phoneGetManager != null) {
            phoneGetManager.selectConsultServicePhone();
            phoneGetManager.doRequest();
            dialogShow();
        } else {
            if (dialogHint == null) {
                // The message text is built only when the dialog is first created, using the phone
                // number known at that point.
                dialogHint = new DialogHint(this);
                dialogHint.setShowAllButton(true);
                dialogHint.setMessageText("您好，余额" + 500 + "元以上才可提现，提现请联系电话：" + phoneString);
                dialogHint.setMessageGravity(Gravity.CENTER);
                dialogHint.setAllText("我知道了");
            }
            dialogHint.show();
        }
    }

    private void setAmounts(String allAmount, String currentMonthAmount, String balance) {
        // Amounts come in hundredths: "123456" becomes 1234.56, and "100" shows as 1.0 because
        // String.valueOf prints floats with a decimal point. Likewise a balance of "49999" becomes
        // 499.99 and leads to the hint, while "50000" becomes 500.0 and leads to an apply request.
        // 0f is passed as NumberUtile's fallback value.
        float incomeTotal = NumberUtile.toFloat(allAmount, 0f) / 100;
        incomeTotalTv.setText(String.valueOf(incomeTotal));
        float incomeTotalMonth = NumberUtile.toFloat(currentMonthAmount, 0f) / 100;
        incomeTotalMonthTv.setText(String.valueOf(incomeTotalMonth));

        moneyBalance = NumberUtile.toFloat(balance, 0f) / 100;
        incomeExtractTv.setText(String.valueOf(moneyBalance));
    }

    @Override
    public void onBack(int what, Object obj, String error, String tag) {
        switch (what) {
            case 300:
                IncomeRes incomeRes = (IncomeRes) obj;
                List<IncomeSourceRes> list = incomeRes.list;
                if (manager.isFirstPage()) {
                    // The totals update only on the first page, so load-more pages leave them
                    // untouched.
                    setAmounts(incomeRes.allAmount, incomeRes.currentMonthAmount, incomeRes.balance);
                    adapter.setItems(list);
                } else {
                    adapter.addItems(list);
                }
                // The tip is refreshed on every page.
                tipTv.setText(incomeRes.tip + "");
                lv.setLoadMore(manager.hasNextPage());
                loadingSucceed();
                break;
            case 1:
                // The success text replaces error before super.onBack gets it.
                error = "申请成功";
                dialogDismiss();
                break;
            case 2:
                // A refusal shows the server's reason (it came as error), not the success text.
                dialogDismiss();
                break;
            case 6200:
                dialogDismiss();
                String phoneNumber = (String) obj;
                // An empty number closes the progress dialog without showing the hint.
                if (!TextUtils.isEmpty(phoneNumber)) {
                    phoneString = phoneNumber;
                    onHint();
                }
                break;
            // Any other code, including failures of the list request, marks loading as failed.
            default:
                loadingFailed();
                break;
        }
        // Runs for every code, the apply and phone results included.
        lv.onRenovationComplete();
        super.onBack(what, obj, error, tag);
    }

    private void test() {
        List<IncomeSourceRes> list = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            IncomeSourceRes item = new IncomeSourceRes();
            item.patName = "张三";
            item.bizType = "ONE2ONEPIC";
            item.amount = "1000000";
            item.incomeTime = new Date();
            list.add(item);
        }
        adapter.setItems(list);
    }

    class LoadingListener implements OnLoadingListener {
        @Override
        public void onLoadingChanged(boolean startPull) {
            // true is a pull to refresh (false a load-more): it reloads the first page, totals too
            if (startPull) {
                manager.resetPage();
            }
            doRequest();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBack(BankEvent event) {
        // BindingBanksActivity tags its event with this class; events that fail the tag check are
        // ignored.
        if (!event.toCompareTag(this)) {
            return;
        }
        // Only type 0 updates the cached Doc; initBankData then reads the card fields back to
        // redraw the row.
        if (event.type == 0) {
            Doc doc = application.getDoc();
            doc.bankNo = event.cardNumber;
            doc.bankType = event.bankName;
            doc.accountBank = event.holderName;
            // setDoc stores the edited Doc before initBankData reads it back through getDoc.
            application.setDoc(doc);
            initBankData();
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering stops BankEvent delivery to this instance once it is destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
