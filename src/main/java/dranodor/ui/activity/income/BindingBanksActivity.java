/*
 * Lets a doctor enter or edit the bank card used for payouts, with the option of reading the card
 * from a photo. onCreate prefills the fields from the cached Doc and requests the bank-name
 * dictionary that feeds the bank picker popup. A chosen photo is Base64-encoded and sent through
 * DocBankOrcManager, and its BankBean result fills in the name and number. Saving checks the three
 * fields and sends them through DocBankSaveManager. On success it posts a BankEvent tagged for
 * DocIncomeActivity and finishes, and onBack closes the progress dialog after every result code.
 */
package dranodor.ui.activity.income;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.TextView;

import com.app.config.entity.ImageEntity;
import com.library.baseui.utile.other.StringUtile;

import java.io.File;
import java.util.List;

import modulebase.net.res.user.Doc;
import modulebase.ui.activity.MBaserPhotoOptionActivity;
import modulebase.ui.manager.KeyboardManager;
import modulebase.utile.image.ImageUtile;
import modulebase.utile.other.ToastUtile;

import dranodor.R;
import dranodor.net.manager.DictionaryManager;
import dranodor.net.manager.income.DocBankOrcManager;
import dranodor.net.manager.income.DocBankSaveManager;
import dranodor.net.res.SysDictionary;
import dranodor.net.res.income.BankBean;
import dranodor.ui.event.income.BankEvent;
import dranodor.ui.win.popup.PopupBanks;

import org.greenrobot.eventbus.EventBus;

/**
 * 绑定银行卡
 */


public class BindingBanksActivity extends MBaserPhotoOptionActivity {

    private TextView bankNameTv, titleTv;
    private EditText bankNumEt, bankBraEt;
    private DictionaryManager dictionaryManager;
    private DocBankOrcManager bankOrcManager;
    private DocBankSaveManager bankSaveManager;
    private BankBean bankBean;
    private PopupBanks popupBanks;
    /**
     * Null until the dictionary result arrives in onBack.
     */
    private List<SysDictionary> bankList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mdoc_activity_binding_banks, true);
        setBarBack();
        setBarColor();
        setBarTvText(0, R.mipmap.back_white);
        setBarTvText(1, "绑定银行卡");
        setBarTvText(2, 0xff0893ff, "保存");
        initViews();
        doRequest();

    }

    @Override
    protected void doRequest() {
        if (dictionaryManager == null) {
            dictionaryManager = new DictionaryManager(this);
        }
        dictionaryManager.setDicNameBankCard();
        dictionaryManager.doRequest();
    }

    private void initViews() {
        initSelectView();
        setTitle("选择照片");
        titleTv = (TextView) findViewById(R.id.title_tv);
        titleTv.setOnClickListener(this);
        // Colors pair with texts by index, so the doctor's name appears in the blue middle
        // segment.
        titleTv.setText(StringUtile.getColorHtml(new String[]{"#333333", "#0893FF", "#333333"},
                new String[]{"请添加", application.getDoc().docName + "本人", "的银行卡"}));
        bankNameTv = (TextView) findViewById(R.id.bank_name_tv);
        bankNumEt = (EditText) findViewById(R.id.bank_num_et);
        bankBraEt = (EditText) findViewById(R.id.bank_bra_et);
        bankNameTv.setOnClickListener(this);
        initBankData();
    }

    private void initBankData() {
        Doc doc = application.getDoc();
        // The fields are prefilled only when a card number is cached; otherwise all three start
        // empty.
        if (!TextUtils.isEmpty(doc.bankNo)) {
            bankNameTv.setText(doc.bankType);
            bankNumEt.setText(doc.bankNo);
            bankBraEt.setText(doc.accountBank);
        }
    }

    @Override
    protected void option() {
        // The checks run name, number, branch in that order and stop at the first empty field, so
        // only one toast shows.
        if (TextUtils.isEmpty(bankNameTv.getText().toString())) {
            ToastUtile.showShortToast("请输入银行名称");
            return;
        } else if (TextUtils.isEmpty(bankNumEt.getText().toString())) {
            ToastUtile.showShortToast("请输入银行卡号");
            return;
        } else if (TextUtils.isEmpty(bankBraEt.getText().toString())) {
            ToastUtile.showShortToast("请输入银行支行");
            return;
        }
        String bankName = bankNameTv.getText().toString();
        String bankNumber = bankNumEt.getText().toString();
        String bankBranch = bankBraEt.getText().toString();
        if (bankSaveManager == null) {
            bankSaveManager = new DocBankSaveManager(this);
        }
        bankSaveManager.saveBankInfo(bankName, bankNumber, bankBranch);
        bankSaveManager.doRequest();
        dialogShow();
    }

    private void uploadingImage(File file) {
        // A missing or deleted file returns without sending a request or showing the progress
        // dialog.
        if (file == null || !file.exists()) {
            return;
        }
        String imageString = ImageUtile.toBase64String(ImageUtile.readImage(file.getAbsolutePath()));
        if (bankOrcManager == null) {
            bankOrcManager = new DocBankOrcManager(this);
        }
        bankOrcManager.setImageBase64(imageString);
        bankOrcManager.doRequest();
        dialogShow();
    }

    @Override
    public void onPhotoTake() {
        imageSelectManager.openCamera();
    }

    @Override
    public void onPhotoChoose() {
        imageSelectManager.openGallery(1, null);
    }

    @Override
    protected void getImage(List<ImageEntity> list) {
        // Only the first entry is used, so list must hold at least one image.
        uploadingImage(new File(list.get(0).imagePathSource));
    }

    @Override
    public void onBack(int what, Object obj, String error, String tag) {
        switch (what) {
            case 1:
                // Recognition fills only the name and number; the branch field keeps whatever was
                // typed.
                bankBean = (BankBean) obj;
                setBankData();
                break;
            case 2:
                ToastUtile.showShortToast(error);
                break;
            case 4:
                // holderName carries the branch text, which DocIncomeActivity stores as the
                // doctor's accountBank.
                BankEvent event = new BankEvent();
                event.bankName = bankNameTv.getText().toString();
                event.setCardNumber(bankNumEt.getText().toString());
                event.holderName = bankBraEt.getText().toString();
                event.setClsName(DocIncomeActivity.class);
                EventBus.getDefault().post(event);
                finish();
                break;
            case 5:
                ToastUtile.showShortToast(error);
                break;
            // A dictionary success keeps the list for the picker and marks the page as loaded.
            case 89843:
                bankList = (List<SysDictionary>) obj;
                loadingSucceed();
                break;
            case 97247:
                ToastUtile.showShortToast(error);
                loadingFailed();
                break;
        }
        // dialogDismiss runs after every code, so it closes the progress dialog from either a
        // recognition or a save request.
        super.onBack(what, obj, error, tag);
        dialogDismiss();
    }

    private void setBankData() {
        bankNameTv.setText(bankBean.bank_name);
        bankNumEt.setText(bankBean.bank_card_number);
    }

    @Override
    protected void onClick(int id) {
        if (id == R.id.bank_name_tv) {
            // The popup is built and loaded only once, with whatever bankList holds at the first
            // tap; later taps reuse it.
            if (popupBanks == null) {
                popupBanks = new PopupBanks(this);
                popupBanks.loadBanks(bankList);
                popupBanks.setOnBankListener(new OnSelectBank());
            }
            KeyboardManager.hideKeyboard(bankNameTv);
            popupBanks.showLocation(Gravity.BOTTOM);
            // Returns without calling super.onClick, so the base class never sees this id.
            return;
        } else if (id == R.id.title_tv) {
            showView();
        }
        super.onClick(id);
    }

    class OnSelectBank implements PopupBanks.OnBankListener {
        @Override
        public void onBankSelected(SysDictionary bank) {
            // Only the bank name changes; the number and branch keep their text.
            bankNameTv.setText(bank.dicValue);
            popupBanks.dismiss();
        }
    }
}
