/*
 * Form for editing an existing audio item (arg0 "1", with a delete action in the bar) or
 * publishing a newly recorded one (arg0 "2"). Both modes read the item from the bean extra. Saving
 * checks the input and sends it through KnowUpdateManager. The result comes back in onBack, where
 * the request tag tells insert, modify and delete apart, and each success posts a KnowEvent to the
 * detail, list and doctor card screens. The category is chosen in KnowTagSelectActivity and
 * arrives as a type 6 event, and dialogType tells onDialogBack which hint dialog was answered.
 */
package dranodor.ui.activity.know;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.TextView;

import modulebase.ui.action.MBaseNormalBar;
import modulebase.ui.view.edit.MaxEditextLayout;
import modulebase.ui.win.dialog.DialogHint;
import modulebase.utile.other.ActivityUtile;
import modulebase.utile.other.ToastUtile;

import dranodor.R;
import dranodor.net.manager.Knowledge.KnowUpdateManager;
import dranodor.net.res.know.DocKnowDateRes;
import dranodor.ui.activity.card.MDocCardActivity;
import dranodor.ui.event.KnowEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 修改和发布音频的页面
 */

public class KnowUpdateActivity extends MBaseNormalBar {
    TextView confirmTv;
    TextView selectTagTv;
    MaxEditextLayout editTitleLayout;
    MaxEditextLayout editContentLayout;

    private KnowUpdateManager updateManager;
    /**
     * -1 before any dialog, 3 while the delete confirmation is showing, 4 while the after-publish
     * choice is showing.
     */
    public int dialogType = -1;
    private String type, title, content;
    /**
     * Stays empty until a tag is picked. Edit mode sends it to modifyKnow as it stands, while
     * publish mode refuses an empty value.
     */
    public String knowModuleId = "";// 分类id
    private DocKnowDateRes know;
    private DialogHint dialogHint;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_know_update);
        setBarBack();
        setBarColor();
        confirmTv = (TextView) findViewById(R.id.confirm_tv);
        selectTagTv = (TextView) findViewById(R.id.select_tag_tv);
        editTitleLayout = (MaxEditextLayout) findViewById(R.id.edit_title_layout);
        editContentLayout = (MaxEditextLayout) findViewById(R.id.edit_content_layout);

        findViewById(R.id.confirm_tv).setOnClickListener(this);
        findViewById(R.id.select_tag_tv).setOnClickListener(this);

        type = getStringExtra("arg0");
        // The bean is needed in both modes: initData reads its tag, title and description, and
        // publishing uses its knowUrl.
        know = (DocKnowDateRes) getObjectExtra("bean");
        if ("1".equals(type)) {
            setBarTvText(1, "编辑音频");
            setBarTvText(2, "删除");
            confirmTv.setText("保存并发布");
        }
        if ("2".equals(type)) {
            setBarTvText(1, "发布音频");
            confirmTv.setText("确定发布");
        }

        initData();
        EventBus.getDefault().register(this);
    }

    private void initData() {
        // The title is limited to 50 characters over 4 lines, and the description to 1000 over 7.
        editTitleLayout.setMaxLength(50);
        editTitleLayout.setLineRange(4, 4);
        editTitleLayout.setHintText("请输入内容...");
        editTitleLayout.setEditTextSize(15.0F);
        editTitleLayout.applySettings();

        editContentLayout.setMaxLength(1000);
        editContentLayout.setLineRange(7, 7);
        editContentLayout.setHintText("关于这条音频的详细说明…");
        editContentLayout.setEditTextSize(15.0F);
        editContentLayout.applySettings();

        updateManager = new KnowUpdateManager(this);
        selectTagTv.setText(know.moduleName);
        editTitleLayout.setText(know.knowTitle);
        editContentLayout.setText(know.description);

        dialogHint = new DialogHint(this);
        dialogHint.setMessageGravity(Gravity.CENTER);
        dialogHint.setBackListener(this);
    }

    @Override
    public void onBackPressed() {
        // In publish mode, back returns straight to KnowsActivity instead of the previous screen.
        if ("2".equals(type)) {
            ActivityUtile.backToActivity(KnowsActivity.class);
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void option() {
        /**删除*/
        dialogType = 3;
        // The 删除 bar text is set only in edit mode. Setting dialogType to 3 lets onDialogBack
        // treat index 1 as the confirm button.
        dialogHint.setAllTexts("", "删除后无法找回", "确认删除", "取消");
        dialogHint.setBackListener(this);
        dialogHint.setButtonColors(0xffff0101, 0xff333333);
        dialogHint.show();
    }

    @Override
    public void onDialogBack(int dialog, int index, String... values) {
        dialogHint.dismiss();
        // The index follows the label order given to setAllTexts. For delete, 1 is 确认删除; after
        // publishing, 1 is 继续上传 and 2 is 查看.
        if (index == 1 && dialogType == 3) {
            dialogShow();
            updateManager.deleteKnow(know.id);
        }
        if (index == 2 && dialogType == 4) {
            // know.id here is the id the insert returned, which onBack wrote before showing this
            // dialog.
            ActivityUtile.startActivityWithArgs(KnowDetailActivity.class, new String[]{know.id, "1"});
            finish();
        }
        if (index == 1 && dialogType == 4) {
            finish();
        }
    }

    @Override
    protected void onClick(int id) {
        if (id == R.id.confirm_tv) {// 发布,修改并发布
            onPublish();

        } else if (id == R.id.select_tag_tv) {// 选择标签
            ActivityUtile.startActivityWithArgs(KnowTagSelectActivity.class, new String[]{know.moduleName});

        }
    }

    private void onPublish() {
        // Title and content are kept in fields so that onBack can copy them into know once the
        // server confirms.
        title = editTitleLayout.getText().toString();
        content = editContentLayout.getText().toString();
        if (TextUtils.isEmpty(title)) {
            ToastUtile.showShortToast("请填写标题");
            return;
        }
        // An empty title blocks both modes, but a tag is required only for a new item.
        if ("2".equals(type) && TextUtils.isEmpty(knowModuleId)) {
            ToastUtile.showShortToast("请选择标签");
            return;
        }
        dialogShow();
        if ("1".equals(type)) {
            updateManager.modifyKnow(know.id, knowModuleId, title, content);
        }
        if ("2".equals(type)) {
            updateManager.insertKnow(know.knowUrl, knowModuleId, title, content);
        }
    }

    @Override
    public void onBack(int what, Object object, String msg, String tag) {
        // Closes the loading dialog opened by onPublish or the delete confirmation, whatever the
        // result.
        dialogDismiss();
        // 9028 is success. The request tag tells the action apart: "1" = insert, "2" = modify, "3" =
        // delete.
        if (what == 9028) {
            KnowEvent event = new KnowEvent();
            event.setClsName(KnowDetailActivity.class, KnowsActivity.class, MDocCardActivity.class);
            if ("1".equals(tag)) {
                dialogType = 4;
                dialogHint.setAllTexts("发布成功", "您可以查看音频或者继续上传", "继续上传", "查看");
                dialogHint.setButtonColors(0xff333333, 0xff333333);
                // Back is disabled so the user must choose to continue uploading or to view the
                // item.
                dialogHint.setBackEnabled(false);
                dialogHint.show();

                event.type = 5;
                DocKnowDateRes res = (DocKnowDateRes) object;
                // The new id from the response replaces the local one, and the updated item goes
                // out as a type 5 event.
                know.id = res.id;
                know.knowTitle = title;
                know.description = content;
                event.dateRes = know;
                EventBus.getDefault().post(event);
            }
            if ("2".equals(tag)) {
                // Type 3 carries the edited item, and KnowDetailActivity shows it in full.
                event.type = 3;
                know.knowTitle = title;
                know.description = content;
                event.dateRes = know;
                EventBus.getDefault().post(event);
                finish();
            }
            if ("3".equals(tag)) {
                // Type 4 carries only the id, and the detail screen closes when it receives it.
                event.type = 4;
                event.dateId = know.id;
                EventBus.getDefault().post(event);

                finish();
            }
            // On success, the message passed to the base handler becomes 操作成功.
            msg = "操作成功";
        }
        super.onBack(what, object, msg, "");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBack(KnowEvent event) {
        if (!event.toCompareTag(this)) return;
        // A type 6 event from the tag picker updates the item's tag name, the label and the module
        // id sent on publish.
        if (6 == event.type) {
            know.moduleName = event.endDate;
            selectTagTv.setText(event.endDate);
            knowModuleId = event.startDate;
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }


}
