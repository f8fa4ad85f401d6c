/*
 * Shows the visible poems of one poet or one category as a column of buttons numbered from 1 in
 * _id order, and opens ShlokaDetail for the tapped one. onCreate reads the extras and opens the
 * poems.avi database once. onResume reads the font preferences and rebuilds the list on every
 * return. onDestroy closes the database. Each button carries its poem's _id as its view id, and
 * the click handler reads it back and forwards it with the same title, id and selection flags.
 */
package com.nornedor.BestHindiGhazals;

import app.menu.BaseActivity;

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
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Lists the visible poems of one poet (AuthorsSelected 1) or one category (CategorySelected 1)
 * as buttons in _id order. Tapping one opens ShlokaDetail at that poem.
 */
public class QuotesList extends BaseActivity implements View.OnClickListener
{
    LinearLayout listLayout;
    TextView titleView;
    Typeface typeface;
    SQLiteDatabase db;
    Bundle bundle;
    String pageTitle;
    /**
     * authorsSelected picks the filter column, 1 for poetid and any other value for category_id;
     * authorCategoryId is the value matched there; categorySelected is only passed on.
     */
    int authorsSelected, categorySelected, authorCategoryId;
    float fontSize;
    String fontColor;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shloka_gazal_list);

        bundle = getIntent().getExtras();
        pageTitle = bundle.getString("PageTitle");
        // Bundle.getInt gives 0 for a missing key, so an intent without AuthorsSelected lists by
        // category.
        authorCategoryId = bundle.getInt("AuthorCategoryId");
        authorsSelected = bundle.getInt("AuthorsSelected");
        categorySelected = bundle.getInt("CategorySelected");

        // The handle stays open for the whole activity and is closed in onDestroy; it opens the
        // file that DatabaseHelper installs in the app's database folder.
        db = openOrCreateDatabase("poems.avi", MODE_PRIVATE, null);
        typeface = Typeface.createFromAsset(getAssets(), "MANGAL.TTF");
        titleView = findViewById(R.id.list_page_title_fav);
        titleView.setTypeface(typeface);
        listLayout = findViewById(R.id.ListLinearLayout);
        // The list is not paged, so the paging arrows are hidden.
        findViewById(R.id.previous).setVisibility(View.INVISIBLE);
        findViewById(R.id.next).setVisibility(View.INVISIBLE);
        findViewById(R.id.menu).setOnClickListener(this);
    }

    /** Builds the list here so that font settings changed meanwhile apply on return. */
    @Override
    protected void onResume()
    {
        super.onResume();
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
        // Sizes are stored as strings; the default "22" parses to 22f, and a non-numeric stored
        // value throws NumberFormatException.
        fontSize = Float.parseFloat(preferences.getString("shlokafontsizelist", "22"));
        fontColor = preferences.getString("shlokafontcolorlist", "#0a3555");
        populateList();
    }

    @Override
    protected void onDestroy()
    {
        db.close();
        super.onDestroy();
    }

    private void populateList()
    {
        // Clearing first keeps each onResume from appending a second copy of the buttons.
        listLayout.removeAllViews();
        titleView.setText(Html.fromHtml(pageTitle));

        String column = authorsSelected == 1 ? "poetid" : "category_id";
        // Only the column name is spliced in, and it is one of two fixed names; the id is bound as
        // an argument.
        Cursor cursor = db.rawQuery("SELECT * FROM Poems where " + column + "=? and isVisible='1' order by _id",
                new String[]{String.valueOf(authorCategoryId)});
        // i numbers the labels, so the third row reads "3. " followed by its title.
        for (int i = 1; cursor.moveToNext(); i++)
        {
            Button button = new Button(this);
            // SELECT * means column 0 is _id and column 1 the title, by the table's own column
            // order.
            button.setText(i + ". " + cursor.getString(1));
            button.setGravity(Gravity.CENTER_VERTICAL);
            button.setTextAppearance(this, R.style.buttonText);
            button.setId(cursor.getInt(0));
            button.setTypeface(typeface);
            button.setSingleLine(true);
            button.setEllipsize(TextUtils.TruncateAt.END);
            button.setBackgroundResource(R.drawable.button_background);
            button.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    Intent intent = new Intent(QuotesList.this, ShlokaDetail.class);
                    // This is the poem's _id, not its position: the second button of poet 1 sends
                    // 2.
                    intent.putExtra("ShlokaNumber", v.getId());
                    intent.putExtra("PageTitle", pageTitle);
                    intent.putExtra("AuthorCategoryId", authorCategoryId);
                    intent.putExtra("AuthorsSelected", authorsSelected);
                    intent.putExtra("CategorySelected", categorySelected);
                    startActivity(intent);
                }
            });
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(0, 2, 0, 0);
            button.setPadding(10, 8, 5, 8);
            button.setLayoutParams(params);
            button.setTextSize(fontSize);
            // Color.parseColor throws IllegalArgumentException for a colour string it cannot
            // parse.
            button.setTextColor(Color.parseColor(fontColor));
            listLayout.addView(button);
        }
        cursor.close();
    }

    @Override
    public void onClick(View view)
    {
        // Only the menu button listens here.
        invalidateOptionsMenu();
        // invalidateOptionsMenu comes first so the menu is rebuilt before it is shown.
        openOptionsMenu();
    }
}
