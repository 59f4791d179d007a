/*
 * Drives the doctor's income screen against the test server and checks both what the screen shows
 * and what the server's store holds. openIncome is the shared path: the Mine tab, the income
 * entry, the password screen, then the screen opened after the password is confirmed. Tests change
 * the store before opening the screen or while it is open. Amounts are stored in cents and shown
 * in yuan, so a stored 3000 adds 30.0 to the total.
 */
package dranodor.ui.activity.income;

import android.app.Activity;
import android.widget.TextView;

import com.app.AppFlow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import dranodor.DocScreens;
import dranodor.R;
import modulebase.ui.view.errorlayout.AccountEditLayout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Income, reached from the Mine tab behind the password: totals, cash-out and its records, and the bank card. */
@RunWith(RobolectricTestRunner.class)
public class DocIncomeActivityTest extends DocScreens {

    /**
     * The password screen is taken with next() right after the click. The income screen is taken
     * with awaitNext(), because it opens only once the password has been submitted from the bar's
     * right button.
     */
    private static Activity openIncome() throws Exception {
        Activity main = AppFlow.loginAs(AppFlow.DOC_PHONE);
        AppFlow.click(main, "main_mine_tv");
        AppFlow.click(main, "user_income_rl");
        Activity verify = AppFlow.next();
        ((AccountEditLayout) AppFlow.view(verify, "pwd_view")).getEditView().setText(AppFlow.PASSWORD);
        AppFlow.click(verify, "bar_right_tv");
        return AppFlow.awaitNext();
    }

    @Test
    public void incomeTotalsAreShown() throws Exception {
        Activity income = openIncome();
        // Waiting for the 70.0 total means the first page has loaded, and the returned text is
        // then expected to hold the name 张三 as well.
        assertTrue(awaitText(income, "70.0").contains("张三"));
        // the newest income names its consult kind
        assertEquals("视频咨询", ((TextView) row(income, "lv", 0).findViewById(R.id.content_tv)).getText().toString());
    }

    /** A pull reloads the first page: a new income shows in the totals. */
    @Test
    public void pullReloadsTheTotals() throws Exception {
        Activity income = openIncome();
        // The first load is awaited before a record is added, so the new income can only arrive
        // through the pull.
        awaitText(income, "70.0");
        // The record is wrapped in a HashMap so it can be changed, unlike the one Map.of returns.
        // 3000 cents is 30.0, and 70.0 + 30.0 gives the 100.0 awaited after the pull.
        server.store.add("income", new java.util.HashMap<>(Map.of("docId", "d1001", "amount", "3000", "incomeTime", 1765400000000L)));
        pull(income, "lv");
        assertTrue(awaitText(income, "100.0").contains("100.0"));
    }

    @Test
    public void bankCardIsBoundAndAWrongNumberIsRefused() throws Exception {
        Activity income = openIncome();
        awaitText(income, "70.0");
        clickRow(income, "lv", -1, "doc_appl_tv");
        Activity bank = AppFlow.next();
        ((TextView) AppFlow.view(bank, "bank_name_tv")).setText("招商银行");
        AppFlow.type(bank, "bank_bra_et", "示例市支行");
        // A four-digit number is refused with a toast, and the full sixteen-digit number is then
        // accepted on the same screen.
        AppFlow.type(bank, "bank_num_et", "6225");
        AppFlow.click(bank, "bar_right_tv");
        assertEquals("请输入正确的银行卡号", AppFlow.awaitToast());
        AppFlow.type(bank, "bank_num_et", "6225880112345678");
        AppFlow.click(bank, "bar_right_tv");
        // The save is asynchronous, so bankNo is polled on the doctor's record before its value is
        // checked.
        await(() -> server.store.find("doc", "id", "d1001").get("bankNo") != null);
        assertEquals("6225880112345678", server.store.find("doc", "id", "d1001").get("bankNo"));
    }

    /** Cash-out of the whole balance: the server records it and the records screen lists it. */
    @Test
    public void cashOutOfTheBalanceIsRecordedAndListed() throws Exception {
        // The card is bound beforehand so the cash-out gets past the server's card check, which
        // the next test leaves unbound.
        server.store.find("doc", "id", "d1001").put("bankNo", "6225880112345678");
        // 60000 cents adds 600.0 to the 70.0 already there, giving 670.0, which is above the 500
        // limit tested last.
        server.store.add("income", new java.util.HashMap<>(Map.of("docId", "d1001", "amount", "60000", "incomeTime", 1765360000000L)));
        Activity income = openIncome();
        awaitText(income, "670.0");
        clickRow(income, "lv", -1, "income_extract_tv");
        assertEquals("申请成功", AppFlow.awaitToast());
        // makeFee holds the whole balance in cents: 670.0 becomes 67000.
        assertEquals("67000", server.store.collection("cashout").get(0).get("makeFee"));
        AppFlow.click(income, "bar_right_tv");
        Activity records = AppFlow.next();
        awaitText(records, "670");
        assertTrue(((TextView) row(records, "lv", 0).findViewById(R.id.money_tv)).getText().toString().startsWith("670"));
    }

    /** Without a bank card the server refuses, and its reason is shown. */
    @Test
    public void cashOutWithoutABankCardIsRefused() throws Exception {
        server.store.add("income", new java.util.HashMap<>(Map.of("docId", "d1001", "amount", "60000", "incomeTime", 1765360000000L)));
        Activity income = openIncome();
        awaitText(income, "670.0");
        clickRow(income, "lv", -1, "income_extract_tv");
        assertEquals("请先绑定银行卡", AppFlow.awaitToast());
        // The empty cashout collection shows that the refusal left no record behind.
        assertTrue(server.store.collection("cashout").isEmpty());
    }

    /** Under 500 no request is sent: a hint gives the service phone fetched from the server. */
    @Test
    public void cashOutUnder500ShowsTheServicePhone() throws Exception {
        Activity income = openIncome();
        awaitText(income, "70.0");
        // With only 70.0 the balance is under 500, so the click shows a hint instead of sending a
        // request.
        clickRow(income, "lv", -1, "income_extract_tv");
        // The hint's dialog is polled until its message view exists, because the phone number in
        // it comes from the server.
        await(() -> ShadowDialog.getLatestDialog().findViewById(R.id.msg_tv) != null);
        TextView message = ShadowDialog.getLatestDialog().findViewById(R.id.msg_tv);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("您好，余额500元以上才可提现，提现请联系电话：400-800-0000", message.getText().toString());
        assertTrue(server.store.collection("cashout").isEmpty());
    }
}
