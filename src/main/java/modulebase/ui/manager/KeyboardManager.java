/*
 * Detects the soft keyboard showing and hiding from layout changes, and offers static helpers to
 * show or hide it. attach takes the first child of the activity's content view and registers a
 * LayoutListener on its view tree observer. On each global layout, the visible window bottom is
 * compared with the height recorded on the first measured layout, and a gap of at least 100dp
 * counts as a keyboard of that height. Changes go through notifyKeyboardState, which records
 * keyboardShowing, runs a 200 ms animation if an animator listener is set, and calls the state
 * listener. The state listener is read at each change, so it can be set before or after attach.
 */
package modulebase.ui.manager;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * 键盘管理
 */
public class KeyboardManager {

    //activity对象
    private Activity activity;

    //keyboard是否显示
    private boolean keyboardShowing;

    //键盘动画监听
    private OnKeyboardStateAnimatorListener animatorListener;

    //键盘状态监听
    private OnKeyboardStateListener stateListener;

    //属性值
    private ValueAnimator animator;

    //绑定activity
    public void attach(Activity activity) {
        this.activity = activity;
        // The first child of android.R.id.content is the layout given to setContentView. attach
        // must therefore follow setContentView, or getChildAt(0) returns null.
        View contentView = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutListener(contentView));
    }

    public void setStateListener(OnKeyboardStateListener stateListener) {
        this.stateListener = stateListener;
    }

    /**
     * 获取状态栏高度
     */
    private int getStatusBarHeight(View view) {
        int result = 0;
        // Looks up the platform status_bar_height dimension by name, and returns 0 when no such
        // resource id is found.
        int resId = view.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resId > 0) {
            result = view.getResources().getDimensionPixelSize(resId);
        }
        return result;
    }

    /**
     * 判断键盘是否显示
     */
    public boolean isKeyboardShowing() {
        return keyboardShowing;
    }

    /**
     * 键盘状态回调
     */
    private void notifyKeyboardState(boolean showing, int keyboardHeight) {
        // The flag is set before any listener runs, so isKeyboardShowing already gives the new
        // state inside callbacks.
        keyboardShowing = showing;
        if (animatorListener != null) {
            startAnimation(showing, keyboardHeight);
        }
        if (stateListener != null) {
            stateListener.onKeyboardStateChanged(showing, keyboardHeight);
        }
    }

    /**
     * 监听键盘状态执行动画
     *
     * @param showing        键盘是否显示
     * @param keyboardHeight 键盘高度
     */
    private void startAnimation(final boolean showing, final int keyboardHeight) {
        // One animator is created lazily and reused. cancel stops an animation that is still
        // running before new values are set.
        if (animator == null) {
            animator = ValueAnimator.ofInt();
        }
        float start = 0;
        float end = 0;
        // Showing animates from 0 up to the keyboard height, and hiding animates from the height
        // down to 0. E.g. an 800 px keyboard shows as 0 to 800 over 200 ms.
        if (showing) {
            end = keyboardHeight;
        } else {
            start = keyboardHeight;
        }
        animator.cancel();
        // setFloatValues replaces the int values from ofInt, so getAnimatedValue returns a Float,
        // which matches the cast in onAnimationUpdate.
        animator.setFloatValues(start, end);
        animator.setDuration(200);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                animatorListener.onKeyboardAnimating(showing, keyboardHeight, value);
            }
        });
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animator.start();
    }

    /**
     * 键盘状态
     */
    class LayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

        private View rootView;
        private int fullHeight;//全布局的高度；
        private int statusBarHeight;//状态栏高度
        private boolean hasStatusBarOffset;//是否需要减去状态栏高度
        private boolean keyboardVisible;//键盘是否显示
        private int keyboardHeight;//键盘高度
        private int minKeyboardHeight;//最小高度

        public LayoutListener(View rootView) {
            this.rootView = rootView;
            // 100dp converted to pixels, e.g. 300 px at density 3. Smaller gaps between the
            // visible bottom and fullHeight are not treated as a keyboard.
            minKeyboardHeight = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 100, activity.getResources().getDisplayMetrics()));
        }

        @Override
        public void onGlobalLayout() {
            //1获取当前视图窗口区域
            Rect rect = new Rect();
            rootView.getWindowVisibleDisplayFrame(rect);
            int bottom = rect.bottom;
            //2当前布局值为空为第一次初始化来赋值fullHeight的值
            if (fullHeight == 0) {
                fullHeight = rootView.getHeight();
                statusBarHeight = getStatusBarHeight(rootView);
                // If the visible bottom differs from the view height on that first layout, the
                // status bar height is subtracted from every later bottom.
                hasStatusBarOffset = bottom != fullHeight;
            }
            if (fullHeight == 0) {
                return;
            }
            if (hasStatusBarOffset) {
                bottom -= statusBarHeight;
            }
            // A bottom at or past fullHeight means no keyboard. A hide is reported only if a
            // keyboard was showing.
            if (bottom >= fullHeight) {
                if (!keyboardVisible) {
                    return;
                }
                keyboardVisible = false;
                notifyKeyboardState(false, keyboardHeight);
            } else {
                // Example: fullHeight 2000 and an adjusted bottom of 1200 give 800, which meets a
                // 300 px minimum, so a keyboard of 800 is reported unless it is already showing at
                // that height. Gaps below the minimum change nothing, neither showing nor hiding.
                int height = fullHeight - bottom;
                if (height >= minKeyboardHeight) {
                    if (keyboardVisible && keyboardHeight == height) {
                        //状态未变化则不重复回调
                        return;
                    }
                    keyboardHeight = height;
                    keyboardVisible = true;
                    notifyKeyboardState(true, keyboardHeight);
                }
            }
        }
    }

    /**
     * 键盘状态监听
     */
    public interface OnKeyboardStateListener {
        /**
         * 键盘状态回调
         */
        void onKeyboardStateChanged(boolean showing, int keyboardHeight);
    }

    /**
     * 监听键盘执行动画
     */
    public interface OnKeyboardStateAnimatorListener {
        /**
         * 键盘执行动画
         */
        void onKeyboardAnimating(boolean showing, int keyboardHeight, float value);
    }

    /**
     * 以下是显示隐藏方法
     */

    /**
     * 显示键盘
     */
    public static void showKeyboard(Activity activity, EditText editText) {
        // Makes the field focusable and focuses it, then sets the window's soft input mode to
        // always visible instead of calling InputMethodManager.
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        //设置当输入法出现的时候显示
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }


    /**
     * 隐藏键盘
     *
     * @param decorView 从window中获取的顶级视图
     */
    public static void hideKeyboard(View decorView) {
        // Hides only when the input method is active, using the application window token of the
        // given view.
        InputMethodManager imm = (InputMethodManager) decorView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // 隐藏软键盘
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(decorView.getApplicationWindowToken(), 0);
        }
    }

    /**
     * 通过window顶级视图隐藏键盘
     */
    public static void hideKeyboardFromActivity(Activity activity) {
        // 获取 window 顶级视图
        View view = activity.getWindow().peekDecorView();
        // peekDecorView returns null when the window has no decor view yet, and then
        // getWindowToken would throw.
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        // 隐藏键盘
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

}
