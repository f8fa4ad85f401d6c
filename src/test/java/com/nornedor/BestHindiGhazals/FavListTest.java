/*
 * Tests the favourites screen, reached through the menu_fav options item as users reach it. With
 * no favourites the list is empty and an alert titled "Favourite List Empty" shows. With two
 * favourites, FavList lists them in order and opens ShlokaDetail paging only among them. After a
 * poem is unmarked there, a pause and resume of FavList rebuilds the list without it.
 */
package com.nornedor.BestHindiGhazals;

import static com.nornedor.BestHindiGhazals.Screens.follow;
import static com.nornedor.BestHindiGhazals.Screens.installDatabase;
import static com.nornedor.BestHindiGhazals.Screens.labels;
import static com.nornedor.BestHindiGhazals.Screens.start;
import static com.nornedor.BestHindiGhazals.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;
import java.util.Collections;

/** The favourites list, opened from the options menu as the app opens it. */
@RunWith(RobolectricTestRunner.class)
public class FavListTest
{
    @Test
    public void withNoFavouritesTheEmptyDialogShows() throws Exception
    {
        installDatabase();
        KahaniList poets = start(KahaniList.class, "CategoryNumber", 0, "PageTitle", "P").get();
        // The click runs the activity's menu handler, which starts FavList.
        shadowOf(poets).clickMenuItem(R.id.menu_fav);
        FavList favourites = follow(poets, FavList.class).get();

        assertEquals(Collections.emptyList(), labels(favourites, R.id.ListLinearLayout));
        // getLatestAlertDialog returns the last dialog made during this test.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Favourite List Empty", shadowOf(dialog).getTitle().toString());
    }

    @Test
    public void favouritesOpenTheGhazalPageAndOneUnmarkedThereIsGoneOnReturn() throws Exception
    {
        // Poems 2 and 5 become the two favourites.
        installDatabase().execSQL("UPDATE Poems SET isFav = 1 WHERE _id IN (2, 5)");
        ShlokaDetail poem = start(ShlokaDetail.class, "ShlokaNumber", 1, "AuthorsSelected", 1,
                "AuthorCategoryId", 1, "PageTitle", "P").get();
        shadowOf(poem).clickMenuItem(R.id.menu_fav);
        ActivityController<FavList> controller = follow(poem, FavList.class);
        FavList favourites = controller.get();
        // The same title that the menu sends in SettingsMenuTest.
        assertEquals("\u092e\u0947\u0930\u0940 \u091a\u0941\u0928\u093f\u0902\u0926\u093e \u095a\u095b\u0932\u0947\u0902", text(favourites, R.id.list_page_title_fav));
        assertEquals(Arrays.asList("1. सफ़र में धूप भी थी", "2. बारिश की पहली बूँद"),
                labels(favourites, R.id.ListLinearLayout));
        // A non-empty list shows no dialog.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        ((ViewGroup) favourites.findViewById(R.id.ListLinearLayout)).getChildAt(1).performClick();
        ShlokaDetail page = follow(favourites, ShlokaDetail.class).get();
        // The count is taken among favourites, so the second favourite is 2 of 2.
        assertEquals("Ghazal 2 of 2", text(page, R.id.moduleHeaderTitleText));
        page.findViewById(R.id.kahaniDetailPreviousButton).performClick();
        assertEquals("Ghazal 1 of 2", text(page, R.id.moduleHeaderTitleText));
        // Previous moved back to the first favourite, poem 2, which is the one unmarked here.
        page.findViewById(R.id.kahaniDetailUnBookmarkButton).performClick();

        // Pausing and resuming stands for coming back to FavList; resume rebuilds the list, so
        // poem 5 is left alone and numbered 1.
        controller.pause().resume();
        assertEquals(Collections.singletonList("1. बारिश की पहली बूँद"), labels(favourites, R.id.ListLinearLayout));
    }
}
