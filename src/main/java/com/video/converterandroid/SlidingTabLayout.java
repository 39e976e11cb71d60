/*
 * Builds one text tab per page of a ViewPager inside a horizontally scrolling strip and keeps the
 * tabs in step with the pager both ways. A tap calls setCurrentItem, and a page change calls
 * select, which marks the tab selected, scrolls to it and redraws. The inner strip draws the
 * dividers and the underline itself, reading the colour provider and the pager from the outer
 * class, so it draws nothing until both are set. setDistributeEvenly only affects tabs built by a
 * later setViewPager call.
 */
package com.video.converterandroid;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A horizontal strip with a tab per page of a ViewPager. Tapping a tab selects its page; the
 * selected tab is underlined in the indicator colour and follows the pager.
 */
public class SlidingTabLayout extends HorizontalScrollView {

    /** Colours of the underline below the selected tab and of the dividers between tabs. */
    public interface TabColorProvider {
        int getIndicatorColor(int position);

        int getDividerColor(int position);
    }

    private final TabStrip tabStrip;
    private boolean distributeEvenly;
    private TabColorProvider tabColorizer;
    private ViewPager viewPager;

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Fill viewport stretches the strip to the full width when its tabs are narrower, which
        // evenly distributed tabs need in order to share that width.
        setFillViewport(true);
        setHorizontalScrollBarEnabled(false);
        tabStrip = new TabStrip(context);
        addView(tabStrip, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setDistributeEvenly(boolean distributeEvenly) {
        this.distributeEvenly = distributeEvenly;
    }

    public void setCustomTabColorizer(TabColorProvider tabColorizer) {
        this.tabColorizer = tabColorizer;
        // Redraws so the new colours appear without waiting for a page change.
        tabStrip.invalidate();
    }

    public void setViewPager(ViewPager pager) {
        viewPager = pager;
        // Old tabs are dropped so a second pager does not append to the first pager's tabs.
        tabStrip.removeAllViews();
        PagerAdapter adapter = pager.getAdapter();
        float density = getResources().getDisplayMetrics().density;
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            // 12 dp of vertical padding, e.g. 24 px at density 2.
            tab.setPadding(0, (int) (12 * density), 0, (int) (12 * density));
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPager.setCurrentItem(position);
                }
            });
            // Evenly distributed tabs get zero width and weight 1, so they split the strip
            // equally; otherwise each tab is as wide as its title.
            tabStrip.addView(tab, distributeEvenly
                    ? new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1)
                    : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
        // Marks the pager's current page at once, since the listener only fires on later changes.
        select(pager.getCurrentItem());
    }

    void select(int position) {
        for (int i = 0; i < tabStrip.getChildCount(); i++)
            tabStrip.getChildAt(i).setSelected(i == position);
        View tab = tabStrip.getChildAt(position);
        if (tab != null)
            smoothScrollTo(tab.getLeft(), 0);
        tabStrip.invalidate();
    }

    /** The row of tabs; draws the dividers and the selected tab's underline. */
    final class TabStrip extends LinearLayout {
        final Paint paint = new Paint();

        TabStrip(Context context) {
            super(context);
            // LinearLayout skips onDraw by default; without this the dividers and the underline
            // would never be drawn.
            setWillNotDraw(false);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            if (tabColorizer == null || viewPager == null)
                return;
            float density = getResources().getDisplayMetrics().density;
            for (int i = 0; i < getChildCount(); i++) {
                View tab = getChildAt(i);
                if (i > 0) {
                    paint.setColor(tabColorizer.getDividerColor(i));
                    // Each tab after the first gets a divider one dp wide at its left edge over
                    // the middle half of the height, e.g. from 25 to 75 px in a 100 px strip.
                    canvas.drawRect(tab.getLeft(), getHeight() / 4f, tab.getLeft() + density, getHeight() * 3 / 4f, paint);
                }
                if (i == viewPager.getCurrentItem()) {
                    paint.setColor(tabColorizer.getIndicatorColor(i));
                    // The underline spans the current page's tab and is 3 dp tall at the bottom;
                    // it follows the pager's current item, not the last value passed to select.
                    canvas.drawRect(tab.getLeft(), getHeight() - 3 * density, tab.getRight(), getHeight(), paint);
                }
            }
        }
    }
}
