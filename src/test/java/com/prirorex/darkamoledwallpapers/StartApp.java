/*
 * Drives the app under Robolectric and holds the helpers AppTest imports. launch builds
 * MainActivity, open clicks a navigation item, and settle runs the main looper until the grid has
 * drawn or a snackbar shows. Both launch and open end with settle, so callers read a finished
 * screen or a message.
 */
package com.prirorex.darkamoledwallpapers;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.prirorex.darkamoledwallpapers.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app under Robolectric (see README.md): Gallery, a tap on its first photo, Favorite, a
 * long press on its first favorite, Gallery again. Prints each screen, saved as target/SCREEN.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        Activity activity = launch();
        show(activity, "gallery");
        RecyclerView grid = activity.findViewById(R.id.recyclerView);
        // performClick returns true only when a click listener ran. With no photos, the tap is
        // skipped.
        if (grid.getChildCount() > 0 && grid.getChildAt(0).performClick())
            System.out.println("tapped the first photo");
        open(activity, R.id.favorite);
        show(activity, "favorite");
        grid = activity.findViewById(R.id.favGallery);
        // Skipped when there are no favorites, for example if the tap above stored nothing because
        // the image had not drawn.
        if (grid.getChildCount() > 0 && grid.getChildAt(0).performLongClick()) {
            settle(activity);
            show(activity, "favorite-after-long-press");
        }
        open(activity, R.id.gallery);
        show(activity, "gallery-again");
    }

    static Activity launch() throws InterruptedException {
        // setup runs create, start, resume and visible, so the views get a size and the gallery
        // fragment is added.
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle(activity);
        return activity;
    }

    static void open(Activity activity, int item) throws InterruptedException {
        // The navigation item is found by its menu id and clicked as a user would tap it.
        activity.findViewById(item).performClick();
        settle(activity);
    }

    // Runs the main looper until the shown grid has drawn all its images or a snackbar shows.
    static void settle(Activity activity) throws InterruptedException {
        // Runs up to 40 rounds, each a 50 ms real sleep plus 250 ms of looper time. The real sleep
        // lets background loads finish before their results are posted. After the last round it
        // returns without failing, and the caller's assertions decide the outcome.
        int round = 0;
        do {
            Thread.sleep(50);
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(250));
        } while (!settled(activity) && ++round < 40);
    }

    private static boolean settled(Activity activity) {
        // A snackbar means loading ended in a message, so there is nothing more to wait for.
        if (activity.findViewById(R.id.snackbar_text) != null)
            return true;
        RecyclerView grid = grid(activity);
        // Not ready while there is no grid or adapter yet, or while items exist but none is laid
        // out. Because && binds tighter than ||, an empty list with no children counts as ready.
        if (grid == null || grid.getAdapter() == null || grid.getChildCount() == 0 && grid.getAdapter().getItemCount() > 0)
            return false;
        // Every laid-out cell must have a drawable. Off-screen items are not children, so they are
        // not checked.
        for (int i = 0; i < grid.getChildCount(); i++)
            if (((ImageView) grid.getChildAt(i)).getDrawable() == null)
                return false;
        return true;
    }

    private static RecyclerView grid(Activity activity) {
        RecyclerView grid = activity.findViewById(R.id.recyclerView);
        // The gallery grid comes first. The favorite grid is used only when no recyclerView view
        // is found.
        return grid != null ? grid : (RecyclerView) activity.findViewById(R.id.favGallery);
    }

    private static void show(Activity activity, String screen) throws Exception {
        TextView snackbar = activity.findViewById(R.id.snackbar_text);
        // Throws if neither a snackbar nor a grid is present, because grid then gives null.
        System.out.println(screen + ": " + (snackbar != null ? "snackbar \"" + snackbar.getText() + "\""
                : grid(activity).getAdapter().getItemCount() + " images in the grid"));
        // One more second of looper time lets pending work finish before the capture.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        View root = activity.getWindow().getDecorView();
        // Uses the decor view's laid-out size, which is why setup's visible step matters. A zero
        // width or height would make createBitmap throw.
        Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(picture));
        // The target folder must already exist, or this throws FileNotFoundException.
        FileOutputStream out = new FileOutputStream("target/" + screen + ".png");
        picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
    }
}
