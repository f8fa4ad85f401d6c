/*
 * Lists the poems marked favourite in the local database as one button each, and opens the chosen
 * poem in ShlokaDetail. onCreate sets up the banner and interstitial ads, reads the launch extras,
 * opens the database, runs the first query and prepares the views. The buttons themselves are
 * drawn by refreshList from onResume, which queries again so favourites changed elsewhere show up
 * on return. Font size and colour come from shared preferences and are reread before each rebuild,
 * and the db and cursor are closed in onDestroy.
 */
package com.nornedor.BestHindiGhazals;

import app.menu.BaseActivity;

import app.ads.AdRequest;
import app.ads.AdSize;
import app.ads.AdView;
import app.ads.LoadAdError;

import app.ads.interstitial.InterstitialAd;
import app.ads.interstitial.InterstitialAdLoadCallback;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

public class FavList extends BaseActivity implements View.OnClickListener
{

    LinearLayout listLayout;
    ScrollView scrollView; //The scroll view

    SQLiteDatabase db; //Database object
    Cursor cursor; //A cursor object to hold the database records
    /**
     * With pageSize 30000, any list of 1 to 30000 favourites gives pageCount 1, and an empty list
     * gives 0.
     */
    int pageNumber =1, pageSize=30000, pageCount;

    int categoryNumber, startIndex=0, endIndex;

    String pageTitle;
    int authorsSelected, categorySelected,
            authorCategoryId, totalShlokas,
            totalItems, rowCount;

    Typeface typeface, typeface1;
    TextView titleView;

    /**
     * One intent and one extras bundle are reused for every poem click. Each click overwrites
     * ShlokaNumber and PageTitle before the extras are copied into the intent.
     */
    Intent shlokaIntent;
    float fontSize;
    String fontColor;
    Bundle shlokaExtras, bundle;
    SharedPreferences preferences;

    ImageButton next, previous, menu;

    private AdView adView;
    AdRequest adRequest;
    private InterstitialAd interstitialAd;

    /**
     * Counts next and previous taps; each time the count reaches adClickInterval the interstitial
     * is shown.
     */
    int adClickCount = 0, adClickInterval = 3;

    /** Called when the activity is first created. */

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shloka_gazal_list);

        // Create an ad.
        adView = new AdView(this);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");

        // Add the AdView to the view hierarchy.
        LinearLayout bannerLayout = findViewById(R.id.banner_ad_view);
        bannerLayout.addView(adView);

        // Create an ad request and load the banner.
        adView.loadAd(
                new AdRequest.Builder()
                        .build());

        // Kept in a field because loadInterstitial, which runs again from onResume, reuses this
        // request.
        adRequest = new AdRequest.Builder().build();
        loadInterstitial();

        // getExtras returns null when the launcher passes no extras, so a bundle must always be
        // supplied. Missing int keys read as 0 and a missing PageTitle reads as null.
        bundle = getIntent().getExtras();
        categoryNumber = bundle.getInt("CategoryNumber");
        pageTitle = bundle.getString("PageTitle");
        authorCategoryId = bundle.getInt("AuthorCategoryId");
        authorsSelected = bundle.getInt("AuthorsSelected");
        categorySelected = bundle.getInt("CategorySelected");
        totalShlokas = bundle.getInt("TotalShlokas");



        // CLEAR_TOP brings an existing ShlokaDetail back to the top of the task, clearing anything
        // above it, instead of stacking another copy.
        shlokaIntent = new Intent(this, ShlokaDetail.class);
        shlokaExtras = new Bundle();
        shlokaIntent.putExtra("clearCache", true);
        shlokaIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        scrollView = findViewById(R.id.list_scroll_view);

        // The order matters. The query needs db, and initViews derives pageCount and endIndex from
        // the rowCount the query sets.
        openDatabase();
        loadFavourites();

        loadPreferences();
        initViews();

        adjustLayoutHeight();

    }

    public void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        // Closing the cursor before the database releases its rows while the connection is still
        // open.
        cursor.close();
        db.close();
        super.onDestroy();
    }

    /**
     * The {@link AdView} is paused in the paused lifecycle state.
     */
    @Override
    public void onPause() {
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    /**
     * The {@link AdView} is resumed in the resumed lifecycle state.
     */
    @Override
    public void onResume() {
        super.onResume();

        if (adView != null) {
            adView.resume();
        }
        // A fresh interstitial is requested on each resume, so one that has been shown can be
        // replaced. The list is then rebuilt with the latest preferences and favourites.
        loadInterstitial();

        loadPreferences();
        refreshList();
    }

    //===============================================================================================================
    private void loadFavourites()
    {
            // The shared extras get the category and author ids that ShlokaDetail receives on a
            // later click, with both selection flags sent as 0.
            shlokaExtras.putInt("CategoryID", categoryNumber);
            shlokaExtras.putInt("AuthorsSelected", 0);
            shlokaExtras.putInt("CategorySelected", 0);
            shlokaExtras.putInt("AuthorCategoryId", authorCategoryId);
            shlokaExtras.putInt("TotalShlokas", rowCount);

            // Rows come ordered by _id. populateList reads column 0 as the id and column 1 as the
            // label. The previous refresh's cursor is closed first.
            if (cursor != null) cursor.close();
            cursor = db.rawQuery("SELECT * FROM Poems where isFav=1 order by _id", null);

        // rowCount drives the page count, the list loop and the empty-list dialog.
        rowCount = cursor.getCount();

    }//End of loadFavourites()
    //===============================================================================================================
    private void nextPage()
    {
        // Advances the window by pageSize and caps endIndex at rowCount. For example, 45
        // favourites give pageCount 1, so pageNumber 1 stays where it is and nothing is redrawn.
        if(pageNumber >= pageCount) //We are on last page
        {
            pageNumber = pageCount; //Do not increment pageNumber variable

        }
        else
        {
            pageNumber++;
            startIndex = endIndex;
            endIndex = startIndex + pageSize;
            if(endIndex > rowCount) endIndex = rowCount;
            refreshList();

        }
    }//End of nextPage()
    //===============================================================================================================
    private void previousPage()
    {

        // Moves the window back one page without redrawing, and keeps startIndex at 1 or above.
        if(pageNumber < 1)
        {
            pageNumber=1;
        }
        else
        {
            pageNumber--;
            endIndex = startIndex;
            startIndex = endIndex - pageSize;
            if(startIndex < 1) startIndex = 1;
        }
    }//End of previousPage()

    //===============================================================================================================
    private void initViews()
    {

        // Both typefaces load the same asset. typeface1 goes on the title first, and typeface
        // replaces it when populateList runs.
        typeface = Typeface.createFromAsset(getAssets(), "MANGAL.TTF");
        typeface1 = Typeface.createFromAsset(getAssets(), "MANGAL.TTF");
        totalItems = rowCount;
        titleView = findViewById(R.id.list_page_title_fav);
        titleView.setTypeface(typeface1);
        // Casting to double keeps the division from being truncated; for example, 45 / 30000 =
        // 0.0015, which rounds up to 1 page.
        pageCount = (int) Math.ceil((double) totalItems /
                pageSize);
        listLayout = findViewById(R.id.ListLinearLayout);
        previous = findViewById(R.id.previous);
        menu = findViewById(R.id.menu);
        next = findViewById(R.id.next);
        //Set up OnClickListeners
        previous.setOnClickListener(this);
        menu.setOnClickListener(this);
        next.setOnClickListener(this);
        // The first page runs from row 0 to min(pageSize, rowCount), for example 0 to 45 for 45
        // favourites.
        startIndex = 0;
        endIndex = pageSize;
        if(endIndex > rowCount) endIndex = rowCount;


    }//End of initViews()


    /**
     * Loading is asynchronous. interstitialAd keeps its old value until the callback sets it to
     * the loaded ad or to null on failure, which is why showInterstitial checks for null.
     */
    private void loadInterstitial() {
        // Load an ad.
        InterstitialAd.load(
                this, "YOUR_INTERSTITIAL_AD_UNIT_ID", adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd ad) {
                        interstitialAd = ad;
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError adError) {
                        interstitialAd = null;
                    }
                }
        );
    }

    //===============================================================================================================
    private void openDatabase()
    {
        // The file is created empty if it does not exist.
        db = openOrCreateDatabase("poems.avi", MODE_PRIVATE, null);
    }
    //===============================================================================================================
    private void populateList()
    {

        // Clears the buttons from the previous build, since refreshList calls this again on each
        // resume.
        if(listLayout.getChildCount() > 0)
        {
            listLayout.removeAllViews();
        }

        // The title is parsed as HTML, so entities or tags in PageTitle render as formatted text.
        titleView.setText(Html.fromHtml(pageTitle));
        titleView.setTypeface(typeface);

        // Starting from the first row means all rowCount favourites are listed, numbered from 1,
        // whatever position refreshList set.
        cursor.moveToFirst();

        if (rowCount >= 1)
        {
            for(int i=1;i<=rowCount;i++)
            {
                Button button1 = new Button(FavList.this);

                try
                {
                    // Column 1 is the poem label. If reading it fails, the stack trace is printed
                    // and the button is still added without text.
                    button1.setText((i) + ". " + cursor.getString(1));
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }

                button1.setGravity(Gravity.CENTER_VERTICAL);
                // The style is applied before the typeface, size and colour below, so those
                // explicit settings override it.
                button1.setTextAppearance(this,
                        R.style.buttonText);
                // The click listener reads this id back as ShlokaNumber. A non-numeric column 0
                // throws NumberFormatException here, outside the try.
                button1.setId(Integer.parseInt(cursor.getString(0))); //Set the Button ID same as the poem ID
                button1.setTypeface(typeface); //Set the Button FONT
                button1.setSingleLine(true);
                button1.setEllipsize(TextUtils.TruncateAt.END);
                button1.setBackgroundResource(R.drawable.button_background);
                button1.setOnClickListener(new View.OnClickListener(){

                    @Override
                    public void onClick(View v)
                    {
                        //The following code will be executed when
                        //    the user clicks on the Button
                        int id = v.getId(); //Get the ID of the selected button
                        // putExtras copies the bundle into the intent, so the values set at this
                        // point are what ShlokaDetail receives.
                        shlokaExtras.putInt("ShlokaNumber", id);
                        shlokaExtras.putString("PageTitle", pageTitle);
                        shlokaIntent.putExtras(shlokaExtras);
                        startActivity(shlokaIntent);
                    }
                });
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                params.setMargins(0,2,0,0);
                button1.setPadding(10, 8, 5, 8);
                button1.setLayoutParams(params); //Set the Button layout
                button1.setTextSize(fontSize); //Set the TEXT SIZE
                // Color.parseColor throws IllegalArgumentException if the stored preference isn't
                // a valid colour string such as #0a3555.
                button1.setTextColor(Color.parseColor(fontColor)); //Set the Text Color
                listLayout.addView(button1); //Add the Button to the layout
                cursor.moveToNext(); //Move the cursor to the next row
            }//End of for loop
        }//End of IF
        else
        {
            // With no favourites, a cancelable dialog explains how to add one instead of showing
            // any buttons.
            showEmptyMessage("Favourite List Empty","Press Heart icon on the Ghazal page to mark it as favourite.");
        }
        scrollView.scrollTo(0, 0);
        // The paging buttons are hidden after every build, whatever pageCount is.
        hideNavButtons();
    }//End of populateList()
//    ====================================================================================
    private void refreshList()
    {
        loadFavourites();
        cursor.moveToPosition(startIndex);
        populateList();
    }//End of refreshList()
    //===============================================================================================================
    private void hideNavButtons()
    {
        previous.setVisibility(View.INVISIBLE);
        next.setVisibility(View.INVISIBLE);
    }
    //===============================================================================================================
    private void loadPreferences()
    {
        preferences = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
        // Both values are stored as strings. fontSize defaults to 22 and goes through
        // Float.parseFloat, which throws on a non-numeric value.
        fontSize = Float.parseFloat(preferences.getString("shlokafontsizelist", "22"));
        fontColor = preferences.getString("shlokafontcolorlist", "#0a3555");

    }


    public void showInterstitial() {
        // Show the ad if it's ready.
        if (interstitialAd != null) {
            interstitialAd.show(this);
        } else {
            Log.d("TAG", "The interstitial ad wasn't ready yet.");
        }
    }

    //===============================================================================================================
    //This is to shrink layout so it does not go below navigation bar
    public void adjustLayoutHeight() {

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // The target height is the display height minus the status bar; for example, a 1920 px
        // display with a 63 px status bar leaves 1857 px for PrimaryLayout.
        int height = displayMetrics.heightPixels;

        int statusBarHeight = 0;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the system dimension isn't found, which leaves
        // statusBarHeight at 0 so the full display height is used.
        if (resourceId > 0) {
            statusBarHeight = getResources().getDimensionPixelSize(resourceId);
        }

        @SuppressLint("WrongViewCast") LinearLayout primary = findViewById(R.id.PrimaryLayout);
        ViewGroup.LayoutParams layoutParams = primary.getLayoutParams();
        layoutParams.height = height - statusBarHeight;
        primary.setLayoutParams(layoutParams);

    }//End of adjustLayoutHeight()


    public void showEmptyMessage(String title, String message){

        AlertDialog.Builder builder = new AlertDialog.Builder(FavList.this);

        builder.setCancelable(true);

        builder.setTitle(title);
        builder.setMessage(message);
        AlertDialog alert = builder.create();
        alert.show();

    }

    //===============================================================================================================
    public void onClick(View view)
    {
        switch(view.getId())
        {
            case R.id.next:
                // With adClickInterval 3, the interstitial is shown on taps 3, 6, 9 and so on, if
                // one is loaded, and the count restarts each time.
                adClickCount++;

                if(adClickCount >= adClickInterval){
                    showInterstitial();
                    adClickCount=0;
                }
                // Preferences are reread before paging so any rebuild picks up changed font
                // settings.
                loadPreferences();
                nextPage();
                break;
            case R.id.previous:
                adClickCount++;
                if(adClickCount >= adClickInterval){
                    showInterstitial();
                    adClickCount=0;
                }

                loadPreferences();
                previousPage();
                break;

            case R.id.menu:
                // Invalidating first makes the system call onCreateOptionsMenu again before the
                // menu opens.
                invalidateOptionsMenu();
                openOptionsMenu();
                break;
        }
    }//End of onClick()

}
