/*
 * Shows a full-screen splash for about three seconds, then opens the poem list. On first launch,
 * detected by a missing chapternumber file, it writes "0" into four private files. A background
 * thread waits, then opens the database, checks the AppVersion table, closes the database and
 * starts KahaniList with fixed extras and FLAG_ACTIVITY_CLEAR_TOP. onPause finishes the activity,
 * and the thread starts the list only while the activity is not finishing.
 */
package com.nornedor.BestHindiGhazals;

import app.menu.DatabaseHelper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class Splash extends Activity {
	
	Thread loaderThread;
	SQLiteDatabase database;
	Bundle extras;
	
	String chapterNumberFile = "chapternumber"; 
    String chapterTitleFile = "chaptertitle"; 
    String shlokaNumberFile = "shlokanum"; 
    String shlokaNameFile = "shlokaname";
    String zeroValue = "0"; 
    
    Cursor versionCursor;
    
    
    FileOutputStream outputStream; 
    FileInputStream inputStream = null;
	
	Boolean firstRun = false;
	
	
	/**
	 * Runs on the loader thread while the database is open. When AppVersion has no row with
	 * ApplicationVersion '1', it asks DatabaseHelper to copy the database; an IOException there is
	 * only logged.
	 */
	private void updateDatabase()
	{
		
		versionCursor = database.rawQuery("SELECT * FROM AppVersion where ApplicationVersion='1'", null);
		
		if(versionCursor.getCount()==0)
		{
			// This runs on the loader thread, which has no Looper, so the toast is made on the UI thread.
			runOnUiThread(() -> Toast.makeText(Splash.this, "Updating", Toast.LENGTH_SHORT).show());
			DatabaseHelper databaseOpenHelper = new DatabaseHelper(getBaseContext(), "poems.avi");
			
	        try {
				databaseOpenHelper.copyDatabase();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		versionCursor.close();
	}
	
	/**
	 * Called on the UI thread from onCreate, so its toast is made directly. chapternumber is
	 * written first and its existence is what onCreate checks, so if a later write throws, the
	 * remaining files are skipped and the step is not repeated on the next launch.
	 */
	private void writeFirstRunFlags()
	{
		Toast toast =  Toast.makeText(Splash.this, "Preparing First Run", Toast.LENGTH_SHORT);
    	toast.show();
		try
        {
     	   outputStream = openFileOutput(chapterNumberFile, Context.MODE_PRIVATE); 
            outputStream.write(zeroValue.getBytes()); 
            outputStream.close(); 
            
            outputStream = openFileOutput(chapterTitleFile, Context.MODE_PRIVATE); 
            outputStream.write(zeroValue.getBytes()); 
            outputStream.close(); 
            
            outputStream = openFileOutput(shlokaNumberFile, Context.MODE_PRIVATE); 
            outputStream.write(zeroValue.getBytes()); 
            outputStream.close(); 
            
            outputStream = openFileOutput(shlokaNameFile, Context.MODE_PRIVATE); 
            outputStream.write(zeroValue.getBytes()); 
            outputStream.close(); 
            
            
            
        }
        catch (Exception e) 
        { 
            e.printStackTrace(); 
        }
	}
	
	private void openDatabase()
	{
		database = this.openOrCreateDatabase("poems.avi", Context.MODE_PRIVATE, null);
	}
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	requestWindowFeature(Window.FEATURE_NO_TITLE);
    	getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    	getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    	setContentView(R.layout.activity_splash);
    	
    	if (!getBaseContext().getFileStreamPath(chapterNumberFile).exists())
        {
     	   writeFirstRunFlags();
        }
    	
    	// prepareDatabase runs on the UI thread before the loader thread starts, so it completes
    	// before updateDatabase reads AppVersion.
    	DatabaseHelper databaseOpenHelper = new DatabaseHelper(getBaseContext(), "poems.avi");
        try {
			databaseOpenHelper.prepareDatabase();
		} catch (IOException e) {
			e.printStackTrace();
		}
        
        loaderThread = new Thread()
		{
			@Override
			public void run()
			{
				try {
					sleep(3000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				} finally {
					openDatabase();
					updateDatabase();
					database.close();
					Intent intent = new Intent(Splash.this, KahaniList.class);
					extras = new Bundle();
					intent.putExtra("clearCache", true);
					        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					extras.putInt("CategoryNumber", 0);
					extras.putString("PageTitle", "\u0939\u093f\u0902\u0926\u0940 \u095a\u095b\u0932\u0947\u0902");
					extras.putInt("KahaniNumber", 0);
					
					intent.putExtras(extras);
					// A splash that onPause has finished (the user left) opens nothing.
					if (!isFinishing())
						startActivity(intent);
				}
				
			}
		};
    	loaderThread.start();
    }
    
    
    @Override
    protected void onPause() {
     super.onPause();
     finish();
    }
	
}
