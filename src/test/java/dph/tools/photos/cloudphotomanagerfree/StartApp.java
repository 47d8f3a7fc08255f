/*
 * Walks the view tree of the screen the launcher ends on, printing toolbar titles and list rows as
 * text and skipping every other leaf view. It then lays out the window and draws it into a 720 by
 * 1280 bitmap. The folder under target stays between runs; Host.drive overwrites its files each
 * run and leaves any others alone.
 */
package dph.tools.photos.cloudphotomanagerfree;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start example, not a test: runs the app from its launcher on a fresh device (permissions
 * granted, a Google account, Wi-Fi, the Drive stand-in over target/start-drive), prints each
 * screen it reaches and saves the last one as target/start-screen.png.
 * Run with: mvn -B test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        // The path is relative to the working directory; mkdirs is needed because Host.drive
        // writes into the folder directly.
        File folder = new File("target/start-drive");
        folder.mkdirs();
        Host host = new Host().device(folder);
        System.out.println("Drive stand-in at " + host.drive.getRootUrl() + " over " + folder.getAbsolutePath());

        Activity screen = host.launch();
        View root = screen.getWindow().getDecorView();
        System.out.println("Screen: " + screen.getClass().getSimpleName());
        print(root);

        // The window is laid out at the bitmap's own size, so the drawing fills the PNG exactly.
        Host.window(root);
        Bitmap png = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(png));
        try (FileOutputStream out = new FileOutputStream("target/start-screen.png")) {
            png.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved target/start-screen.png");
        host.stop();
    }

    private static void print(View view) {
        // Toolbar and RecyclerView are checked before ViewGroup because both are groups; their
        // children are never walked.
        if (view instanceof Toolbar) {
            System.out.println("  Title: " + ((Toolbar) view).getTitle());
        } else if (view instanceof RecyclerView) {
            System.out.println("  List: " + Host.rows((RecyclerView) view));
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
