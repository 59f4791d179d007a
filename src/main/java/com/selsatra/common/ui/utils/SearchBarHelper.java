/*
 * Wires up a search-style toolbar inside an activity. The constructor looks up its child views by
 * id and installs the toolbar as the support action bar. Only when that toolbar exists, it
 * attaches listeners that forward taps, focus changes, text edits and the keyboard search action
 * to an optional CallBack. The callBack field is read each time an event fires, so setCallBack may
 * come before or after construction. The public setters show or hide the left, right and condition
 * parts, collapsing a side's parent layout when neither its text nor its icon remains visible.
 */
package com.selsatra.common.ui.utils;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.selsatra.common.ui.R;

public class SearchBarHelper {

    private Context context;
    private Toolbar toolbar;

    private View titleLeftLayout;
    private TextView titleLeftTv;
    private ImageView titleLeftIcon;

    private View conditionLayout;
    private TextView conditionTv;

    private EditText searchEdit;
    private ImageView clearIcon;

    private View titleRightLayout;
    private TextView titleRightTv;
    private ImageView titleRightIcon;

    //region Listener回调
    private CallBack callBack;

    /**
     * Implemented by the screen hosting the bar; the two boolean results are not read by the
     * listeners in this class, so returning true or false changes nothing here.
     */
    public interface CallBack {
        /**
         * 导航栏左侧图标点击回调
         *
         * @param v v
         */
        void onTitleLeftClick(View v);

        /**
         * 导航栏左侧文字点击回调
         *
         * @param v 被点击的View
         */
        void onTitleLeftTextClick(View v);

        /**
         * 导航栏条件点击回调
         *
         * @param v 被点击的View
         */
        boolean onTitleConditionClick(View v);

        /**
         * 导航栏右侧点击或搜索回调
         *
         * @param v 被点击的View
         * @param key key
         */
        boolean onTitleRightClick(View v, String key);

        /**
         * 搜索框焦点变化回调
         *
         * @param v 被点击的View
         * @param hasFocus 是否有焦点
         */
        void onSearchETFocusChange(View v, boolean hasFocus);

        /**
         * 搜索框文字变化回调
         *
         * @param s key
         * @param start start
         * @param before before
         * @param count count
         */
        void onSearchTextChanged(CharSequence s, int start, int before, int count);
    }
    //endregion


    public SearchBarHelper(final AppCompatActivity activity) {
        // Each lookup yields null when the activity's layout has no view with that id; the setters
        // return early or skip a view when its field is null.
        this.context = activity;
        this.toolbar = activity.findViewById(R.id.search_tool_bar);
        this.titleLeftLayout = activity.findViewById(R.id.search_title_left_layout);
        this.titleLeftTv = activity.findViewById(R.id.search_title_left_tv);
        this.titleLeftIcon = activity.findViewById(R.id.search_title_left_icon);
        this.conditionLayout = activity.findViewById(R.id.search_title_condition_llayout);
        this.conditionTv = activity.findViewById(R.id.search_title_condition_tv);
        this.searchEdit = activity.findViewById(R.id.search_title_edt);
        this.clearIcon = activity.findViewById(R.id.iv_clear);
        this.titleRightLayout = activity.findViewById(R.id.search_title_right_layout);
        this.titleRightTv = activity.findViewById(R.id.search_title_right_tv);
        this.titleRightIcon = activity.findViewById(R.id.search_title_right_icon);
        // Without search_tool_bar nothing below runs: no action bar is installed and no listener
        // is attached, though the setters still work on whatever views were found.
        if (toolbar != null) {
            // The toolbar is installed first so that getSupportActionBar on the next line returns
            // the bar wrapping this toolbar.
            activity.setSupportActionBar(toolbar);
            final ActionBar actionBar = activity.getSupportActionBar();
            // The navigation button closes the activity directly and is not reported through
            // CallBack.
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity.finish();
                }
            });
            if (titleLeftIcon != null) {
                titleLeftIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // callBack is read at tap time; while it is null the tap is silently
                        // dropped.
                        if (callBack != null) {
                            callBack.onTitleLeftClick(v);
                        }
                    }
                });
            }
            if (titleLeftTv != null) {
                titleLeftTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (callBack != null) {
                            callBack.onTitleLeftTextClick(v);
                        }
                    }
                });
            }
            if (conditionLayout != null) {
                conditionLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (callBack != null) {
                            callBack.onTitleConditionClick(v);
                        }
                    }
                });
            }
            if (clearIcon != null) {
                clearIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Setting empty text also fires the TextWatcher added below, so
                        // afterTextChanged reports the cleared text to the callback as well.
                        searchEdit.setText("");
                        clearIcon.setVisibility(View.GONE);
                    }
                });
            }
            if (searchEdit != null) {
                searchEdit.setOnFocusChangeListener(new EditText.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        if (callBack != null) {
                            callBack.onSearchETFocusChange(v, hasFocus);
                        }
                    }
                });
                // Each edit reaches onSearchTextChanged three times, and the arguments are
                // remapped. Typing one character at the end of "ab" gives (s, 2, 0, 1) before the
                // change. During the change it gives (s, 2, 1, 0), because onTextChanged's count
                // lands in the before slot. After the change it gives (s, 0, 0, 0).
                searchEdit.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                        if (callBack != null) {
                            callBack.onSearchTextChanged(s, start, count, after);
                        }
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        if (callBack != null) {
                            callBack.onSearchTextChanged(s, start, count, 0);
                        }
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // The clear icon tracks the final text: any non-empty text shows it, an
                        // empty field hides it.
                        clearIcon.setVisibility((s.toString().length() > 0) ? View.VISIBLE : View.GONE);
                        if (callBack != null) {
                            callBack.onSearchTextChanged(s, 0, 0, 0);
                        }
                    }
                });
                // Pressing the keyboard's search action sends the same onTitleRightClick as
                // tapping the right layout, with the field's current text; other actions are
                // ignored.
                searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                    @Override
                    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                        if (actionId == EditorInfo.IME_ACTION_SEARCH && callBack != null) {
                            callBack.onTitleRightClick(v, searchEdit.getText().toString());
                        }
                        // Returning false leaves the action unconsumed, so the system's default
                        // handling for it still runs.
                        return false;
                    }
                });
            }
            if (titleRightLayout != null) {
                titleRightLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (callBack != null) {
                            // The key passed on is the search field's text at the moment of the
                            // tap.
                            callBack.onTitleRightClick(v, searchEdit.getText().toString());
                        }
                    }
                });
            }
            // Turning off the built-in title and home/up button leaves only the custom views from
            // the layout visible on the bar.
            if (actionBar != null) {
                actionBar.setDisplayHomeAsUpEnabled(false);
                actionBar.setHomeButtonEnabled(false);
                actionBar.setDisplayShowTitleEnabled(false);
            }
        }
    }

    /**
     * 更新标题
     *
     * @param isBackLayout 是否显示返回按键布局
     * @param title_left   左侧文字
     * @param title_right  右侧文字
     */
    public void updateTitles(boolean isBackLayout, @Nullable CharSequence title_left, @Nullable CharSequence title_right) {
        // The left side ends up with either the theme's back icon or no icon; the right side then
        // follows setRightText's show and collapse rules.
        updateBackIcon(isBackLayout);
        setRightText(title_right);
    }

    /**
     * 更新返回按键
     *
     * @param isBackIcon 是否显示返回
     */
    private void updateBackIcon(boolean isBackIcon) {
        if (isBackIcon) {
            TypedValue typedValue = new TypedValue();
            // resolveAttribute with resolveRefs true follows the comui_toolbar_backSrc theme
            // attribute to the drawable it references, whose id is then used as the left icon.
            context.getTheme().resolveAttribute(R.attr.comui_toolbar_backSrc, typedValue, true);
            setLeftIcon(typedValue.resourceId);
        } else {
            // -1 is the value setLeftIcon treats as hiding the icon.
            setLeftIcon(-1);
        }
    }

    /**
     * 设置左侧文字
     *
     * @param title 左侧文字
     */
    public void setLeftText(@Nullable CharSequence title) {
        // Left text and left icon take turns: non-empty text shows the text and hides the icon.
        // Empty or null text hides the text and brings the icon back even if setLeftIcon(-1) had
        // hidden it. With no icon view, empty text collapses the whole left layout; with one, the
        // layout's own visibility is left as it was.
        if (titleLeftTv == null) return;
        if (TextUtils.isEmpty(title)) {     //没有左侧文字
            titleLeftTv.setVisibility(View.GONE);
            if (titleLeftIcon == null) {
                if (titleLeftLayout != null) {
                    titleLeftLayout.setVisibility(View.GONE);
                }
            } else {
                if (titleLeftIcon.getVisibility() == View.GONE) {
                    titleLeftIcon.setVisibility(View.VISIBLE);
                }
            }
            return;
        }

        titleLeftTv.setText(title);
        titleLeftTv.setVisibility(View.VISIBLE);
        if (titleLeftIcon != null) {
            titleLeftIcon.setVisibility(View.GONE);
        }
        if (titleLeftLayout != null) {
            titleLeftLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 设置右侧文字
     *
     * @param title 右侧文字
     */
    public void setRightText(@Nullable CharSequence title) {
        if (titleRightTv == null) return;

        if (TextUtils.isEmpty(title)) {     //没有右侧文字
            titleRightTv.setVisibility(View.GONE);
            // The right layout collapses only when no right icon view exists or that icon is
            // already GONE, so a visible icon keeps the layout shown.
            if ((titleRightIcon != null && titleRightIcon.getVisibility() == View.GONE) || titleRightIcon == null) {
                if (titleRightLayout != null) {
                    titleRightLayout.setVisibility(View.GONE);
                }
            }
            return;
        }

        titleRightTv.setText(title);
        titleRightTv.setVisibility(View.VISIBLE);
        // Unlike setLeftText, showing right text leaves the right icon as it is, so text and icon
        // can appear together.
        if (titleRightLayout != null) {
            titleRightLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 设置左侧ico
     *
     * @param res res
     */
    public void setLeftIcon(@DrawableRes int res) {
        if (titleLeftIcon == null) return;

        // Any value of -1 or below hides the icon; 0 and positive values go to setImageResource.
        if (res <= -1) {
            titleLeftIcon.setVisibility(View.GONE);
            // The left layout is hidden only when no left text view exists or it is already GONE,
            // for example after setLeftText with empty text.
            if ((titleLeftTv != null && titleLeftTv.getVisibility() == View.GONE) || titleLeftTv == null) {
                if (titleLeftLayout != null) {
                    titleLeftLayout.setVisibility(View.GONE);
                }
            }
            return;
        }

        titleLeftIcon.setImageResource(res);
        titleLeftIcon.setVisibility(View.VISIBLE);
        if (titleLeftLayout != null) {
            titleLeftLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 设置右侧ico
     *
     * @param res res
     */
    public void setRightIcon(final @DrawableRes int res) {
        if (titleRightIcon == null) return;

        // Same rule as setLeftIcon on the right side: a visible right text keeps the right layout
        // shown after the icon is hidden.
        if (res <= -1) {
            titleRightIcon.setVisibility(View.GONE);
            if ((titleRightTv != null && titleRightTv.getVisibility() == View.GONE) || titleRightTv == null) {
                if (titleRightLayout != null) {
                    titleRightLayout.setVisibility(View.GONE);
                }
            }
            return;
        }

        titleRightIcon.setImageResource(res);
        titleRightIcon.setVisibility(View.VISIBLE);
        if (titleRightLayout != null) {
            titleRightLayout.setVisibility(View.VISIBLE);
        }
    }

    public void setHint(CharSequence hint) {
        if (searchEdit != null) {
            searchEdit.setHint(hint);
        }
    }

    public void clearSearchFocus() {
        if (searchEdit != null) {
            searchEdit.clearFocus();
        }
    }

    public void setSearchText(CharSequence text) {
        if (searchEdit != null) {
            searchEdit.setText(text);
        }
    }

    /**
     * performClick runs the right layout's listener, which sends onTitleRightClick with the
     * current search text, and then the field loses focus; with no right layout neither step
     * happens.
     */
    public void performRightClick() {
        if (titleRightLayout != null) {
            titleRightLayout.performClick();
            if (searchEdit != null) {
                searchEdit.clearFocus();
            }
        }
    }

    public void setConditionText(@Nullable CharSequence title) {
        if (conditionTv == null) return;

        // The condition part has no icon, so empty or null text hides both the text and its
        // layout.
        if (TextUtils.isEmpty(title)) {     //没有条件文字
            conditionTv.setVisibility(View.GONE);
            if (conditionLayout != null) {
                conditionLayout.setVisibility(View.GONE);
            }
            return;
        }

        conditionTv.setText(title);
        conditionTv.setVisibility(View.VISIBLE);
        if (conditionLayout != null) {
            conditionLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Replaces any previous callback; passing null makes every forwarded event a no-op.
     */
    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * Only the icon's own visibility changes; unlike setLeftIcon, the parent layout is never shown
     * or collapsed here.
     */
    public void setLeftIconVisible(boolean isVisible) {
        if (titleLeftIcon != null) {
            titleLeftIcon.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Same as setLeftIconVisible, for the right icon only.
     */
    public void setRightIconVisible(boolean isVisible) {
        if (titleRightIcon != null) {
            titleRightIcon.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        }
    }

}
