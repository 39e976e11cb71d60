/*
 * Robolectric tests for the splash screen and the ad screen it opens on back. Each test launches
 * Splashscreen and waits until its ad grid has an adapter. It then clicks views and checks the
 * intents each click queues. Splashscreen's static fields mainAds, typeZeroAds and hasPromoAd are
 * read only after that wait. getNextStartedActivity takes one queued intent per call, so the
 * assertions must follow the click order.
 */
package com.video.converterandroid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.totalvideoconvter.inallformatevideoconvter.R;
import com.video.AppTestBase;
import com.video.converterandroid.view.start_activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class SplashscreenTest extends AppTestBase {

    /**
     * Keeps the order of the ads. An ad without an "appname" key adds null, because HashMap.get
     * returns null for an absent key.
     */
    static List<String> names(List<HashMap<String, String>> ads) {
        List<String> names = new ArrayList<String>();
        for (HashMap<String, String> ad : ads)
            names.add(ad.get("appname"));
        return names;
    }

    /**
     * setup() takes the activity through create, start and resume. The helper then waits only for
     * the grid's adapter to be non-null, and callers read the static ad lists after that point.
     */
    static Splashscreen launchWithProducts() throws Exception {
        Splashscreen splash = Robolectric.buildActivity(Splashscreen.class).setup().get();
        RecyclerView grid = splash.findViewById(R.id.recyler_grid_ads);
        waitFor(() -> grid.getAdapter() != null);
        return splash;
    }

    @Test
    public void showsTheServedProductsPriorityFirstWithTheSecondAsTopAd() throws Exception {
        Splashscreen splash = launchWithProducts();
        List<String> shown = names(Splashscreen.mainAds);
        // The first three names must come in this order. The rest are compared after a TreeSet
        // sorts them, so their order is free but duplicates collapse: two "GIF Maker" entries
        // would still give three names here. subList throws if fewer than three ads were shown.
        assertEquals(Arrays.asList("Video Cutter", "Music Player", "Photo Editor"), shown.subList(0, 3));
        assertEquals(Arrays.asList("Audio Cutter", "GIF Maker", "Slide Show"),
                new ArrayList<String>(new java.util.TreeSet<String>(shown.subList(3, shown.size()))));
        assertEquals(6, ((RecyclerView) splash.findViewById(R.id.recyler_grid_ads)).getAdapter().getItemCount());
        // The top ad shows the second of the priority names, not the first.
        assertEquals("Music Player", ((TextView) splash.findViewById(R.id.topadname)).getText().toString());
        assertEquals(1, Splashscreen.typeZeroAds.size());
        assertTrue(Splashscreen.hasPromoAd);

        // getNextStartedActivity removes the intent it returns, so each assertion must read the
        // intent of the click just before it.
        splash.findViewById(R.id.lineartopAd).performClick();
        assertEquals("https://play.google.com/store/apps/details?id=com.example.musicplayer",
                shadowOf(splash).getNextStartedActivity().getDataString());
        splash.findViewById(R.id.MOREAPPS).performClick();
        assertEquals("https://play.google.com/store/apps/developer?id=VideoConverterDeveloper",
                shadowOf(splash).getNextStartedActivity().getDataString());
        splash.findViewById(R.id.start).performClick();
        assertEquals(start_activity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void backOpensTheAdScreenWhoseYesFinishesBoth() throws Exception {
        Splashscreen splash = launchWithProducts();
        splash.onBackPressed();
        // The back press queues the ad screen's intent. The test reuses it to build AdScreen, so
        // that screen starts as it would from the splash.
        Intent intent = shadowOf(splash).getNextStartedActivity();
        AdScreen ads = Robolectric.buildActivity(AdScreen.class, intent).setup().get();
        RecyclerView grid = ads.findViewById(R.id.recyler_grid_ads);
        // RecyclerView creates its child views only after a measure and layout pass; without them
        // getChildAt(0) would be null. The 1000 by 1000 box leaves room for the first item.
        grid.measure(0, 0);
        grid.layout(0, 0, 1000, 1000);
        assertEquals(Splashscreen.mainAds.size(), grid.getAdapter().getItemCount());
        assertEquals(Splashscreen.mainAds.get(0).get("appname"),
                ((TextView) grid.getChildAt(0).findViewById(R.id.appname_gridview_ads)).getText().toString());
        grid.getChildAt(0).performClick();
        assertEquals(Splashscreen.mainAds.get(0).get("url"), shadowOf(ads).getNextStartedActivity().getDataString());

        // Yes must close both screens. waitFor lets the splash finish after the click returns
        // rather than at once.
        ads.findViewById(R.id.yes).performClick();
        waitFor(() -> ads.isFinishing() && splash.isFinishing());
    }

    /**
     * Lays the grid out first so that child 0 exists, then clicks the first ad.
     */
    static void tapFirstAd(RecyclerView grid) {
        grid.measure(0, 0);
        grid.layout(0, 0, 1000, 1000);
        grid.getChildAt(0).performClick();
    }

    @Test
    public void adsThatNoAppCanOpenLeaveTheScreensOpen() throws Exception {
        Splashscreen splash = launchWithProducts();
        // With checkActivities(true), Robolectric throws ActivityNotFoundException when no
        // activity resolves a started intent. These clicks therefore check that such a failure
        // leaves both screens open.
        shadowOf(splash.getApplication()).checkActivities(true);
        tapFirstAd(splash.findViewById(R.id.recyler_grid_ads));
        splash.findViewById(R.id.lineartopAd).performClick();
        // This AdScreen gets no intent, unlike the one built from the back press.
        AdScreen ads = Robolectric.buildActivity(AdScreen.class).setup().get();
        tapFirstAd(ads.findViewById(R.id.recyler_grid_ads));
        assertTrue(!ads.isFinishing() && !splash.isFinishing());
    }

    @Test
    public void adScreenNoClosesOnlyItself() throws Exception {
        Splashscreen splash = launchWithProducts();
        AdScreen ads = Robolectric.buildActivity(AdScreen.class).setup().get();
        ads.findViewById(R.id.no).performClick();
        assertTrue(ads.isFinishing());
        assertTrue(!splash.isFinishing());
    }

    @Test
    public void adScreenExitsOnASecondBackWithinTwoSeconds() throws Exception {
        Splashscreen splash = launchWithProducts();
        AdScreen ads = Robolectric.buildActivity(AdScreen.class).setup().get();
        // Trace: the first back only arms the exit. Idling 2100 ms passes the two-second window,
        // so the second back arms it again instead of exiting. The third back comes at once and
        // finishes the screen, and the splash then finishes too.
        ads.onBackPressed();
        assertTrue(!ads.isFinishing());
        ShadowLooper.idleMainLooper(2100, TimeUnit.MILLISECONDS);
        ads.onBackPressed();
        assertTrue(!ads.isFinishing());
        ads.onBackPressed();
        assertTrue(ads.isFinishing());
        waitFor(splash::isFinishing);
    }

    @Test
    public void backWhileOfflineAsksBeforeExit() throws Exception {
        // The network info is cleared on the controller's activity before setup(), so the screen
        // already sees no connection while it is created.
        ActivityController<Splashscreen> controller = Robolectric.buildActivity(Splashscreen.class);
        ConnectivityManager connectivity = (ConnectivityManager) controller.get()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        Splashscreen splash = controller.setup().get();
        splash.onBackPressed();
        // Offline, back opens no ad screen and shows a rate dialog instead. The dialog's neutral
        // button finishes the splash.
        assertEquals(null, shadowOf(splash).getNextStartedActivity());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Rate Video Converter before Exit?", shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        waitFor(splash::isFinishing);
    }
}
