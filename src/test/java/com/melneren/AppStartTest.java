/*
 * Launches the app the way the launcher does, by resolving the package's launch intent to its
 * activity class, and checks the first screen. That screen has three tabs with icons, the Basic
 * tab selected and showing CalculatorActivity, and a fullscreen window. The test also proves that
 * the chosen tab is saved and reopened on the next launch. describe walks the view tree to print
 * the visible text for a reader and is not asserted on.
 */
package com.melneren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app from the manifest's launcher intent, as a phone does, and prints what it opened.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    /**
     * The other test classes use this too. The cast requires the manifest's launcher activity to
     * be TabActivity, and setup() runs the activity through its startup lifecycle.
     */
    static TabActivity launch() throws ClassNotFoundException {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.melneren");
        Class<? extends Activity> type =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return (TabActivity) Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    public void opensTheSavedTab() throws Exception {
        TabActivity app = launch();
        TabHost tabs = (TabHost) app.findViewById(R.id.tabhost);
        StringBuilder shown = new StringBuilder();
        for (int i = 0; i < tabs.getTabWidget().getTabCount(); i++) {
            TextView title = (TextView) tabs.getTabWidget().getChildTabViewAt(i).findViewById(R.id.tab_title);
            assertNotNull(((ImageView) tabs.getTabWidget().getChildTabViewAt(i).findViewById(R.id.tab_icon)).getDrawable());
            // Brackets the selected tab's title, so the default start prints "[Basic] Scientific
            // Graphing ".
            shown.append(i == tabs.getCurrentTab() ? "[" + title.getText() + "] " : title.getText() + " ");
        }
        shown.append("\n").append(app.getCurrentActivity().getClass().getSimpleName()).append(":");
        describe(tabs.getCurrentView(), shown);
        System.out.println(shown);

        assertEquals(3, tabs.getTabWidget().getTabCount());
        assertTrue(shown.toString().startsWith("[Basic] Scientific Graphing"));
        assertTrue(app.getCurrentActivity() instanceof CalculatorActivity);
        assertTrue((app.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);

        // Switching to the third tab saves index 2, and a fresh launch reads it back and opens
        // GraphingActivity.
        tabs.setCurrentTab(2);
        assertEquals(2, Utils.loadCurrentTab(app));
        assertTrue(launch().getCurrentActivity() instanceof GraphingActivity);
    }

    private static void describe(View view, StringBuilder out) {
        // Only visible TextViews add text, but the recursion descends into every ViewGroup whether
        // or not it is visible.
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            out.append(" ").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                describe(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
