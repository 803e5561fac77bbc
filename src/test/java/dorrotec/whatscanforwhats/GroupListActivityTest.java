/*
 * Drives the group list screen through Start, which launches the manifest's launcher activity and
 * runs its background and main-thread work before any assertion. Each test reads what a user would
 * see: adapter rows, row views reached by scrolling, intents the activity started, the banner's
 * visibility and log lines from the ad stubs. Rows are reached only through row, because a
 * RecyclerView holds a holder only for positions it has laid out.
 */
package dorrotec.whatscanforwhats;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.NativeExpressAdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowLog;

import dorrotec.whatscanforwhats.utility.GroupListAdapter;

@RunWith(RobolectricTestRunner.class)
public class GroupListActivityTest {

    /**
     * Scrolling only requests a layout, and idling the main looper performs it, so the holder
     * exists when asked for; without the idle, an off-screen position gives null.
     */
    private static RecyclerView.ViewHolder row(Activity activity, int position) {
        RecyclerView list = activity.findViewById(R.id.list);
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position);
    }

    /**
     * An ad row's item view must be a card holding exactly the ad view, so a second child or a
     * group row at this position fails.
     */
    private static void assertAdInItsCard(RecyclerView.ViewHolder row) {
        ViewGroup card = (ViewGroup) row.itemView;
        assertEquals(1, card.getChildCount());
        assertTrue(card.getChildAt(0) instanceof NativeExpressAdView);
    }

    @Test
    public void launchListsBundledGroupsWithAdRowsAtEveryTenthPosition() throws Exception {
        Activity activity = Start.launch();
        RecyclerView list = activity.findViewById(R.id.list);
        // Fourteen rows with ad rows at 0 and 10 leave twelve group rows. A group's index is its
        // position minus the ad rows before it, so position 1 shows the first group and position
        // 11 (11 - 2 = 9) the tenth.
        assertEquals(14, list.getAdapter().getItemCount());
        RecyclerView.ViewHolder firstAd = row(activity, 0);
        assertAdInItsCard(firstAd);
        assertEquals("Daily Cricket Fans", ((GroupListAdapter.ViewHolder) row(activity, 1)).txtGroupName.getText().toString());

        // Another card binding the same ad, as after recycling, takes it out of the card that held it.
        View ad = ((ViewGroup) firstAd.itemView).getChildAt(0);
        GroupListAdapter adapter = (GroupListAdapter) list.getAdapter();
        // Calling createViewHolder and bindViewHolder directly bypasses recycling, so the test
        // controls which holder binds position 0.
        GroupListAdapter.ViewHolder other = adapter.createViewHolder(list, adapter.getItemViewType(0));
        adapter.bindViewHolder(other, 0);
        // The same view object now sits under the new card, so the adapter keeps position 0's ad
        // view and moves it rather than building another.
        assertSame(other.itemView, ad.getParent());

        // This is checked after the rebinding: scrolling to position 10 must still yield a card
        // holding only its ad.
        assertAdInItsCard(row(activity, 10));
        assertEquals("Android Developers", ((GroupListAdapter.ViewHolder) row(activity, 11)).txtGroupName.getText().toString());
    }

    /** Reads the framework's assets, which hold no groups.json. */
    public static class NoGroupsActivity extends GroupListActivity {
        @Override
        public AssetManager getAssets() {
            return Resources.getSystem().getAssets();
        }
    }

    @Test
    public void noBundledGroupsLeaveTheListWithoutAdapter() {
        // A null intent is enough because this subclass is started directly rather than through
        // the launcher.
        NoGroupsActivity activity = Start.start(NoGroupsActivity.class, null);
        // Reading groups.json fails with these assets, and the expected outcome is that no adapter
        // is set at all, rather than an empty one or a crash.
        assertNull(((RecyclerView) activity.findViewById(R.id.list)).getAdapter());
    }

    /**
     * Native graphics makes draw produce real pixels, which the pixel checks below need.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void groupIconFallsBackToRoundBgGroupWhenLoadingFails() throws Exception {
        GroupListAdapter.ViewHolder row = (GroupListAdapter.ViewHolder) row(Start.launch(), 1);
        // Picasso delivers its result through the main looper, so the looper is advanced until a
        // drawable is set or five seconds pass; on timeout the next line fails.
        Start.idleUntil(() -> row.circleImage.getDrawable() != null);
        // The drawable must come from bg_group, the fallback shown when the icon cannot be loaded.
        assertEquals(R.drawable.bg_group, shadowOf(row.circleImage.getDrawable()).getCreatedFromResId());

        Bitmap icon = Bitmap.createBitmap(row.circleImage.getWidth(), row.circleImage.getHeight(), Bitmap.Config.ARGB_8888);
        row.circleImage.draw(new Canvas(icon));
        // The corner lies outside CircleImage's circle, so nothing is drawn there and the blank
        // bitmap stays transparent; the centre must show the fallback drawable's colour.
        assertEquals(Color.TRANSPARENT, icon.getPixel(0, 0));
        assertEquals(Color.rgb(0x2E, 0x7D, 0x32), icon.getPixel(icon.getWidth() / 2, icon.getHeight() / 2));
    }

    @Test
    public void tappingGroupOpensItsInviteLinkOutsideTheBackStack() throws Exception {
        Activity activity = Start.launch();
        ((GroupListAdapter.ViewHolder) row(activity, 1)).view.performClick();
        // getNextStartedActivity returns the intent recorded by startActivity; nothing is really
        // launched.
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://chat.whatsapp.com/invite/G01xDaily", opened.getDataString());
        int flags = Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK;
        // Masking keeps only these three flags, so the test passes whatever other flags the intent
        // carries but fails if any of the three is missing.
        assertEquals(flags, opened.getFlags() & flags);
    }

    @Test
    public void shareOffersGroupAndAppThroughChooser() throws Exception {
        Activity activity = Start.launch();
        ((GroupListAdapter.ViewHolder) row(activity, 2)).ibtnshare.performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the share intent in EXTRA_INTENT, so the text is read from that inner
        // intent.
        String text = chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT);
        // The shared text is the failure message, so a mismatch shows what was actually shared.
        assertTrue(text, text.contains("Java Learners") && text.contains("https://chat.whatsapp.com/invite/G02xJava")
                && text.contains(activity.getString(R.string.app_name)));
    }

    @Test
    public void bannerShowsOnceLoadedWhileConnectedAndIsHiddenOffline() throws Exception {
        // The stub banner loads through a posted main-thread task that Start idles through, and
        // this check relies on the default network being connected.
        assertEquals(View.VISIBLE, Start.launch().findViewById(R.id.ad_view).getVisibility());

        Context app = RuntimeEnvironment.getApplication();
        // With no active network info the device counts as offline, and the second launch must
        // leave the banner gone.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertEquals(View.GONE, Start.launch().findViewById(R.id.ad_view).getVisibility());
    }

    @Test
    public void interstitialIsShownOnceLoaded() throws Exception {
        Start.launch();
        // The InterstitialAd stub logs one line under this tag per show call, so exactly one entry
        // means show ran once after the load callback.
        assertEquals(1, ShadowLog.getLogsForTag("InterstitialAd").size());
    }

    @Test
    public void homeAndBackCloseTheList() throws Exception {
        Activity home = Start.launch();
        // RoboMenuItem stands in for the up arrow; selecting it must finish the activity, just as
        // back does.
        home.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(home.isFinishing());

        // A second launch is needed because the first activity is already finishing.
        Activity back = Start.launch();
        back.onBackPressed();
        assertTrue(back.isFinishing());
    }
}
