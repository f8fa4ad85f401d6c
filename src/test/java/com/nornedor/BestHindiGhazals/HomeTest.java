/*
 * Tests the home screen MainActivity, the bookmark screen GotoBookmark, and the two about screens.
 * Home is reached through its intent action, as the system resolves it, and each of its controls
 * must start the expected screen. The bookmark tests cover a fresh install through Splash with
 * nothing saved, and a bookmark written as four private files. The about tests check the shared
 * text and its font.
 */
package com.nornedor.BestHindiGhazals;

import static com.nornedor.BestHindiGhazals.Screens.app;
import static com.nornedor.BestHindiGhazals.Screens.follow;
import static com.nornedor.BestHindiGhazals.Screens.installDatabase;
import static com.nornedor.BestHindiGhazals.Screens.labels;
import static com.nornedor.BestHindiGhazals.Screens.launch;
import static com.nornedor.BestHindiGhazals.Screens.resolve;
import static com.nornedor.BestHindiGhazals.Screens.start;
import static com.nornedor.BestHindiGhazals.Screens.started;
import static com.nornedor.BestHindiGhazals.Screens.target;
import static com.nornedor.BestHindiGhazals.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLegacyTypeface;

import java.io.FileOutputStream;
import java.util.Arrays;

/** Home, the bookmark and the about screens. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest
{
    @Test
    public void homeButtonsOpenTheListsShareAboutTheMenuAndTheBookmark()
    {
        // resolve finds the activity for the action through the package manager and sets it up.
        MainActivity home = (MainActivity) resolve(new Intent("com.nornedor.BestHindiGhazals.MAINACTIVITY"));
        // The labels begin with a space as the buttons carry them.
        assertEquals(Arrays.asList(" शायर", " विषय", " मेरी चुनिंदा ग़ज़लें"), labels(home, R.id.mainLayout));
        // The ad banner must be the first child of adLayout.
        assertEquals(AdView.class, ((ViewGroup) home.findViewById(R.id.adLayout)).getChildAt(0).getClass());

        ((ViewGroup) home.findViewById(R.id.mainLayout)).getChildAt(1).performClick();
        Intent list = started(home);
        assertEquals(KahaniList.class.getName(), target(list));
        // The second button sends CategoryNumber 1 and its own label as the title; the -1 default
        // shows the extra was sent.
        assertEquals(1, list.getIntExtra("CategoryNumber", -1));
        assertEquals(" विषय", list.getStringExtra("PageTitle"));

        home.findViewById(R.id.shareButton).performClick();
        // Share goes through a chooser rather than to one app.
        assertEquals(Intent.ACTION_CHOOSER, started(home).getAction());
        home.findViewById(R.id.aboutButton).performClick();
        assertEquals(AboutApp.class.getName(), target(started(home)));
        home.findViewById(R.id.menuButton).performClick();
        // Home's menu has seven items, one more than the six of the other screens.
        assertEquals(7, shadowOf(home).getOptionsMenu().size());
        home.findViewById(R.id.bookmarkButton).performClick();
        assertEquals(GotoBookmark.class.getName(), target(started(home)));
    }

    @Test
    public void theBannerLeavesThePoetsListRoomOnTheScreen() throws Exception
    {
        installDatabase();
        KahaniList poets = start(KahaniList.class, "CategoryNumber", 0, "PageTitle", "Poets").get();
        // Idling the main looper lets layout run, so views get real heights.
        shadowOf(Looper.getMainLooper()).idle();

        // A positive height means the banner has not taken the whole screen.
        assertTrue(poets.findViewById(R.id.scrollViewList).getHeight() > 0);
    }

    @Test
    public void rightAfterTheFirstRunTheBookmarkIsNotFound() throws Exception
    {
        // launch runs Splash and waits for its loader thread, so this is the first-run state with
        // no bookmark saved.
        launch();
        MainActivity home = (MainActivity) resolve(new Intent("com.nornedor.BestHindiGhazals.MAINACTIVITY"));
        home.findViewById(R.id.bookmarkButton).performClick();
        GotoBookmark bookmark = follow(home, GotoBookmark.class).get();

        assertEquals("Bookmark not found.", text(bookmark, R.id.shloka_name_bookmark));
        assertEquals("Please save bookmark by pressing star icon on the Ghazal Page.", text(bookmark, R.id.message));
        assertEquals(View.VISIBLE, bookmark.findViewById(R.id.message).getVisibility());
        // With no bookmark the hint is shown and the read button is removed from the layout.
        assertEquals(View.GONE, bookmark.findViewById(R.id.readButton).getVisibility());

        bookmark.findViewById(R.id.shareAppIcon).performClick();
        assertEquals(Intent.ACTION_CHOOSER, started(bookmark).getAction());
        bookmark.findViewById(R.id.aboutAppButton).performClick();
        assertEquals(AboutApp.class.getName(), target(started(bookmark)));
        bookmark.findViewById(R.id.menu).performClick();
        // The bookmark screen has the six-item menu.
        assertEquals(6, shadowOf(bookmark).getOptionsMenu().size());
    }

    @Test
    public void aSavedBookmarkShowsItsNamesAndReadOpensThePoem() throws Exception
    {
        installDatabase().execSQL("UPDATE Poems SET isFav = 1 WHERE _id IN (2, 4)");
        // The bookmark is four private files, given here as name and content pairs: poet number
        // and name, poem number and name.
        String[] files = {"chapternumber", "1", "chaptertitle", "अनु शबनम", "shlokanum", "4", "shlokaname", "कल की फ़िक्र"};
        // Steps by two to take one name and content pair each time, written as UTF-8.
        for (int i = 0; i < files.length; i += 2)
        {
            try (FileOutputStream out = app().openFileOutput(files[i], Context.MODE_PRIVATE))
            {
                out.write(files[i + 1].getBytes("UTF-8"));
            }
        }
        GotoBookmark bookmark = start(GotoBookmark.class).get();

        assertEquals("अनु शबनम", text(bookmark, R.id.kahani_name_bookmark));
        assertEquals("कल की फ़िक्र", text(bookmark, R.id.shloka_name_bookmark));
        bookmark.findViewById(R.id.readButton).performClick();
        ShlokaDetail page = follow(bookmark, ShlokaDetail.class).get();
        // With poems 2 and 4 marked as favourites, the page places poem 4 second of two.
        assertEquals("Ghazal 2 of 2", text(page, R.id.moduleHeaderTitleText));
        assertEquals("कल की फ़िक्र", text(page, R.id.kahaniDetailTextview3));
    }

    @Test
    public void aboutScreensOpenThroughTheirActionsWithTheirTextInMangal()
    {
        // Actions and expected classes are paired by index.
        String[] actions = {"com.nornedor.BestHindiGhazals.ABOUTAPP", "com.nornedor.BestHindiGhazals.ABOUTUS"};
        Class<?>[] screens = {AboutApp.class, AboutUs.class};
        for (int i = 0; i < actions.length; i++)
        {
            Activity about = resolve(new Intent(actions[i]));
            assertEquals(screens[i], about.getClass());
            TextView detail = about.findViewById(R.id.detail);
            // Both screens show the same about_text string.
            assertEquals(app().getString(R.string.about_text), detail.getText().toString());
            // The family name comes from Robolectric's shadow of the typeface, which records the
            // asset it was made from.
            assertEquals("MANGAL.TTF",
                    ((ShadowLegacyTypeface) Shadow.extract(detail.getTypeface())).getFontDescription().getFamilyName());
        }
    }
}
