/*
 * A dialog that previews a diagnosis template as two labelled lines, sight then diagnosis, and
 * lets the user either append the template or cover existing text with it. The template, both
 * label titles and the callback are set before the view is created, and onCreateView builds the
 * coloured text from them once. Each button dismisses the dialog first and then passes the same
 * template to the matching callback method.
 */
package com.selsatra.common_ui_remote_collaboration.ui.dialog;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.selsatra.common.ui.fragment.BaseDialog2Fragment;
import com.selsatra.common_ui_remote_collaboration.R;
import com.selsatra.common_ui_remote_collaboration.R2;
import com.selsatra.model_remote_collaboration.entity.DiagnosisTemplateEntity;

public class WriteTemplateDialog extends BaseDialog2Fragment
{

    // Properties.

    @BindView(R2.id.content_tv)
    TextView mContentTv;

    // Members.

    CallBack mCallBack;

    Unbinder mUnbinder;

    DiagnosisTemplateEntity mTemplate;
    /**
     * Both must be non-null when the view is created, because their lengths are read to place the
     * colour spans.
     */
    String mSightTitle, mDiagnosisTitle;

    // Logic.

    @Override
    public int getContentViewLayoutID()
    {
        return R.layout.dialog_write_template;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        mUnbinder = ButterKnife.bind(this, view);

        // sight ends with a newline so the diagnosis label starts on the second line; its length
        // is the start offset of the second span.
        String sight = mSightTitle + "：" + mTemplate.getImageSight() + "\n";
        SpannableString spannableString = new SpannableString(sight + mDiagnosisTitle + "：" + mTemplate.getImageDiagnosis());
        // Colours the sight label plus the full-width colon after it; for example, the label Sight
        // (5 chars) gives the span 0 to 6.
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FF1C8BE4")), 0, mSightTitle.length() + 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        // Does the same for the diagnosis label, offset by sight; with sight equal to Sight：ok
        // plus a newline (length 9) and the label Dx, the span is 9 to 12.
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FF1C8BE4")), sight.length(), sight.length() + mDiagnosisTitle.length() + 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        mContentTv.setText(spannableString);

        return view;
    }

    @OnClick(R2.id.append_tv)
    void onClickAppend(View view)
    {
        // Dismissing before the callback means the callback runs while the dialog is already
        // closing.
        dismiss();

        if (mCallBack != null)
        {
            mCallBack.onAppend(mTemplate);
        }
    }

    @OnClick(R2.id.cover_tv)
    void onClickCover(View view)
    {
        dismiss();

        if (mCallBack != null)
        {
            mCallBack.onCover(mTemplate);
        }
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();

        mUnbinder.unbind();
    }

    public void setTemplate(DiagnosisTemplateEntity template)
    {
        mTemplate = template;
    }

    public void setSightTitle(String sightTitle)
    {
        mSightTitle = sightTitle;
    }

    public void setDiagnosisTitle(String diagnosisTitle)
    {
        mDiagnosisTitle = diagnosisTitle;
    }

    public void setCallBack(CallBack callBack)
    {
        mCallBack = callBack;
    }

    /**
     * 回调接口
     */
    public interface CallBack
    {

        void onAppend(DiagnosisTemplateEntity template);

        void onCover(DiagnosisTemplateEntity template);

    }

}
