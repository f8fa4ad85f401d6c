package com.nornedor.BestHindiGhazals;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app as its host does: the launcher activity Splash, then the screen it opens, whose
 * header and button labels it prints. Run by README's start command, not by the test suite.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp
{
    @Test
    public void start() throws Exception
    {
        Activity screen = Screens.resolve(Screens.launch());
        System.out.println("== " + screen.getClass().getSimpleName());
        print(screen.getWindow().getDecorView());
    }

    private static void print(View view)
    {
        if (view instanceof Button)
        {
            System.out.println("[" + ((Button) view).getText() + "]");
        }
        else if (view instanceof TextView && view.getVisibility() == View.VISIBLE)
        {
            System.out.println(((TextView) view).getText());
        }
        else if (view instanceof ViewGroup)
        {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
            {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
