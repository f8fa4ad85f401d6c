package app.menu;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Installs the database shipped in assets under the same name in the app's database folder.
 */
public class DatabaseHelper
{
    private final Context context;
    private final String name;

    public DatabaseHelper(Context context, String name)
    {
        this.context = context;
        this.name = name;
    }

    /** Copies the shipped database only when none is installed yet. */
    public void prepareDatabase() throws IOException
    {
        if (!context.getDatabasePath(name).exists())
        {
            copyDatabase();
        }
    }

    /** Copies the shipped database, replacing any installed one. */
    public void copyDatabase() throws IOException
    {
        File target = context.getDatabasePath(name);
        target.getParentFile().mkdirs();
        try (InputStream in = context.getAssets().open(name);
             OutputStream out = new FileOutputStream(target))
        {
            byte[] buffer = new byte[8192];
            int length;
            while ((length = in.read(buffer)) > 0)
            {
                out.write(buffer, 0, length);
            }
        }
    }
}
