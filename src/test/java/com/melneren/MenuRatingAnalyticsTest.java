/*
 * Covers the options menu's About dialog, the launch-counted rating prompt, and the analytics and
 * session logging, all through Robolectric shadows. Started activities are read back one at a time
 * from the application shadow, and the logged messages for each tag are joined so a test can
 * search them as a single string.
 */
package com.melneren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TabHost;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MenuRatingAnalyticsTest {

    private static Intent nextStarted() {
        // Each call removes the intent it returns, so the next call sees the following one, or
        // null when nothing else was started.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static String logs(String tag) {
        StringBuilder all = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            all.append(item.msg).append('\n');
        }
        return all.toString();
    }

    @Test
    public void aboutShowsTheVersionAndLinks() throws Exception {
        TabActivity app = AppStartTest.launch();
        RoboMenu menu = new RoboMenu(app);
        app.onPrepareOptionsMenu(menu);
        app.onOptionsItemSelected(menu.findItem(R.id.about));
        AlertDialog about = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("About", shadowOf(about).getTitle().toString());
        assertEquals("Version 1.0", ((TextView) about.findViewById(R.id.text_about2)).getText().toString());
        int[] rows = {R.id.clickto_math_games, R.id.clickto_mortgage_calculator, R.id.clickto_word_search,
                R.id.clickto_children_games};
        for (int row : rows) {
            about.findViewById(row).performClick();
            Intent market = nextStarted();
            assertEquals(Intent.ACTION_VIEW, market.getAction());
            assertTrue(market.getDataString().startsWith("market://details?id="));
        }
        // checkActivities(true) makes starting an activity that nothing resolves throw, so this
        // final click passes only if the app copes with the unresolved market page.
        shadowOf(app.getApplication()).checkActivities(true);
        about.findViewById(rows[0]).performClick();
    }

    @Test
    public void ratingShowsEveryTenthLaunchUntilRated() throws Exception {
        // Nine launches show no rating dialog, and the tenth does.
        for (int launch = 1; launch < 10; launch++) {
            AppStartTest.launch();
        }
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        AppStartTest.launch();
        AlertDialog rating = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Rate Graphing Calculator", shadowOf(rating).getTitle().toString());
        rating.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The negative button closes the dialog and starts nothing.
        assertTrue(!rating.isShowing() && nextStarted() == null);

        // Presetting 19 makes the next launch the twentieth, which prompts again.
        Utils.saveAppLaunchCount(RuntimeEnvironment.getApplication(), 19);
        AppStartTest.launch();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Choosing to rate opens the app's own market page, and the ten launches after that show
        // no dialog.
        assertEquals("market://details?id=com.melneren", nextStarted().getDataString());
        ShadowAlertDialog.reset();
        for (int launch = 1; launch <= 10; launch++) {
            AppStartTest.launch();
        }
        // The dialog record was reset before those launches, so null here means none of them
        // showed a dialog.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // With the count back at 19 the next launch prompts once more. Its positive button is
        // clicked while activities are checked, so the test passes only if the app handles the
        // market page not resolving.
        Utils.saveAppLaunchCount(RuntimeEnvironment.getApplication(), 19);
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        AppStartTest.launch();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void tabsAndPausesAreTimedAndSessionsOpenAndClose() throws Exception {
        ActivityController<TabActivity> controller = Robolectric.buildActivity(TabActivity.class).setup();
        // setup() logs the start of a session, and switching to tab 1 logs a screen event under
        // the Analytics tag.
        assertTrue(logs("FlurryAgent").contains("session start"));
        ((TabHost) controller.get().findViewById(R.id.tabhost)).setCurrentTab(1);
        assertTrue(logs("Analytics").contains("label=screen"));
        // Pausing and stopping log an event labelled with the activity's class name and end the
        // session.
        controller.pause().stop();
        assertTrue(logs("Analytics").contains("label=TabActivity"));
        assertTrue(logs("FlurryAgent").contains("session end"));

        // Only setup and pause are run, yet start, stop, a hit and a labelled event for
        // GoogleAPIActivity are all expected in the log.
        Robolectric.buildActivity(GoogleAPIActivity.class).setup().pause();
        String reported = logs("Analytics");
        assertTrue(reported.contains("start GoogleAPIActivity"));
        assertTrue(reported.contains("stop GoogleAPIActivity"));
        assertTrue(reported.contains("hit GoogleAPIActivity"));
        assertTrue(reported.contains("label=GoogleAPIActivity"));
    }
}
