package com.video;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.totalvideoconvter.inallformatevideoconvter.R;
import com.video.converterandroid.Splashscreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;

/**
 * Starts the app in its host, as Android would: the ad and promo stand-in server and the MediaStore
 * stand-in are up, the launcher intent opens Splashscreen, and what the screen shows once the product
 * list has arrived is printed. Run: mvn -q test -Dtest=StartExample -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample extends AppTestBase {

    @Test
    public void start() throws Exception {
        String appPackage = RuntimeEnvironment.getApplication().getPackageName();
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(appPackage);
        Splashscreen splash = (Splashscreen) Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(android.app.Activity.class), launch).setup().get();
        RecyclerView grid = splash.findViewById(R.id.recyler_grid_ads);
        waitFor(() -> grid.getAdapter() != null);
        System.out.println("== " + splash.getString(R.string.app_name) + ": " + splash.getClass().getSimpleName());
        System.out.println("Top ad: " + ((TextView) splash.findViewById(R.id.topadname)).getText());
        for (HashMap<String, String> ad : Splashscreen.mainAds)
            System.out.println("Ad: " + ad.get("appname") + "  " + ad.get("url"));
        System.out.println("Buttons: " + ((TextView) splash.findViewById(R.id.start)).getText() + " | "
                + ((TextView) splash.findViewById(R.id.MOREAPPS)).getText());
    }
}
