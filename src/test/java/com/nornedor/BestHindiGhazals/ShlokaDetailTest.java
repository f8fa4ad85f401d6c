/*
 * Drives the ghazal page along the same path the app uses: the helper starts the poem list with
 * list extras, clicks one row, then builds ShlokaDetail from the intent that click started. Each
 * test installs the bundled database first, so the list and the page read known rows. The tests
 * check the page's text fields and its "n of 3" header, the Previous and Next buttons hiding at
 * either end, favourite hearts that write isFav to the Poems table, and the share, options and
 * back buttons.
 */
package com.nornedor.BestHindiGhazals;

import static com.nornedor.BestHindiGhazals.Screens.follow;
import static com.nornedor.BestHindiGhazals.Screens.installDatabase;
import static com.nornedor.BestHindiGhazals.Screens.query;
import static com.nornedor.BestHindiGhazals.Screens.start;
import static com.nornedor.BestHindiGhazals.Screens.started;
import static com.nornedor.BestHindiGhazals.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The ghazal page, opened from the poem list as the app opens it. */
@RunWith(RobolectricTestRunner.class)
public class ShlokaDetailTest
{
    /** Opens the poem list with the extras KahaniList sends, then the ghazal page at row index. */
    private static ShlokaDetail open(int authorsSelected, int id, int index)
    {
        // AuthorsSelected and CategorySelected are passed as complements, so 1 opens a poet's list
        // (1, 0) and 0 opens a category's list (0, 1); id picks the poet or category. "T" is the
        // title the page later shows in its first text view.
        QuotesList poems = start(QuotesList.class, "AuthorsSelected", authorsSelected,
                "CategorySelected", 1 - authorsSelected, "AuthorCategoryId", id, "PageTitle", "T").get();
        ((ViewGroup) poems.findViewById(R.id.ListLinearLayout)).getChildAt(index).performClick();
        // follow takes the intent the row click started on the list and builds the page from it,
        // so the page gets exactly the extras the list sends.
        return follow(poems, ShlokaDetail.class).get();
    }

    @Test
    public void fromAPoetShowsThePoemAndPagesThroughThePoetsPoemsToBothEnds() throws Exception
    {
        installDatabase();
        ShlokaDetail page = open(1, 1, 0);
        // The first cursor is kept so the test can check that paging closes it rather than leaving
        // it open.
        Cursor firstPoet = page.poetCursor;
        View previous = page.findViewById(R.id.kahaniDetailPreviousButton);
        View next = page.findViewById(R.id.kahaniDetailNextButton);

        assertEquals("T", text(page, R.id.kahaniDetailTextview1));
        assertEquals("रात की ख़ामोशी में तेरा नाम आया,चाँद खिड़की पे रुका और सलाम आया।", text(page, R.id.kahaniDetailTextview2));
        assertEquals("रात की ख़ामोशी में तेरा नाम आया", text(page, R.id.kahaniDetailTextview3));
        assertEquals("Ghazal 1 of 3", text(page, R.id.moduleHeaderTitleText));
        // On poem 1 of 3 there is nothing before it, so Previous is hidden.
        assertEquals(View.INVISIBLE, previous.getVisibility());

        next.performClick();
        // A Next click replaces poetCursor, and the cursor it replaced must be closed.
        assertTrue(firstPoet.isClosed());
        assertEquals("Ghazal 2 of 3", text(page, R.id.moduleHeaderTitleText));
        assertEquals("सफ़र में धूप भी थी, छाँव भी मिली,हर मोड़ पे एक नई 'सुबह' खिली।", text(page, R.id.kahaniDetailTextview2));
        assertEquals(View.VISIBLE, previous.getVisibility());
        next.performClick();
        assertEquals("Ghazal 3 of 3", text(page, R.id.moduleHeaderTitleText));
        assertEquals("तेरी याद का दीया", text(page, R.id.kahaniDetailTextview3));
        // On poem 3 of 3 there is nothing after it, so Next is hidden.
        assertEquals(View.INVISIBLE, next.getVisibility());
        // Two clicks walk back from 3 to 2 to 1, which returns both buttons to their starting
        // state.
        previous.performClick();
        previous.performClick();
        assertEquals("Ghazal 1 of 3", text(page, R.id.moduleHeaderTitleText));
        assertEquals(View.INVISIBLE, previous.getVisibility());
        assertEquals(View.VISIBLE, next.getVisibility());
    }

    @Test
    public void fromACategoryFindsThePoemAndPagesThroughTheCategorysPoems() throws Exception
    {
        installDatabase();
        // Row index 1 of category 2 opens that category's second poem, and Next then pages only
        // through that category's poems.
        ShlokaDetail page = open(0, 2, 1);

        assertEquals("Ghazal 2 of 3", text(page, R.id.moduleHeaderTitleText));
        assertEquals("कल की फ़िक्र", text(page, R.id.kahaniDetailTextview3));
        page.findViewById(R.id.kahaniDetailNextButton).performClick();
        assertEquals("Ghazal 3 of 3", text(page, R.id.moduleHeaderTitleText));
        assertEquals("रास्ते ख़ुद बोलते हैं", text(page, R.id.kahaniDetailTextview3));
    }

    @Test
    public void heartButtonsSetAndClearTheFavouriteInTheDatabaseAndThePageKeepsItWhenPaging() throws Exception
    {
        installDatabase();
        // Row index 1 of poet 2 is the poem whose Poems _id is 5, the row that the queries below
        // read back.
        ShlokaDetail page = open(1, 2, 1);
        View mark = page.findViewById(R.id.kahaniDetailBookmarkButton);
        View unmark = page.findViewById(R.id.kahaniDetailUnBookmarkButton);
        assertEquals(View.VISIBLE, mark.getVisibility());

        mark.performClick();
        assertEquals("Ghazal marked as Favourite", ShadowToast.getTextOfLatestToast());
        assertEquals(View.INVISIBLE, mark.getVisibility());
        assertEquals(View.VISIBLE, unmark.getVisibility());
        // query returns the column as text, so a set favourite reads back as "1".
        assertEquals("1", query("SELECT isFav FROM Poems WHERE _id = 5"));
        // Paging away and back reloads the same poem, and the unmark heart must still show for it.
        page.findViewById(R.id.kahaniDetailPreviousButton).performClick();
        page.findViewById(R.id.kahaniDetailNextButton).performClick();
        assertEquals(View.VISIBLE, unmark.getVisibility());

        unmark.performClick();
        assertEquals("Ghazal removed from Favourite", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, mark.getVisibility());
        assertEquals("0", query("SELECT isFav FROM Poems WHERE _id = 5"));
    }

    @Test
    public void shareOpensAChooserOptionsOpensTheMenuAndBackClosesThePage() throws Exception
    {
        installDatabase();
        ShlokaDetail page = open(1, 3, 0);

        page.findViewById(R.id.kahaniDetailShareButton).performClick();
        // started returns the intent the page most recently started, here the share chooser.
        Intent chooser = started(page);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the actual ACTION_SEND intent in its EXTRA_INTENT extra.
        assertEquals(Intent.ACTION_SEND, chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getAction());

        // No options menu exists until the options button is clicked; after the click it holds 6
        // items.
        assertNull(shadowOf(page).getOptionsMenu());
        page.findViewById(R.id.kahaniDetailOptionsButton).performClick();
        assertEquals(6, shadowOf(page).getOptionsMenu().size());

        page.findViewById(R.id.moduleHeaderBackButton).performClick();
        assertTrue(page.isFinishing());
    }
}
