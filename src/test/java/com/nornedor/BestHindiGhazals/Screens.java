package com.nornedor.BestHindiGhazals;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import app.menu.DatabaseHelper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/** Test helpers: the installed database, and screens started and followed as the app starts them. */
final class Screens
{
    static Application app()
    {
        return RuntimeEnvironment.getApplication();
    }

    /** Installs the shipped database as Splash does and opens it for the test's own changes. */
    static SQLiteDatabase installDatabase() throws Exception
    {
        new DatabaseHelper(app(), "poems.avi").copyDatabase();
        return app().openOrCreateDatabase("poems.avi", Context.MODE_PRIVATE, null);
    }

    /** Launches Splash as the host does and returns the intent its loader thread starts. */
    static Intent launch() throws InterruptedException
    {
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        splash.loaderThread.join();
        return started(splash);
    }

    /** The first column of the first row that a query on the installed database gives, or null. */
    static String query(String sql, String... args)
    {
        SQLiteDatabase db = app().openOrCreateDatabase("poems.avi", Context.MODE_PRIVATE, null);
        try (Cursor cursor = db.rawQuery(sql, args))
        {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        }
        finally
        {
            db.close();
        }
    }

    /** Starts a screen with extras given as key, value pairs (Integer or String values). */
    static <T extends Activity> ActivityController<T> start(Class<T> screen, Object... extras)
    {
        Intent intent = new Intent(app(), screen);
        Bundle bundle = new Bundle();
        for (int i = 0; i < extras.length; i += 2)
        {
            if (extras[i + 1] instanceof Integer)
            {
                bundle.putInt((String) extras[i], (Integer) extras[i + 1]);
            }
            else
            {
                bundle.putString((String) extras[i], (String) extras[i + 1]);
            }
        }
        intent.putExtras(bundle);
        return Robolectric.buildActivity(screen, intent).setup();
    }

    /** The intent that the screen started last, which the test then checks or follows. */
    static Intent started(Activity from)
    {
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(from).getNextStartedActivity();
    }

    /** Starts the screen that the given one opened, with the intent it sent. */
    static <T extends Activity> ActivityController<T> follow(Activity from, Class<T> expected)
    {
        Intent intent = started(from);
        if (!expected.getName().equals(intent.getComponent().getClassName()))
        {
            throw new AssertionError("opened " + intent.getComponent().getClassName());
        }
        return Robolectric.buildActivity(expected, intent).setup();
    }

    /** The class of the screen that an intent opens: its component, or what its action resolves to. */
    static String target(Intent intent)
    {
        return intent.getComponent() != null ? intent.getComponent().getClassName()
                : app().getPackageManager().resolveActivity(intent, 0).activityInfo.name;
    }

    /** Starts the screen that an intent opens, as the system would. */
    static Activity resolve(Intent intent)
    {
        try
        {
            return Robolectric.buildActivity(Class.forName(target(intent)).asSubclass(Activity.class), intent).setup().get();
        }
        catch (ClassNotFoundException e)
        {
            throw new AssertionError(e);
        }
    }

    static List<String> labels(Activity screen, int layoutId)
    {
        ViewGroup layout = screen.findViewById(layoutId);
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < layout.getChildCount(); i++)
        {
            labels.add(((TextView) layout.getChildAt(i)).getText().toString());
        }
        return labels;
    }

    static String text(Activity screen, int viewId)
    {
        return ((TextView) screen.findViewById(viewId)).getText().toString();
    }
}
