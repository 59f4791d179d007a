package brirolin.ui.action;

import android.view.Gravity;
import android.view.View;

import java.util.List;

import brirolin.R;
import brirolin.net.manager.DictionaryManager;
import brirolin.net.res.consult.SysDictionary;
import brirolin.ui.win.dialog.ConsultCancelDialog;
import brirolin.ui.win.popup.CancelPopupWindow;
import brirolin.ui.win.popup.RefusePopupWindow;

/**
 * Base of the consult screens that can refuse a consult: the refusal reasons come from the
 * dictionary ("拒绝理由"), or the doctor writes one. The reason is handed to onRefuse.
 */
public class MDocConsultRefuseActivity extends MDocConsultBar {
    //当前咨询
    protected String consultId;

    private RefusePopupWindow refusePopup;
    private CancelPopupWindow cancelPopup;
    private ConsultCancelDialog reasonDialog;
    private DictionaryManager dictionaryManager;
    private String refuseId;
    private List<SysDictionary> reasons;

    /**
     * 选择拒绝理由
     */
    protected void refuseConsult(View view, String id) {
        refuseId = id;
        if (refusePopup == null) {
            refusePopup = new RefusePopupWindow(this);
            refusePopup.setOnSelectListener(new OnRefuseSelect());
            if (reasons != null) {
                refusePopup.setDictionaries(reasons);
            }
        }
        loadReasons();
        refusePopup.showLocation(Gravity.BOTTOM);
    }

    /**
     * 取消已接诊的咨询（type 1：已安排的视频问诊），理由与拒绝的相同
     */
    protected void cancelConsult(View view, String id, int type) {
        refuseId = id;
        if (cancelPopup == null) {
            cancelPopup = new CancelPopupWindow(this);
            cancelPopup.setOnSelectListener(new CancelPopupWindow.OnCancelPoPSelelct() {
                @Override
                public void onSelect(int type, SysDictionary sysDictionary) {
                    new OnRefuseSelect().onSelect(type, sysDictionary);
                }
            });
            if (reasons != null) {
                cancelPopup.setDictionaries(reasons);
            }
        }
        loadReasons();
        cancelPopup.showLocation(Gravity.BOTTOM);
    }

    private void loadReasons() {
        if (dictionaryManager == null) {
            dictionaryManager = new DictionaryManager(this);
            dictionaryManager.doRequest();
        }
    }

    /**
     * 拒绝接诊，reason 为拒绝理由
     */
    protected void onRefuse(String reason, String id) {
    }

    private void writeReason() {
        if (reasonDialog == null) {
            reasonDialog = new ConsultCancelDialog(this, R.style.TextDialog);
            reasonDialog.setListener(new ConsultCancelDialog.OnCancelTextSelelct() {
                @Override
                public void onTextSelect(String cancelText) {
                    onRefuse(cancelText.trim(), refuseId);
                }

                @Override
                public void onCancel() {
                }
            });
        }
        reasonDialog.show();
    }

    class OnRefuseSelect implements RefusePopupWindow.OnReusePoPSelelct {
        @Override
        public void onSelect(int type, SysDictionary sysDictionary) {
            switch (type) {
                case 1:
                case 3:
                    //填写理由
                    writeReason();
                    break;
                case 4:
                    onRefuse(sysDictionary.dicValue, refuseId);
                    break;
            }
        }
    }

    @Override
    public void onBack(int what, Object data, String msg, String tag) {
        if (what == 89843) {
            //拒绝理由
            reasons = (List<SysDictionary>) data;
            if (refusePopup != null) {
                refusePopup.setDictionaries(reasons);
            }
            if (cancelPopup != null) {
                cancelPopup.setDictionaries(reasons);
            }
        }
        if (what == 97247) {
            //理由未取到，下次再取
            dictionaryManager = null;
        }
        super.onBack(what, data, msg, tag);
    }
}
