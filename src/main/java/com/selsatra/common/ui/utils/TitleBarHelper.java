/*
 * Drives a custom title bar whose views are looked up by id, either from an activity or from an
 * arbitrary view, and forwards taps on the title and side parts to an optional CallBack. The
 * activity constructor also installs the toolbar as the support action bar and copies the
 * activity's title into the title view. It makes the navigation button finish the activity and
 * listens for taps on the left text; the view constructor does none of these. Listeners are
 * attached only when a tool_bar is found. The side setters share one rule: a side's parent layout
 * collapses once neither its text nor its icon is visible.
 */
package com.selsatra.common.ui.utils;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selsatra.common.ui.R;

public class TitleBarHelper {
    private Context context;
    private Toolbar toolbar;
    private TextView titleTv;
    private View titleLeftLayout;
    private View titleRightLayout;
    private TextView titleLeftTv;
    private ImageView titleLeftIcon;
    private TextView titleRightTv;
    private ImageView titleRightIcon;

    //region Listener回调
    private CallBack callBack;

    /**
     * callBack is read at tap time, so this may be called before or after construction; null drops
     * taps.
     */
    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    public interface CallBack {
        /**
         * 导航栏标题点击回调
         *
         * @param v v
         */
        void onTitleClick(View v);

        /**
         * 导航栏左侧文字点击回调
         *
         * @param v 被点击的View
         */
        void onTitleLeftTextClick(View v);

        /**
         * 导航栏左侧ICO点击回调
         *
         * @param v 被点击的View
         */
        void onTitleLeftClick(View v);

        /**
         * 导航栏右侧点击回调
         *
         * @param v 被点击的View
         */
        void onTitleRightClick(View v);
    }

    /**
     * Finishes its activity on either left tap when the activity field is non-null and ignores
     * title and right taps; with the field null every method does nothing.
     */
    public static class DefaultCallBack implements CallBack {
        Activity activity;

        @Override
        public void onTitleClick(View v) {
        }

        @Override
        public void onTitleLeftTextClick(View v) {
            if (activity != null) {
                activity.finish();
            }
        }

        @Override
        public void onTitleLeftClick(View v) {
            if (activity != null) {
                activity.finish();
            }
        }

        @Override
        public void onTitleRightClick(View v) {
        }
    }

    //endregion

    public TitleBarHelper(final AppCompatActivity activity) {
        // Views missing from the activity's layout are left null, and the listeners and setters
        // below skip them.
        this.context = activity;
        this.toolbar = activity.findViewById(R.id.tool_bar);
        this.titleTv = activity.findViewById(R.id.title_tv);
        this.titleLeftLayout = activity.findViewById(R.id.title_left_layout);
        this.titleLeftTv = activity.findViewById(R.id.title_left_tv);
        this.titleLeftIcon = activity.findViewById(R.id.title_left_icon);
        this.titleRightLayout = activity.findViewById(R.id.title_right_layout);
        this.titleRightTv = activity.findViewById(R.id.title_right_tv);
        this.titleRightIcon = activity.findViewById(R.id.title_right_icon);
        if (toolbar != null) {
            if (titleTv != null) {
                titleTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (callBack != null) {
                            callBack.onTitleClick(v);
                        }
                    }
                });
                // The bar starts with the activity's title; when getTitle returns null the text
                // view keeps its layout text.
                CharSequence title = activity.getTitle();
                if (title != null) {
                    titleTv.setText(title);
                }
            }
            // Installed before getSupportActionBar so that call returns the bar wrapping this
            // toolbar.
            activity.setSupportActionBar(toolbar);
            final ActionBar actionBar = activity.getSupportActionBar();
            // The navigation button finishes the activity directly, bypassing CallBack.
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
            if (titleRightLayout != null) {
                titleRightLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (callBack != null) {
                            callBack.onTitleRightClick(v);
                        }
                    }
                });
            }
            // Hiding the built-in title and home/up button leaves only the custom title views
            // visible.
            if (actionBar != null) {
                actionBar.setDisplayHomeAsUpEnabled(false);
                actionBar.setHomeButtonEnabled(false);
                actionBar.setDisplayShowTitleEnabled(false);
            }

        }
    }

    /**
     * For a bar inside an inflated view, the toolbar is not installed as an action bar and no
     * title is copied in. Only the title, left icon and right layout get listeners, so left text
     * taps are not reported.
     */
    public TitleBarHelper(final Context context, final View mView) {
        this.context = context;
        this.toolbar = mView.findViewById(R.id.tool_bar);
        this.titleTv = mView.findViewById(R.id.title_tv);
        this.titleLeftLayout = mView.findViewById(R.id.title_left_layout);
        this.titleLeftTv = mView.findViewById(R.id.title_left_tv);
        this.titleLeftIcon = mView.findViewById(R.id.title_left_icon);
        this.titleRightLayout = mView.findViewById(R.id.title_right_layout);
        this.titleRightTv = mView.findViewById(R.id.title_right_tv);
        this.titleRightIcon = mView.findViewById(R.id.title_right_icon);
        if (toolbar != null) {
            if (titleTv != null) {
                titleTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (callBack != null) {
                            callBack.onTitleClick(v);
                        }
                    }
                });
            }
            if (titleLeftIcon != null) {
                titleLeftIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (callBack != null) {
                            callBack.onTitleLeftClick(v);
                        }
                    }
                });
            }
            if (titleRightLayout != null) {
                titleRightLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (callBack != null) {
                            callBack.onTitleRightClick(v);
                        }
                    }
                });
            }

        }
    }

    /**
     * 更新标题
     *
     * @param isBackLayout 是否显示返回按键布局
     * @param title_left   标题文字
     * @param title_right  右侧文字
     */
    public void updateTitles(boolean isBackLayout, @Nullable CharSequence title_left, @Nullable CharSequence title_right) {
        // The back-icon choice and right text come first; title_left then becomes the title view's
        // text, and null is passed to setText as is.
        updateBackIcon(isBackLayout);
        setRightText(title_right);
        setTitle(title_left);
    }

    /**
     * 更新返回按键
     *
     * @param isBackIcon 是否显示返回
     */
    private void updateBackIcon(boolean isBackIcon) {
        if (isBackIcon) {
            TypedValue typedValue = new TypedValue();
            // Follows the comui_toolbar_backSrc theme attribute to its drawable resource id, which
            // becomes the left icon.
            context.getTheme().resolveAttribute(R.attr.comui_toolbar_backSrc, typedValue, true);
            setLeftIcon(typedValue.resourceId);
        } else {
            // -1 makes setLeftIcon hide the icon.
            setLeftIcon(-1);
        }
    }

    /**
     * 设置左侧文字
     *
     * @param title 左侧文字
     */
    public void setLeftText(@Nullable CharSequence title) {
        // Text and icon alternate: non-empty text hides the left icon, while empty or null text
        // hides the text and shows the icon again if it was GONE. For example, after
        // setLeftIcon(-1) with the text already gone, setLeftText("") makes the icon visible again
        // but leaves the collapsed left layout as it was.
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
            // The right layout stays visible while a right icon is showing; it collapses only when
            // the icon view is absent or GONE.
            if ((titleRightIcon != null && titleRightIcon.getVisibility() == View.GONE) || titleRightIcon == null) {
                if (titleRightLayout != null) {
                    titleRightLayout.setVisibility(View.GONE);
                }
            }
            return;
        }

        titleRightTv.setText(title);
        titleRightTv.setVisibility(View.VISIBLE);
        // Right text does not hide the right icon, so both may show at once.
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

        // Values of -1 and below mean hide; 0 and above are passed to setImageResource.
        if (res <= -1) {
            titleLeftIcon.setVisibility(View.GONE);
            // Collapses the left layout only if the left text is absent or already GONE.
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

        // Mirrors setLeftIcon for the right side.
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

    /**
     * 获取标题栏（弹窗的锚点）
     */
    public Toolbar getTitleBar() {
        // Returns null when the layout has no tool_bar.
        return toolbar;
    }

    /**
     * 获取右侧图标
     */
    public ImageView getRightIcon() {
        // Exposes the view itself, so callers can change it outside this class's layout-collapsing
        // rules; null when the layout lacks title_right_icon.
        return titleRightIcon;
    }

    /**
     * Ignored when there is no title view; unlike the side setters it never changes visibility.
     */
    public void setTitle(CharSequence text) {
        if (titleTv != null) {
            titleTv.setText(text);
        }
    }

    /**
     * Changes only the icon; the left layout's visibility is left alone.
     */
    public void setLeftIconVisible(boolean isVisible) {
        if (titleLeftIcon != null) {
            titleLeftIcon.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Right-side counterpart of setLeftIconVisible.
     */
    public void setRightIconVisible(boolean isVisible) {
        if (titleRightIcon != null) {
            titleRightIcon.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        }
    }
}
