/*
 * Hosts two tabs, device videos and a file manager, in a ViewPager under a sliding tab bar, with a
 * back button. A screen-dim wake lock is created in onCreate, acquired in onResume and released in
 * onPause, so the screen stays on while the screen is in the foreground. Back finishes this
 * activity and starts start_activity, clearing the activities above it. The video grid adapter
 * calls playVideo to open ViewVideo with the chosen path.
 */
package com.video.converterandroid.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.PowerManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBarActivity;
import android.view.WindowManager;
import android.widget.Button;

import com.totalvideoconvter.inallformatevideoconvter.R;
import com.video.converterandroid.FileManagerFragment;
import com.video.converterandroid.SlidingTabLayout;
import com.video.converterandroid.VideoFragment;

public class SelectVideoFileActivity extends
                                    ActionBarActivity
{
 
    Button backButton;
 
    /**
     * Tab titles indexed by page position; the leading spaces are part of the displayed text.
     */
    CharSequence Titles[] = { "              Videos",
                             "           FileManager" };
    private PowerManager powerManager;
    private PowerManager.WakeLock wakeLock;
 
    @Override
    public void onCreate( Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.lay_select_videofile );
        powerManager = (PowerManager) getSystemService(
                                              Context.POWER_SERVICE );
        // Creates a wakelock
        wakeLock = powerManager.newWakeLock( PowerManager.SCREEN_DIM_WAKE_LOCK,
                             "My Tag" );
        // Getting the sliding tabs from the layout
        tabLayout = (SlidingTabLayout)
                findViewById( R.id.sliding_tabs );
        // Tabs share the bar's width equally.
        tabLayout.setDistributeEvenly( true );
        tabLayout.setCustomTabColorizer( new
                TabColorizer( this ) );
        pager = (ViewPager) findViewById( R.id.pager );
        // Creating The PagerAdapter
        TabPagerAdapter adapter =  new
                                    TabPagerAdapter(
                                                     getSupportFragmentManager() );
        pager.setAdapter( adapter );
        // Called after the pager has its adapter, so the tabs can be built from its titles.
        tabLayout.setViewPager( pager );
        backButton = (Button) findViewById(
                                            R.id.btnBack );
        backButton.setOnClickListener( new
                BackClickListener( this ) );
    }
    public final class TabPagerAdapter extends
            FragmentStatePagerAdapter
    {
        /**
         * Two pages, so getItem is only asked for positions 0 and 1.
         */
        int pageCount = 2;
        public TabPagerAdapter( FragmentManager fm )
        {
            super( fm );
        }
        // Title of the tab at the given position
        @Override
        public final CharSequence getPageTitle(
                                                int position )
        {
            return Titles[position];
        }
        @Override
        public final int getItemPosition( Object object )
        {
            // POSITION_NONE makes the pager rebuild its fragments whenever notifyDataSetChanged is
            // called.
            return POSITION_NONE;
        }

        @Override
        public final int getCount()
        {
            return pageCount;
        }
 
        @Override
        public final Fragment getItem( int position )
        {
            Fragment fragment = null;
            switch( position ) {
            case 0:
                // Both factories get the application context rather than this activity.
                fragment =
                          VideoFragment.newInstance(
                                                     position,
                                                     getApplicationContext() );
                break;
            case 1:
                fragment =
                          FileManagerFragment.newInstance(
                                                          position,
                                                          getApplicationContext() );
                break;
            // Any other position returns null; the page count of 2 keeps positions within 0 and 1.
            default:
                break;
            }
            return fragment;
        }
 
    }
 
    @Override
    protected void
            onDestroy()
    {
        getWindow().clearFlags(
                                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON );
        super.onDestroy();
    }
 
    ViewPager pager;
    SlidingTabLayout tabLayout;
 
    @Override
    protected void onResume() {
        // Acquired on each resume and released in onPause, so every acquire is matched by one
        // release.
        wakeLock.acquire();
        super.onResume();
    }
 
    @Override
    public void onBackPressed() {
        // Finishes this activity before starting the new one, so it is not left on the back stack.
        this.finish();
        Intent i = new Intent( SelectVideoFileActivity.this,
                               start_activity.class );
        // CLEAR_TOP removes any activities above an existing start_activity in the task and brings
        // that one forward.
        i.addFlags( Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP );
        startActivity( i );
    };
 
    public final void playVideo( String filename ) {
        Intent intent = new
                        Intent( SelectVideoFileActivity.this,
                                ViewVideo.class );
        intent.putExtra( "videofilename",
                         filename );
        // Passes isfrommain false, matching the extra that the adapter sends to
        // ShareVideoActivity.
        intent.putExtra( "isfrommain",
                         false );
        startActivity( intent );
    }
 
    @Override
    protected void
            onPause()
    {
        wakeLock.release();
        super.onPause();
    }
 
}
