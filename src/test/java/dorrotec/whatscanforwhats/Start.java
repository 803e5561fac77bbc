/*
 * Holds shared launch helpers for the Robolectric tests, plus one test that renders the launched
 * screen and reports it. launch and start return only after queued AsyncTask work and pending
 * main-looper messages have run, so callers read a settled UI. idleUntil covers work that finishes
 * later, such as image loading.
 */
package dorrotec.whatscanforwhats;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.io.FileOutputStream;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import dorrotec.whatscanforwhats.utility.GroupListAdapter;

/**
 * Starts the app on its host, Robolectric, as its users do: the launcher activity of the
 * manifest. Run by `mvn test -Dtest=Start`; it prints the list's rows and writes
 * target/screenshot.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    /** Starts the launcher activity that the manifest names. */
    static Activity launch() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // getLaunchIntentForPackage resolves the MAIN/LAUNCHER activity from the manifest; it
        // returns null when none is declared, and the next line then throws NullPointerException.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // asSubclass throws ClassCastException if the named class is not an Activity.
        Class<? extends Activity> launcher = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return start(launcher, intent);
    }

    /** Creates and starts the activity, then lets its background work and the main looper run. */
    static <T extends Activity> T start(Class<T> activityClass, Intent intent) {
        PausedExecutorService background = new PausedExecutorService();
        // This must come before setup, so that AsyncTasks started during create, start or resume
        // wait in this executor instead of running on their own.
        ShadowPausedAsyncTask.overrideExecutor(background);
        T activity = Robolectric.buildActivity(activityClass, intent).setup().get();
        // Runs the queued tasks on this thread in order; results they post to the main looper are
        // drained by the next line, which also runs the stub ads' posted load callbacks.
        background.runAll();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Lets the clock run, for Picasso's answers, until done holds or five seconds have passed. */
    static void idleUntil(BooleanSupplier done) throws InterruptedException {
        // Runs up to 100 rounds: each sleeps 50 ms of real time so Picasso's own threads can
        // progress, then advances the looper clock by 100 ms to deliver what they posted. That is
        // at most 5 s of real time and 10 s of looper time. A timeout ends silently, so callers
        // must check the result themselves.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    @Test
    public void start() throws Exception {
        Activity activity = launch();
        RecyclerView list = activity.findViewById(R.id.list);
        GroupListAdapter adapter = (GroupListAdapter) list.getAdapter();
        // Position 1 is the first group row, and launch has already laid it out, so its holder is
        // present.
        GroupListAdapter.ViewHolder firstGroup = (GroupListAdapter.ViewHolder) list.findViewHolderForAdapterPosition(1);
        // Waiting for the icon makes the screenshot show it rather than an empty circle.
        idleUntil(() -> firstGroup.circleImage.getDrawable() != null);

        View window = activity.getWindow().getDecorView();
        // The bitmap is sized to the decor view, so the whole window, banner included, is
        // captured.
        Bitmap screenshot = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(screenshot));
        // The path is relative to the working directory, and try-with-resources closes the file
        // even when writing fails.
        try (FileOutputStream out = new FileOutputStream("target/screenshot.png")) {
            screenshot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        for (int i = 0; i < adapter.getItemCount(); i++) {
            // Fresh holders, created per position, reach every row, not only the ones laid out on
            // screen.
            GroupListAdapter.ViewHolder row = adapter.createViewHolder(list, adapter.getItemViewType(i));
            if (row instanceof GroupListAdapter.NativeAdExpressViewHolder) {
                // Ad rows are only named, because binding one would move the ad view out of its
                // on-screen card, as GroupListActivityTest shows.
                System.out.println("row " + i + ": ad");
            } else {
                adapter.bindViewHolder(row, i);
                System.out.println("row " + i + ": " + row.txtGroupName.getText());
            }
        }
        boolean bannerShown = activity.findViewById(R.id.ad_view).getVisibility() == View.VISIBLE;
        System.out.println("banner: " + (bannerShown ? "shown" : "hidden"));
        System.out.println("screenshot: target/screenshot.png");
    }
}
