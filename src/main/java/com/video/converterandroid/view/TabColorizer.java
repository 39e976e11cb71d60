/*
 * Supplies the sliding tab bar's colours from the host activity's resources; both the dividers and
 * the selected-tab indicator use line_color.
 */
package com.video.converterandroid.view;

import com.totalvideoconvter.inallformatevideoconvter.R;
import com.video.converterandroid.SlidingTabLayout;

final class TabColorizer implements
                        SlidingTabLayout.TabColorProvider {
    final SelectVideoFileActivity activity;
    TabColorizer(
                  final SelectVideoFileActivity selectVideoFileActivity ) {
        activity =
                   selectVideoFileActivity;
    }
 
    @Override
    public final int getDividerColor(
                        final int position ) {
        // The position is ignored, so every divider gets the same colour, and so does every
        // indicator below.
        return activity.getResources().getColor(
                                                                     R.color.line_color );
    }
 
    @Override
    public final int getIndicatorColor(
                        int position ) {
        return activity.getResources().getColor(
                                                                     R.color.line_color );
    }
}
