/*
 * Shows the about layout and sets its detail view's font from the MANGAL.TTF asset, which needs
 * setContentView to run first.
 */
package com.nornedor.BestHindiGhazals;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.widget.TextView;

public class AboutUs extends Activity{
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.about);

        Typeface typeface;
        typeface = Typeface.createFromAsset(getAssets(),"MANGAL.TTF");
        TextView detailView = findViewById(R.id.detail);
        detailView.setTypeface(typeface);

    }
}
