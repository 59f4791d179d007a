/*
 * Shows a list of image URLs in a ViewPager and moves it on one page every 4 seconds through a
 * Runnable posted on a main-thread Handler. setUrls replaces the list, rebuilds the pages and
 * restarts the timer, and detaching stops it. Each page loads its picture through
 * ImageLoadingUtile and reports a tap to onItemClick with its position.
 */
package modulebase.ui.view.banner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.util.ArrayList;

import basemodule.R;

import modulebase.utile.image.ImageLoadingUtile;

/**
 * Banner: pictures paged by themselves every 4 s; a tap calls onItemClick(position).
 */
public class BannerRl extends RelativeLayout {
    private ViewPager viewPager;
    private final ArrayList<String> urls = new ArrayList<>();
    /**
     * Bound to the main looper, so the timer runs on the UI thread, where the ViewPager may be
     * changed.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            // With 0 or 1 image the runnable does not repost, so paging stops until the next
            // setUrls. The modulo wraps the last page to the first: with 3 images, page 2 goes to
            // (2 + 1) % 3 = 0.
            if (urls.size() > 1) {
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % urls.size());
                handler.postDelayed(this, 4000);
            }
        }
    };

    public BannerRl(Context context) {
        super(context);
        init(context);
    }

    public BannerRl(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BannerRl(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return urls.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, final int position) {
                ImageView iv = new ImageView(getContext());
                iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
                ImageLoadingUtile.loadImage(getContext(), urls.get(position), R.mipmap.loading_fixation, iv);
                iv.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onItemClick(position);
                    }
                });
                container.addView(iv);
                return iv;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public int getItemPosition(Object object) {
                // POSITION_NONE makes notifyDataSetChanged recreate every page, so new URLs
                // replace the old pictures.
                return POSITION_NONE;
            }
        });
    }

    public void setUrls(ArrayList<String> urls) {
        // Removing the pending callback first keeps a single timer; otherwise each call would add
        // another cycle and paging would speed up.
        handler.removeCallbacks(next);
        this.urls.clear();
        // The URLs are copied, so later changes to the caller's list do not reach the adapter;
        // null just empties the banner.
        if (urls != null) {
            this.urls.addAll(urls);
        }
        viewPager.getAdapter().notifyDataSetChanged();
        handler.postDelayed(next, 4000);
    }

    /** A picture was tapped. */
    public void onItemClick(int position) {
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the timer so the Handler no longer holds this view after it leaves the window.
        handler.removeCallbacks(next);
        super.onDetachedFromWindow();
    }
}
