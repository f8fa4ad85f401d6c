/*
 * Gives the app's screens a common base that hides the title bar, inflates the popup options menu
 * and turns each menu item into a navigation step. onOptionsItemSelected either builds an Intent
 * and falls through to one startActivity call after the switch, or handles the item itself and
 * returns early. tryStartActivity lets the rate item try a second target when the first has no
 * handler.
 */
package app.menu;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;
import android.widget.Toast;

import com.nornedor.BestHindiGhazals.FavList;
import com.nornedor.BestHindiGhazals.R;

public abstract class BaseActivity extends Activity
{
    /** Called when the activity is first created. */

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window feature must be requested before any content is added. That holds because the
        // shown subclasses call setContentView only after super.onCreate returns.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    protected void onStart()
    {
        super.onStart();
    }
    @Override
    protected void onStop()
    {
        super.onStop();
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.popup_menu, menu);
        return true;
    }

    @SuppressLint("NonConstantResourceId")
    @Override public boolean onOptionsItemSelected(MenuItem item)
    {
        Intent i;
        // Items that break out of the switch share the startActivity call after it, while the rest
        // return on their own. Every path returns false.
        switch (item.getItemId())
        {
            case R.id.menu_about:
            {
                // These are implicit intents named by an action string, so the target is whichever
                // activity registers that action in its intent filter.
                i = new Intent("com.nornedor.BestHindiGhazals.ABOUTAPP");
                break;
            }
            case R.id.menu_settings:
            {
                i = new Intent("com.nornedor.BestHindiGhazals.PREFS");
                break;
            }
            case R.id.menu_settings_color:
            {
                i = new Intent("com.nornedor.BestHindiGhazals.PREFSCOLOUR");
                break;
            }
            case R.id.menu_fav:
            {
                // The current screen is finished first. CLEAR_TOP then clears anything above an
                // existing FavList in the task. Category 2 and number 0 are passed as extras.
                this.finish();
                i = new Intent(this, FavList.class);
                Bundle extras = new Bundle();
                i.putExtra("clearCache", true);
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                extras.putInt("CategoryNumber", 2);
                extras.putString("PageTitle", "\u092e\u0947\u0930\u0940 \u091a\u0941\u0928\u093f\u0902\u0926\u093e \u095a\u095b\u0932\u0947\u0902");  //मेरी चुनिंदा ग़ज़लें
                extras.putInt("KahaniNumber", 0);
                i.putExtras(extras);
                break;
            }
            case R.id.rate:
            {
                // Tries the store app's URI first and then the web page when no app handles it. A
                // toast is shown only if both attempts fail.
                i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse("market://details?id=com.nornedor.BestHindiGhazals"));
                if (!tryStartActivity(i))
                {
                    i.setData(Uri.parse(("https://play.google.com/store/apps/details?id=com.nornedor.BestHindiGhazals")));
                    if (!tryStartActivity(i))
                    {
                        Toast.makeText(this,
                                "Could not open Android market, please install the market app.",
                                Toast.LENGTH_SHORT).show();
                    }
                }
                return false;
            }
            case R.id.menu_share:
            {
                Intent sendIntent = new Intent(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                sendIntent.putExtra(Intent.EXTRA_SUBJECT, "\u0939\u093f\u0902\u0926\u0940 \u095a\u095b\u0932\u0947\u0902"); //Hindi Ghazals
                sendIntent.putExtra(Intent.EXTRA_TEXT, "Download Hundreds of Hindi Ghazals on your Android device. Download Now Free!!! https://play.google.com/store/apps/details?id=com.nornedor.BestHindiGhazals");
                Intent shareIntent = Intent.createChooser(sendIntent, "Share via");
                startActivity(shareIntent);
                return false;
            }
            default:
            {
                return false;
            }
        }
        startActivity(i);
        return false;
    }

    //===============================================================================================================
    private boolean tryStartActivity(Intent i) {
        // Returns false instead of throwing when no activity can handle the intent, so the caller
        // can try a fallback.
        try {
            startActivity(i);
        } catch (ActivityNotFoundException e) {
            return false;
        }
        return true;
    }

}
