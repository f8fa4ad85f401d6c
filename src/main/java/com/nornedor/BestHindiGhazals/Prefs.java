/*
 * Shows the font size preferences from font_size_preferences, which PreferenceActivity writes to
 * the default shared preferences as they change, with a Save button under the list. Save only
 * finishes the screen, and onPause finishes it too.
 */
package com.nornedor.BestHindiGhazals;

import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ListView;

public class Prefs extends PreferenceActivity{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		addPreferencesFromResource(R.xml.font_size_preferences);


		ListView listView = getListView();

		Button button = new Button(this);
		button.setText("Save");
		button.setGravity(Gravity.CENTER_HORIZONTAL);
		button.setTextAppearance(this, R.style.buttonText);

		button.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});

		// The footer sits after the last preference row and scrolls with the list.
		listView.addFooterView(button);

	}
	@Override
	protected void onPause() {
		super.onPause();
		finish();

	}
}
