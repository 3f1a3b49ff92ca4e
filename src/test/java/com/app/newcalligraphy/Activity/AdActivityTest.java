/*
 * Robolectric tests drive AdActivity the way a user would. They launch it through the storage
 * permission screen, tap each home button, load the more-apps list from a local stub server and
 * its cached copy in the default shared preferences, and walk the back-press cycle of rating and
 * exit dialogs. openHome grants storage first, so the home screen opens directly. stopServer frees
 * the port after each test so that the next test can bind it again. Asynchronous work is awaited
 * with AppTestSupport.waitFor or by draining AsyncTask's serial executor.
 */
package com.app.newcalligraphy.Activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.newcalligraphy.AppTestSupport;
import com.app.newcalligraphy.MyApplication;
import com.app.newcalligraphy.R;
import com.app.newcalligraphy.View.Constants;
import com.app.newcalligraphy.View.Preference;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.nio.file.Paths;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.MoreAppsServer;

@RunWith(RobolectricTestRunner.class)
public class AdActivityTest {

    /**
     * The spacing the cache assertions expect between a list fetch and the stored nextCallDate.
     */
    private static final long THREE_DAYS = TimeUnit.DAYS.toMillis(3);

    private final Application app = RuntimeEnvironment.getApplication();
    private HttpServer server;

    @After
    public void stopServer() {
        // Null when the test started no server or already stopped it itself.
        if (server != null) {
            server.stop(0);
        }
    }

    // Start

    @Test
    public void theLauncherAsksForStorageAndOpensTheHomeScreenOnceAllowed() {
        assertTrue(app instanceof MyApplication);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(AdActivity.class.getName(), launch.getComponent().getClassName());
        AdActivity first = Robolectric.buildActivity(AdActivity.class, launch).setup().get();
        // Without storage granted, the launched AdActivity hands over to
        // RequestPermissionsActivity and finishes at once.
        assertTrue(first.isFinishing());

        RequestPermissionsActivity ask = askFrom(shadowOf(first).getNextStartedActivity());
        ShadowActivity.PermissionsRequest request = shadowOf(ask).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.READ_MEDIA_IMAGES}, request.requestedPermissions);
        AppTestSupport.grantStorage();
        ask.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});

        Intent next = shadowOf(ask).getNextStartedActivity();
        assertEquals(AdActivity.class.getName(), next.getComponent().getClassName());
        // The second AdActivity is built from the intent that the permission screen started; with
        // storage granted it stays open and shows the start button.
        AdActivity home = Robolectric.buildActivity(AdActivity.class, next).setup().get();
        assertFalse(home.isFinishing());
        assertTrue(home.findViewById(R.id.btn_start).isShown());
    }

    @Test
    public void aRefusedPermissionClosesWithAMessageAndNoHomeScreen() {
        AdActivity first = Robolectric.buildActivity(AdActivity.class).setup().get();
        RequestPermissionsActivity ask = askFrom(shadowOf(first).getNextStartedActivity());
        ShadowActivity.PermissionsRequest request = shadowOf(ask).getLastRequestedPermission();
        ask.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});

        assertTrue(ask.isFinishing());
        // Drains every start recorded on the application; any entry with a component would be a
        // screen of the app.
        for (Intent next = shadowOf(app).getNextStartedActivity(); next != null; next = shadowOf(app).getNextStartedActivity()) {
            // Only the system's own permission request was started, no screen of the app.
            assertNull(next.getComponent());
        }
        assertEquals(app.getString(R.string.permission_msg), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void eachStartEmptiesAppImages() throws Exception {
        // The stray file shows that onCreate deletes what the folder already holds, not just that
        // it creates the folder.
        File images = app.getDir("Images", Context.MODE_PRIVATE);
        assertTrue(new File(images, "left.png").createNewFile());
        app.onCreate();
        assertEquals(0, images.list().length);
    }

    // Home buttons

    @Test
    public void eachHomeButtonStartsItsScreen() {
        AdActivity home = openHome();

        home.findViewById(R.id.btn_start).performClick();
        Intent editor = shadowOf(home).getNextStartedActivity();
        assertEquals(CalligraphyActivity.class.getName(), editor.getComponent().getClassName());
        // The false default tells a missing extra apart from one set to true.
        assertTrue(editor.getBooleanExtra("isNotTemplate", false));

        home.findViewById(R.id.btn_design).performClick();
        // Each saved-work screen is built from the intent that was started and must set up without
        // finishing itself.
        assertFalse(Robolectric.buildActivity(Saved_DesignActivity.class, shadowOf(home).getNextStartedActivity())
                .setup().get().isFinishing());

        home.findViewById(R.id.btn_creation).performClick();
        assertFalse(Robolectric.buildActivity(Saved_CreationActivity.class, shadowOf(home).getNextStartedActivity())
                .setup().get().isFinishing());

        home.findViewById(R.id.policyBtn).performClick();
        Intent policy = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, policy.getAction());
        assertEquals(app.getString(R.string.policy_url), policy.getDataString());
    }

    // More apps

    @Test
    public void theMoreAppsListIsFetchedShownCachedAndShownAtOnceOnTheNextStart() throws Exception {
        server = MoreAppsServer.start(Paths.get("stubs/server/apps.json"), 8765);
        // Taken before openHome so the stored nextCallDate has a lower bound.
        long before = System.currentTimeMillis();
        AdActivity home = openHome();
        // adLayout becomes VISIBLE only once the fetched list is bound.
        AppTestSupport.waitFor(() -> home.adLayout.getVisibility() == View.VISIBLE);

        View first = itemAt(home.recyclerView, 0);
        assertEquals(3, home.recyclerView.getAdapter().getItemCount());
        assertEquals("Photo Frames", ((TextView) first.findViewById(R.id.appName)).getText().toString());
        first.performClick();
        // An item tap opens the store-link string followed by the item's package id.
        assertEquals(app.getString(R.string.menu_share_link) + "com.example.photoframes",
                shadowOf(home).getNextStartedActivity().getDataString());

        home.findViewById(R.id.loutSeeAll).performClick();
        assertEquals(View.VISIBLE, home.moreAppsLayout.getVisibility());
        View last = itemAt(home.recyclerViewMore, 2);
        assertEquals("Font Viewer", ((TextView) last.findViewById(R.id.appNameMore)).getText().toString());
        last.performClick();
        assertEquals(app.getString(R.string.menu_share_link) + "com.example.fontviewer",
                shadowOf(home).getNextStartedActivity().getDataString());
        home.findViewById(R.id.ivBack).performClick();
        // The back icon hides the full-list panel as INVISIBLE and stays on the home screen.
        assertEquals(View.INVISIBLE, home.moreAppsLayout.getVisibility());
        assertFalse(home.isFinishing());

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
        assertEquals(3, new JSONObject(prefs.getString("AdJson", null)).getJSONArray("list").length());
        long next = home.dateFormat.parse(prefs.getString("nextCallDate", null)).getTime();
        // One second of slack allows for dateFormat dropping milliseconds: a request at
        // 10:00:00.900 is stored as 10:00:00 three days later, which is 900 ms below before +
        // THREE_DAYS.
        assertTrue(next > before + THREE_DAYS - 1000 && next <= System.currentTimeMillis() + THREE_DAYS);

        server.stop(0);
        server = null;
        // With the server gone, the second start must show the list from AdJson at once, with no
        // wait.
        AdActivity again = openHome();
        assertEquals(View.VISIBLE, again.adLayout.getVisibility());
        assertEquals(3, again.recyclerViewMore.getAdapter().getItemCount());
    }

    @Test
    public void aCacheWhoseNextCallDateHasPassedIsFetchedAgain() throws Exception {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
        // A one-item cache whose nextCallDate is already past must be replaced by a fresh fetch;
        // commit writes it synchronously before the activity starts.
        prefs.edit()
                .putString("AdJson", "{\"url\":\"http://127.0.0.1:8765/icons/\",\"list\":[{\"ic\":\"o.png\",\"id\":\"o\",\"nm\":\"Old\"}]}")
                .putString("nextCallDate", "20000101 13:00:00")
                .commit();
        server = MoreAppsServer.start(Paths.get("stubs/server/apps.json"), 8765);
        AdActivity home = openHome();
        // The count moving from the cached 1 to the server's 3 shows that the list was fetched
        // again.
        AppTestSupport.waitFor(() -> home.recyclerView.getAdapter().getItemCount() == 3);
        assertTrue(home.dateFormat.parse(prefs.getString("nextCallDate", null)).getTime() > System.currentTimeMillis());
    }

    @Test
    public void withNoServerTheStripStaysHiddenAndBackStillWorks() throws Exception {
        AdActivity home = openHome();
        // No server is started, so the request fails; the test waits for the request to finish,
        // since no visible change would signal it.
        finishAdsOperation();

        assertEquals(View.INVISIBLE, home.adLayout.getVisibility());
        assertNull(PreferenceManager.getDefaultSharedPreferences(app).getString("AdJson", null));
        home.onBackPressed();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    // Back

    @Test
    public void backShowsTheRatingAtCountsZeroAndRateCntAndTheExitDialogBetween() {
        AdActivity home = openHome();
        StringBuilder shown = new StringBuilder();
        // press runs from 0 to rateCnt inclusive, which is rateCnt + 1 presses.
        for (int press = 0; press <= Constants.rateCnt; press++) {
            home.onBackPressed();
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            // The rating dialog is recognised by its okay button, which the exit dialog lacks.
            if (dialog.findViewById(R.id.okay) != null) {
                shown.append('R');
                dialog.findViewById(R.id.loutClose).performClick();
            } else {
                shown.append('E');
                // No native ad loads here, so the exit dialog's ad view stays GONE.
                assertEquals(View.GONE, dialog.findViewById(R.id.adView).getVisibility());
                dialog.findViewById(R.id.txtNo).performClick();
            }
            assertFalse(dialog.isShowing());
        }
        // The rating shows at the first press and again rateCnt presses later: with a rateCnt of
        // 3, the four presses give R, E, E, R.
        assertEquals("R" + "E".repeat(Constants.rateCnt - 1) + "R", shown.toString());
        assertFalse(home.isFinishing());

        home.onBackPressed();
        Dialog exit = ShadowDialog.getLatestDialog();
        exit.findViewById(R.id.loutMoreApp).performClick();
        // More apps opens a store search for the developer name taken from resources.
        assertEquals("market://search?q=pub:" + app.getString(R.string.dev_name),
                shadowOf(home).getNextStartedActivity().getDataString());
        exit.findViewById(R.id.txtYes).performClick();
        assertFalse(exit.isShowing());
        assertTrue(home.isFinishing());
    }

    @Test
    public void theBackButtonWithThePanelHiddenLeavesTheDialogToTheUser() {
        AdActivity home = openHome();
        // With the more-apps panel hidden, the back icon opens the rating like a back press, and
        // closing the rating leaves the activity open.
        home.findViewById(R.id.ivBack).performClick();
        Dialog rating = ShadowDialog.getLatestDialog();
        assertTrue(rating.isShowing());
        assertFalse(home.isFinishing());
        rating.findViewById(R.id.loutClose).performClick();
        assertFalse(home.isFinishing());
    }

    @Test
    public void okayOnTheRatingRecordsItOnlyWhenANetworkIsAvailable() {
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        Preference preference = new Preference(app);

        // With no active network, okay still opens the store page and finishes, but ratingGiven is
        // not stored.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        AdActivity offline = openHome();
        offline.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.okay).performClick();
        assertTrue(offline.isFinishing());
        assertTrue(shadowOf(offline).getNextStartedActivity().getDataString().startsWith("market://details?id="));
        assertFalse(preference.getBoolean("ratingGiven", false));

        shadowOf(connectivity).setActiveNetworkInfo(online);
        // Setting ratingCnt to rateCnt puts the next back press at a rating step.
        preference.setInteger("ratingCnt", Constants.rateCnt);
        AdActivity home = openHome();
        home.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.okay).performClick();
        assertTrue(preference.getBoolean("ratingGiven", false));

        // Once ratingGiven is stored, count 0, which otherwise shows the rating, gives a dialog
        // without the okay button.
        preference.setInteger("ratingCnt", 0);
        AdActivity rated = openHome();
        rated.onBackPressed();
        assertNull(ShadowDialog.getLatestDialog().findViewById(R.id.okay));
    }

    private AdActivity openHome() {
        AppTestSupport.grantStorage();
        return Robolectric.buildActivity(AdActivity.class).setup().get();
    }

    private RequestPermissionsActivity askFrom(Intent intent) {
        assertEquals(RequestPermissionsActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(RequestPermissionsActivity.class, intent).setup().get();
    }

    /** Waits until the AsyncTasks queued so far (the list request among them) have run. */
    private void finishAdsOperation() throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        // The serial executor runs tasks one at a time in queue order, so the latch opens only
        // after every task queued before it has run.
        AsyncTask.SERIAL_EXECUTOR.execute(done::countDown);
        assertTrue(done.await(10, TimeUnit.SECONDS));
        AppTestSupport.waitFor(() -> true);
    }

    /** The item view at a position once the list is laid out, as a user's tap finds it. */
    private View itemAt(RecyclerView list, int position) {
        // A holder exists only after layout has placed that position, so the wait covers binding
        // that happens later.
        AppTestSupport.waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
