/*
 * Tests the font-size and font-colour settings screens and the options menus of FavList (a
 * BaseActivity) and home (MenuActivity). In settings, tapping the first row shows four choices,
 * picking the fourth stores its value, and the last row closes the screen. In the menus, each item
 * starts its screen or a chooser, and favourites are opened with CategoryNumber 2 and a fixed
 * title. Rate starts the market page, else the web page, else shows a toast.
 */
package com.nornedor.BestHindiGhazals;

import static com.nornedor.BestHindiGhazals.Screens.app;
import static com.nornedor.BestHindiGhazals.Screens.installDatabase;
import static com.nornedor.BestHindiGhazals.Screens.resolve;
import static com.nornedor.BestHindiGhazals.Screens.start;
import static com.nornedor.BestHindiGhazals.Screens.started;
import static com.nornedor.BestHindiGhazals.Screens.target;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.widget.ListAdapter;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The settings screens and the options menus of BaseActivity (FavList) and MenuActivity (Home). */
@RunWith(RobolectricTestRunner.class)
public class SettingsMenuTest
{
    /**
     * Prefix for the intent actions the manifest maps to screens.
     */
    private static final String APP = "com.nornedor.BestHindiGhazals.";

    /**
     * Clicks a list row with the view the adapter builds for it, then idles the main looper so
     * posted work, such as showing a dialog or storing the value, has run.
     */
    private static void click(ListView list, int position)
    {
        ListAdapter adapter = list.getAdapter();
        list.performItemClick(adapter.getView(position, null, list), position, adapter.getItemId(position));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void settingsListTheirChoicesStoreTheChosenOneAndSaveCloses()
    {
        // Each case holds the action suffix, the preference key and the value of the fourth
        // choice.
        String[][] cases = {{"PREFS", "shlokafontsizelist", "30"}, {"PREFSCOLOUR", "shlokafontcolorlist", "#1b5e20"}};
        for (String[] c : cases)
        {
            PreferenceActivity settings = (PreferenceActivity) resolve(new Intent(APP + c[0]));
            ListView list = settings.getListView();
            click(list, 0);
            // Tapping the first preference opens a dialog with the choices as a list.
            ListView choices = ShadowAlertDialog.getLatestAlertDialog().getListView();
            assertEquals(4, choices.getCount());
            // Position 3 is the fourth choice, whose value the case expects.
            click(choices, 3);
            assertEquals(c[2], PreferenceManager.getDefaultSharedPreferences(app()).getString(c[1], null));

            assertFalse(settings.isFinishing());
            // The last row of the settings list is the control that closes the screen.
            list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list).performClick();
            assertTrue(settings.isFinishing());
        }
    }

    @Test
    public void optionsMenusOpenTheirScreensAndMainClosesTheScreen() throws Exception
    {
        installDatabase();
        Activity base = start(FavList.class, "PageTitle", "F").get();
        Activity home = resolve(new Intent(APP + "MAINACTIVITY"));
        // Sizes line up with screens by index: six items for FavList, seven for home.
        int[] sizes = {6, 7};
        Activity[] screens = {base, home};
        for (int i = 0; i < screens.length; i++)
        {
            Activity screen = screens[i];
            // A fresh RoboMenu counts only what onCreateOptionsMenu adds.
            RoboMenu menu = new RoboMenu(screen);
            screen.onCreateOptionsMenu(menu);
            assertEquals(sizes[i], menu.size());

            shadowOf(screen).clickMenuItem(R.id.menu_about);
            assertEquals(AboutApp.class.getName(), target(started(screen)));
            shadowOf(screen).clickMenuItem(R.id.menu_settings);
            assertEquals(Prefs.class.getName(), target(started(screen)));
            shadowOf(screen).clickMenuItem(R.id.menu_settings_color);
            assertEquals(PrefsColor.class.getName(), target(started(screen)));
            shadowOf(screen).clickMenuItem(R.id.menu_share);
            assertEquals(Intent.ACTION_CHOOSER, started(screen).getAction());
            shadowOf(screen).clickMenuItem(R.id.menu_fav);
            Intent favourites = started(screen);
            assertEquals(FavList.class.getName(), target(favourites));
            // The 0 default shows that 2 was really sent.
            assertEquals(2, favourites.getIntExtra("CategoryNumber", 0));
            assertEquals("\u092e\u0947\u0930\u0940 \u091a\u0941\u0928\u093f\u0902\u0926\u093e \u095a\u095b\u0932\u0947\u0902",
                    favourites.getStringExtra("PageTitle"));
        }
        // After its menu opened another FavList, the FavList screen is finishing, while home stays
        // open until menu_main.
        assertTrue(base.isFinishing());
        assertFalse(home.isFinishing());
        shadowOf(home).clickMenuItem(R.id.menu_main);
        assertTrue(home.isFinishing());
    }

    @Test
    public void rateOpensTheMarketElseTheWebPageElseShowsAToast() throws Exception
    {
        installDatabase();
        // With activity checking on, startActivity throws when nothing can handle the intent,
        // which sends rate down to its toast.
        shadowOf(app()).checkActivities(true);
        Activity[] screens = {start(FavList.class, "PageTitle", "F").get(), resolve(new Intent(APP + "MAINACTIVITY"))};
        // The web page is registered first and the market address second, and registrations add
        // up, so the second round shows the market preferred over the web page.
        String[] pages = {"https://play.google.com/store/apps/details?id=com.nornedor.BestHindiGhazals",
                "market://details?id=com.nornedor.BestHindiGhazals"};
        for (Activity screen : screens)
        {
            shadowOf(screen).clickMenuItem(R.id.rate);
            // With no handler registered, nothing is started.
            assertNull(started(screen));
            assertEquals("Could not open Android market, please install the market app.", ShadowToast.getTextOfLatestToast());
        }
        for (String page : pages)
        {
            ResolveInfo store = new ResolveInfo();
            store.activityInfo = new ActivityInfo();
            store.activityInfo.packageName = "store";
            store.activityInfo.name = "store.Page";
            shadowOf(app().getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(page)), store);
            for (Activity screen : screens)
            {
                // Toasts are reset so the count below covers only this click.
                ShadowToast.reset();
                shadowOf(screen).clickMenuItem(R.id.rate);
                assertEquals(page, started(screen).getDataString());
                assertEquals(0, ShadowToast.shownToastCount());
            }
        }
    }
}
