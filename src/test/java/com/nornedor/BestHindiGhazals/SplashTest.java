/*
 * Launches Splash through Screens.launch and checks both what a first run prepares and what a
 * later launch keeps. On a first launch it checks the "Preparing First Run" toast, four state
 * files written as "0", an installed database with three poets, and an intent to KahaniList with
 * category 0. A second test places an old database whose AppVersion is '0' and expects an
 * "Updating" toast and the bundled copy. The last test calls DatabaseHelper directly, showing that
 * prepareDatabase leaves an existing file alone while copyDatabase overwrites it.
 */
package com.nornedor.BestHindiGhazals;

import static com.nornedor.BestHindiGhazals.Screens.launch;
import static com.nornedor.BestHindiGhazals.Screens.query;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;

import app.menu.DatabaseHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class SplashTest
{
    private final Context context = RuntimeEnvironment.getApplication();

    private String read(String file) throws Exception
    {
        // getFileStreamPath resolves the name in the app's private files directory, which is where
        // openFileOutput writes the state files.
        return new String(Files.readAllBytes(context.getFileStreamPath(file).toPath()));
    }

    @Test
    public void firstLaunchPreparesStateAndDatabaseAndALaterLaunchKeepsThem() throws Exception
    {
        Intent next = launch();

        assertEquals("Preparing First Run", ShadowToast.getTextOfLatestToast());
        for (String file : new String[]{"chapternumber", "chaptertitle", "shlokanum", "shlokaname"})
        {
            assertEquals("0", read(file));
        }
        assertEquals("3", query("SELECT count(*) FROM Poets"));
        assertEquals(KahaniList.class.getName(), next.getComponent().getClassName());
        assertEquals(0, next.getIntExtra("CategoryNumber", -1));
        assertEquals("\u0939\u093f\u0902\u0926\u0940 \u095a\u095b\u0932\u0947\u0902", next.getStringExtra("PageTitle"));

        // The installed database and one state file are changed here so the second launch can be
        // seen to keep them rather than set them up again.
        SQLiteDatabase db = context.openOrCreateDatabase("poems.avi", Context.MODE_PRIVATE, null);
        db.execSQL("UPDATE Poems SET isFav = 1 WHERE _id = 2");
        db.close();
        context.openFileOutput("chapternumber", Context.MODE_PRIVATE).write("5".getBytes());
        // Toasts are reset so the count below sees only what the second launch shows.
        ShadowToast.reset();

        launch();

        assertEquals(0, ShadowToast.shownToastCount());
        assertEquals("5", read("chapternumber"));
        assertEquals("1", query("SELECT isFav FROM Poems WHERE _id = 2"));
    }

    @Test
    public void installedDatabaseWithoutVersionOneIsReplacedAfterAnUpdatingToast() throws Exception
    {
        File installed = context.getDatabasePath("poems.avi");
        installed.getParentFile().mkdirs();
        // Builds a database whose AppVersion holds '0' instead of '1', which Splash must treat as
        // outdated.
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(installed, null);
        old.execSQL("CREATE TABLE AppVersion (ApplicationVersion TEXT)");
        old.execSQL("INSERT INTO AppVersion VALUES ('0')");
        old.close();

        Intent next = launch();

        assertEquals("Updating", ShadowToast.getTextOfLatestToast());
        assertEquals("1", query("SELECT ApplicationVersion FROM AppVersion"));
        assertEquals("3", query("SELECT count(*) FROM Poets"));
        assertEquals(KahaniList.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void prepareDatabaseKeepsAnInstalledDatabaseAndCopyDatabaseReplacesIt() throws Exception
    {
        DatabaseHelper helper = new DatabaseHelper(context, "poems.avi");
        File installed = context.getDatabasePath("poems.avi");
        installed.getParentFile().mkdirs();
        // Plain text stands in for the database file, so any copy over it shows up in the file's
        // bytes.
        Files.write(installed.toPath(), "installed".getBytes());

        helper.prepareDatabase();
        assertEquals("installed", new String(Files.readAllBytes(installed.toPath())));

        helper.copyDatabase();
        // After copyDatabase the text is gone and the file opens as the bundled database with 3
        // poets.
        assertFalse(new String(Files.readAllBytes(installed.toPath())).equals("installed"));
        assertEquals("3", query("SELECT count(*) FROM Poets"));
    }
}
