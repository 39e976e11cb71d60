/*
 * Robolectric tests for the home screen: its four buttons, the popup menu behind btn_more and the
 * promo icons. The helper next clicks a view and reports where the resulting intent goes. Each
 * assertion therefore ties one button to one screen or store link.
 */
package com.video.converterandroid.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.totalvideoconvter.inallformatevideoconvter.R;
import com.video.AppTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class HomeTest extends AppTestBase {

    /**
     * Explicit intents are reported by target class name and other intents by their data URI. A
     * click that starts nothing makes the intent null, and the helper then throws.
     */
    static String next(start_activity home, int id) {
        home.findViewById(id).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        return intent.getComponent() != null ? intent.getComponent().getClassName() : intent.getDataString();
    }

    @Test
    public void buttonsAndPopupStartTheirScreens() {
        start_activity home = Robolectric.buildActivity(start_activity.class).setup().get();
        // Creating the home screen must also create the VideoConverter folder in external storage.
        assertTrue(new File(android.os.Environment.getExternalStorageDirectory(), "VideoConverter").isDirectory());
        assertEquals(SelectVideoFileActivity.class.getName(), next(home, R.id.button1));
        assertEquals(VideoListActivity.class.getName(), next(home, R.id.button2));
        // The rate link uses http while the developer link uses https, so the two strings also
        // differ in scheme.
        String store = "http://play.google.com/store/apps/details?id=" + home.getPackageName();
        String developer = "https://play.google.com/store/apps/developer?id=VideoConverterDeveloper";
        assertEquals(store, next(home, R.id.button3));
        assertEquals(developer, next(home, R.id.button4));

        home.findViewById(R.id.btn_more).performClick();
        assertTrue(home.popupWindow.isShowing());
        // The rate entry must dismiss the popup. btn_more is clicked again before each later
        // entry.
        home.popupWindow.getContentView().findViewById(R.id.llRate).performClick();
        assertEquals(store, shadowOf(home).getNextStartedActivity().getDataString());
        assertTrue(!home.popupWindow.isShowing());
        home.findViewById(R.id.btn_more).performClick();
        home.popupWindow.getContentView().findViewById(R.id.llMore).performClick();
        assertEquals(developer, shadowOf(home).getNextStartedActivity().getDataString());
        home.findViewById(R.id.btn_more).performClick();
        home.popupWindow.getContentView().findViewById(R.id.llSetting).performClick();
        // The share entry starts a chooser whose wrapped intent carries text ending in the store
        // link.
        Intent share = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        assertTrue(((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT)
                .endsWith(store));
    }

    @Test
    public void showsPromoIconsOfAppsNotInstalledAndCountsTheirClicks() throws Exception {
        start_activity home = Robolectric.buildActivity(start_activity.class).setup().get();
        // The test waits on the third icon and then checks the first.
        waitFor(() -> home.promoImage3.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, home.promoImage1.getVisibility());
        home.promoImage2.performClick();
        assertEquals("market://details?id=com.example.musicplayer", shadowOf(home).getNextStartedActivity().getDataString());
        // The count is waited for. The zero count for the other app shows that only the tapped
        // icon is counted.
        waitFor(() -> server.clicks("com.example.musicplayer") == 1);
        assertEquals(0, server.clicks("com.example.photoeditor"));
    }
}
