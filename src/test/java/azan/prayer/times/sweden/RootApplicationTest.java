/*
 * Robolectric tests of RootApplication's startup. The application they get has already run its
 * startup, so the first test checks what startup left behind: the instance, the database file, the
 * AdhanMuslim folder and default preferences. The other tests change stored values and rerun
 * initPrefsSetting or trigger a configuration change to check what is kept, what is filled in and
 * what is reapplied.
 */
package azan.prayer.times.sweden;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.res.Configuration;
import android.os.Environment;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class RootApplicationTest {
    /**
     * Expected default for the per-prayer sound keys, the bundled raw resource azan1.
     */
    private static final String AZAN1 = "android.resource://azan.prayer.times.sweden/raw/azan1";

    private final RootApplication app = (RootApplication) RuntimeEnvironment.getApplication();

    /**
     * Returns null when the key is absent, which lets assertions tell a missing key from a stored
     * one.
     */
    private String pref(int keyId) {
        return RootApplication.preferences.getString(app.getString(keyId), null);
    }

    @Test
    public void startOpensDatabaseAndStoresDefaults() {
        assertSame(app, RootApplication.instance());
        assertTrue(app.getDatabasePath(RootApplication.DB.getDatabaseName()).exists());
        assertTrue(new File(Environment.getExternalStorageDirectory(), "AdhanMuslim").isDirectory());
        assertEquals(AZAN1, pref(R.string.athan_sound_path_key_fajr));
        assertEquals(AZAN1, pref(R.string.athan_sound_path_key_Jomooa));
        assertEquals("Sweden", pref(R.string.location_key_country_name));
        assertEquals("3", pref(R.string.angle_ajust_prayer_key));
    }

    @Test
    public void laterStartKeepsStoredValuesAndCopiesGeneralSoundToMissingPrayerKeys() {
        // Simulates a user who picked another country and a general sound and lacks the Asr sound
        // key; commit() makes the write finish before initPrefsSetting runs.
        RootApplication.preferences.edit()
                .putString(app.getString(R.string.location_key_country_name), "Norway")
                .putString(app.getString(R.string.athan_sound_path_key), "content://chosen")
                .remove(app.getString(R.string.athan_sound_path_key_Asr))
                .commit();
        app.initPrefsSetting();
        assertEquals("Norway", pref(R.string.location_key_country_name));
        assertEquals("content://chosen", pref(R.string.athan_sound_path_key));
        // The missing Asr key takes the general sound, while Fajr, still stored from startup,
        // keeps AZAN1.
        assertEquals("content://chosen", pref(R.string.athan_sound_path_key_Asr));
        assertEquals(AZAN1, pref(R.string.athan_sound_path_key_fajr));
    }

    @Test
    public void v1MarkerResetsAngleOnlyOnce() {
        String angle = app.getString(R.string.angle_ajust_prayer_key);
        // Startup has already stored the "v1" marker, so this first rerun must leave the angle at
        // "5".
        RootApplication.preferences.edit().putString(angle, "5").commit();
        app.initPrefsSetting();
        assertEquals("5", pref(R.string.angle_ajust_prayer_key));

        // Removing the marker makes the next run reset the angle to "3" and store "ok" again.
        RootApplication.preferences.edit().remove("v1").commit();
        app.initPrefsSetting();
        assertEquals("3", pref(R.string.angle_ajust_prayer_key));
        assertEquals("ok", RootApplication.preferences.getString("v1", null));
    }

    @Test
    public void languagePickTakesEffectAndSurvivesConfigurationChange() {
        // No further call follows the write, so the test expects RootApplication to apply the
        // language as soon as the preference changes.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("perf_lang", "ar").commit();
        assertEquals("ar", Locale.getDefault().getLanguage());
        assertEquals("ar", app.getResources().getConfiguration().locale.getLanguage());

        // Resetting the default to English first proves that the configuration change itself
        // restores "ar".
        Locale.setDefault(Locale.ENGLISH);
        app.onConfigurationChanged(new Configuration(app.getResources().getConfiguration()));
        assertEquals("ar", Locale.getDefault().getLanguage());
        assertEquals("ar", app.getResources().getConfiguration().locale.getLanguage());
    }
}
