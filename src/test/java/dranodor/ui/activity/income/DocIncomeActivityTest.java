package dranodor.ui.activity.income;

import android.app.Activity;
import android.widget.TextView;

import com.app.AppFlow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import dranodor.DocScreens;
import dranodor.R;
import modulebase.ui.view.errorlayout.AccountEditLayout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Income, reached from the Mine tab behind the password: totals, cash-out records and the bank card. */
@RunWith(RobolectricTestRunner.class)
public class DocIncomeActivityTest extends DocScreens {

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
        assertTrue(awaitText(income, "70.0").contains("张三"));
    }

    @Test
    public void cashOutRecordsAreListed() throws Exception {
        server.store.add("cashout", new java.util.HashMap<>(Map.of("docId", "d1001", "makeFee", "3000", "outTime", 1765400000000L)));
        Activity income = openIncome();
        AppFlow.click(income, "bar_right_tv");
        Activity records = AppFlow.next();
        awaitText(records, "30");
        assertTrue(((TextView) row(records, "lv", 0).findViewById(R.id.money_tv)).getText().toString().startsWith("30"));
    }

    @Test
    public void bankCardIsBoundAndAWrongNumberIsRefused() throws Exception {
        Activity income = openIncome();
        awaitText(income, "70.0");
        clickRow(income, "lv", -1, "doc_appl_tv");
        Activity bank = AppFlow.next();
        ((TextView) AppFlow.view(bank, "bank_name_tv")).setText("招商银行");
        AppFlow.type(bank, "bank_bra_et", "示例市支行");
        AppFlow.type(bank, "bank_num_et", "6225");
        AppFlow.click(bank, "bar_right_tv");
        assertEquals("请输入正确的银行卡号", AppFlow.awaitToast());
        AppFlow.type(bank, "bank_num_et", "6225880112345678");
        AppFlow.click(bank, "bar_right_tv");
        await(() -> server.store.find("doc", "id", "d1001").get("bankNo") != null);
        assertEquals("6225880112345678", server.store.find("doc", "id", "d1001").get("bankNo"));
    }
}
