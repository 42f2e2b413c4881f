package net.alrabex.ppt.ui;

import android.content.Context;
import android.media.AudioManager;

/**
 * Helper class to determine the ringer mode of the phone.
 */
public final class AudioModeHelper {
    /**
     * Stores the reference to the {@link AudioManager}.
     */
    private final AudioManager audioManager;

    /**
     * @param context Stores the context to retrieve the required services.
     */
    public AudioModeHelper(Context context) {
        // The ringer mode is read anew on every check, so results follow later changes to the
        // phone's mode.
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    /**
     * @return Returns a boolean indicating the normal audio mode of the phone.
     */
    private boolean isRingerNormal() {
        // getRingerMode returns exactly one mode, so the normal, vibrate and silent checks exclude
        // each other.
        return audioManager.getRingerMode() == AudioManager.RINGER_MODE_NORMAL;
    }

    /**
     * @return Returns a boolean indicating the vibration mode of the phone.
     */
    private boolean isVibrateMode() {
        return audioManager.getRingerMode() == AudioManager.RINGER_MODE_VIBRATE;
    }

    /**
     * @return Returns a boolean indicating the silent mode of the phone.
     */
    private boolean isSilentMode() {
        return audioManager.getRingerMode() == AudioManager.RINGER_MODE_SILENT;
    }

    /**
     * Indicates whether the phone is in normal mode.
     * 
     * @return A boolean indicating normal mode.
     */
    public boolean isNormalMode() {
        // Normal ringing only; vibrate gives false here but true in isAudibleMode.
        return isRingerNormal();
    }

    /**
     * Indicates whether the phone is in audible mode.
     * 
     * @return A boolean indicating audible mode.
     */
    public boolean isAudibleMode() {
        // Audible counts vibrate as well as normal ringing; only silent mode gives false.
        return (isRingerNormal() || isVibrateMode()) && !isSilentMode();
    }
}
