/*
 * Builds the home screen: one button per entry of the listcandidates string array, each label
 * Base64-decoded as UTF-8, styled with the saved font size and color and alternating two
 * backgrounds. Pressing a button starts KahaniList with the button's index as CategoryNumber and
 * its label as PageTitle. onCreate adds a banner ad, then calls loadPreferences before
 * buildCategoryButtons, because the buttons read fontSize and fontColor. The header buttons share
 * the app, open the options menu, or start the about screen.
 */
package com.nornedor.BestHindiGhazals;

import app.menu.MenuActivity;

import app.ads.AdRequest;
import app.ads.AdSize;
import app.ads.AdView;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils.TruncateAt;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;
import android.widget.Toast;

public class MainActivity extends MenuActivity implements OnClickListener {

	LinearLayout mainLayout;
	TextView tText;

	ImageButton shareButton, menuButton, aboutButton;

	/**
	 * intent and extras are created once and reused by every category button; each click
	 * overwrites the same three keys before merging.
	 */
	Intent intent;
	Bundle extras;
	Resources res;
	String[] myArray, myList;
	int[] myArr, ids;
	int myListSize, myListItemCount;

	Typeface typeface1, typeface2, typeface3;

	SharedPreferences prefs;
	float fontSize;
	String fontColor;

	private AdView adView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_main);

		// Create a new ad view.
		adView = new AdView(this);
		adView.setAdSize(AdSize.BANNER);
		adView.setAdUnitId("");

		// Add the AdView to the view hierarchy.
		LinearLayout layout = findViewById(R.id.adLayout);
		layout.addView(adView);

		// Create an ad request.
		AdRequest adRequest = new AdRequest.Builder().build();

		// Start loading the ad.
		adView.loadAd(adRequest);

		loadPreferences();
		buildCategoryButtons();
		adjustLayoutHeight();
	}

	private void buildCategoryButtons() {
		res = getResources();
		// Each entry is Base64 text; index i also picks the i-th id in myarray and becomes the
		// CategoryNumber.
		myArray = res.getStringArray(R.array.listcandidates);

		typeface1 = Typeface.createFromAsset(getAssets(), "MANGAL.TTF");
		typeface2 = Typeface.createFromAsset(getAssets(), "MANGAL.TTF");
		typeface3 = Typeface.createFromAsset(getAssets(), "MANGAL.TTF");
		myListItemCount = myArray.length;
		tText = findViewById(R.id.headerText);
		tText.setTypeface(typeface2);
		mainLayout = findViewById(R.id.mainLayout);

		intent = new Intent(MainActivity.this, KahaniList.class);
		extras = new Bundle();
		intent.putExtra("clearCache", true);
		// CLEAR_TOP reuses an existing KahaniList in the task instead of stacking another.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

		ids = new int[myListItemCount];
		myArr = new int[myListItemCount];

		boolean even = true;

		// myarray holds string-array resource ids, one per listcandidates entry; a missing entry
		// yields 0, and getStringArray(0) below then throws Resources.NotFoundException.
		TypedArray ar = res.obtainTypedArray(R.array.myarray);

		myArr = new int[myListItemCount];

		for (int i = 0; i < myListItemCount; i++) {

			myArr[i] = ar.getResourceId(i, 0);

		}

		// After recycle the TypedArray must not be read, so it comes after the loop.
		ar.recycle();

		for (int i = 0; i < myListItemCount; i++) {
			Button myButton = new Button(this);
			String candObj;
			myList = res.getStringArray(myArr[i]);
			myListSize = myList.length;

			try {
				// A decoding failure shows the exception in a Toast and leaves the button without
				// text, but the button is still added.
				candObj = " "
						+ new String(Base64.decode(myArray[i], Base64.DEFAULT), "UTF-8");
				myButton.setText(candObj);
			} catch (Exception e) {
				e.printStackTrace();
				Toast.makeText(this, e.toString(), Toast.LENGTH_SHORT).show();
			}

			myButton.setGravity(Gravity.CENTER_VERTICAL);
			myButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.arrow, 0, 0, 0);

			// Backgrounds alternate starting with teal: indexes 0, 2 and 4 are teal, and 1, 3 and
			// 5 are purple.
			if (even) {
				myButton.setBackgroundResource(R.drawable.button_teal_shape);
				even = false;
			}

			else {
				myButton.setBackgroundResource(R.drawable.button_purple_shape);
				even = true;
			}

			myButton.setTextAppearance(this, R.style.buttonText);
			// The index is passed on as CategoryNumber; KahaniList treats 0 as poets, 1 as
			// categories and 2 as a jump to FavList.
			myButton.setId(i);
			if (i == 0) {
				myButton.setTypeface(typeface3);
			} else {
				myButton.setTypeface(typeface1);
			}
			myButton.setSingleLine(true);
			myButton.setEllipsize(TruncateAt.END);
			myButton.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					int myId = v.getId();

					Button myButton = (Button) v;
					// The full label, including its leading space, becomes the list page title.
					String buttonText = myButton.getText().toString();

					extras.putInt("CategoryNumber", myId);
					extras.putString("PageTitle", buttonText);
					extras.putInt("KahaniNumber", 0);
					intent.putExtras(extras);
					startActivity(intent);
				}

			});
			final LayoutParams params2 = new LayoutParams(
					android.view.ViewGroup.LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			params2.setMargins(0, 2, 0, 0);
			myButton.setPadding(10, 8, 5, 8);
			myButton.setLayoutParams(params2);
			myButton.setTextSize(fontSize);
			myButton.setTextColor(Color.parseColor(fontColor));

			mainLayout.addView(myButton);
		}

		shareButton = findViewById(R.id.shareButton);
		menuButton = findViewById(R.id.menuButton);
		aboutButton = findViewById(R.id.aboutButton);

		shareButton.setOnClickListener(this);
		menuButton.setOnClickListener(this);
		aboutButton.setOnClickListener(this);
	}

	private void loadPreferences() {
		prefs = PreferenceManager
				.getDefaultSharedPreferences(getBaseContext());
		fontSize = Float.parseFloat(prefs.getString("shlokafontsizelist",
				"22"));
		fontColor = prefs.getString("shlokafontcolorlist", "#0a3555");
	}

	public void adjustLayoutHeight() {
		// adjust height of linear layout manually according to device size
		DisplayMetrics displaymetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
		int height = displaymetrics.heightPixels;
		int resourceId = getResources().getIdentifier("status_bar_height",
				"dimen", "android");
		int statusBarHeight = 0;
		// Without a status_bar_height resource, the full display height is used.
		if (resourceId > 0) {
			statusBarHeight = getResources().getDimensionPixelSize(resourceId);
		}
		LinearLayout frame = findViewById(R.id.scrollLayout);
		ViewGroup.LayoutParams lp = frame.getLayoutParams();
		lp.height = height - statusBarHeight;
		frame.setLayoutParams(lp);
	}

	public void gotobookmark(View v) {
		// The View argument is not read; this only starts GotoBookmark.
		Intent intent = new Intent(this, GotoBookmark.class);
		startActivity(intent);
		return;
	}

	@Override
	public void onClick(View v) {

		Intent intent;

		switch (v.getId()) {
		case R.id.shareButton:
			intent = new Intent(android.content.Intent.ACTION_SEND);
			intent.setType("text/plain");
			intent.putExtra(android.content.Intent.EXTRA_SUBJECT, "\u0939\u093f\u0902\u0926\u0940 \u095a\u095b\u0932\u0947\u0902");
			String app_url = "Download Hundreds of Hindi Ghazals on your Android device. Download Now Free!!! https://play.google.com/store/apps/details?id=com.nornedor.BestHindiGhazals";
			intent.putExtra(android.content.Intent.EXTRA_TEXT, app_url);
			// The chooser lists every app that accepts a plain-text ACTION_SEND.
			startActivity(Intent.createChooser(intent, "Share App via"));
			break;

		case R.id.menuButton:
			// invalidateOptionsMenu makes the menu rebuild before this button opens it.
			invalidateOptionsMenu();
			openOptionsMenu();
			break;

		case R.id.aboutButton:
			// This implicit intent needs an activity that declares the action; otherwise
			// startActivity throws ActivityNotFoundException.
			startActivity(new Intent("com.nornedor.BestHindiGhazals.ABOUTAPP"));
			break;

		}

	}

	@Override
	public void onDestroy() {
		if (adView != null) {
			adView.destroy();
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

		// Only the fields change; buttons already built keep their old size and color until the
		// activity is recreated.
		loadPreferences();
	}

}
