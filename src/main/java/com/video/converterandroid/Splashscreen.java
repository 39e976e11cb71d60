/*
 * Runs the launch screen. It goes full screen, preloads and shows an interstitial, and wires
 * buttons to the next screen and to the developer's store page. It also fetches a JSON list of
 * other apps to promote. Entries whose url contains this app's package name, and entries whose
 * package is already installed, are dropped; the rest are sorted into static lists by icontype and
 * uid. setupAdViews copies the main list into three parallel static lists that GridAdapter and
 * GridViewHolder read by position, and fills a top banner from the second main entry. The static
 * handler finishes this activity on message 111.
 */
package com.video.converterandroid;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.CardView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.totalvideoconvter.inallformatevideoconvter.R;
import com.video.converterandroid.view.start_activity;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Splashscreen extends Activity implements OnClickListener {
    /**
     * Column count passed to the ad grid's GridLayoutManager.
     */
    private int gridColumns = 3;
    Button startButton, moreAppsButton;
    private String adminImageUrl = "http://www.panel.example/Adminpanel/image/";
    private String categoryJsonUrl = "http://www.panel.example/Adminpanel/CategoryJson.php?adz";
    private String playStoreUrl = "https://play.google.com/store/apps/details?id=";

    /**
     * Products array from the last successful response from productsUrl.
     */
    JSONArray productArray = null;

    LinearLayout pipLayout, collageLayout, editLayout, myCreationLayout,
            artEffectLayout;

    /**
     * Static and replaced on every onCreate; its callback finishes this activity when a message's
     * what is 111.
     */
    public static Handler handler;

    public static String productsUrl = "http://apps.example/store/get_all_products.php";
    public static String imageBaseUrl = "http://apps.example/store/image/";
    /**
     * appNames, imageNames and appUrls are parallel lists rebuilt by setupAdViews from mainAds:
     * index i of each describes the same app, and the grid reads them by adapter position.
     */
    public static ArrayList<String> imageNames = new ArrayList<String>();
    public static ArrayList<String> appNames = new ArrayList<String>();
    public static ArrayList<String> appUrls = new ArrayList<String>();

    /**
     * Entries with icontype 1 whose uid is not 1, 2 or 3, shuffled, with the priorityAds entries
     * then inserted in front.
     */
    public static ArrayList<HashMap<String, String>> mainAds;
    /**
     * Entries with icontype 0.
     */
    public static ArrayList<HashMap<String, String>> typeZeroAds;
    /**
     * Entries with icontype 2.
     */
    public static ArrayList<HashMap<String, String>> typeTwoAds;
    /**
     * Entries with icontype 1 whose uid is 1, 2 or 3.
     */
    public static ArrayList<HashMap<String, String>> priorityAds;
    /**
     * Shared by every icon load: the app icon is shown while loading, on failure and for an empty
     * URI, and results are cached in memory and on disk.
     */
    public static DisplayImageOptions imageOptions;
    /**
     * Becomes true when an icontype 2 entry with uid 100 arrives; this class never sets it back to
     * false, and being static it survives a new onCreate.
     */
    public static boolean hasPromoAd = false;

    ImageLoader imageLoader;

    int pendingAdCount = 11;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Window features must be requested before setContentView, so this comes before the layout
        // is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Starts the shared interstitial loading early, so it has the whole of onCreate to load
        // before showInterstitial runs at the end.
        AdManager.loadInterstitial(getResources().getString(R.string.inter_ad), this);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.splashscreen);

        pipLayout = (LinearLayout) findViewById(R.id.pip);

        artEffectLayout = (LinearLayout) findViewById(R.id.ArtEffect);
        collageLayout = (LinearLayout) findViewById(R.id.collage);

        editLayout = (LinearLayout) findViewById(R.id.edit);

        myCreationLayout = (LinearLayout) findViewById(R.id.mycreation);

        startButton = (Button) findViewById(R.id.start);
        moreAppsButton = (Button) findViewById(R.id.MOREAPPS);

        startButton.setOnClickListener(new OnClickListener() {
            public void onClick(View arg0) {
                Intent newscreen = new Intent(Splashscreen.this,
                        start_activity.class);
                startActivity(newscreen);
            }
        });

        moreAppsButton.setOnClickListener(new OnClickListener() {

            public void onClick(View v) {

                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri
                        .parse("https://play.google.com/store/apps/developer?id="
                                + getResources().getString(R.string.developerName)));
                startActivity(i);
            }
        });

        pipLayout.setOnClickListener(this);

        collageLayout.setOnClickListener(this);
        editLayout.setOnClickListener(this);
        myCreationLayout.setOnClickListener(this);
        artEffectLayout.setOnClickListener(this);

        // Returning false lets the Handler's own handleMessage run as well, which does nothing for
        // a plain Handler; only what == 111 has an effect.
        handler = new Handler(new Handler.Callback() {

            public boolean handleMessage(Message msgs) {

                if (msgs.what == 111) {
                    finish();
                }

                return false;
            }
        });

        String folderName = getResources().getString(R.string.app_name);

        File file = new File(Environment.getExternalStorageDirectory() + "/"
                + folderName);
        if (!file.exists()) {
            file.mkdirs();
        }

        // init runs on every onCreate; repeat calls on the ImageLoader singleton keep the first
        // configuration.
        imageLoader = ImageLoader
                .getInstance();
        imageLoader.init(new ImageLoaderConfiguration.Builder(Splashscreen.this)
                .build());

        DisplayImageOptions.Builder optionsBuilder = new DisplayImageOptions.Builder();
        optionsBuilder.showImageForEmptyUri(R.drawable.appicon);
        optionsBuilder.showImageOnFail(R.drawable.appicon);
        optionsBuilder.showImageOnLoading(R.drawable.appicon);
        optionsBuilder.cacheInMemory(true);
        optionsBuilder.cacheOnDisk(true);

        imageOptions = optionsBuilder.build();

        // The screen size in pixels goes to AdManager so the banner and grid cards can be sized as
        // fractions of the width.
        DisplayMetrics metrics = new DisplayMetrics();

        this.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int width = metrics.widthPixels;
        int height = metrics.heightPixels;

        AdManager.screenWidth = width;
        AdManager.screenHeight = height;

        // Removes every notification this app has posted.
        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        notificationManager.cancelAll();

        // Without a network the request is skipped, so setupAdViews never runs and the grid and
        // banner stay as the layout defines them.
        if (isNetworkAvailable()) {
            StringRequest jsObjRequest = new StringRequest(productsUrl, new Response.Listener<String>() {

                @Override
                public void onResponse(String response) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        // Only success == 1 fills the lists; any other value leaves them empty,
                        // and setupAdViews still runs below.
                        if (jsonObject.getInt("success") == 1) {
                            productArray = jsonObject.getJSONArray("products");
                            for (int i = 0; i < productArray.length(); i++) {
                                JSONObject jsonObject2 = productArray
                                        .getJSONObject(i);
                                // An entry whose url contains this app's package name is skipped,
                                // so the app never lists itself.
                                if (jsonObject2.getString("url").contains(
                                        getPackageName())) {

                                } else {
                                    // package id taken from the store link's query
                                    String pname = jsonObject2.getString("url")
                                            .split("=")[1].split("&")[0];
                                    // Installed apps are skipped; pname is cut from the url, so a
                                    // url ending in details?id=com.a.b&hl=en gives com.a.b.
                                    if (isPackageInstalled(pname)) {

                                    } else {

                                        System.out.println("llllllllllllllllllllllllllll>>>>>"+pname);

                                        String uid = jsonObject2
                                                .getString("uid");
                                        String name = jsonObject2
                                                .getString("name");
                                        String url = jsonObject2
                                                .getString("url");
                                        String apname = jsonObject2
                                                .getString("appname");
                                        String icontype = jsonObject2
                                                .getString("icontype");

                                        // Each map holds the five product fields as strings and
                                        // goes into at most one list, chosen by icontype and uid.
                                        HashMap<String, String> map = new HashMap<String, String>();
                                        map.put("uid", uid);
                                        map.put("name", name);
                                        map.put("url", url);
                                        map.put("appname", apname);
                                        map.put("icontype", icontype);


                                        // Example: icontype 1 with uid 2 goes to priorityAds,
                                        // while icontype 1 with uid 7 goes to mainAds.
                                        if (Integer.parseInt(icontype) == 1) {
                                            if ((Integer.parseInt(uid) == 1)
                                                    || (Integer.parseInt(uid) == 2)
                                                    || (Integer.parseInt(uid) == 3)) {
                                                priorityAds.add(map);
                                            } else {
                                                mainAds.add(map);
                                            }
                                        }
                                        // icontype 0 and 2 have their own lists; an icontype other
                                        // than 0, 1 or 2 puts the entry in no list.
                                        if (Integer.parseInt(icontype) == 0) {
                                            typeZeroAds.add(map);
                                        } else if (Integer.parseInt(icontype) == 2) {
                                            if (Integer.parseInt(uid) == 100)
                                                hasPromoAd = true;
                                            typeTwoAds.add(map);
                                        }
                                    }

                                }

                            }
                            // priority entries go in front of the shuffled list
                            Collections.shuffle(mainAds);
                            // Each priority entry is inserted at index 0, so they end up in
                            // reverse order: priority entries A then B give B, A, then the
                            // shuffled main entries.
                            for (int j = 0; j < priorityAds.size(); j++)
                                mainAds.add(0, priorityAds.get(j));
                        }
                    } catch (JSONException e) {

                        e.printStackTrace();
                    }
                    // Runs after a JSON parse failure too, so the grid shows whatever entries were
                    // added before the failure.
                    setupAdViews();
                }
            }, new Response.ErrorListener() {
                // Network errors are ignored, so setupAdViews is not called and the ad views stay
                // unfilled.
                @Override
                public void onErrorResponse(VolleyError error) {
                }
            });
            Volley.newRequestQueue(this).add(jsObjRequest);
        }
        // These lists are created after the request is queued. Volley delivers onResponse on the
        // main thread, which cannot happen until onCreate returns, so the response always finds
        // them. Each onCreate also discards the previous results here.
        mainAds = new ArrayList<HashMap<String, String>>();
        typeZeroAds = new ArrayList<HashMap<String, String>>();
        typeTwoAds = new ArrayList<HashMap<String, String>>();
        priorityAds = new ArrayList<HashMap<String, String>>();
        // Shows the shared interstitial if it has already loaded; otherwise a one-off ad is loaded
        // and shown when ready.
        AdManager.showInterstitial(this);

    }

    /**
     * Called only from the product response. Rebuilds the parallel name, image and url lists from
     * mainAds, binds them to the grid, and then fills the top banner from mainAds index 1.
     * Exceptions are logged; one raised inside the banner block leaves the grid already set up.
     */
    void setupAdViews() {
        int position = 0;
        // Clearing first keeps all three lists the same length as mainAds when this runs again.
        appNames.clear();
        imageNames.clear();
        appUrls.clear();

        try {
            for (position = 0; position < mainAds.size(); position++) {
                appNames.add(mainAds.get(position).get("appname"));
                imageNames.add(mainAds.get(position).get("name"));
                appUrls.add(mainAds.get(position).get("url"));
            }
            RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(this, gridColumns);

            RecyclerView recycler = (RecyclerView) findViewById(R.id.recyler_grid_ads);

            recycler.setHasFixedSize(true);
            recycler.setLayoutManager(mLayoutManager);
            recycler.setNestedScrollingEnabled(false);
            // The adapter's item count comes from imageNames, but binding also reads appNames, so
            // the two lists must stay parallel.
            final GridAdapter adapter = new GridAdapter(this, imageNames);
            recycler.setAdapter(adapter);


            try {
                ImageView topAdIcon = (ImageView) findViewById(R.id.topadicon);
                LinearLayout topAd = (LinearLayout) findViewById(R.id.lineartopAd);
                // The banner shows only with at least two main entries, because it reads index 1.
                topAd.setVisibility(mainAds.size() > 1 ? View.VISIBLE : View.GONE);
                TextView topAdName = (TextView) findViewById(R.id.topadname);
                topAdName.setVisibility(View.VISIBLE);
                topAdName.setSelected(true);
                TextView topAdInstall = (TextView) findViewById(R.id.topadsinstall);
                topAdInstall.setVisibility(View.VISIBLE);

                setAlphaAnimation(topAdInstall);
                LinearLayout.LayoutParams iconParams = (LinearLayout.LayoutParams) topAdIcon
                        .getLayoutParams();
                // Sizes scale with screen width: at 1080 pixels the icon is 216 square, the
                // install label 270 by 135, and the name 540 wide.
                iconParams.width = AdManager.screenWidth / 5;
                iconParams.height = AdManager.screenWidth / 5;
                LinearLayout.LayoutParams installParams = (LinearLayout.LayoutParams) topAdInstall
                        .getLayoutParams();
                installParams.width = AdManager.screenWidth / 4;
                installParams.height = AdManager.screenWidth / 8;
                LinearLayout.LayoutParams nameParams = (LinearLayout.LayoutParams) topAdName
                        .getLayoutParams();
                nameParams.width = AdManager.screenWidth / 2;
                // Index 1 rather than 0. With fewer than two entries, get(1) throws; the inner
                // catch logs it, and the banner stays hidden with no click listener.
                position = 1;
                String topAdImage = mainAds.get(position).get("name");
                try {

                    ImageLoader imageLoader = ImageLoader.getInstance();
                    imageLoader.displayImage(imageBaseUrl + topAdImage, topAdIcon, imageOptions,
                            new SimpleImageLoadingListener() {
                            });

                } catch (Exception e) {
                    e.printStackTrace();
                }
                topAdName.setText(mainAds.get(position).get("appname"));
                topAd.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        String appurl;
                        // Reads mainAds when the banner is tapped, not when it was set up, so it
                        // opens whatever entry is at index 1 at that moment.
                        if (mainAds.size() > 1) {
                            int position = 1;
                            appurl = mainAds.get(position).get("url");
                            Uri marketUri = Uri.parse(appurl);
                            Intent marketIntent = new Intent(
                                    Intent.ACTION_VIEW, marketUri);
                            // NO_HISTORY keeps the opened page out of the back stack; NEW_DOCUMENT
                            // with MULTIPLE_TASK opens it as a separate task.
                            marketIntent
                                    .addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY
                                            | Intent.FLAG_ACTIVITY_MULTIPLE_TASK
                                            | Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                            // If no activity accepts the flagged intent, the same url is retried
                            // with a plain ACTION_VIEW intent, and a second failure is only
                            // logged.
                            try {
                                Splashscreen.this.startActivity(marketIntent);
                            } catch (ActivityNotFoundException e) {
                                try {
                                    Splashscreen.this
                                            .startActivity(new Intent(
                                                    Intent.ACTION_VIEW, Uri
                                                    .parse(appurl)));
                                } catch (ActivityNotFoundException ex) {
                                    ex.printStackTrace();
                                }
                            }
                        }

                    }
                });

            } catch (Exception e) {
                e.printStackTrace();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Makes the view pulse: opacity moves between 60% and full over 300 ms, reversing direction
     * with no end.
     */
    public void setAlphaAnimation(View view) {
        AlphaAnimation alphaanim = new AlphaAnimation(0.6f, 1.0f);
        alphaanim.setDuration(300);
        alphaanim.setRepeatCount(Animation.INFINITE);
        alphaanim.setRepeatMode(Animation.REVERSE);
        view.startAnimation(alphaanim);
    }

    /**
     * Asks PackageManager for the package's info; NameNotFoundException means it is not installed.
     */
    boolean isPackageInstalled(String packagename) {
        PackageManager pm = getPackageManager();
        boolean isInstalled = false;
        try {
            pm.getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);

            isInstalled = true;
        } catch (PackageManager.NameNotFoundException e) {
            isInstalled = false;
        }
        return isInstalled;
    }

    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager
                .getActiveNetworkInfo();
        // True only when an active network exists and reports itself connected.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    @Override
    public void onBackPressed() {
        // With a network, back opens AdScreen instead of leaving, and this activity is not
        // finished here.
        if (isNetworkAvailable())
            startActivity(new Intent(this, AdScreen.class));
        else {

            AlertDialog.Builder build = new AlertDialog.Builder(this);

            String appName = getResources().getString(R.string.app_name);
            // The second setMessage replaces the first, so the dialog asks the user to rate the
            // app before exiting.
            build.setTitle("Exit?").setMessage("Do you want to Exit?")
                    .setMessage("Rate " + appName + " before Exit?");
            build.setPositiveButton("Rate Us",
                    new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Tries the market scheme first; if no app handles it, the web store
                            // page for the same package opens instead.
                            Uri uri = Uri.parse("market://details?id="
                                    + getPackageName());
                            Intent i = new Intent(Intent.ACTION_VIEW, uri);
                            i.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY
                                    | Intent.FLAG_ACTIVITY_MULTIPLE_TASK
                                    | Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                            try {
                                startActivity(i);
                            } catch (ActivityNotFoundException e) {
                                startActivity(new Intent(
                                        Intent.ACTION_VIEW,
                                        Uri.parse("http://play.google.com/store/apps/details?id="
                                                + getPackageName())));
                            }
                            dialog.dismiss();
                        }
                    });
            build.setNegativeButton("Cancel",
                    new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
            // Only Exit finishes the activity; Cancel just closes the dialog.
            build.setNeutralButton("Exit",
                    new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();

                            finish();
                        }
                    });
            AlertDialog alertDialog = build.create();
            // Not cancelable, so the back key cannot close it and one of the three buttons must be
            // chosen.
            alertDialog.setCancelable(false);
            alertDialog.show();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is reset before showing, so each time it is set, at most one ad is shown on
        // resume.
        if (AdManager.showAdOnResume == 1) {
            AdManager.showAdOnResume = 0;
            AdManager.showInterstitial(this);
        }
    }

    @Override
    public void onClick(View arg0) {

    }

    /**
     * Item count comes from the list passed in, imageNames, while binding reads the static
     * appNames and imageNames by position.
     */
    public final class GridAdapter extends
            RecyclerView.Adapter {
        ArrayList<String> items = new ArrayList<String>();

        private Context context;

        public GridAdapter(Context ctx, ArrayList<String> objects) {
            context = ctx;
            // Holds the reference rather than a copy, so later clear and add calls on imageNames
            // change the count.
            this.items = objects;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            GridViewHolder cvh = (GridViewHolder) holder;
            cvh.nameView.setText(appNames.get(position));

            String icons = imageNames.get(position);
            ImageLoader imageLoader = ImageLoader
                    .getInstance();
            // The icon URL is imageBaseUrl followed by the product's name field.
            imageLoader.displayImage(imageBaseUrl + icons, cvh.iconView, imageOptions,
                    new SimpleImageLoadingListener() {
                    });
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

            // Inflating with a null parent means the RecyclerView does not supply layout params
            // for the item's root.
            View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.gridview_item_ads, null);

            return new GridViewHolder(itemView);
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }

    /**
     * Sizes each card and icon from the screen width and opens the tapped app's url from appUrls.
     */
    public final class GridViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        ImageView iconView;
        TextView nameView;
        CardView cardView;

        public GridViewHolder(View view) {
            super(view);

            view.setOnClickListener(this);
            iconView = (ImageView) view.findViewById(R.id.android_gridview_image_ads);
            nameView = (TextView) view.findViewById(R.id.appname_gridview_ads);
            cardView = (CardView) view.findViewById(R.id.card_view_ads_item);
            // The casts require the card's parent to be a FrameLayout and the icon's parent a
            // LinearLayout in the item layout.
            FrameLayout.LayoutParams cardParams = (FrameLayout.LayoutParams) cardView.getLayoutParams();
            // At a width of 1080 pixels the card is 308 by 322 (the casts truncate 308.57 and
            // 322.38), and the icon is 180 square.
            cardParams.width = (int) (AdManager.screenWidth / 3.5);
            cardParams.height = (int) (AdManager.screenWidth / 3.35);
            LinearLayout.LayoutParams iconparams = (LinearLayout.LayoutParams) iconView.getLayoutParams();
            iconparams.width = AdManager.screenWidth / 6;
            iconparams.height = AdManager.screenWidth / 6;
        }

        @Override
        public void onClick(View view) {
            String appurl;
            // The adapter position of the tapped row indexes appUrls directly, since it matches
            // the parallel lists.
            int position = getAdapterPosition();

                appurl = appUrls.get(position);
                Uri marketUri = Uri.parse(appurl);
                Intent marketIntent = new Intent(
                        Intent.ACTION_VIEW, marketUri);
                marketIntent
                        .addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY
                                | Intent.FLAG_ACTIVITY_MULTIPLE_TASK
                                | Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                // Same fallback as the top banner: a plain ACTION_VIEW retry, and then logging if
                // that fails too.
                try {
                    Splashscreen.this.startActivity(marketIntent);
                } catch (ActivityNotFoundException e) {
                    try {
                        Splashscreen.this
                                .startActivity(new Intent(
                                        Intent.ACTION_VIEW, Uri
                                        .parse(appurl)));
                    } catch (ActivityNotFoundException ex) {
                        ex.printStackTrace();
                    }
                }

        }
    }
}
