/*
 * Home screen that routes to the app's other screens and to store pages, and when online fills up
 * to three promo icons. onCreate sets the layout, shows an interstitial, prepares a screen-dim
 * wake lock held between onResume and onPause, creates the output folder and wires each button.
 * The overflow button builds a popup whose rows call back into this activity's onClick. When
 * ConnectivityChecker reports a connection, the image loader is configured and PromoLoaderTask
 * runs. The task collects packages that are not installed into PromoApps.packages and then shows
 * icons for the first three.
 */
package com.video.converterandroid.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.PowerManager;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.totalvideoconvter.inallformatevideoconvter.R;
import com.video.converterandroid.AdManager;
import com.video.promo.data.PromoApps;
import com.video.net.AppListHelper;
import com.video.net.AppSettings;
import com.video.net.ClickCounterTask;
import com.video.net.ConnectivityChecker;

import java.io.File;
import java.util.ArrayList;

public class start_activity extends Activity implements View.OnClickListener {

    /**
     * Promo icon views, filled in order from PromoApps.packages entries 0, 1 and 2 by
     * PromoLoaderTask.
     */
    ImageView promoImage1;
    ImageView promoImage2;
    ImageView promoImage3;
    /**
     * Set by createImageLoader, which runs only when online and before PromoLoaderTask starts, so
     * the task's onPostExecute finds it ready.
     */
    ImageLoader imageLoader;
    /**
     * Replaced by a new popup on every overflow-button click; onClick dismisses whichever one is
     * current.
     */
    PopupWindow popupWindow;
    RelativeLayout outerLayout;
    Button rateButton, moreButton, convertButton, videoListButton, developerButton;
    private PowerManager powerManager;
    /**
     * Acquired in onResume and released in onPause, so the screen stays on only while this
     * activity is in the foreground.
     */
    private PowerManager.WakeLock wakeLock;
    /**
     * Output folder on external storage named by R.string.folder_name.
     */
    private File outputFolder;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_activity);
        // The interstitial is requested on every creation of this activity, before any view
        // lookups.
        AdManager.showInterstitial(this);
        powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // SCREEN_DIM_WAKE_LOCK keeps the screen on at dim brightness. The lock is only created
        // here, and holding it starts in onResume.
        wakeLock = powerManager
                .newWakeLock(
                        PowerManager.SCREEN_DIM_WAKE_LOCK,
                        "My Tag");
        // The path joins the external storage root and the folder_name string. mkdirs also creates
        // any missing parent folders, and a false result does not stop startup.
        outputFolder = new File(Environment.getExternalStorageDirectory() + "/"
                + (getResources().getString(R.string.folder_name)));
        if (!outputFolder.exists())
            outputFolder.mkdirs();

        promoImage1 = (ImageView) findViewById(R.id.promoImage1);
        promoImage2 = (ImageView) findViewById(R.id.promoImage2);
        promoImage3 = (ImageView) findViewById(R.id.promoImage3);
        // In the layout, button1 to button4 are, in order, convert, video list, rate and developer
        // page.
        convertButton = (Button) this.findViewById(R.id.button1);
        videoListButton = (Button) this.findViewById(R.id.button2);
        rateButton = (Button) this.findViewById(R.id.button3);
        developerButton = (Button) this.findViewById(R.id.button4);
        videoListButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                startActivity(new Intent(start_activity.this, VideoListActivity.class));
            }
        });
        convertButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                startActivity(new Intent(start_activity.this, SelectVideoFileActivity.class));
            }
        });
        rateButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Opens this app's store listing, built from the package name, in whichever app
                // handles ACTION_VIEW for that URI.
                Intent rateIntent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("http://play.google.com/store/apps/details?id=" + start_activity.this.getPackageName()));
                startActivity(rateIntent);

            }
        });

        developerButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Opens the developer store page named by R.string.developerName.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri
                        .parse("https://play.google.com/store/apps/developer?id="
                                + getString(R.string.developerName))));
            }
        });
        outerLayout = (RelativeLayout) this.findViewById(R.id.rel_outer);
        moreButton = (Button) this.findViewById(R.id.btn_more);
        moreButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // A fresh popup with an empty BitmapDrawable background is built on each click,
                // and popupWindow now points to it.
                popupWindow = new PopupWindow(start_activity.this);
                popupWindow.setBackgroundDrawable(new BitmapDrawable());
                View popupview = getLayoutInflater().inflate(R.layout.popup_window, null);
                popupWindow.setContentView(popupview);
                LinearLayout llRate, llMore, llSetting;
                llRate = (LinearLayout) popupview.findViewById(R.id.llRate);
                llMore = (LinearLayout) popupview.findViewById(R.id.llMore);

                llSetting = (LinearLayout) popupview.findViewById(R.id.llSetting);
                // All three rows share this activity as their listener, and onClick tells them
                // apart by view id.
                llSetting.setOnClickListener(start_activity.this);
                llRate.setOnClickListener(start_activity.this);
                llMore.setOnClickListener(start_activity.this);

                // Focusable and outside-touchable let a tap outside or the back key close the
                // popup. It opens as a drop-down 20 pixels below the more button.
                popupWindow.setFocusable(true);
                popupWindow.setWindowLayoutMode(LayoutParams.WRAP_CONTENT,
                        LayoutParams.WRAP_CONTENT);
                popupWindow.setOutsideTouchable(true);
                popupWindow.showAsDropDown(v, 0, 20);

            }
        });
        // Any exception from loader setup or from starting the task is swallowed, leaving the
        // promo icons as the layout defines them; offline, neither runs.
        if (ConnectivityChecker.getInstance(getApplicationContext()).isOnline(getApplicationContext())) {

            try {
                // Must run before the task starts, because onPostExecute calls
                // imageLoader.displayImage.
                createImageLoader();
                PromoLoaderTask promoLoaderTask = new PromoLoaderTask();
                promoLoaderTask.execute();
            } catch (Exception e) {
            }
        }
    }

    // Configures the image loader used for the promo icons.
    private void createImageLoader() {
        // Thread priority 3, only one cached size per image in memory, MD5-hashed disk cache
        // names, and LIFO so the most recently requested image loads first.
        ImageLoaderConfiguration.Builder builder = new ImageLoaderConfiguration.Builder(getApplicationContext());
        builder.threadPriority(3);
        builder.denyCacheImageMultipleSizesInMemory();
        builder.diskCacheFileNameGenerator(new Md5FileNameGenerator());
        builder.tasksProcessingOrder(QueueProcessingType.LIFO);
        // The config is built only after every setting above, then applied to the loader
        // returned by ImageLoader.getInstance().
        ImageLoaderConfiguration config = builder.build();

        imageLoader = ImageLoader.getInstance();
        imageLoader.init(config);
    }

    /**
     * Treats any exception from getPackageInfo as not installed, including the
     * NameNotFoundException thrown for an absent package; this app's own package returns true.
     */
    private boolean isPackageInstalled(String packagename) {
        try {
            getPackageManager().getPackageInfo(packagename, PackageManager.GET_META_DATA);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    protected void onResume() {
        // The lock is acquired before super.onResume and released in onPause, pairing one acquire
        // with one release for each foreground period.
        wakeLock.acquire();
        super.onResume();
    }

    @Override
    protected void onPause() {
        wakeLock.release();
        super.onPause();
    }

    @Override
    public void onClick(View v) {
        // Dispatches the popup rows by view id; any other id does nothing.
        switch (v.getId()) {

            case R.id.llRate:
                // popupWindow is non-null here, because these rows exist only inside the popup
                // that was assigned to it.
                popupWindow.dismiss();
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
                break;
            case R.id.llMore:
                popupWindow.dismiss();
                startActivity(new Intent(Intent.ACTION_VIEW, Uri
                        .parse("https://play.google.com/store/apps/developer?id="
                                + getString(R.string.developerName))));
                break;
            // Sends a plain-text share message with the app name and store link through a system
            // chooser titled "Share using". The popup is dismissed after the chooser starts.
            case R.id.llSetting:
                Intent i = new Intent(Intent.ACTION_SEND);
                i.setType("text/plain");
                i.putExtra(Intent.EXTRA_TEXT, "Try this awesome application "
                        + getResources().getString(R.string.app_name)
                        + " .click the link to download now http://play.google.com/store/apps/details?id=" + getPackageName());
                startActivity(Intent.createChooser(i, "Share using"));
                popupWindow.dismiss();
                break;
            default:
                break;
        }
    }

    @Override
    public void onPostResume() {
        super.onPostResume();
    }

    /**
     * Fetches the promo package list on a background thread and applies it on the main thread. Its
     * Object result is always a boxed Boolean, so the cast in onPostExecute holds.
     */
    public final class PromoLoaderTask extends AsyncTask<Object, Void, Object> {

        @Override
        protected void onPreExecute() {
            // Runs on the main thread before doInBackground and stores this app's package name in
            // the shared AppSettings.
            AppSettings.selectedPackage = getApplicationContext().getPackageName();
        }

        @Override
        protected Object doInBackground(Object... params) {

            // Runs off the main thread. A null list leaves PromoApps.packages empty and yields
            // false.
            AppSettings.packageList = AppListHelper.getAppPackageList();
            PromoApps.packages = new ArrayList<String>();
            if (AppSettings.packageList != null) {
                // Keeps only packages not installed on this device, in list order; a list of A, B,
                // C with B installed keeps A then C.
                for (int i = 0; i < AppSettings.packageList.length; i++) {
                    if (!isPackageInstalled(AppSettings.packageList[i])) {
                        PromoApps.packages.add(AppSettings.packageList[i]);
                    }
                }
                // True means at least one promo package remains.
                if (PromoApps.packages.size() > 0)
                    return true;
                else
                    return false;

            }
            return false;
        }

        @Override
        protected void onPostExecute(Object resultObject) {
            Boolean result = (Boolean) resultObject;
            // The result is copied into PromoApps.available. False skips all icon setup, leaving
            // the icons untouched.
            PromoApps.available = result;
            if (result) {
                try {
                    // The three icons share one animation and one options set. Images show
                    // transparent while loading, are cached in memory and on disk, and decode as
                    // RGB_565.
                    Animation animation = AnimationUtils.loadAnimation(getApplicationContext(),
                            R.anim.imageanimation);
                    DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
                    builder.showImageOnLoading(android.R.color.transparent);
                    builder.cacheInMemory(true);
                    DisplayImageOptions options = builder.cacheOnDisc(true)
                            .bitmapConfig(Bitmap.Config.RGB_565).build();

                    // Icons fill from entries 0, 1 and 2. With fewer than three packages, get
                    // throws IndexOutOfBoundsException, the outer catch swallows it, and the later
                    // icons are left unchanged; two packages show only the first two icons.
                    if (!(PromoApps.packages.get(0)).equals(null)) {
                        promoImage1.setVisibility(View.VISIBLE);
                        promoImage1.startAnimation(animation);
                        // A click opens the package's market details page in a new task and starts
                        // a ClickCounterTask with the promoted package, this app's package and
                        // "icon". Any failure, such as no app handling market links, is swallowed.
                        promoImage1.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                try {
                                    Intent storeIntent = new Intent(Intent.ACTION_VIEW);
                                    storeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    storeIntent.setData(Uri.parse("market://details?id=" + PromoApps.packages.get(0)));
                                    new ClickCounterTask(PromoApps.packages.get(0), getApplicationContext().getPackageName(), "icon").execute();
                                    startActivity(storeIntent);
                                } catch (Exception exception) {

                                }

                            }
                        });


                        // The icon URL is the R.string.addUrl1 prefix followed by the package name
                        // and ".png".
                        imageLoader.displayImage(getResources().getString(R.string.addUrl1) + PromoApps.packages.get(0) + ".png", promoImage1, options);

                    }
                    // Same steps as the first icon, for entry 1.
                    if (!(PromoApps.packages.get(1)).equals(null)) {
                        promoImage2.setVisibility(View.VISIBLE);
                        promoImage2.startAnimation(animation);
                        promoImage2.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                try {
                                    Intent storeIntent = new Intent(Intent.ACTION_VIEW);
                                    storeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    storeIntent.setData(Uri.parse("market://details?id=" + PromoApps.packages.get(1)));
                                    new ClickCounterTask(PromoApps.packages.get(1), getApplicationContext().getPackageName(), "icon").execute();
                                    startActivity(storeIntent);
                                } catch (Exception exception) {
                                }
                            }
                        });
                        imageLoader.displayImage(getResources().getString(R.string.addUrl1) + PromoApps.packages.get(1) + ".png", promoImage2, options);
                    }
                    // Same steps for entry 2, except that the animation starts before the view is
                    // made visible.
                    if (!(PromoApps.packages.get(2)).equals(null)) {
                        promoImage3.startAnimation(animation);
                        promoImage3.setVisibility(View.VISIBLE);
                        promoImage3.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                try {
                                    Intent storeIntent = new Intent(Intent.ACTION_VIEW);
                                    storeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    storeIntent.setData(Uri.parse("market://details?id=" + PromoApps.packages.get(2)));
                                    new ClickCounterTask(PromoApps.packages.get(2), getApplicationContext().getPackageName(), "icon").execute();
                                    startActivity(storeIntent);
                                } catch (Exception exception) {
                                }
                            }
                        });
                        imageLoader.displayImage(getResources().getString(R.string.addUrl1) + PromoApps.packages.get(2) + ".png", promoImage3, options);
                    }
                } catch (Exception e) {
                }
            }
        }
    }
}
