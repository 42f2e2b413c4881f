/*
 * Hosts the app's tabbed screen and owns its shared state: blind levels, players, tournaments, the
 * options table, the tournament timer, the score rule and display settings, all exposed through
 * getters and setters. onCreate opens the database, and loadSettings reads each stored option,
 * saving a default row for any missing key, before the pager and tabs are built. onDestroy writes
 * every option back through saveSettings. The activity binds to TimerService when started.
 * notifyBlindIncrease alerts the user with a toast, vibration, an alarm-stream sound from one
 * reused MediaPlayer and a notification that reopens the activity. Option flags are stored as the
 * strings "J" and "N".
 */
package net.alrabex.ppt.ui;

import android.app.ActionBar;
import android.app.AlertDialog;
import android.app.FragmentTransaction;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.res.Resources;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.NotificationCompat;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Menu;
import android.view.WindowManager;
import android.widget.Toast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import net.alrabex.ppt.R;
import net.alrabex.ppt.database.GameDatabase;
import net.alrabex.ppt.model.Level;
import net.alrabex.ppt.model.LevelList;
import net.alrabex.ppt.model.OptionEntry;
import net.alrabex.ppt.model.ScoreRule;
import net.alrabex.ppt.model.TimerState;
import net.alrabex.ppt.model.TournamentTimer;
import net.alrabex.ppt.model.ViewOptions;

public class MainActivity extends FragmentActivity implements ActionBar.TabListener,
		MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener, MediaPlayer.OnSeekCompleteListener {

	/**
	 * Loaded in onCreate; its banner is paused, resumed and destroyed with the activity lifecycle.
	 */
	AdManager adManager;
	private MainPagerAdapter pagerAdapter;
	private ViewPager pager;

	private GameDatabase database;
	private LevelList blindList = new LevelList();
	private List players = new ArrayList();
	/**
	 * Option key to OptionEntry. loadSettings replaces it with what the database returns.
	 */
	private Hashtable settings = new Hashtable();
	private List tournaments  = new ArrayList(); 
	/**
	 * Its countdown, interval and elapsed total are restored in loadSettings and written back in
	 * saveSettings.
	 */
	private TournamentTimer timer = new TournamentTimer();
	private ScoreRule scoreRule = null;
	private ViewOptions displaySettings = new ViewOptions();
	private boolean termsAccepted;
	/**
	 * One player reused for every alert. It is created in onCreate, then released and set to null
	 * in onDestroy.
	 */
	private MediaPlayer mediaPlayer;
	/**
	 * A fixed id, so each blind-increase notification replaces the last one and cancelNotification
	 * can remove it.
	 */
	private final int notificationId = 1000;
	TimerService timerService;
	/**
	 * Checked in onDestroy before unbinding and cleared afterwards.
	 */
	boolean bound = false;
	private ServiceConnection serviceConnection = new BoundServiceConnection(this);
	
	/**
	 * Removes the blind-increase notification; onDestroy also calls it.
	 */
	public void cancelNotification() {
		NotificationManager notificationManager = (NotificationManager)this.getSystemService(Context.NOTIFICATION_SERVICE);
		notificationManager.cancel(notificationId);
	}

	private void keepScreenOn() {
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	}

	private void allowScreenOff() {
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	}

	/**
	 * Builds the exit confirmation. The yes and no actions belong to the listener objects, each
	 * given this activity.
	 */
	private void showExitDialog() {
		AlertDialog.Builder alertBuilder = new AlertDialog.Builder(this);
		alertBuilder.setTitle(R.string.dlg_exit_title)
				.setMessage(R.string.dlg_exit_question)
				.setIcon(R.drawable.ic_dialog_alert);
		Resources resources = getResources();
		alertBuilder
				.setPositiveButton(
						resources.getString(R.string.dlg_exit_yes),
						new FinishOnClickListener(this))
				.setNegativeButton(resources.getString(R.string.dlg_exit_no),
						new CancelExitListener(this));
		AlertDialog exitDialog = alertBuilder.create();
		exitDialog.show();
		
	}

	
	
	private void initDatabase() {
		database = new GameDatabase(this);
	}

	/**
	 * Must run after initDatabase. Blind levels are appended to the existing list, while players,
	 * tournaments and the options table are replaced. For most keys, a missing row is saved with a
	 * default and the same default is applied, so the next start finds it.
	 */
	private void loadSettings() {
		List serializedBlinds = database.listBlinds();
		for (int i = 0; i< serializedBlinds.size(); i++)
					blindList.add((Level)serializedBlinds.get(i));

		players = database.listPlayers();

		tournaments = database.listTournaments();

		settings = (Hashtable) database.loadOptions();

        // The default interval is 10 minutes 0 seconds, held as the entry's first and second
        // values.
        if (settings.containsKey("DEFAULT_INTERVAL")) {
            OptionEntry entry =
                    (OptionEntry) settings.get("DEFAULT_INTERVAL");
            timer.setInitialMinutes(Integer.parseInt(entry.getFirstValue()));
            timer.setInitialSeconds(Integer.parseInt(entry.getSecondValue()));
        } else {
            database.saveOptions("DEFAULT_INTERVAL", String.valueOf(10),
                    String.valueOf(0), null, null,
                    null, null, null, null, null, null);
            timer.setInitialMinutes(10);
            timer.setInitialSeconds(0);
        }

        // The live countdown is restored apart from the interval, so a level stopped at 3:20
        // resumes at 3:20 instead of restarting at the interval.
        if (settings.containsKey("CURRENT_TIME")) {
            OptionEntry entry =
                    (OptionEntry) settings.get("CURRENT_TIME");
            timer.setMinutes(Integer.parseInt(entry.getFirstValue()));
            timer.setSeconds(Integer.parseInt(entry.getSecondValue()));
        } else {
            database.saveOptions("CURRENT_TIME", String.valueOf(10),
                    String.valueOf(0), null, null, null,
                    null, null, null, null, null);
            timer.setMinutes(10);
            timer.setSeconds(0);
        }

        // A nonzero total means a tournament was under way, so the timer comes back PAUSED instead
        // of INITIAL. No default row is written for this key.
        if (settings.containsKey("TOTAL_TIME")) {
            OptionEntry entry =
                    (OptionEntry) settings.get("TOTAL_TIME");
            int elapsedtime = Integer.parseInt(entry.getFirstValue());
            timer.setElapsed(elapsedtime);
            if (elapsedtime != 0) timer.setState(TimerState.PAUSED);
        }

        if (settings.containsKey("CURRENT_BLIND")) {
            OptionEntry entry =
                    (OptionEntry) settings.get("CURRENT_BLIND");
            // Restores the current level by the id that saveSettings stores from getId.
            blindList.seekToId(Long.parseLong(entry.getFirstValue()));
        }

        // The default rule has a minimum of 4 players and rank scores 50, 30, 10, 0 and 0, in the
        // same field order that saveSettings writes.
        if (settings.containsKey("SCORE_RULE")) {
            OptionEntry entry =
                    (OptionEntry) settings.get("SCORE_RULE");
            scoreRule = new ScoreRule(entry);
        } else {
            database.saveOptions("SCORE_RULE", ScoreRule.DEFAULT_TYPE.getCode(),
                    String.valueOf(4L), String.valueOf(50), String.valueOf(30),
                    String.valueOf(10), String.valueOf(0), String.valueOf(0),
                    null, null, null);
            scoreRule = new ScoreRule(ScoreRule.DEFAULT_TYPE.getCode(), String.valueOf(4L), String.valueOf(50),
                    String.valueOf(30), String.valueOf(10), String.valueOf(0), String.valueOf(0));
        }

        // The default is "J". The window flag is applied at once, as well as being recorded in
        // displaySettings.
        if (settings.containsKey("KEEP_SCREEN_ON")) {
            OptionEntry entry =
                    (OptionEntry) settings.get("KEEP_SCREEN_ON");
            boolean status = "J".equals(entry.getFirstValue());
            displaySettings.setKeepScreenOn(status);
            setKeepScreenOn(status);
        } else {
            database.saveOptions("KEEP_SCREEN_ON", "J",
                    null, null, null, null, null, null,
                    null, null, null);
            displaySettings.setKeepScreenOn(true);
            setKeepScreenOn(true);
        }

        // Only the preference is recorded here; this method applies no dimming.
        if (settings.containsKey("DIM_SCREEN_WHEN_RUNNING")) {
            OptionEntry entry =
                    (OptionEntry) settings.get("DIM_SCREEN_WHEN_RUNNING");
            boolean status = "J".equals(entry.getFirstValue());
            displaySettings.setDimScreenWhenRunning(status);
        } else {
            database.saveOptions("DIM_SCREEN_WHEN_RUNNING", "J", null,
                    null, null, null, null,
                    null, null, null, null);
            displaySettings.setDimScreenWhenRunning(true);
        }

        // A missing flag counts as not accepted, and onStart then shows the about dialog.
        if (settings.containsKey("TERMS_AND_CONDITIONS_ACCEPTED")) {
            OptionEntry entry =
                    (OptionEntry) settings.get("TERMS_AND_CONDITIONS_ACCEPTED");
            termsAccepted = "J".equals(entry.getFirstValue());
        } else {
            database.saveOptions("TERMS_AND_CONDITIONS_ACCEPTED", "N",
                    null, null, null, null,
                    null, null, null, null,
                    null);
            termsAccepted = false;
        }
	}
	
	/**
	 * Tabs and pages are linked both ways: onTabSelected moves the pager, and page changes go to a
	 * TabPageChangeListener that is given the action bar. One tab is added per page, in page
	 * order, with that page's icon.
	 */
	private void setupPager() {
		final ActionBar actionBar = getActionBar();
		actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);

		pagerAdapter = new MainPagerAdapter(getSupportFragmentManager(), this);

		pager = ((ViewPager) findViewById(R.id.pager));
		pager.setAdapter(pagerAdapter);
		pager.setOnPageChangeListener(new TabPageChangeListener(this, actionBar));

		for (int i = 0; i < pagerAdapter.getCount(); i++) {
			actionBar.addTab(actionBar.newTab().setTabListener(this).setIcon(pagerAdapter.getPageIcon(i)));
	}

	}

	public void setPlayers(List players) {
		this.players = players;
	}

	public void setScoreRule(ScoreRule scoreRule) {
		this.scoreRule = scoreRule;
	}

	public void setDisplaySettings(ViewOptions displaySettings) {
		this.displaySettings = displaySettings;
	}

	public void setTournaments(List tournaments) {
		this.tournaments = tournaments;
	}

	public void setTermsAccepted(boolean termsAccepted) {
		this.termsAccepted = termsAccepted;
	}

	/**
	 * Adds or clears FLAG_KEEP_SCREEN_ON on this window. loadSettings calls it so the stored
	 * preference takes effect at start.
	 */
	public void setKeepScreenOn(boolean enabled) {
		if (enabled)
			keepScreenOn();
		else
			allowScreenOff();
	}

	/**
	 * Moves the task behind others without finishing the activity.
	 */
	void sendToBackground() {
		moveTaskToBack(true);
	}

	/**
	 * Writes each option in the same key and value layout that loadSettings reads. The current
	 * blind is written only when a level is current; otherwise the stored row is left as it was.
	 * scoreRule must be non-null here, which loadSettings guarantees through its default.
	 */
	public void saveSettings() {

		if (blindList.current() != null)
			database.saveOptions("CURRENT_BLIND", String.valueOf(blindList
					.current().getId()), null, null, null, null, null, null,
					null, null, null);

		database.saveOptions("CURRENT_TIME",
				String.valueOf(timer.getMinutes()),
				String.valueOf(timer.getSeconds()), null, null, null, null,
				null, null, null, null);

		database.saveOptions("DEFAULT_INTERVAL",
				String.valueOf(timer.getInitialMinutes()),
				String.valueOf(timer.getInitialSeconds()), null, null, null,
				null, null, null, null, null);

		// Stored as whole seconds. On the next start, loadSettings uses it to decide whether the
		// timer resumes PAUSED.
		database.saveOptions("TOTAL_TIME", String.valueOf(timer.getElapsed()),
				null, null, null, null, null, null, null, null, null);

		database.saveOptions("SCORE_RULE", scoreRule.getType().getCode(),
				String.valueOf(scoreRule.getMinimumPlayers()), String
						.valueOf(scoreRule.getRankOneScore()), String
						.valueOf(scoreRule.getRankTwoScore()), String
						.valueOf(scoreRule.getRankThreeScore()), String
						.valueOf(scoreRule.getRankFourScore()), String
						.valueOf(scoreRule.getRankFiveScore()), null, null,
				null);

		database.saveOptions("KEEP_SCREEN_ON",
				displaySettings.isKeepScreenOn() ? "J" : "N", null, null, null,
				null, null, null, null, null, null);

		database.saveOptions("DIM_SCREEN_WHEN_RUNNING",
				displaySettings.isDimScreenWhenRunning() ? "J" : "N", null, null, null,
				null, null, null, null, null, null);

		database.saveOptions("TERMS_AND_CONDITIONS_ACCEPTED",
				termsAccepted ? "J" : "N", null, null, null, null, null, null,
				null, null, null);
	}

	public GameDatabase getDatabase() {
		return database;
	}

	public LevelList getBlindList() {
		return blindList;
	}

	public List getPlayers() {
		return players;
	}

	public ScoreRule getScoreRule() {
		return scoreRule;
	}

	public ViewOptions getDisplaySettings() {
		return displaySettings;
	}

	public boolean isTermsAccepted() {
		return termsAccepted;
	}

	public List getTournaments() {
		return tournaments;
	}

	/**
	 * super is not called, so Back never finishes the activity directly. It shows an interstitial
	 * ad and then the exit confirmation.
	 */
	@Override
	public void onBackPressed() {
		adManager.showInterstitial();
		showExitDialog();
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		Log.d("MediaPlayer.onCompletion", "MediaPlayer.onCompletion");
		mp.stop();
		mp.reset();

	}

	/**
	 * Order matters: the database must exist before loadSettings, and loadSettings fills the lists
	 * and timer before setupPager hands this activity to the pager adapter. The player's listeners
	 * are set once here for its whole lifetime.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.d("OnCreate", "OnCreate");
		setContentView(R.layout.activity_main);
		adManager = new AdManager(this);
		adManager.loadBanner();
		adManager.loadInterstitial();
		initDatabase();
		loadSettings();
		setupPager();
		mediaPlayer = new MediaPlayer();
		mediaPlayer.setOnCompletionListener(this);
		mediaPlayer.setOnPreparedListener(this);
		mediaPlayer.setOnSeekCompleteListener(this);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		getMenuInflater().inflate(R.menu.optionsmenu, menu);
		return true;
	}

	/**
	 * The player is released and set to null, so a later notifyBlindIncrease skips playback.
	 * Options are then saved, the service is unbound if bound, and the notification is cancelled.
	 */
	@Override
	protected void onDestroy() {
		adManager.destroyBanner();
		super.onDestroy();
		Log.d("OnDestroy", "OnDestroy");
		mediaPlayer.release();
		mediaPlayer = null;
		saveSettings();
		if(bound) {
			unbindService(serviceConnection);
			bound = false;
			
		}
		cancelNotification();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		Log.d("OnNewIntent", "OnNewIntent");
	}

	@Override
	protected void onPause() {
		adManager.pauseBanner();
		super.onPause();
		Log.d("OnPause", "OnPause");
	}

	@Override
	protected void onPostResume() {
		super.onPostResume();
		Log.d("OnPostResume", "OnPostResume");
	}

	/**
	 * Reached after prepareAsync in notifyBlindIncrease; playback starts once the source is ready.
	 */
	@Override
	public void onPrepared(MediaPlayer mp) {
		Log.d("MediaPlayer.onPrepared", "MediaPlayer.onPrepared");
		mp.start();

	}

	@Override
	protected void onResume() {
		super.onResume();
		Log.d("OnResume", "OnResume");
		adManager.resumeBanner();
	}

	/**
	 * A finished seek is handled like completion, stopping and resetting the player.
	 */
	@Override
	public void onSeekComplete(MediaPlayer mp) {
		Log.d("MediaPlayer.onSeekComplete",
				"MediaPlayer.onSeekComplete");
		onCompletion(mp);
	}

	/**
	 * BIND_AUTO_CREATE creates TimerService if it isn't running, and serviceConnection receives
	 * the result. Until the terms are accepted, the about dialog appears on every start.
	 */
	@Override
	protected void onStart() {
		super.onStart();
		Intent intent = new Intent(this, TimerService.class);
		bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
		
		if(!termsAccepted)
			showAboutDialog();
	}

	@Override
	protected void onStop() {
		super.onStop();
		Log.d("OnStop", "OnStop");
	}

	@Override
	public void onTabReselected(
			ActionBar.Tab tab, final FragmentTransaction ft) {
	}

	@Override
	public void onTabSelected(final ActionBar.Tab tab,
			final FragmentTransaction ft) {
		pager.setCurrentItem(tab.getPosition());

	}

	
	@Override
	public void onTabUnselected(
			ActionBar.Tab tab, final FragmentTransaction ft) {
	}

	public TournamentTimer getTimer() {
		return timer;
	}

	public TimerService getTimerService() {
		return timerService;
	}

	public MainPagerAdapter getPagerAdapter() {
		return pagerAdapter;
	}

	/**
	 * Vibrates for one second when AudioModeHelper reports audible mode, and plays a sound only in
	 * normal mode. Sound is skipped if the player is gone or already playing. Player errors are
	 * only logged, so the notification is still posted.
	 */
	public void notifyBlindIncrease() {
		Toast.makeText(this, R.string.blinds_increase,
				Toast.LENGTH_LONG).show();
		AudioModeHelper audioModeHelper = new AudioModeHelper(this);

		if (audioModeHelper.isAudibleMode()) {
			Vibrator vibrator = (Vibrator) this.getSystemService(Context.VIBRATOR_SERVICE);
			vibrator.vibrate(1000L); // 1 Second
		}
		if (audioModeHelper.isNormalMode()) {
			try {
				Log.d("NewMediaPlayer", "NewMediaPlayer");
				if (mediaPlayer != null && !mediaPlayer.isPlaying()) {
					Uri notificationUri = RingtoneManager
							.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
					// Falls back from the default notification sound to the alarm sound, then to
					// the ringtone.
					if (notificationUri == null) {
						notificationUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM);
						if (notificationUri == null) {
							notificationUri = RingtoneManager
									.getDefaultUri(RingtoneManager.TYPE_RINGTONE);
						}
					}
					Log.d("alert", notificationUri.getPath());
					mediaPlayer.setDataSource(this, notificationUri);	

					AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
					// With alarm volume at zero the sound would be silent, so nothing is prepared.
					if (audioManager.getStreamVolume(AudioManager.STREAM_ALARM) != 0) {
						mediaPlayer.setAudioStreamType(AudioManager.STREAM_ALARM);
						mediaPlayer.setLooping(false);
						mediaPlayer.prepareAsync();

					} else {
						// Back to idle, so that the next setDataSource is accepted.
						mediaPlayer.reset();
					}

				}
			} catch (IllegalArgumentException e) {
				Log.d("Player", "IllegalArgumentException", e);
			} catch (SecurityException e) {
				Log.d("Player", "SecurityException", e);
			} catch (IllegalStateException e) {
				Log.d("Player", "IllegalStateException", e);
			} catch (IOException e) {
				Log.d("Player", "IOException", e);
			}

		}
		Resources resources = this.getResources();
		String contentTitle = resources.getString(R.string.blinds_increase);
		// A current blind level is required here, because its text becomes the notification body.
		String contentText = this.getBlindList().current().toString();
		
		NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this)
				.setSmallIcon(R.drawable.ic_stat_notify_blind_raise)
				.setContentTitle(contentTitle)
				.setContentText(contentText)
				.setAutoCancel(true) 
				.setOngoing(false);
		
		// Tapping the notification starts this activity, clearing any activities above an existing
		// instance of it.
		Intent notificationIntent = new Intent(this, MainActivity.class);
		notificationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_CLEAR_TOP);
		
		// Request code 0 with FLAG_UPDATE_CURRENT reuses one pending intent across notifications
		// and updates it each time.
		PendingIntent pendingIntent = PendingIntent.getActivity(this, 0,
				notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		notificationBuilder.setContentIntent(pendingIntent);
		Notification notification = notificationBuilder.getNotification();
		NotificationManager notificationManager = (NotificationManager)this.getSystemService(Context.NOTIFICATION_SERVICE);
		notificationManager.notify(notificationId, notification);
		
		
		
	}

	/**
	 * A window brightness of 0.01 is close to black. restoreBrightness sets -1, which hands
	 * brightness back to the system setting.
	 */
	public void dimScreen() {
		WindowManager.LayoutParams layoutParams = this.getWindow()
				.getAttributes();
		layoutParams.screenBrightness = 0.01F;
		this.getWindow().setAttributes(layoutParams);

	}

	public void restoreBrightness() {
		WindowManager.LayoutParams layoutParams = this.getWindow()
				.getAttributes();
		layoutParams.screenBrightness = -1.0F;
		this.getWindow().setAttributes(layoutParams);

	}
	/**
	 * Any fragment already under the tag is removed before the dialog is shown, and the
	 * transaction goes on the back stack, the same way as the tournament details dialog.
	 */
	void showAboutDialog() {
		android.support.v4.app.FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		Fragment existingFragment = getSupportFragmentManager().findFragmentByTag("dialogAbout");
		if (existingFragment != null)
			transaction.remove(existingFragment);
		transaction.addToBackStack(null);
		new AboutDialogFragment().show(transaction, "dialogAbout");
	}

	/**
	 * Follows the same replace-then-show pattern as showAboutDialog, under its own tag.
	 */
	void showSettingsDialog() {
		android.support.v4.app.FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		Fragment existingFragment = getSupportFragmentManager().findFragmentByTag("dialogSettings");
		if (existingFragment != null)
			transaction.remove(existingFragment);
		transaction.addToBackStack(null);
		new SettingsFragment().show(transaction, "dialogSettings");
	}

}
