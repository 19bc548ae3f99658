package de.alreno.gbmobil;

import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts GB-Mobil in its host here, Robolectric: the launcher GBActivity with external storage
 * mounted, through the app's real classes. Prints what the main screen shows and the folders that
 * the start made. Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() {
        GBActivity start = AppScreens.launch().get();

        System.out.println(start.getString(R.string.app_name) + " started; the main screen shows:");
        ViewGroup screen = (ViewGroup) start.findViewById(android.R.id.content);
        printButtons(screen.getChildAt(0));
        System.out.println("Folders made under external storage:");
        printFolders(new File(Environment.getExternalStorageDirectory(), "GB-Mobil"), "  ");
    }

    private static void printButtons(View view) {
        if (view instanceof Button) {
            System.out.println("  [" + ((Button) view).getText() + "]");
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printButtons(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    private static void printFolders(File folder, String indent) {
        System.out.println(indent + folder.getName() + "/");
        File[] children = folder.listFiles();
        java.util.Arrays.sort(children);
        for (File child : children) {
            if (child.isDirectory()) {
                printFolders(child, indent + "  ");
            }
        }
    }
}
