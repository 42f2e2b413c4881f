/*
 * Runs the whole app through AppTestBase and checks what it keeps between runs. Each test starts
 * with launch or launchAccepted and acts only through views, menus and dialogs. restart destroys
 * the activity and starts a new one over the same ppt.db. Options written on close are then read
 * back either from the screen or with query against tbl_option.
 */
package net.alrabex.ppt.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.view.View;
import android.view.WindowManager;
import android.widget.SeekBar;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import net.alrabex.ppt.R;
import net.alrabex.ppt.model.TimerState;

/** Jobs 2 to 5: terms, settings, exit and options that survive a restart. */
public class AppJobsTest extends AppTestBase {

    @Test
    public void termsClosedUnacceptedFinishTheApp() throws Exception {
        launch();
        View about = dialog("dialogAbout").getView();
        // On a first launch the About dialog is shown with its accept box unchecked. Leaving it
        // through cancel without ticking the box shows a toast and finishes the activity.
        assertFalse(isChecked(about, R.id.about_accept_checkbox));
        click(about.findViewById(R.id.aboutcancel));
        assertEquals(string(R.string.dlg_about_please_accept_terms), toast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void acceptedTermsAreKeptAndAboutOpensAgain() throws Exception {
        launchAccepted();
        assertFalse(activity.isFinishing());
        // Accepted terms suppress the About dialog on launch. The menu item still opens it, now
        // with the box already ticked.
        assertNull(dialog("dialogAbout"));
        menu(R.id.about);
        View about = dialog("dialogAbout").getView();
        assertTrue(isChecked(about, R.id.about_accept_checkbox));
        assertEquals(string(R.string.app_name) + " 1.0", dialog("dialogAbout").getDialog()
                .getWindow().getAttributes().getTitle().toString());
        click(about.findViewById(R.id.aboutok));
        restart();
        // After a restart the dialog stays closed, so the acceptance was stored.
        assertNull(dialog("dialogAbout"));
    }

    @Test
    public void settingsKeepScreenOnAtOnceAndDimWhileRunning() throws Exception {
        launchAccepted();
        int keepOn = WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
        // The keep-screen-on window flag is set right after launch. Saving the settings with the
        // box cleared removes it at once, without a restart.
        assertTrue(shadowOf(activity.getWindow()).getFlag(keepOn));
        menu(R.id.settings);
        View settings = dialog("dialogSettings").getView();
        click(settings.findViewById(R.id.keepscreenoncheckbox));
        click(settings.findViewById(R.id.settingssave));
        assertFalse(shadowOf(activity.getWindow()).getFlag(keepOn));
        startTimer();
        // While the timer runs the window is dimmed to 0.01. Pausing it with the same button sets
        // -1, which hands brightness back to the system.
        assertEquals(0.01f, activity.getWindow().getAttributes().screenBrightness, 0.001f);
        click(activity.findViewById(R.id.execute));
        assertEquals(-1f, activity.getWindow().getAttributes().screenBrightness, 0.001f);
        restart();
        assertFalse(shadowOf(activity.getWindow()).getFlag(keepOn));
        // The cleared setting is also stored, as "N" in the first value of KEEP_SCREEN_ON.
        assertEquals("N", query("select option_value_1 from tbl_option where option_key = ?",
                "KEEP_SCREEN_ON"));
    }

    @Test
    public void backAsksBeforeExitAndHideSendsTheAppBack() throws Exception {
        launchAccepted();
        // The increase changes the countdown, so the No answer below has something to restore.
        contextMenu(activity.findViewById(R.id.currenttime2), R.id.timeincrease);
        activity.onBackPressed();
        idle();
        assertEquals(string(R.string.dlg_exit_question), shadowOf(ShadowAlertDialog
                .getLatestAlertDialog()).getMessage().toString());
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        // Answering No puts the countdown back to its interval of 10:00 and keeps the app running.
        assertEquals("10 : 00", activity.getTimer().getTimeText());
        assertFalse(activity.isFinishing());

        menu(R.id.hide);
        // Hide moves the task to the back instead of finishing.
        assertTrue(shadowOf(activity).isTaskMovedToBack());

        activity.onBackPressed();
        idle();
        answer(DialogInterface.BUTTON_POSITIVE);
        assertTrue(activity.isFinishing());
        controller.pause().stop().destroy();
        // After Yes and the destroy that follows, eight option rows are stored, the terms flag
        // among them.
        assertEquals("8", query("select count(*) from tbl_option"));
        assertEquals("J", query("select option_value_1 from tbl_option where option_key = ?",
                "TERMS_AND_CONDITIONS_ACCEPTED"));
    }

    @Test
    public void optionsSurviveARestart() throws Exception {
        launchAccepted();
        SeekBar minutes = (SeekBar) page(1).getView().findViewById(R.id.minutesvalue);
        minutes.setProgress(12);
        contextMenu(activity.findViewById(R.id.tableblinds), R.id.blindsincrease);
        startTimer();
        // Gives the timer thread time to count before the pause, so the values compared after the
        // restart are not just the starting ones.
        waitMillis(1500);
        click(activity.findViewById(R.id.execute));
        contextMenu(activity.findViewById(R.id.currenttime2), R.id.timedecrease);
        String time = text(R.id.currenttime2);
        String total = text(R.id.totaltime2);
        menu(R.id.settings);
        View settings = dialog("dialogSettings").getView();
        click(settings.findViewById(R.id.dimscreenwhenrunningcheckbox));
        click(settings.findViewById(R.id.settingssave));

        restart();
        assertNull(dialog("dialogAbout"));
        // A timer that was paused when the app closed comes back paused, with the same countdown
        // and total text.
        assertEquals(TimerState.PAUSED, activity.getTimer().getState());
        assertEquals(string(R.string.paused), text(R.id.execute));
        assertEquals(time, text(R.id.currenttime2));
        assertEquals(total, text(R.id.totaltime2));
        // The single blind step taken before closing is kept: the first blinds row shows 25 / 50,
        // the second default level.
        assertEquals("25 / 50", text(R.id.tableblindsrow1col2));
        assertEquals(12, ((SeekBar) page(1).getView().findViewById(R.id.minutesvalue)).getProgress());
        assertEquals(15, activity.getBlindList().size());
        assertFalse(activity.getDisplaySettings().isDimScreenWhenRunning());
        assertTrue(activity.getScoreRule().isDynamic());
        // The score rule is never changed here, so the dynamic rule with a minimum of 4 is what a
        // fresh app holds.
        assertEquals(4, activity.getScoreRule().getMinimumPlayers());
    }
}
