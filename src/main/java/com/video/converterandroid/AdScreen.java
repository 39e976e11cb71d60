/*
 * Shows a full-screen grid of entries taken from Splashscreen.mainAds, each with an app name and
 * an image, and opens the entry's url when a tile is tapped. onCreate records the screen size in
 * AdManager before loadAds builds the grid, because ItemViewHolder sizes every tile from
 * AdManager.screenWidth. loadAds fills three parallel lists by index: AdAdapter reads them when
 * binding and ItemViewHolder reads them on clicks. Leaving through the yes button or a double back
 * press signals Splashscreen.handler and finishes, while the no button just finishes.
 */
package com.video.converterandroid;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.CardView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.totalvideoconvter.inallformatevideoconvter.R;

import java.util.ArrayList;

public class AdScreen extends Activity implements View.OnClickListener {

    /**
     * Parallel lists: index i in names, appNames and urls all come from the same mainAds entry, so
     * they must keep the same length and order.
     */
    ArrayList<String> names = new ArrayList();
    ArrayList<String> appNames = new ArrayList();
    ArrayList<String> urls = new ArrayList();
    private int spanCount = 3;
    /**
     * Set by the first back press and cleared 2000 ms later; a second press while it is true
     * exits.
     */
    boolean backPressedOnce = false;

    String categoryKey = "category";
    String categoryIdKey = "categoryid";
    int adLimit = 11;

    TextView yesButton, noButton;

    CardView adCard;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature must run before setContentView, so the title bar is removed first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.adscreen);

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Stored statically so ItemViewHolder can size tiles; it has to be set before any holder
        // is built.
        AdManager.screenWidth = metrics.widthPixels;
        AdManager.screenHeight = metrics.heightPixels;

        yesButton = (TextView) findViewById(R.id.yes);
        noButton = (TextView) findViewById(R.id.no);
        yesButton.setOnClickListener(this);
        noButton.setOnClickListener(this);

        adCard = (CardView)findViewById(R.id.card_view_ads_item_trending);




        loadAds();

    }



    @Override
    public void onBackPressed() {

        if (backPressedOnce){

            // Exit path: notify the splash screen, then let the default back handling close the
            // activity.
            notifySplashAndFinish();

            //exit
                super.onBackPressed();
        } else{
            backPressedOnce = true;
            Toast.makeText(this, "Please click BACK again to exit", Toast.LENGTH_SHORT)
                    .show();

            // Resets the flag after two seconds, so both presses must fall within that window to
            // exit.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    backPressedOnce = false;
                }
            },2000);

        }

    }

    private void notifySplashAndFinish(){
        // With no handler registered, nothing is sent and the activity stays open.
        if (Splashscreen.handler != null){

            Message msg = new Message();
            msg.what = 111;
            Splashscreen.handler.sendMessage(msg);

            finish();
        }
    }

    private void loadAds(){


        try {

            // Each mainAds entry is a map, and a missing key adds null at that index, which keeps
            // the three lists aligned.
            for (int i=0; i<Splashscreen.mainAds.size(); i++){


                appNames.add(Splashscreen.mainAds.get(i).get("appname"));
                names.add(Splashscreen.mainAds.get(i).get("name"));
                urls.add(Splashscreen.mainAds.get(i).get("url"));


            }


            GridLayoutManager gridLayoutManager = new GridLayoutManager(AdScreen.this, spanCount);
            RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyler_grid_ads);
            recyclerView.setHasFixedSize(true);
            recyclerView.setLayoutManager(gridLayoutManager);
            AdAdapter adapter = new AdAdapter(AdScreen.this, names);
            recyclerView.setAdapter(adapter);
        }
        catch (Exception ex){
            // A failure here is only printed; the activity keeps running and the grid may show
            // nothing.
            ex.printStackTrace();
        }


    }

    /**
     * The item count comes from names, but binding also indexes appNames, so both lists need equal
     * length.
     */
    public final class AdAdapter extends RecyclerView.Adapter {
        ArrayList<String> names = new ArrayList();
        private Context context;

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

            final ItemViewHolder itemHolder = (ItemViewHolder) holder;

            itemHolder.appNameView.setText(appNames.get(position));
            // The image address is Splashscreen.imageBaseUrl followed directly by the entry's
            // name, with no separator added.
            ImageLoader.getInstance().displayImage(Splashscreen.imageBaseUrl+AdScreen.this.names.get(position),itemHolder.image, Splashscreen.imageOptions,new SimpleImageLoadingListener(){

            });
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            // Inflated with no parent, so the root's XML layout attributes are not applied at this
            // point.
            View mainGroup = inflater.inflate(R.layout.gridview_item_ads, null);

            ItemViewHolder mainHolder = new ItemViewHolder(mainGroup);

            return mainHolder;
        }




        public AdAdapter(Context context, ArrayList<String> names) {
            this.context = context;
            this.names = names;
        }

        @Override
        public int getItemCount() {
            return  names.size();
        }

    }

    /**
     * Holds one tile's views, resizes them from the stored screen width and handles taps on the
     * whole tile.
     */
    public final class ItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        ImageView image;
        TextView appNameView;
        CardView card;
        public ItemViewHolder(View itemView) {
            super(itemView);

            itemView.setOnClickListener(this);

            image = (ImageView) itemView.findViewById(R.id.android_gridview_image_ads);
            appNameView = (TextView)itemView.findViewById(R.id.appname_gridview_ads);


            card = (CardView) itemView.findViewById(R.id.card_view_ads_item);
            // The casts require the card's parent to be a FrameLayout and the image's parent to be
            // a LinearLayout in the item layout, otherwise a ClassCastException is thrown.
            FrameLayout.LayoutParams frameLayoutParams = (FrameLayout.LayoutParams) card.getLayoutParams();
            // Example: a 1080 px wide screen gives a card 308 px wide (1080/3.5) and 322 px high
            // (1080/3.35), so three cards fit across.
            frameLayoutParams.width = (int) (AdManager.screenWidth/3.5);
            frameLayoutParams.height = (int) (AdManager.screenWidth/3.35);

            LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) image.getLayoutParams();
            // Integer division: 1080/6 makes a 180 px square image.
            linearParams.width = AdManager.screenWidth/6;
            linearParams.height = AdManager.screenWidth/6;
        }

        @Override
        public void onClick(View v) {


                // The adapter position indexes urls, the same index used for names and appNames
                // when binding.
                int position = getAdapterPosition();
                String url = urls.get(position);
                Uri goUri = Uri.parse(url);
                Intent i = new Intent(Intent.ACTION_VIEW, goUri);

                // Opens the url in a new task on each tap and keeps the launched activity out of
                // the history.
                i.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                try {
                    startActivity(i);
                }
                catch (ActivityNotFoundException ex){
                    // When no app handles the flagged intent, a plain ACTION_VIEW intent for the
                    // same url is tried without the flags, and a second failure is only logged.
                    Intent goMarket = new  Intent(Intent.ACTION_VIEW,
                            Uri.parse(url));
                    try {
                        startActivity(goMarket);
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                }



        }
    }

    @Override
    public void onClick(View v) {
        // Two separate checks rather than else-if; a view matches at most one button.
        if (v == yesButton) notifySplashAndFinish();
        if (v == noButton) finish();
    }
}
