/*
 * Shows a scrolling list of groups read from the bundled groups.json asset, mixed with ad rows,
 * plus a banner and a full-screen ad. onCreate sets up the RecyclerView and then starts ReadData,
 * which parses the asset with Gson off the main thread into the shared postList. When the task
 * finishes on the main thread, addNativeAds inserts an ad view at every tenth index of that same
 * list. Only then does it attach a GroupListAdapter, whose view-type rule expects exactly that
 * layout. Up navigation goes through the back handling, which closes the screen.
 */
package dorrotec.whatscanforwhats;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.NativeExpressAdView;
import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import dorrotec.whatscanforwhats.models.Data;
import dorrotec.whatscanforwhats.utility.Connectivity;
import dorrotec.whatscanforwhats.utility.GroupListAdapter;

public class GroupListActivity extends AppCompatActivity {


    /**
     * Holds Group objects from the asset, and NativeExpressAdView objects too once addNativeAds
     * has run; the adapter receives this very list, so its order decides which rows are ads.
     */
    private List<Object> postList = new ArrayList<>();
    private RecyclerView recyclerView;
    private GroupListAdapter groupListAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_list);
        // The task's onPostExecute attaches the adapter later, so recyclerView must be assigned
        // before readGroupsFile runs; until then the list shows no rows.
        recyclerView = findViewById(R.id.list);
        recyclerView.setVisibility(View.VISIBLE);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        readGroupsFile();
        initializedAd();
        loadBanner();
    }

    //Ads related

    protected void loadBanner() {
        final AdView mAdView = findViewById(R.id.ad_view);
        AdRequest adRequest = new AdRequest.Builder().build();
        // The banner is requested whatever the connection state; when Connectivity.isConnected is
        // true, a listener makes it visible once an ad loads, otherwise the view is hidden at
        // once.
        mAdView.loadAd(adRequest);
        if (Connectivity.isConnected(this)) {
            mAdView.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                }

                @Override
                public void onAdOpened() {
                    super.onAdOpened();
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    mAdView.setVisibility(View.VISIBLE);
                }
            });

        } else {
            mAdView.setVisibility(View.GONE);
        }

    }

    private void initializedAd() {
        final InterstitialAd mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);

        // The interstitial is shown from onAdLoaded as soon as it arrives, so if loading succeeds
        // it appears right after the screen opens; the isLoaded check guards show().
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                }
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
            }
        });


    }


    private void readGroupsFile() {
        // doInBackground ignores the empty-string argument.
        new ReadData().execute("");

    }

    private class ReadData extends AsyncTask<String, Void, List<Object>> {

        private static final String TAG = "ReadData";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            Log.e(TAG, "onPreExecute: ");
        }

        @Override
        protected List<Object> doInBackground(String... params) {
            Log.e(TAG, "doInBackground() called with: params = [" + params + "]");
            try {
                InputStream is = getAssets().open("groups.json");
                // The whole asset is read in one call into a buffer sized by available(), then
                // decoded as UTF-8 before Gson parses it into Data.
                int size = is.available();
                byte[] buffer = new byte[size];
                is.read(buffer);
                is.close();
                String json = new String(buffer, "UTF-8");
                if (json != null) {
                    Gson gson = new Gson();
                    Data data = gson.fromJson(json, Data.class);
                    // postList is replaced only when parsing yields at least one group; an
                    // IOException, or an empty or absent groups list, leaves it untouched.
                    if (data != null && data.getGroups() != null && data.getGroups().size() > 0) {
                        Log.e(TAG, "startCreatingQuestions: size  " + data.getGroups().size());
                        postList.clear();
                        postList.addAll(data.getGroups());
                        Log.e(TAG, "startCreatingQuestions: question list size " + postList.size());
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            // The result is always null; the parsed groups reach onPostExecute through the shared
            // postList field instead.
            return null;
        }

        @Override
        protected void onPostExecute(List<Object> posts) {
            super.onPostExecute(posts);
            Log.e(TAG, "onPostExecute() called with: posts = [" + posts + "]" + postList.size() + "");
            // With no groups, no adapter is ever set, so the list stays blank.
            if (postList.size() > 0) {
                addNativeAds();
            }

        }
    }


    private void addNativeAds() {
        // The bound is re-read after each insert. With 25 groups: insert at 0 (size 26), at 10
        // (size 27), at 20 (size 28), then 30 fails the check. Every multiple of 10 is then an ad,
        // matching GroupListAdapter.getItemViewType.
        for (int i = 0; i < postList.size(); i += 10) {
            NativeExpressAdView nativeExpressAdView = new NativeExpressAdView(this);
            nativeExpressAdView.setAdSize(new AdSize(320, 132));
            nativeExpressAdView.setAdUnitId(getString(R.string.native_1));
            nativeExpressAdView.loadAd(new AdRequest.Builder().build());
            postList.add(i, nativeExpressAdView);
        }
        groupListAdapter = new GroupListAdapter(this, postList);

        recyclerView.setAdapter(groupListAdapter);
        recyclerView.setNestedScrollingEnabled(false);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean value = true;


        int id = item.getItemId();
        // The toolbar's home/up button acts like the back key; other items go to the default
        // handling, and its result is returned.
        if (id == android.R.id.home) {
            onBackPressed();
        } else {
            value = super.onOptionsItemSelected(item);
        }

        return value;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
