package net.alrabex.ppt.ui;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.Spinner;
import android.widget.TextView;

import java.time.Duration;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import net.alrabex.ppt.R;
import net.alrabex.ppt.model.TimerState;

/**
 * Starts the app as Android does (MainActivity from the launcher entry, TimerService bound) and
 * drives it through its own tabs, buttons, menus and dialogs.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected ActivityController<MainActivity> controller;
    protected MainActivity activity;

    protected MainActivity launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, TimerService.class),
                Robolectric.setupService(TimerService.class).onBind(null));
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends MainActivity> main = Class.forName(launcher.getComponent().getClassName())
                .asSubclass(MainActivity.class);
        controller = (ActivityController<MainActivity>) Robolectric.buildActivity(main, launcher).setup();
        activity = controller.get();
        idle();
        return activity;
    }

    /** Starts the app and accepts the terms through the About dialog's box and OK. */
    protected MainActivity launchAccepted() throws Exception {
        launch();
        View about = dialog("dialogAbout").getView();
        click(about.findViewById(R.id.about_accept_checkbox));
        click(about.findViewById(R.id.aboutok));
        return activity;
    }

    /** Closes the app as Android does when it finishes, then starts it again. */
    protected void restart() throws Exception {
        controller.pause().stop().destroy();
        launch();
    }

    @After
    public void stopTicker() {
        // Ends the service's ticker thread, which outlives a test otherwise.
        if (activity != null) {
            activity.getTimer().setState(TimerState.PAUSED);
        }
    }

    protected void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    protected void click(View view) {
        view.performClick();
        idle();
    }

    protected void tab(int position) {
        activity.getActionBar().setSelectedNavigationItem(position);
        idle();
    }

    protected DialogFragment dialog(String tag) {
        return (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
    }

    protected Fragment page(int position) {
        return activity.getSupportFragmentManager().findFragmentByTag(
                activity.getPagerAdapter().getFragmentTag(position));
    }

    protected String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    protected void type(View parent, int id, String value) {
        ((EditText) parent.findViewById(id)).setText(value);
    }

    protected String string(int id) {
        return activity.getString(id);
    }

    protected String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Builds the options menu as the action bar does and selects a visible item of it. */
    protected void menu(int id) {
        MenuItem item = optionsMenu().findItem(id);
        assertTrue(item.isVisible());
        activity.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, item);
        idle();
    }

    protected Menu optionsMenu() {
        Menu menu = new PopupMenu(activity, null).getMenu();
        activity.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, menu);
        activity.onPreparePanel(Window.FEATURE_OPTIONS_PANEL, null, menu);
        return menu;
    }

    /** Long-presses the view and picks the item from the context menu that opens. */
    protected void contextMenu(View view, int id) {
        view.performLongClick();
        idle();
        ListView items = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        for (int i = 0; i < items.getCount(); i++) {
            if (((MenuItem) items.getItemAtPosition(i)).getItemId() == id) {
                items.performItemClick(null, i, id);
                idle();
                return;
            }
        }
        throw new AssertionError("no context menu item " + id);
    }

    /** Presses a button of the alert dialog that is showing. */
    protected void answer(int which) {
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(which));
    }

    protected ListView list(int page, int id) {
        return (ListView) page(page).getView().findViewById(id);
    }

    /** The row view at this position of a list on screen. */
    protected View row(ListView list, int position) {
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    /** Lets the timer thread run for the given time, then runs what it posted. */
    protected void waitMillis(long millis) throws InterruptedException {
        Thread.sleep(millis);
        idle();
    }

    /** Starts the timer from the timer tab. */
    protected void startTimer() {
        tab(0);
        click(activity.findViewById(R.id.execute));
    }

    /** Eliminates the named players through the timer tab's menu, a second apart. */
    protected void eliminate(String... names) throws InterruptedException {
        tab(0);
        for (String name : names) {
            Thread.sleep(1050);
            menu(R.id.playereliminated);
            View view = dialog("dialogEliminatePlayer").getView();
            Spinner spinner = (Spinner) view.findViewById(R.id.dlgeliminateplayerspinner);
            for (int i = 0; i < spinner.getCount(); i++) {
                if (spinner.getItemAtPosition(i).toString().equals(name)) {
                    spinner.setSelection(i);
                }
            }
            click(view.findViewById(R.id.dlgeliminateplayerok));
        }
    }

    /** Reads one value from ppt.db. */
    protected String query(String sql, String... args) {
        SQLiteDatabase db = SQLiteDatabase.openDatabase(
                activity.getDatabasePath("ppt.db").getPath(), null, SQLiteDatabase.OPEN_READONLY);
        try (Cursor cursor = db.rawQuery(sql, args)) {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            db.close();
        }
    }

    protected boolean isChecked(View parent, int id) {
        return ((CheckBox) parent.findViewById(id)).isChecked();
    }
}
