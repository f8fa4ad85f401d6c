/*
 * Robolectric tests for browsing: the poet and category lists of KahaniList, the poem list of
 * QuotesList, and the intents each sends onward. Each test installs a fresh copy of the shipped
 * database, starts a screen with extras, clicks its buttons and follows the started intent into
 * the next screen. They check names and order, paging of 45 poets twenty at a time, category 2
 * handing off to FavList, and the stored font size and colour on every list and the ghazal page.
 */
package com.nornedor.BestHindiGhazals;

import static com.nornedor.BestHindiGhazals.Screens.follow;
import static com.nornedor.BestHindiGhazals.Screens.installDatabase;
import static com.nornedor.BestHindiGhazals.Screens.labels;
import static com.nornedor.BestHindiGhazals.Screens.start;
import static com.nornedor.BestHindiGhazals.Screens.started;
import static com.nornedor.BestHindiGhazals.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

/** Poets and categories (KahaniList) and the poem list (QuotesList). */
@RunWith(RobolectricTestRunner.class)
public class BrowseTest
{
    @Test
    public void poetsAreListedByNameAndOpenTheVisiblePoemsOfThePoet() throws Exception
    {
        installDatabase();
        // CategoryNumber 0 selects the poets list.
        KahaniList poets = start(KahaniList.class, "CategoryNumber", 0, "PageTitle", "Poets").get();

        // The header joins the title and "Page x / y" with a newline; three poets fit on one page.
        assertEquals("Poets\nPage 1 / 1", text(poets, R.id.headerText));
        assertEquals(Arrays.asList("1. अनु शबनम", "2. कमल दीप", "3. रवि सागर"), labels(poets, R.id.mainLayout));
        // On the only page there is nothing further, so next is hidden.
        assertEquals(View.INVISIBLE, poets.findViewById(R.id.nextButton).getVisibility());

        ((ViewGroup) poets.findViewById(R.id.mainLayout)).getChildAt(2).performClick();
        // follow throws AssertionError if the click opened a screen other than QuotesList.
        QuotesList poems = follow(poets, QuotesList.class).get();

        assertEquals("रवि सागर", text(poems, R.id.list_page_title_fav));
        assertEquals(Arrays.asList("1. रात की ख़ामोशी में तेरा नाम आया", "2. सफ़र में धूप भी थी", "3. तेरी याद का दीया"),
                labels(poems, R.id.ListLinearLayout));

        ((ViewGroup) poems.findViewById(R.id.ListLinearLayout)).getChildAt(1).performClick();
        Intent page = started(poems);
        assertEquals(ShlokaDetail.class.getName(), page.getComponent().getClassName());
        // The second poem of this poet has _id 2, so ShlokaNumber is the _id rather than the
        // position.
        assertEquals(2, page.getIntExtra("ShlokaNumber", 0));
        assertEquals(1, page.getIntExtra("AuthorsSelected", 0));
        // The third poet by name has poet id 1.
        assertEquals(1, page.getIntExtra("AuthorCategoryId", 0));
    }

    @Test
    public void categoriesAreListedByNameAndOpenTheVisiblePoemsOfTheCategory() throws Exception
    {
        installDatabase();
        // CategoryNumber 1 selects the categories list.
        KahaniList categories = start(KahaniList.class, "CategoryNumber", 1, "PageTitle", "Categories").get();

        assertEquals(Arrays.asList("1. ज़िंदगी", "2. मोहब्बत"), labels(categories, R.id.mainLayout));

        ((ViewGroup) categories.findViewById(R.id.mainLayout)).getChildAt(1).performClick();
        QuotesList poems = follow(categories, QuotesList.class).get();

        assertEquals("मोहब्बत", text(poems, R.id.list_page_title_fav));
        assertEquals(Arrays.asList("1. रात की ख़ामोशी में तेरा नाम आया", "2. तेरी याद का दीया",
                "3. बारिश की पहली बूँद", "4. ख़त जो भेजा नहीं"), labels(poems, R.id.ListLinearLayout));

        ((ViewGroup) poems.findViewById(R.id.ListLinearLayout)).getChildAt(2).performClick();
        Intent page = started(poems);
        // The third visible poem of this category has _id 5.
        assertEquals(5, page.getIntExtra("ShlokaNumber", 0));
        assertEquals(1, page.getIntExtra("CategorySelected", 0));
        // The -1 default shows that AuthorsSelected was really sent as 0 and not left out.
        assertEquals(0, page.getIntExtra("AuthorsSelected", -1));
    }

    @Test
    public void fortyFivePoetsPageByTwentyAndBackWithTheEndButtonsHidden() throws Exception
    {
        SQLiteDatabase db = installDatabase();
        // Adding poets 4 to 45 to the three shipped ones gives 45; the zero padding makes "Poet
        // 04" sort before "Poet 10".
        for (int i = 4; i <= 45; i++)
        {
            db.execSQL("INSERT INTO Poets VALUES (?, ?)", new Object[]{i, String.format("Poet %02d", i)});
        }
        KahaniList poets = start(KahaniList.class, "CategoryNumber", 0, "PageTitle", "Poets").get();
        View previous = poets.findViewById(R.id.prevButton);
        View next = poets.findViewById(R.id.nextButton);

        // At 20 per page, 45 poets give pages 1–20, 21–40 and 41–45, so three pages.
        assertPage(poets, 1, 20, "Page 1 / 3");
        assertEquals(View.INVISIBLE, previous.getVisibility());
        next.performClick();
        assertPage(poets, 21, 40, "Page 2 / 3");
        assertEquals(View.VISIBLE, previous.getVisibility());
        assertEquals(View.VISIBLE, next.getVisibility());
        next.performClick();
        // The last page holds only 5, and next is hidden there.
        assertPage(poets, 41, 45, "Page 3 / 3");
        assertEquals(View.INVISIBLE, next.getVisibility());
        previous.performClick();
        assertPage(poets, 21, 40, "Page 2 / 3");
        previous.performClick();
        assertPage(poets, 1, 20, "Page 1 / 3");
        assertEquals(View.INVISIBLE, previous.getVisibility());
        // Back on page 1, the first name is "Poet 04", ahead of the Devanagari names.
        assertEquals("1. Poet 04", labels(poets, R.id.mainLayout).get(0));
    }

    /**
     * Checks one page: its label count is last - first + 1, its first and last labels carry those
     * numbers because numbering runs on across pages (page 2 starts at "21. "), and the header
     * ends with the page text.
     */
    private static void assertPage(KahaniList poets, int first, int last, String page)
    {
        List<String> labels = labels(poets, R.id.mainLayout);
        assertEquals(last - first + 1, labels.size());
        // The first label is passed as the failure message.
        assertTrue(labels.get(0), labels.get(0).startsWith(first + ". "));
        assertTrue(labels.get(labels.size() - 1).startsWith(last + ". "));
        assertTrue(text(poets, R.id.headerText).endsWith(page));
    }

    @Test
    public void categoryTwoHandsOnToFavouritesAndCloses() throws Exception
    {
        installDatabase();
        // CategoryNumber 2 makes KahaniList start FavList with the same title and finish itself.
        KahaniList list = start(KahaniList.class, "CategoryNumber", 2, "PageTitle", "Mine").get();

        FavList favourites = follow(list, FavList.class).get();
        assertTrue(list.isFinishing());
        assertEquals("Mine", text(favourites, R.id.list_page_title_fav));
    }

    @Test
    public void chosenFontSizeAndColourAreUsedByTheListsAndTheGhazalPage() throws Exception
    {
        // Marking poem 3 as a favourite gives FavList a button to check.
        installDatabase().execSQL("UPDATE Poems SET isFav = 1 WHERE _id = 3");
        // commit writes the values before any screen reads them.
        PreferenceManager.getDefaultSharedPreferences(Screens.app()).edit()
                .putString("shlokafontsizelist", "30").putString("shlokafontcolorlist", "#800000").commit();

        // Takes the first button of the poets list, the poem list and the favourites list, plus
        // the ghazal text.
        Button poet = (Button) ((ViewGroup) start(KahaniList.class, "CategoryNumber", 0, "PageTitle", "P").get()
                .findViewById(R.id.mainLayout)).getChildAt(0);
        QuotesList poems = start(QuotesList.class, "AuthorsSelected", 1, "AuthorCategoryId", 1, "PageTitle", "P").get();
        Button poem = (Button) ((ViewGroup) poems.findViewById(R.id.ListLinearLayout)).getChildAt(0);
        Button favourite = (Button) ((ViewGroup) start(FavList.class, "CategoryNumber", 2, "PageTitle", "F").get()
                .findViewById(R.id.ListLinearLayout)).getChildAt(0);
        poem.performClick();
        ShlokaDetail page = follow(poems, ShlokaDetail.class).get();

        for (TextView view : new TextView[]{poet, poem, favourite,
                page.findViewById(R.id.kahaniDetailTextview2)})
        {
            // Comparing pixels with 30 relies on the test display mapping 30 sp to 30 px.
            assertEquals(30f, view.getTextSize(), 0.01f);
            assertEquals(Color.parseColor("#800000"), view.getCurrentTextColor());
        }
    }
}
