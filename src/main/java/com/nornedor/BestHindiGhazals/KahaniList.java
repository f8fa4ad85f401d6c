/*
 * Shows a paged list of 20 rows per page, taken from either the Poets table or the categories
 * table of the local poems.avi database, picked by the CategoryNumber extra. Category 2 is sent
 * straight on to FavList. Each row becomes a button that opens QuotesList with the row's id and
 * name. onCreate opens the database, then calls queryCategory, loadPreferences and initViews in
 * that order; initViews draws the first page through reloadPage. The Next and Previous handlers
 * move the pageStart/pageEnd window, and every fourth press offers an interstitial ad if one has
 * loaded.
 */
package com.nornedor.BestHindiGhazals;

import app.menu.MenuActivity;

import app.ads.AdRequest;
import app.ads.AdSize;
import app.ads.AdView;
import app.ads.LoadAdError;

import app.ads.interstitial.InterstitialAd;
import app.ads.interstitial.InterstitialAdLoadCallback;

import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Html;
import android.text.TextUtils.TruncateAt;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

public class KahaniList extends MenuActivity implements OnClickListener {

	Cursor myCursor;
	SQLiteDatabase myDatabase;
	Typeface typeface, typeface2;
	/**
	 * One Bundle is shared by all queries and clicks: keys written by queryCategory stay in it,
	 * and each button click overwrites AuthorCategoryId and PageTitle before the bundle is merged
	 * into intent.
	 */
	Bundle extras;
	/**
	 * intent leads to QuotesList and is reused by every list button; shlokaListIntent leads to
	 * FavList and is used only for category 2.
	 */
	Intent intent, shlokaListIntent;
	ImageButton prevButton, nextButton, menuButton;
	int categoryNumber;
	String pageTitle;
	/**
	 * currentPage is 1-based; pageStart is the zero-based index of the first row shown and pageEnd
	 * is exclusive, so page 2 of 45 rows covers 20 to 40.
	 */
	int currentPage = 1, pageSize = 20, pageStart = 0, pageEnd,
			pageCount, totalItems, totalShlokas;
	LinearLayout mainLayout;
	TextView tText;
	ScrollView scrollView;
	float fontSize;
	String fontColor;
	SharedPreferences prefs;

	private AdView adView;
	private InterstitialAd mInterstitialAd;

	/**
	 * Counts Next/Previous presses; on reaching the threshold the interstitial is offered and the
	 * count returns to 0.
	 */
	int adClickCount = 0, adClickThreshold = 4;
	AdRequest adRequest;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.kahanilist);

		// Create an ad.
		adView = new AdView(this);
		adView.setAdSize(AdSize.BANNER);
		adView.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");

		// Add the AdView to the view hierarchy.
		LinearLayout layout = findViewById(R.id.adLayout);
		layout.addView(adView);

		// Create an ad request.
		AdRequest adRequest = new AdRequest.Builder().build();

		// Start loading the ad.
		adView.loadAd(adRequest);
		
		// The field must be set before loadInterstitialAd, which reads it; the local request above
		// only feeds the banner.
		this.adRequest = new AdRequest.Builder().build();

		loadInterstitialAd();

		Bundle extras2 = getIntent().getExtras();
		// CategoryNumber is the index of the button pressed in MainActivity: 0 lists poets, 1
		// lists categories, 2 goes straight to FavList.
		categoryNumber = extras2.getInt("CategoryNumber");
		pageTitle = extras2.getString("PageTitle");

		scrollView = findViewById(R.id.scrollViewList);

		intent = new Intent(KahaniList.this, QuotesList.class);
		shlokaListIntent = new Intent(KahaniList.this, FavList.class);
		extras = new Bundle();

		intent.putExtra("clearCache", true);
		// With CLEAR_TOP, an existing QuotesList in this task is reused and the activities above
		// it are closed, instead of a new one being stacked.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

		// Category 2 needs no database: the extras are filled and the activity finishes, so none
		// of the paging state is set up, and TotalShlokas is still 0 here.
		if (categoryNumber == 2) {

			extras.putInt("CategoryID", categoryNumber);
			extras.putInt("AuthorsSelected", 0);
			extras.putInt("CategorySelected", 0);
			extras.putInt("AuthorCategoryId", 0);
			extras.putString("PageTitle", pageTitle);
			extras.putInt("TotalShlokas", totalShlokas);
			shlokaListIntent.putExtras(extras);
			startActivity(shlokaListIntent);
			finish();

		} else {

			// Order matters: queryCategory sets totalShlokas, which initViews turns into
			// pageCount, and loadPreferences must supply fontSize and fontColor before initViews
			// draws the first page.
			openDatabase();
			queryCategory();
			loadPreferences();
			initViews();

		}

		adjustLayoutHeight();
	}

	private void loadInterstitialAd() {
		// Loads asynchronously; mInterstitialAd stays null until onAdLoaded runs, and a failed
		// load sets it back to null so showInterstitial only logs.
		InterstitialAd.load(this, "YOUR_INTERSTITIAL_AD_UNIT_ID",
				adRequest, new InterstitialAdLoadCallback() {
					@Override
					public void onAdLoaded(InterstitialAd interstitialAd) {
						mInterstitialAd = interstitialAd;
					}

					@Override
					public void onAdFailedToLoad(LoadAdError loadAdError) {
						mInterstitialAd = null;
					}
				});
	}

	private void openDatabase() {
		// If the file does not exist, an empty database is created, so the Poets and categories
		// tables must already be in it for the queries to work.
		myDatabase = this.openOrCreateDatabase("poems.avi",
				MODE_PRIVATE, null);
	}

	/**
	 * This runs on every reloadPage and replaces myCursor with a fresh query. That resets the
	 * cursor to before the first row. The previous cursor is closed first.
	 */
	private void queryCategory() {
		if (myCursor != null) {
			myCursor.close();
		}

		switch (categoryNumber) {

		case 0:

			// TotalShlokas is written before totalShlokas is refreshed below, so it carries the
			// count from the previous call, or 0 on the first.
			extras.putInt("CategoryID", categoryNumber);
			extras.putInt("AuthorsSelected", 1);
			extras.putInt("CategorySelected", 0);
			extras.putInt("TotalShlokas", totalShlokas);

			// The list code parses column 0 as an integer id and shows column 1 as the name.
			myCursor = myDatabase.rawQuery("SELECT * FROM Poets order by PoetName", null);
			totalShlokas = myCursor.getCount();

			break;

		case 1:

			extras.putInt("CategoryID", categoryNumber);
			extras.putInt("AuthorsSelected", 0);
			extras.putInt("CategorySelected", 1);
			extras.putInt("TotalShlokas", totalShlokas);

			myCursor = myDatabase.rawQuery("SELECT * FROM categories order by name", null);
			totalShlokas = myCursor.getCount();

			break;

		case 2:

			extras.putInt("CategoryID", categoryNumber);
			extras.putInt("AuthorsSelected", 0);
			extras.putInt("CategorySelected", 0);
			extras.putInt("AuthorCategoryId", 0);
			extras.putString("PageTitle", pageTitle);
			extras.putInt("TotalShlokas", totalShlokas);
			intent.putExtras(extras);
			startActivity(intent);
			finish();

			break;

		}
	}

	private void initViews() {

		typeface = Typeface.createFromAsset(getAssets(), "MANGAL.TTF");
		typeface2 = Typeface.createFromAsset(getAssets(), "MANGAL.TTF");

		totalItems = totalShlokas;

		tText = findViewById(R.id.headerText);
		tText.setTypeface(typeface2);
		// The double cast avoids integer division: 45 rows give ceil(2.25) = 3 pages, while 0 rows
		// give 0.
		pageCount = (int) Math.ceil((double) totalItems / pageSize);

		mainLayout = findViewById(R.id.mainLayout);
		prevButton = findViewById(R.id.prevButton);
		menuButton = findViewById(R.id.menuButton);
		nextButton = findViewById(R.id.nextButton);

		prevButton.setOnClickListener(this);
		menuButton.setOnClickListener(this);
		nextButton.setOnClickListener(this);

		pageStart = 0;
		pageEnd = pageSize;

		// With fewer rows than a page, for example 7, the first page ends at 7.
		if (pageEnd > totalShlokas) {
			pageEnd = totalShlokas;
		}

		reloadPage();

	}

	/**
	 * Redraws the page from the existing cursor without querying again; only previousPage calls
	 * it.
	 */
	private void populateList() {

		if (mainLayout.getChildCount() > 0) {
			mainLayout.removeAllViews();
		}

		tText.setText(Html.fromHtml(pageTitle + "<br>"
				+ "<small>Page  " + currentPage + " / " + pageCount + "</small>"));
		tText.setTypeface(typeface);

		// Places the cursor just before row (currentPage - 1) * pageSize, which is -1 on page 1,
		// because the loop advances before each read.
		myCursor.moveToPosition((currentPage * pageSize) - pageSize - 1);
		{
			// previousPage clamps pageStart to at least 1, so on page 1 this turns it back into 0.
			// Trace: Previous from page 2 (20..40) gives 0, clamped to 1, then 0 here, and rows
			// 0..19 are shown as 1..20.
			if (pageStart < 5) {
				pageStart = pageStart - 1;
			}
		}

		// Each pass advances the cursor by one, so rows pageStart to pageEnd - 1 are read and j +
		// 1 is the 1-based row number.
		for (int j = pageStart; j < pageEnd; j++) {

			Button myButton = new Button(this);
			myCursor.moveToNext();

			try {
				myButton.setText("" + (j + 1) + ". "
						+ myCursor.getString(1));
			} catch (Exception e) {
				e.printStackTrace();
			}

			myButton.setGravity(Gravity.CENTER_VERTICAL);
			myButton.setTextAppearance(this, R.style.buttonText);
			// The row id becomes the view id so the click handler can pass it on; a non-numeric
			// column 0 throws NumberFormatException here, outside the try.
			myButton.setId(Integer.parseInt(myCursor.getString(0)));
			myButton.setTypeface(typeface);
			myButton.setSingleLine(true);
			myButton.setEllipsize(TruncateAt.END);
			myButton.setBackgroundResource(R.drawable.button_orange_shape);
			myButton.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					int myId = v.getId();

					extras.putInt("AuthorCategoryId", myId);

					Button myButton = (Button) v;
					// Strips every digit and dot to turn the label "12. Name" back into the title
					// " Name"; digits or dots inside the name are removed as well.
					String buttonText = myButton.getText().toString()
							.replaceAll("\\d", "").replaceAll("\\.", "");

					extras.putString("PageTitle", buttonText);

					// putExtras merges the shared bundle, so the flags set by queryCategory travel
					// with the new id and title.
					intent.putExtras(extras);
					startActivity(intent);
				}

			});

			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			params.setMargins(0, 2, 0, 0);
			myButton.setPadding(10, 8, 5, 8);
			myButton.setLayoutParams(params);
			myButton.setTextSize(fontSize);
			// parseColor throws IllegalArgumentException if the stored string is not a recognised
			// color.
			myButton.setTextColor(Color.parseColor(fontColor));
			mainLayout.addView(myButton);
		}

		// Returns to the top so a new page does not keep the old scroll position.
		scrollView.scrollTo(0, 0);
		updateNavButtons();
	}

	/**
	 * Renders like populateList but leaves cursor placement to the caller, as reloadPage does, and
	 * puts a 2-pixel margin below each button as well as above.
	 */
	private void populateListWithSpacing() {
		if (mainLayout.getChildCount() > 0) {
			mainLayout.removeAllViews();
		}

		tText.setText(Html.fromHtml(pageTitle + "<br>"
				+ "<small>Page  " + currentPage + " / " + pageCount + "</small>"));
		tText.setTypeface(typeface);

		for (int j = pageStart; j < pageEnd; j++) {

			Button myButton = new Button(this);
			myCursor.moveToNext();

			try {
				myButton.setText("" + (j + 1) + ". "
						+ myCursor.getString(1));

			} catch (Exception e) {
				e.printStackTrace();
			}

			myButton.setGravity(Gravity.CENTER_VERTICAL);
			myButton.setTextAppearance(this, R.style.buttonText);
			myButton.setId(Integer.parseInt(myCursor.getString(0)));
		
			myButton.setTypeface(typeface);
			myButton.setSingleLine(true);
			myButton.setEllipsize(TruncateAt.END);
			myButton.setBackgroundResource(R.drawable.button_orange_shape);
			myButton.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					int myId = v.getId();

					extras.putInt("AuthorCategoryId", myId);

					Button myButton = (Button) v;
					String buttonText = myButton.getText().toString()
							.replaceAll("\\d", "").replaceAll("\\.", "");

					extras.putString("PageTitle", buttonText);

					intent.putExtras(extras);
					startActivity(intent);
				}

			});

			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			params.setMargins(0, 2, 0, 2);
			myButton.setPadding(10, 8, 5, 8);
			myButton.setLayoutParams(params);
			myButton.setTextSize(fontSize);
			myButton.setTextColor(Color.parseColor(fontColor));
			mainLayout.addView(myButton);
		}

		scrollView.scrollTo(0, 0);
		updateNavButtons();
	}

	/**
	 * Moves the window back one page, with the old start becoming the new end: from page 3
	 * (40..45), Previous gives page 2 (20..40).
	 */
	private void previousPage() {

		if ((currentPage) < 1) {
			currentPage = 1;
		} else {
			currentPage = currentPage - 1;

			pageEnd = pageStart;
			pageStart = pageStart - pageSize;

			// Keeps pageStart from going negative on page 1; populateList turns the resulting 1
			// back into 0.
			if (pageStart < 1) {
				pageStart = 1;
			}

			populateList();
		}
	}

	/**
	 * With 45 rows, page 1 covers 0..20, Next gives 20..40, then 40..60 clamped to 45. Unlike
	 * previousPage, this queries again through reloadPage.
	 */
	private void nextPage() {
		if ((currentPage) >= pageCount) {
			currentPage = pageCount;
		} else {
			currentPage = currentPage + 1;

			pageStart = pageEnd;
			pageEnd = pageEnd + pageSize;

			if (pageEnd > totalShlokas) {
				pageEnd = totalShlokas;
			}
			reloadPage();
		}
	}

	private void reloadPage() {
		queryCategory();
		// The new cursor sits just before row pageStart, so the first moveToNext in
		// populateListWithSpacing lands on that row.
		myCursor.moveToPosition(pageStart - 1);
		populateListWithSpacing();
	}

	private void updateNavButtons() {
		/**
		 * Makes Previous and Next buttons visible or invisible depending on
		 * what page we're on. First page can only have a next button on the
		 * right, last page can only have a previous button. Pages in the middle
		 * can have both.
		 */
		if (currentPage == 1) {
			prevButton.setVisibility(View.INVISIBLE);
			nextButton.setVisibility(View.VISIBLE);

		}

		else if (currentPage == pageCount) {
			nextButton.setVisibility(View.INVISIBLE);
			prevButton.setVisibility(View.VISIBLE);
		}

		else {
			prevButton.setVisibility(View.VISIBLE);
			nextButton.setVisibility(View.VISIBLE);
		}

		// Runs after the branches above so that a single page hides both buttons, overriding the
		// first branch.
		if (currentPage == 1 && currentPage == pageCount) {
			prevButton.setVisibility(View.INVISIBLE);
			nextButton.setVisibility(View.INVISIBLE);
		}
	}

	private void loadPreferences() {
		prefs = PreferenceManager
				.getDefaultSharedPreferences(getBaseContext());
		// Values are stored as strings; a non-numeric value makes parseFloat throw
		// NumberFormatException.
		fontSize = Float.parseFloat(prefs.getString("shlokafontsizelist",
				"22"));
		fontColor = prefs.getString("shlokafontcolorlist", "#0a3555");
	}

	public void showInterstitial() {
		// Show the ad if it's ready.
		if (mInterstitialAd != null) {
			mInterstitialAd.show(this);
		} else {
			Log.d("TAG", "The interstitial ad wasn't ready yet.");
		}
	}

	public void adjustLayoutHeight() {
		// adjust height of linear layout manually according to device size
		DisplayMetrics displaymetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
		int height = displaymetrics.heightPixels;
		// The status bar height is looked up by name, and 0 is used if it is absent. A 1920 px
		// display with a 72 px status bar makes the scroll area 1848 px.
		int resourceId = getResources().getIdentifier("status_bar_height",
				"dimen", "android");
		int statusBarHeight = 0;
		if (resourceId > 0) {
			statusBarHeight = getResources().getDimensionPixelSize(resourceId);
		}
		LinearLayout frame = findViewById(R.id.scrollLayout);
		ViewGroup.LayoutParams lp = frame.getLayoutParams();
		lp.height = height - statusBarHeight;
		frame.setLayoutParams(lp);
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {

		case R.id.nextButton:
			// Every press counts, even one that does not change the page; across both buttons the
			// ad is offered on the 4th, 8th and later presses.
			adClickCount++;
			if (adClickCount >= adClickThreshold) {
				
				showInterstitial();
				adClickCount = 0;
			}
			// Preferences are read again so a font change applies to the page drawn next.
			loadPreferences();
			nextPage();
			break;

		case R.id.prevButton:
			adClickCount++;
			if (adClickCount >= adClickThreshold) {
				
				showInterstitial();
				adClickCount = 0;
			}
			loadPreferences();
			previousPage();
			break;

		}
		// The menu button is handled in a second switch; its id matches neither case above.
		switch (v.getId()) {
		case R.id.menuButton:
			invalidateOptionsMenu();
			openOptionsMenu();
			break;
		}

	}

	@Override
	public void onDestroy() {
		if (adView != null) {
			adView.destroy();
		}
		// Category 2 opens no database.
		if (myDatabase != null) {
			myCursor.close();
			myDatabase.close();
		}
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
	public void onResume() {
		super.onResume();
		if (adView != null) {
			adView.resume();
		}

		// A new interstitial is requested on each resume, replacing any earlier one.
		loadInterstitialAd();

		// This also runs right after onCreate, so the first page is drawn twice at launch; later
		// resumes redraw the current window with freshly read font settings.
		if (categoryNumber < 2) {

			loadPreferences();
			reloadPage();

		}
	}

}
