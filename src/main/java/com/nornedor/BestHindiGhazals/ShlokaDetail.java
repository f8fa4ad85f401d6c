/*
 * Shows one poem from the local poems database at a time and lets the reader step through the
 * poems of a poet, a category or the favourites. onCreate reads the selection from intent extras,
 * counts the matching rows with queryPoemList, opens mainCursor over the same rows with
 * queryShlokas and moves it to the passed _id with findPosition. mainCursor stays open until
 * onDestroy and its current row is the poem shown. position is that row's 1-based index and
 * totalCount the row count, and together they drive the counter text and the prev/next buttons.
 * The heart buttons write isFav straight to the Poems table.
 */
package com.nornedor.BestHindiGhazals;

import app.menu.BaseActivity;

import app.ads.AdRequest;
import app.ads.AdSize;
import app.ads.AdView;
import app.ads.LoadAdError;

import app.ads.interstitial.InterstitialAd;
import app.ads.interstitial.InterstitialAdLoadCallback;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

public class ShlokaDetail extends BaseActivity implements View.OnClickListener {
	
	TextView titleView;
	TextView counterView;
	TextView shortTextView;
	TextView bodyView;
	TextView poetView;
	TextView hiddenView;
	TextView footerView;
	
	ScrollView scrollView;
	
	ImageButton prevButton;
	ImageButton nextButton;
	ImageButton optionsButton;
	ImageButton backButton;
	ImageButton shareButton;
	
	ImageButton favButton;
	ImageButton unFavButton;
	
	int[] positions;
	
	SQLiteDatabase database;
	Cursor mainCursor;
	Cursor listCursor;
	Cursor poetCursor;
	
	/**
	 * authorsSelected and categorySelected pick which rows are listed (see queryPoemList), and
	 * authorCategoryId is the poet or category id those rows are filtered on.
	 */
	int categorySelected;
	int authorsSelected;
	int authorCategoryId;
	int initialSize = 1;
	int totalCount;
	/**
	 * 1-based index of mainCursor's current row once findPosition has run; prev clamps it at 0 and
	 * next clamps it at totalCount.
	 */
	int position = 0;
	int poemCount;
	int chapterNumber;
	int shlokaNumber;
	int listCount;
	int totalShlokas;
	int shlokaIndex;
	int sectionNumber;
	
	String pageTitle;
	String chapterName;
	String bodyText;
	String shortText;
	String poetName;
	String fontColor;
	
	Bundle extras;
	
	Typeface primaryTypeface;
	Typeface secondaryTypeface;
	
	SharedPreferences prefs;
	
	float fontSize;
	
	private InterstitialAd interstitialAd;
	AdRequest adRequest;
	
	private AdView adView;
	
	/**
	 * Counts prev/next clicks since the last interstitial attempt; when it reaches adInterval it
	 * is reset to 0 whether or not an ad was ready.
	 */
	int adCounter = 0;
	
	int adInterval = 8;
	
	
	
	/**
	 * Reads size and colour from default shared preferences, and runs again from onResume, so a
	 * value saved while the activity was away is applied on return. The size must parse as a float
	 * (default "22") and the colour must be one Color.parseColor accepts (default "#0a3555"), or
	 * the call throws. Size goes to the short text, body and footer; colour goes only to body and
	 * footer.
	 */
	private void applyFontSettings()
	{
		prefs = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
		fontSize = Float.parseFloat(prefs.getString("shlokafontsizelist", "22")); 
		shortTextView.setTextSize(fontSize);
		bodyView.setTextSize(fontSize);
		footerView.setTextSize(fontSize);
		
		fontColor = prefs.getString("shlokafontcolorlist", "#0a3555"); 
		bodyView.setTextColor(Color.parseColor(fontColor));
		footerView.setTextColor(Color.parseColor(fontColor));
		
		
	}
	
	/**
	 * Renders mainCursor's current row, so callers move the cursor first. On an empty result it
	 * only shows an alert and leaves the views as they were.
	 */
	private void displayShloka()
	{
		poemCount = mainCursor.getCount();
		
		if(poemCount==0)
		{
			showAlert("Error", "No records found");
			return;
		}
		
		titleView.setText(pageTitle);
		
		shortTextView.setVisibility(View.GONE);
		
		String tempText;
		
		// Column 3 cut to 40 characters plus "..." feeds shortText; a value shorter than 40
		// characters makes substring throw, and the catch leaves shortText as before. The view is
		// hidden either way.
		try {
			tempText = mainCursor.getString(3).substring(0, 40);
			tempText = tempText+"...";
			shortTextView.setText(tempText);
			shortText=tempText;
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// loadPoetName must run before showBody, because showBody then replaces poetView's
		// 40-character preview with the full column 1 value.
		loadPoetName();
		showBody();
		
		// The favourite flag is read from the table, as the heart buttons may have changed it since
		// mainCursor was queried. It must parse as an int. 1 shows the remove button; any other
		// value shows the add button.
		if(Integer.parseInt(DatabaseUtils.stringForQuery(database, "SELECT isFav FROM Poems WHERE _id=?", new String[]{mainCursor.getString(0)}))==1)
		{
			favButton.setVisibility(View.INVISIBLE);
			unFavButton.setVisibility(View.VISIBLE);
		}
		else
		{
			favButton.setVisibility(View.VISIBLE);
			unFavButton.setVisibility(View.INVISIBLE);
		}
		
		scrollView.scrollTo(0, 0);
		
		
	}
	
	
	private void showBody()
	{
		try {
            bodyText = mainCursor.getString(2);
            
	    } catch (Exception e) {
		   e.printStackTrace();
	    }
        
		// Column 2 holds the body with HTML markup; paragraph and break tags are dropped and the
		// quote entities become an apostrophe so the TextView shows plain text. The last step
		// strips trailing whitespace, so a body ending in blank lines leaves no empty space under
		// the text.
		bodyText=bodyText.replaceAll("<p>", "");
		bodyText=bodyText.replaceAll("</p>", "");
		bodyText=bodyText.replaceAll("</br>", "");
		bodyText=bodyText.replaceAll("<br />", "");
		bodyText=bodyText.replaceAll("&quot;", "'");
		bodyText=bodyText.replaceAll("&lsquo;", "'");
		bodyText=bodyText.replaceAll("&rsquo;", "'");
		bodyText=bodyText.replaceAll("&#39;", "'");
		bodyText=bodyText.replaceFirst("\\s++$", "");
		
		bodyView.setText(bodyText);
		
		poetView.setVisibility(View.VISIBLE);
		poetView.setText(mainCursor.getString(1));
		
		
		scrollView.scrollTo(0, 0);
	}
	
	/**
	 * Sets isFav to 1 for the current row's _id, which is parsed as an int so the value put into
	 * the SQL is numeric.
	 */
	private void markFavourite()
	{
		String sqlUpdate = "UPDATE Poems SET isFav = 1 WHERE _id="+Integer.parseInt(mainCursor.getString(0));
		
		database.execSQL(sqlUpdate);
		
		Toast toast = Toast.makeText(this, "Ghazal marked as Favourite", Toast.LENGTH_LONG);
		toast.show();
		
		favButton.setVisibility(View.INVISIBLE);
		unFavButton.setVisibility(View.VISIBLE);
	}
	
	/**
	 * In the favourites list an unmarked poem stays reachable with prev/next, because mainCursor
	 * is not requeried; it drops out when the list is next queried.
	 */
	private void unmarkFavourite()
	{
		String sqlUpdate = "UPDATE Poems SET isFav = 0 WHERE _id="+Integer.parseInt(mainCursor.getString(0));
		
		database.execSQL(sqlUpdate);
		
		Toast toast = Toast.makeText(this, "Ghazal removed from Favourite", Toast.LENGTH_LONG);
		toast.show();
		
		favButton.setVisibility(View.VISIBLE);
		unFavButton.setVisibility(View.INVISIBLE);
	}
	
	/**
	 * Picks one of three queries from the two flags: authorsSelected 1 lists poet authorCategoryId
	 * (case 0), authorsSelected 0 with categorySelected 1 lists category authorCategoryId (case
	 * 1), both 0 lists favourites (case 3), and any other pair falls back to case 0. For example,
	 * authorsSelected 0 and categorySelected 2 leave qryCase at 0. Only the count is kept, in
	 * listCount, and the cursor is closed at once. The queries match queryShlokas, so the count
	 * equals mainCursor's size.
	 */
	private void queryPoemList()
	{
		int qryCase=0;
		
		if(authorsSelected==1)
		{
			switch (categorySelected) {
			
			case 1:
				qryCase = 0;
				break;
				
			default:
				break;
			}
		}
		else
		{
			if(categorySelected==1&&authorsSelected==0)
			{
				qryCase=1;
				
			}
		}
		
		if(categorySelected==0&&authorsSelected==0)
		{
			qryCase = 3;
		}
		
		
		
		switch (qryCase) {
		
			case 0: //Authors
				listCursor = database.rawQuery("SELECT * FROM Poems  where poetid='"+authorCategoryId+"' and isVisible='1' order by _id;", null);
				break;
				
			case 1: //Categories
				listCursor = database.rawQuery("SELECT * FROM Poems where category_id='"+authorCategoryId+"' and isVisible='1' order by _id;", null);
				break;
				
			case 3: //Favourites
				listCursor = database.rawQuery("SELECT * FROM Poems  where isFav='1' and isVisible='1' order by _id;", null);
				break;
		
			default:
				break;
		}
		
		listCount = listCursor.getCount();
		listCursor.close();
		
	}
	
	/**
	 * Uses the same case choice as queryPoemList and looks up the Poets row whose _id is
	 * mainCursor column 4. For a poet list poetName is the page title; for category and favourites
	 * lists it is PoetName from that row, which must exist or getString throws. qryCase can only
	 * be 0, 1 or 3, so poetCursor is always assigned before the close at the end.
	 */
	private void loadPoetName()
	{
		int qryCase=0;
		
		if(authorsSelected==1)
		{
			switch (categorySelected) {
			
			case 1:
				qryCase = 0;
				break;
				
			default:
				break;
			}
		}
		else
		{
			if(categorySelected==1&&authorsSelected==0)
			{
				qryCase=1;
				
			}
		}
		
		if(categorySelected==0&&authorsSelected==0)
		{
			qryCase = 3;
		}
		
		
		
		switch (qryCase) {
		
			case 0: //Authors
				poetCursor = database.rawQuery("SELECT PoetName FROM Poets where _id='"+mainCursor.getString(4)+"'", null);
				poetCursor.moveToFirst();
				try {
					String tempText = mainCursor.getString(1).substring(0, 40);
					tempText = tempText+"...";
					poetView.setText(tempText);
				} catch (Exception e) {
					e.printStackTrace();
				}
				poetName = pageTitle;
				
				break;
				
			case 1: //Categories
				poetCursor = database.rawQuery("SELECT PoetName FROM Poets where _id='"+mainCursor.getString(4)+"'", null);
				poetCursor.moveToFirst();
				try {
					String tempText = mainCursor.getString(1).substring(0, 40);
					tempText = tempText+"...";
					poetView.setText(tempText);
				} catch (Exception e) {
					e.printStackTrace();
				}
				poetName = poetCursor.getString(0);
				
				break;
				
			case 3: //Favourites
				poetCursor = database.rawQuery("SELECT PoetName FROM Poets where _id='"+mainCursor.getString(4)+"'", null);
				poetCursor.moveToFirst();
				try {
					String tempText = mainCursor.getString(1).substring(0, 40);
					tempText = tempText+"...";
					poetView.setText(tempText);
				} catch (Exception e) {
					e.printStackTrace();
				}
				poetName = poetCursor.getString(0);
				
				break;
		
			default:
				break;
		}
		poetCursor.close();
		
	}

	
	/**
	 * Opens mainCursor with the same selection and order as queryPoemList and leaves it on the
	 * first row for findPosition; it is closed only in onDestroy.
	 */
	private void queryShlokas()
	{
		int qryCase=0;
		
		if(authorsSelected==1)
		{
			switch (categorySelected) {
			
			case 1:
				qryCase = 0;
				break;
				
			default:
				break;
			}
		}
		else
		{
			if(categorySelected==1&&authorsSelected==0)
			{
				qryCase=1;
				
			}
		}
		
		if(categorySelected==0&&authorsSelected==0)
		{
			qryCase = 3;
		}
		
		
		
		switch (qryCase) {
		
			case 0: //Authors
				mainCursor = database.rawQuery("SELECT * FROM Poems where poetid='"+authorCategoryId+"' and isVisible='1' order by _id;", null);
				break;
				
			case 1: //Categories
				mainCursor = database.rawQuery("SELECT * FROM Poems where category_id='"+authorCategoryId+"' and isVisible='1' order by _id;", null);
				
				break;
				
			case 3: //Favourites
				mainCursor = database.rawQuery("SELECT * FROM Poems where isFav='1' and isVisible='1' order by _id;", null);
				break;
		
			default:
				break;
		}
		
		mainCursor.moveToFirst();
	}
	
	/**
	 * Requests a fresh interstitial with the adRequest field, which must be built before the first
	 * call. On success the callback stores the ad in the field that showInterstitial checks.
	 * onResume calls this again.
	 */
	private void loadInterstitial()
    {
    	InterstitialAd.load(this, "YOUR_INTERSTITIAL_AD_UNIT_ID", adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd interstitialAd) {
                ShlokaDetail.this.interstitialAd = interstitialAd;
            }
 
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                interstitialAd = null;
            }
        });
    	
    }
	
	
	private void openDatabase()
	{
		database = this.openOrCreateDatabase("poems.avi", Context.MODE_PRIVATE, null);
	}
	
	
	/**
	 * Besides setting fonts, this writes the counter text from position and totalCount, for
	 * example "Ghazal 3 of 10", so it must run after both are set; onClick calls it after changing
	 * position.
	 */
	private void applyTypefaces()
	{
		titleView.setTypeface(primaryTypeface);
		footerView.setTypeface(primaryTypeface);
		counterView.setText("Ghazal "+position+" of "+totalCount);
		counterView.setTypeface(secondaryTypeface);
		hiddenView.setTypeface(primaryTypeface);
		shortTextView.setTypeface(secondaryTypeface);
		bodyView.setTypeface(secondaryTypeface);
		poetView.setTypeface(primaryTypeface);
		hiddenView.setVisibility(View.GONE);
		scrollView.scrollTo(0, 0);
		
	}
	
	/**
	 * At position 1 or less prev is hidden and next is shown; at the last position next is hidden
	 * and prev is shown; otherwise both are shown. For example, with totalCount 5, position 5
	 * hides next. When poemCount is 1 both are hidden whatever the position.
	 */
	private void updateNavButtons()
	{
		ImageButton currentButton = null;
		
		if(position<=1)
		{
			prevButton.setVisibility(ImageButton.INVISIBLE);
			currentButton = nextButton;
		}
		else if(position==totalCount) //Reached last
		{
			nextButton.setVisibility(ImageButton.INVISIBLE);
			currentButton = prevButton;
		}
		else
		{
			prevButton.setVisibility(ImageButton.VISIBLE);
			currentButton = nextButton;
		}
		
		currentButton.setVisibility(ImageButton.VISIBLE);
		
		if(poemCount==1)
		{
			prevButton.setVisibility(ImageButton.INVISIBLE);
			nextButton.setVisibility(ImageButton.INVISIBLE);
		}
		
	}
	
	/**
	 * Steps mainCursor forward until column 0 equals shlokaNumber, counting the steps in position,
	 * then adds 1 to make it 1-based. For example, if the wanted _id is in the third row the loop
	 * moves twice (position 2) and the final increment gives 3. The loop has no other exit, so the
	 * wanted _id must be among the rows.
	 */
	private void findPosition()
	{
		Boolean init = true;
		
		while(init)
		{
			 shlokaIndex = Integer.parseInt(mainCursor.getString(0));
			
			if(shlokaIndex==shlokaNumber)
			{
				init =  false;
			}
			else
			{
				mainCursor.moveToNext();
				position++;
			}
		}
		
		position++;
	}
	
	
    /**
     * Shows the stored ad only when one has loaded; otherwise it only logs.
     */
    public void showInterstitial() {
		
		if (interstitialAd != null) {
			interstitialAd.show(ShlokaDetail.this);
		} else {
		    Log.d("TAG", "The interstitial ad wasn't ready yet.");
		}
		
    }
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);		
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.shloka_detail);
		
		scrollView = findViewById(R.id.shlokaScrollView1);
		
		adView = new AdView(this);
	    adView.setAdSize(AdSize.BANNER);
	    adView.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");
	    LinearLayout layout = findViewById(R.id.mainShlokaLayout);
	    layout.addView(adView);
	    AdRequest adRequest = new AdRequest.Builder().build();
	    adView.loadAd(adRequest);
	    
	    this.adRequest = new AdRequest.Builder().build();

	    loadInterstitial();
		
		extras = getIntent().getExtras();
		chapterNumber = extras.getInt("ChapterNumber");
		totalShlokas = extras.getInt("TotalShlokas");
		chapterName = extras.getString("ChapterName");
		shlokaNumber = extras.getInt("ShlokaNumber");
		sectionNumber = extras.getInt("SectionNumber");
		pageTitle = extras.getString("PageTitle");
		authorCategoryId = extras.getInt("AuthorCategoryId");
		authorsSelected = extras.getInt("AuthorsSelected");
		categorySelected = extras.getInt("CategorySelected");
		
		titleView = findViewById(R.id.kahaniDetailTextview1);
		
		AssetManager mgr = getAssets(); 
		primaryTypeface = Typeface.createFromAsset(mgr, "MANGAL.TTF");
		secondaryTypeface = Typeface.createFromAsset(mgr, "MANGAL.TTF");
		
		positions = new int[initialSize];
		
		counterView = findViewById(R.id.moduleHeaderTitleText);
		shortTextView = findViewById(R.id.kahaniDetailShortText);
		bodyView = findViewById(R.id.kahaniDetailTextview2);
		poetView = findViewById(R.id.kahaniDetailTextview3);
		hiddenView = findViewById(R.id.kahaniDetailTextview4);
		footerView = findViewById(R.id.footerTextView);
		
		prevButton = findViewById(R.id.kahaniDetailPreviousButton);
		nextButton = findViewById(R.id.kahaniDetailNextButton);
		optionsButton = findViewById(R.id.kahaniDetailOptionsButton);
		backButton = findViewById(R.id.moduleHeaderBackButton);
		shareButton = findViewById(R.id.kahaniDetailShareButton);
		
		prevButton.setOnClickListener(this);
		nextButton.setOnClickListener(this);
		optionsButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
		shareButton.setOnClickListener(this);
		
		favButton = findViewById(R.id.kahaniDetailBookmarkButton);
		unFavButton = findViewById(R.id.kahaniDetailUnBookmarkButton);
		
		favButton.setOnClickListener(this);
		unFavButton.setOnClickListener(this);
		
		
		
		// Order matters: mainCursor must be placed before displayShloka reads its row, and
		// totalCount is copied from listCount before applyTypefaces writes the counter.
		openDatabase();
		queryPoemList();
		queryShlokas();
		findPosition();		
		displayShloka();
		
		totalCount = listCount;
		
		applyTypefaces();
		
		// When the starting _id is 1 the nav buttons keep their layout visibility until the first
		// prev or next click.
		if(shlokaNumber!=1)
			updateNavButtons();
		
		applyFontSettings();
		
		scrollView.scrollTo(0, 0);
	}
	
	public void showAlert(String title, String message)
	{
		AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setCancelable(true);
        alert.setTitle(title);
		alert.setMessage(message);
	 	alert.show();
	}
	
	
	
	
	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		
			case R.id.kahaniDetailNextButton:
				// Position and cursor move together; past the last row the screen is left
				// unchanged and position is clamped back to totalCount.
				position++;
				mainCursor.moveToNext();
				if(position<=totalCount)
				{
					applyTypefaces();
					displayShloka();
				}
				else
					position = totalCount;
				
				// Every prev or next click counts toward the interstitial; on the eighth
				// (adInterval) click one is shown if loaded, and the count starts again.
				adCounter++;
				
				if(adCounter>=adInterval)
				{
					showInterstitial();
					adCounter = 0;
				}
				break;
				
			case R.id.kahaniDetailPreviousButton:
				// Below the first row position is clamped to 0 and the cursor is not moved.
				position--;
				
				if(position>0)
				{
					mainCursor.moveToPrevious();
					applyTypefaces();
					displayShloka();
				}
				else
					position = 0;
				
				adCounter++;
				
				if(adCounter>=adInterval)
				{
					showInterstitial();
					adCounter = 0;
				}
				break;
			
			// The remaining cases return, so only prev and next reach the nav button update and
			// scroll at the end through break.
			case R.id.kahaniDetailOptionsButton:
				
				invalidateOptionsMenu();
				openOptionsMenu();
				
				return;
				
			case R.id.kahaniDetailBookmarkButton:
				markFavourite();
				return;
				
			case R.id.kahaniDetailUnBookmarkButton:
				unmarkFavourite();
				return;
				
			case R.id.moduleHeaderBackButton:
				finish();
				return;
			case R.id.kahaniDetailShareButton:
				
				// Shares a fixed subject and text; nothing from the current poem is included.
				Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);

				shareIntent.setType("text/plain");
				shareIntent.putExtra(android.content.Intent.EXTRA_SUBJECT,"\u0939\u093f\u0902\u0926\u0940 \u095a\u095b\u0932\u0947\u0902");
				shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, "Download Hundreds of Hindi Ghazals on your Android device. Download Now Free!!! https://play.google.com/store/apps/details?id=com.example.poetryapp");
				startActivity(Intent.createChooser(shareIntent, "Share via"));
				return;
				
			default:
				return;
		}
		
		updateNavButtons();
		
		scrollView.scrollTo(0, 0);
		
		
	}
	
	
	@Override
	public void onDestroy() {
		if (adView != null) {
			adView.destroy();
		}
		// mainCursor and the database opened in onCreate are released here.
		mainCursor.close();
		database.close();
		super.onDestroy();
	}
	@Override
	public void onPause() {
	if (adView != null) {
			adView.pause();
		}
		super.onPause();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Resume the AdView.
		if (adView != null) {
			adView.resume();
		}
		
		loadInterstitial();
		
		applyFontSettings();
		// Recomputes listCount on every resume, but totalCount is copied from it only in onCreate,
		// so the counter and nav buttons keep the first count.
		queryPoemList();
	}
	
}
