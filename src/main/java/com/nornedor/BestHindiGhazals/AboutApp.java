/*
 * Shows the about-app screen and applies the MANGAL.TTF asset font to its detail view, after
 * setContentView so findViewById can find it.
 */
package com.nornedor.BestHindiGhazals;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.widget.TextView;

public class AboutApp extends Activity{
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.about_app);

        Typeface typeface;
        typeface = Typeface.createFromAsset(getAssets(),"MANGAL.TTF");
        TextView detailView = findViewById(R.id.detail);
        detailView.setTypeface(typeface);

    }
}
