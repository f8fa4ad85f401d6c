package com.nornedor.BestHindiGhazals;

import app.menu.BaseActivity;

import app.ads.AdRequest;
import app.ads.AdSize;
import app.ads.AdView;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * Shows the saved bookmark read from four private files and opens ShlokaDetail at it.
 */
public class GotoBookmark extends BaseActivity implements
        View.OnClickListener
{
    //============================================================
    ImageButton shareButton, menuButton, aboutButton; //buttons on the screen

    TextView chapterNameView, detailView, shlokaNameView, messageView;

    Button readButton;

    /**
     * These names must match the files the bookmark is saved under. Each file holds one text
     * value.
     */
    String chapterNumberFile = "chapternumber", //Temporary file to hold the chapter number
            chapterTitleFile = "chaptertitle",
            shlokaNumberFile = "shlokanum",
            shlokaNameFile = "shlokaname";

    String chapterNumber, chapterName, shlokaNumber, shlokaName;

    FileInputStream chapterNumberStream = null, chapterTitleStream=null, shlokaNumberStream=null, shlokaNameStream=null; //A variable to read
    //   the temporary file

    StringBuffer buffer; //A variable to read the temporary file as a stream of bytes
    byte[] readBuffer; //Another variable to read the temporary file as a stream of bytes

    Typeface typeface; //This object will hold the FONT
    Typeface titleTypeface;
    private AdView adView; //For Google AdMob
    //================== onCreate() ==========================
    @Override protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.goto_bookmark);
        readButton = findViewById(R.id.readButton);
        chapterNameView = findViewById(R.id.kahani_name_bookmark);
        detailView = findViewById(R.id.detail);
        shlokaNameView = findViewById(R.id.shloka_name_bookmark);
        messageView = findViewById(R.id.message);
        typeface = Typeface.createFromAsset(getAssets(),"MANGAL.TTF");
        titleTypeface = Typeface.createFromAsset(getAssets(),"MANGAL.TTF");

        chapterNameView.setTypeface(titleTypeface);
        detailView.setTypeface(titleTypeface);
        shlokaNameView.setTypeface(typeface);
        messageView.setTypeface(typeface);
        // Views must be found and styled before showBookmark below fills them and sets their
        // visibility.
        readButton.setTypeface(titleTypeface);


        //Load previously bookmarked data
        loadBookmark();

        //If User had previously bookmarked a page then
        //   show the bookmarked data on the screen
        showBookmark();

        //Set up the OnClick Listener for the button
        readButton.setOnClickListener(this);
        // Create an ad.
        adView = new AdView(this);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(" ");

        // Add the AdView to the view hierarchy.
        LinearLayout bannerLayout = findViewById(R.id.banner_ad_view);
        bannerLayout.addView(adView);

        // Create an ad request and load the banner.
        adView.loadAd(
                new AdRequest.Builder()
                        .build());

        shareButton = findViewById(R.id.shareAppIcon);
        menuButton = findViewById(R.id.menu);
        aboutButton = findViewById(R.id.aboutAppButton);
        shareButton.setOnClickListener(this);
        menuButton.setOnClickListener(this);
        aboutButton.setOnClickListener(this);
        adjustLayoutHeight();
    }//End of onCreate()
    //=========================================================
    private void loadBookmark()
    {
        //Open the temporary files which hold the
        //	 chapter and shloka of the bookmark
        try
        {
            // All four opens share one try. A missing file leaves the streams after it null.
            chapterNumberStream = openFileInput(chapterNumberFile);
            chapterTitleStream = openFileInput(chapterTitleFile);
            shlokaNumberStream = openFileInput(shlokaNumberFile);
            shlokaNameStream = openFileInput(shlokaNameFile);
        }
        catch (FileNotFoundException e)
        {
            e.printStackTrace();
        }
        //Initialize "buffer" and "readBuffer"

        buffer = new StringBuffer("");
        // new String decodes all 1024 bytes, including the zero tail beyond the bytes read. trim()
        // later removes those NULs because it strips every char up to U+0020.
        readBuffer = new byte[1024];

        //Read the chapter number file and store the contents in BUFFER
        try
        {
            while(chapterNumberStream.read(readBuffer)!=-1)
            {
                buffer.append(new String(readBuffer));
            }
            chapterNumberStream.close();
        }
        catch (IOException e) {
            e.printStackTrace();
        }

        //Retrieve the stored chapter number from BUFFER
        chapterNumber = buffer.toString().trim();

        buffer = new StringBuffer("");
        readBuffer = new byte[1024];

        //Read the chapter title file and store the contents in BUFFER
        try
        {
            while(chapterTitleStream.read(readBuffer)!=-1)
            {
                buffer.append(new String(readBuffer));
            }
            chapterTitleStream.close();
        }
        catch (IOException e) {
            e.printStackTrace();
        }

        //Retrieve the stored chapter name from BUFFER
        chapterName = buffer.toString().trim();

        buffer = new StringBuffer("");
        readBuffer = new byte[1024];

        //Read the shloka number file and store the contents in BUFFER
        try
        {
            while(shlokaNumberStream.read(readBuffer)!=-1)
            {
                buffer.append(new String(readBuffer));
            }
            shlokaNumberStream.close();
        }
        catch (IOException e) {
            e.printStackTrace();
        }

        //Retrieve the stored Shloka number from BUFFER
        shlokaNumber = buffer.toString().trim();

        buffer = new StringBuffer("");
        readBuffer = new byte[1024];

        //Read the shloka name file and store the contents in BUFFER
        try
        {
            while(shlokaNameStream.read(readBuffer)!=-1)
            {
                buffer.append(new String(readBuffer));
            }
            shlokaNameStream.close();
        }
        catch (IOException e) {
            e.printStackTrace();
        }

        //Retrieve the stored Shloka name from BUFFER
        shlokaName = buffer.toString().trim();

    }//End of loadBookmark()
    //=================================================================
    private void showBookmark()
    {
        // A chapter number of "0" means no bookmark; any other value counts as saved.
        if(chapterNumber.equals("0"))
        {
            chapterNameView.setVisibility(View.GONE);
            readButton.setVisibility(View.GONE);
            shlokaNameView.setText("Bookmark not found.");
            messageView.setVisibility(View.VISIBLE);
            messageView.setText("Please save bookmark by pressing star icon on the Ghazal Page.");
        }
        else
        {
            chapterNameView.setVisibility(View.VISIBLE);
            readButton.setVisibility(View.VISIBLE);
            shlokaNameView.setText(shlokaName);
            chapterNameView.setText(chapterName);
        }

    }//End of showBookmark()
    //=================================================================



    //===============================================================================================================
    //This is to shrink layout so it does not go below navigation bar
    public void adjustLayoutHeight()
    {

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int height = displayMetrics.heightPixels;

        int statusBarHeight = 0;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0)
        {
            statusBarHeight = getResources().getDimensionPixelSize(resourceId);
        }

        @SuppressLint("WrongViewCast") LinearLayout primary = findViewById(R.id.PrimaryLayout);
        ViewGroup.LayoutParams layoutParams = primary.getLayoutParams();
        layoutParams.height = height - statusBarHeight;
        primary.setLayoutParams(layoutParams);

    }//End of adjustLayoutHeight()

    //======================== onClick ===============================
    public void onClick(View view)
    {
        Intent i;

        switch(view.getId())
        {
            case R.id.readButton:

                // Repeats the "0" check, although showBookmark already hides this button in that
                // case.
                if(chapterNumber.equals("0"))
                {
                    Toast.makeText(this, "Bookmark not found. \nPlease save bookmark by pressing star icon on the Story Page.", Toast.LENGTH_SHORT).show();
                    return;
                }
                i = new Intent(this, ShlokaDetail.class);
                Bundle extras = new Bundle();
                // parseInt needs digits only, which the trim above provides. Otherwise
                // NumberFormatException is thrown.
                extras.putInt("ChapterNumber", Integer.parseInt(chapterNumber));
                extras.putString("ChapterName", chapterName);
                extras.putInt("ShlokaNumber", Integer.parseInt(shlokaNumber));
                extras.putString("ShlokaName", shlokaName);
                i.putExtras(extras);

                break;

            case R.id.aboutAppButton:
                i = new Intent("com.nornedor.BestHindiGhazals.ABOUTAPP");
                break;
            case R.id.shareAppIcon:
                Intent sendIntent = new Intent(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                sendIntent.putExtra(Intent.EXTRA_SUBJECT, "\u0939\u093f\u0902\u0926\u0940 \u095a\u095b\u0932\u0947\u0902"); //Hindi Ghazals
                sendIntent.putExtra(Intent.EXTRA_TEXT, "Download Hundreds of Hindi Ghazals on your Android device. Download Now Free!!! https://play.google.com/store/apps/details?id=com.nornedor.BestHindiGhazals");
                Intent shareIntent = Intent.createChooser(sendIntent, "Share via");
                startActivity(shareIntent);
                return;

            case R.id.menu:
                invalidateOptionsMenu();
                openOptionsMenu();
                return;

            default:
                return;
        }

        // Only readButton and aboutAppButton reach here. Every other case returns earlier.
        startActivity(i);

    }//End of OnClick()
    //===============================================================
    @Override
    public void onPause()
    {
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
        // Finishing in onPause ends this screen whenever it is left, including for ShlokaDetail or
        // the share chooser. The next visit re-reads the files.
        finish();
    }

    @Override
    public void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
    //===============================================================
    @Override protected void onStart()
    {
        super.onStart();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
    }//End of onResume
    //===============================================================
    @Override protected void onStop()
    {
        super.onStop();
    }
    //===============================================================
}//End of Main Class
