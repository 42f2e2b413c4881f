package net.alrabex.ppt.ui;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import net.alrabex.ppt.R;

/**
 * Starts the app as Android does: MainActivity from the launcher entry, TimerService bound.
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

    protected MainActivity launchAccepted() throws Exception {
        launch();
        View about = dialog("dialogAbout").getView();
        ((CheckBox) about.findViewById(R.id.about_accept_checkbox)).performClick();
        click(about.findViewById(R.id.aboutok));
        return activity;
    }

    protected void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected void click(View view) {
        view.performClick();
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

    protected String toast() {
        return ShadowToast.getTextOfLatestToast();
    }
}
