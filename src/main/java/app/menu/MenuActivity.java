/*
 * Extends BaseActivity with a second options menu and its own item handling, which replaces the
 * base handler instead of calling it. The menu holds the base popup items plus the default_menu
 * items, because super first inflates its own menu into the same Menu. Each selection either
 * builds an Intent for the single startActivity after the switch or returns early. The extra main
 * item closes this screen, and tryStartActivity gives the rate item a web fallback.
 */
package app.menu;

import android.annotation.SuppressLint;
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

//================= Menu Activity =============================================================================================================

@SuppressLint("Registered")
public abstract class MenuActivity extends BaseActivity{

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        super.onCreateOptionsMenu(menu);
        // Inflated after the base popup_menu, so the items from both resources appear together.
        getMenuInflater().inflate(R.menu.default_menu, menu);
        return true;
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        Intent i;
        switch (item.getItemId())
        {
            case R.id.menu_about:
            {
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
            case R.id.menu_main:
            {
                // Finishing drops this screen so the activity beneath it in the back stack shows
                // again. No intent is started.
                this.finish();
                return false;
            }
            case R.id.menu_fav:
            {
                // Unlike the base handler, this keeps the current screen open below FavList.
                // CLEAR_TOP still removes anything above an existing FavList in the task.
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
            case R.id.menu_share:
            {
                // The share chooser is started here and the method returns, skipping the shared
                // startActivity below.
                Intent sendIntent = new Intent(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                sendIntent.putExtra(Intent.EXTRA_SUBJECT, "\u0939\u093f\u0902\u0926\u0940 \u095a\u095b\u0932\u0947\u0902"); //Hindi Ghazals
                sendIntent.putExtra(Intent.EXTRA_TEXT, "Download Hundreds of Hindi Ghazals on your Android device. Download Now Free!!! https://play.google.com/store/apps/details?id=com.nornedor.BestHindiGhazals");
                Intent shareIntent = Intent.createChooser(sendIntent, "Share via");
                startActivity(shareIntent);
                return false;
            }
            case R.id.rate:
            {
                i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse("market://details?id=com.nornedor.BestHindiGhazals"));
                // If no app can open the store URI, the same intent is retried with the web URI
                // before a toast is shown.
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
            default:
            {
                return false;
            }
        }
        // Reached only by the about, settings, colour and favourites cases, each of which leaves i
        // assigned.
        startActivity(i);
        return false;
    }

    //===============================================================================================================
    private boolean tryStartActivity(Intent i) {
        // Catches ActivityNotFoundException so a missing handler yields false instead of crashing
        // the menu handler.
        try {
            startActivity(i);
        } catch (ActivityNotFoundException e) {
            return false;
        }
        return true;
    }

}
