/*
 * Sets up process-wide state when the app starts. It fetches the default SharedPreferences,
 * registers itself as their change listener, publishes itself, a string resource and an opened
 * DbHelper through static fields, and then writes a long list of default preference values. Locale
 * handling takes two routes: attachBaseContext and onConfigurationChanged go through
 * LocaleManager, while a change to the "perf_lang" preference rebuilds the locale directly from
 * the stored value. The static members hold nothing useful until onCreate has assigned them.
 */
package azan.prayer.times.sweden;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.text.format.DateUtils;

import azan.prayer.times.sweden.ui.dialogs.RateDialog;
import azan.prayer.times.sweden.utils.LocaleManager;
import azan.prayer.times.sweden.utils.Prefs;
import azan.prayer.times.sweden.utils.Utils;
import azan.prayer.times.sweden.utils.db.DbHelper;
import com.readystatesoftware.sqliteasset.SQLiteAssetHelper;

import java.io.File;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

public class RootApplication extends Application implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Assigned in onCreate. instance(), getLang() and initPrefsSetting all dereference or return
     * it, so they depend on onCreate having run.
     */
    private static RootApplication rootInstance;
    public static DbHelper DB;
    public static double[] method;
    /**
     * Kept in a static field. The listener registered on it is this Application object, which
     * lives as long as the process.
     */
    public static SharedPreferences preferences;
    /**
     * Copied from R.string.apigoogle in onCreate, so it is null before then.
     */
    public static String APIGOOGLE;


    @Override
    public void onCreate() {
        super.onCreate();
        // Registration happens before initPrefsSetting writes its defaults below.
        loadPrefs();
        // Must come before initPrefsSetting, which calls rootInstance.getString; with a null
        // rootInstance those calls throw NullPointerException.
        rootInstance = this;
        APIGOOGLE = getString(R.string.apigoogle);
        DB = new DbHelper(this.getApplicationContext());
        try {
            // If the open fails, the SQLiteAssetException is printed and swallowed. Startup
            // continues, and DB stays in whatever state the failed open left it.
            DB.open();
        } catch (SQLiteAssetHelper.SQLiteAssetException e) {
            e.printStackTrace();
        }
        initPrefsSetting();
    }

    /**
     * Creates the storage folder, then writes one default for every setting the app reads: prayer
     * method, sounds, alerts, volumes, silent mode, adkar times, home location, display and rating
     * state. The order of some groups matters, as noted below.
     */
    public void initPrefsSetting() {
        // The result of mkdirs is not checked, so a folder that cannot be created does not stop
        // startup.
        File dir = new File(Environment.getExternalStorageDirectory(), "/AdhanMuslim");
        if (!dir.exists()) {
            dir.mkdirs();
        }

        Prefs.setDefaultPrefString("pref_prayer_setting_method", "1");
        Prefs.setDefaultPrefString("pref_prayer_setting_madhab", "1");
        Prefs.setDefaultPrefIntId(R.string.tasbih_counter_key, 0);

        String default_athan_sound_uri = "android.resource://" + this.getPackageName() + "/raw/azan1";
        Prefs.setDefaultPrefIntId(R.string.athan_sound_position_key, 0);
        Prefs.setDefaultPrefStringId(R.string.athan_sound_path_key, default_athan_sound_uri);

        Prefs.setDefaultPrefIntId(R.string.athan_sound_position_key_fajr, Prefs.getPrefIntId(R.string.athan_sound_position_key));
        Prefs.setDefaultPrefStringId(R.string.athan_sound_path_key_fajr, Prefs.getPrefStringId(R.string.athan_sound_path_key));
        Prefs.setDefaultPrefStringId(R.string.athan_sound_source_key_fajr, Prefs.getPrefStringId(R.string.athan_sound_source_key));

        Prefs.setDefaultPrefIntId(R.string.athan_sound_position_key_dohr, Prefs.getPrefIntId(R.string.athan_sound_position_key));
        Prefs.setDefaultPrefStringId(R.string.athan_sound_path_key_dohr, Prefs.getPrefStringId(R.string.athan_sound_path_key));
        Prefs.setDefaultPrefStringId(R.string.athan_sound_source_key_dohr, Prefs.getPrefStringId(R.string.athan_sound_source_key));

        Prefs.setDefaultPrefIntId(R.string.athan_sound_position_key_Asr, Prefs.getPrefIntId(R.string.athan_sound_position_key));
        Prefs.setDefaultPrefStringId(R.string.athan_sound_path_key_Asr, Prefs.getPrefStringId(R.string.athan_sound_path_key));
        Prefs.setDefaultPrefStringId(R.string.athan_sound_source_key_Asr, Prefs.getPrefStringId(R.string.athan_sound_source_key));

        Prefs.setDefaultPrefIntId(R.string.athan_sound_position_key_Maghrib, Prefs.getPrefIntId(R.string.athan_sound_position_key));
        Prefs.setDefaultPrefStringId(R.string.athan_sound_path_key_Maghrib, Prefs.getPrefStringId(R.string.athan_sound_path_key));
        Prefs.setDefaultPrefStringId(R.string.athan_sound_source_key_Maghrib, Prefs.getPrefStringId(R.string.athan_sound_source_key));

        Prefs.setDefaultPrefIntId(R.string.athan_sound_position_key_Isha, Prefs.getPrefIntId(R.string.athan_sound_position_key));
        Prefs.setDefaultPrefStringId(R.string.athan_sound_path_key_Isha, Prefs.getPrefStringId(R.string.athan_sound_path_key));
        Prefs.setDefaultPrefStringId(R.string.athan_sound_source_key_Isha, Prefs.getPrefStringId(R.string.athan_sound_source_key));

        Prefs.setDefaultPrefIntId(R.string.athan_sound_position_key_Jomooa, Prefs.getPrefIntId(R.string.athan_sound_position_key));
        Prefs.setDefaultPrefStringId(R.string.athan_sound_path_key_Jomooa, Prefs.getPrefStringId(R.string.athan_sound_path_key));
        Prefs.setDefaultPrefStringId(R.string.athan_sound_source_key_Jomooa, Prefs.getPrefStringId(R.string.athan_sound_source_key));

        Prefs.setDefaultPrefLong("Download_ID", -1L);


        Prefs.setDefaultPrefBoolean(rootInstance.getString(R.string.activate_adhan_fajr_key), true);
        Prefs.setDefaultPrefBoolean(rootInstance.getString(R.string.activate_adhan_dohr_key), true);
        Prefs.setDefaultPrefBoolean(rootInstance.getString(R.string.activate_adhan_asr_key), true);
        Prefs.setDefaultPrefBoolean(rootInstance.getString(R.string.activate_adhan_maghrib_key), true);
        Prefs.setDefaultPrefBoolean(rootInstance.getString(R.string.activate_adhan_ishaa_key), true);
        // The Jumoua adhan starts off, while the five daily prayers start on; the alert keys below
        // follow the same pattern.
        Prefs.setDefaultPrefBoolean(rootInstance.getString(R.string.activate_adhan_jumoua_key), false);
        Prefs.setDefaultPrefBoolean(rootInstance.getString(R.string.increase_volume_key), false);
        Prefs.setDefaultPrefBoolean(rootInstance.getString(R.string.adhan_alarm_clock_mode_key), false);


        Prefs.setDefaultPrefBoolean(rootInstance.getString(R.string.activate_alert_adhan_fajr_key), true);
        Prefs.setDefaultPrefBoolean(rootInstance.getString(R.string.activate_alert_adhan_dohr_key), true);
        Prefs.setDefaultPrefBoolean(rootInstance.getString(R.string.activate_alert_adhan_asr_key), true);
        Prefs.setDefaultPrefBoolean(rootInstance.getString(R.string.activate_alert_adhan_maghrib_key), true);
        Prefs.setDefaultPrefBoolean(rootInstance.getString(R.string.activate_alert_adhan_ishaa_key), true);
        Prefs.setDefaultPrefBoolean(rootInstance.getString(R.string.activate_alert_adhan_jumoua_key), false);

        Prefs.setDefaultPrefBoolean(rootInstance.getString(R.string.activate_key_method_auto), true);
        Prefs.setDefaultPrefBoolean(rootInstance.getString(R.string.activate_key_daylight_auto), true);

        Prefs.setDefaultPrefBoolean(rootInstance.getString(R.string.activate_key_daylight), false);

        Prefs.setDefaultPrefBoolean(rootInstance.getString(R.string.time_adjust_prayer_activate), false);

        // Every daily prayer gets 5 as its alert-time default and Jumoua gets 15.
        Prefs.setDefaultPrefInt(rootInstance.getString(R.string.activate_alert_time_adhan_fajr_key), 5);
        Prefs.setDefaultPrefInt(rootInstance.getString(R.string.activate_alert_time_adhan_dohr_key), 5);
        Prefs.setDefaultPrefInt(rootInstance.getString(R.string.activate_alert_time_adhan_asr_key), 5);
        Prefs.setDefaultPrefInt(rootInstance.getString(R.string.activate_alert_time_adhan_maghrib_key), 5);
        Prefs.setDefaultPrefInt(rootInstance.getString(R.string.activate_alert_time_adhan_ishaa_key), 5);
        Prefs.setDefaultPrefInt(rootInstance.getString(R.string.activate_alert_time_adhan_jumoua_key), 15);

        Prefs.setDefaultPrefIntId(R.string.alert_sound_key, 2);
        Prefs.setDefaultPrefIntId(R.string.alert_vibrate_type_key, 1);
        Prefs.setDefaultPrefIntId(R.string.vibration_athan_type_key, 1);


        Prefs.setDefaultPrefIntId(R.string.activate_alert_volume_adhan_fajr_key, 6);
        Prefs.setDefaultPrefIntId(R.string.activate_alert_volume_adhan_dohr_key, 6);
        Prefs.setDefaultPrefIntId(R.string.activate_alert_volume_adhan_asr_key, 6);
        Prefs.setDefaultPrefIntId(R.string.activate_alert_volume_adhan_maghrib_key, 6);
        Prefs.setDefaultPrefIntId(R.string.activate_alert_volume_adhan_ishaa_key, 6);
        Prefs.setDefaultPrefIntId(R.string.activate_alert_volume_adhan_jumoua_key, 6);

        Prefs.setDefaultPrefIntId(R.string.time_adjust_prayer_fajr, 0);
        Prefs.setDefaultPrefIntId(R.string.time_adjust_prayer_shorok, 0);
        Prefs.setDefaultPrefIntId(R.string.time_adjust_prayer_duhr, 0);
        Prefs.setDefaultPrefIntId(R.string.time_adjust_prayer_asr, 0);
        Prefs.setDefaultPrefIntId(R.string.time_adjust_prayer_maghrib, 0);
        Prefs.setDefaultPrefIntId(R.string.time_adjust_prayer_ichaa, 0);
        Prefs.setDefaultPrefIntId(R.string.time_adjust_prayer_jumoua, 0);
        /////////////////////type sound///////////////////////////
        Prefs.setDefaultPrefStringId(R.string.activate_alert_type_adhan_fajr_key, "sv");
        Prefs.setDefaultPrefStringId(R.string.activate_alert_type_adhan_dohr_key, "sv");
        Prefs.setDefaultPrefStringId(R.string.activate_alert_type_adhan_asr_key, "sv");
        Prefs.setDefaultPrefStringId(R.string.activate_alert_type_adhan_maghrib_key, "sv");
        Prefs.setDefaultPrefStringId(R.string.activate_alert_type_adhan_ishaa_key, "sv");
        Prefs.setDefaultPrefStringId(R.string.activate_alert_type_adhan_jumoua_key, "sv");

        Prefs.setDefaultPrefStringId(R.string.activate_type_adhan_fajr_key, "av");
        Prefs.setDefaultPrefStringId(R.string.activate_type_adhan_dohr_key, "av");
        Prefs.setDefaultPrefStringId(R.string.activate_type_adhan_asr_key, "av");
        Prefs.setDefaultPrefStringId(R.string.activate_type_adhan_maghrib_key, "av");
        Prefs.setDefaultPrefStringId(R.string.activate_type_adhan_ishaa_key, "av");
        Prefs.setDefaultPrefStringId(R.string.activate_type_adhan_jumoua_key, "av");

        Prefs.setDefaultPrefIntId(R.string.activate_volume_adhan_fajr_key, 11);
        Prefs.setDefaultPrefIntId(R.string.activate_volume_adhan_dohr_key, 11);
        Prefs.setDefaultPrefIntId(R.string.activate_volume_adhan_asr_key, 11);
        Prefs.setDefaultPrefIntId(R.string.activate_volume_adhan_maghrib_key, 11);
        Prefs.setDefaultPrefIntId(R.string.activate_volume_adhan_ishaa_key, 11);
        Prefs.setDefaultPrefIntId(R.string.activate_volume_adhan_jumoua_key, 11);

        //////////////////////////Silent Mode////////////////////
        Prefs.setDefaultPrefBooleanId(R.string.silent_mode_with_vibration_key, true);

        Prefs.setDefaultPrefBooleanId(R.string.silent_mode_key_activate_fajr, true);
        Prefs.setDefaultPrefBooleanId(R.string.silent_mode_key_activate_dohr, true);
        Prefs.setDefaultPrefBooleanId(R.string.silent_mode_key_activate_asr, true);
        Prefs.setDefaultPrefBooleanId(R.string.silent_mode_key_activate_maghrib, true);
        Prefs.setDefaultPrefBooleanId(R.string.silent_mode_key_activate_ichaa, true);
        Prefs.setDefaultPrefBooleanId(R.string.silent_mode_key_activate_jumoua, true);

        Prefs.setDefaultPrefIntId(R.string.silent_mode_key_time_fajr, 10);
        Prefs.setDefaultPrefIntId(R.string.silent_mode_key_time_dohr, 10);
        Prefs.setDefaultPrefIntId(R.string.silent_mode_key_time_asr, 10);
        Prefs.setDefaultPrefIntId(R.string.silent_mode_key_time_maghrib, 10);
        Prefs.setDefaultPrefIntId(R.string.silent_mode_key_time_ichaa, 10);
        Prefs.setDefaultPrefIntId(R.string.silent_mode_key_time_jumoua, 10);

        Prefs.setDefaultPrefIntId(R.string.silent_mode_key_period_fajr, 10);
        Prefs.setDefaultPrefIntId(R.string.silent_mode_key_period_dohr, 10);
        Prefs.setDefaultPrefIntId(R.string.silent_mode_key_period_asr, 10);
        Prefs.setDefaultPrefIntId(R.string.silent_mode_key_period_maghrib, 10);
        Prefs.setDefaultPrefIntId(R.string.silent_mode_key_period_ichaa, 10);
        Prefs.setDefaultPrefIntId(R.string.silent_mode_key_period_jumoua, 10);


        //*******************Adkars Time Config **********************

        Prefs.setDefaultPrefIntId(R.string.adkars_key_wakeup_hour, 5);
        Prefs.setDefaultPrefIntId(R.string.adkars_key_wakeup_minute, 0);
        Prefs.setDefaultPrefIntId(R.string.adkars_key_sleeping_hour, 22);
        Prefs.setDefaultPrefIntId(R.string.adkars_key_sleeping_minute, 0);
        Prefs.setDefaultPrefIntId(R.string.adkars_key_morning_minute, 10);
        Prefs.setDefaultPrefIntId(R.string.adkars_key_evening_minute, 15);

        Prefs.setDefaultPrefBooleanId(R.string.adkars_key_active, true);
        Prefs.setDefaultPrefBooleanId(R.string.adkars_key_active_wakeup, true);
        Prefs.setDefaultPrefBooleanId(R.string.adkars_key_active_morning, true);
        Prefs.setDefaultPrefBooleanId(R.string.adkars_key_active_evening, true);
        Prefs.setDefaultPrefBooleanId(R.string.adkars_key_active_sleeping, true);
        //*******************Type Situation**********************
        Prefs.setDefaultPrefStringId(R.string.activate_type_alert_adkar, "sv");

        // This single Calendar is captured once. Both adview_date_show and rate_show_time take
        // their timestamp from it, so the two get the same instant.
        Calendar cal = Calendar.getInstance();

        Prefs.setDefaultPrefLongId(R.string.adview_date_show, cal.getTimeInMillis());

        //*********************Locations Home Default Config*******************
        TimeZone tzone = TimeZone.getDefault();
        // getRawOffset excludes DST, and dividing the int by the long HOUR_IN_MILLIS truncates.
        // For example, 3,600,000 ms gives "1", and 19,800,000 ms (+5:30) gives "5".
        String time_zone = String.valueOf(tzone.getRawOffset() / DateUtils.HOUR_IN_MILLIS);
        Utils.logd(time_zone + " " + tzone.getRawOffset() + " " + tzone.getDSTSavings());
        // The home location defaults are hard-coded for Sweden, but the stored offset comes from
        // the device's time zone. On a device set outside Europe/Stockholm, the offset and the
        // timezone name can therefore disagree.
        Prefs.setDefaultPrefStringId(R.string.location_key_country_id, "199");
        Prefs.setDefaultPrefStringId(R.string.location_key_country_name, "Sweden");
        Prefs.setDefaultPrefStringId(R.string.location_key_country_p, "4");
        Prefs.setDefaultPrefStringId(R.string.location_key_city_name, "...");
        Prefs.setDefaultPrefStringId(R.string.location_key_city_lat, "59.3449256083436");
        Prefs.setDefaultPrefStringId(R.string.location_key_city_lon, "18.0750280083436");
        Prefs.setDefaultPrefStringId(R.string.location_key_city_alt, "60");
        Prefs.setDefaultPrefStringId(R.string.location_key_city_timezone, time_zone);
        Prefs.setDefaultPrefStringId(R.string.location_key_city_timezone_name, "Europe/Stockholm");
        Prefs.setDefaultPrefBooleanId(R.string.location_key_active_update, true);
        Prefs.setDefaultPrefIntId(R.string.location_key_time_update, 60);
        Prefs.setDefaultPrefStringId(R.string.angle_ajust_prayer_key, "3");

        // "v1" works as a run-once marker. The first time it is missing, the angle key is written
        // unconditionally with setPrefStringId. After "v1" is stored, this block is skipped on
        // later launches.
        if (!Prefs.isExist("v1")) {
            Prefs.setPrefString("v1", "ok");
            Prefs.setPrefStringId(R.string.angle_ajust_prayer_key, "3");
        }

        Prefs.setDefaultPrefBoolean(rootInstance.getString(R.string.prayer_time_24_key), true);
        Prefs.setDefaultPrefStringId(R.string.local_number_key, "fr");
        Prefs.setDefaultPrefBoolean(rootInstance.getString(R.string.is_local_number_key), false);


        // The GPS coordinates are stored as the strings "0.0", not as numbers.
        Prefs.setDefaultPrefStringId(R.string.location_key_city_lat_gps,"0.0");
        Prefs.setDefaultPrefStringId(R.string.location_key_city_lon_gps,"0.0");

//      Hijri conversion days
        Prefs.setDefaultPrefIntId(R.string.time_hijri_offset, 0);

        //compass Sound mode
        Prefs.setDefaultPrefIntId(R.string.sound_compass_mode,0);

        //***************************Rate Config **************************
        Prefs.setDefaultPrefStringId(R.string.rate_state_key, RateDialog.later_state);
        // This uses a fresh Calendar.getInstance() rather than cal, so its timestamp can be a few
        // milliseconds later than the two values taken from cal.
        Prefs.setDefaultPrefLongId(R.string.rate_later_time_key,Calendar.getInstance().getTimeInMillis());
        Prefs.setDefaultPrefLongId(R.string.rate_show_time_key,cal.getTimeInMillis());


    }


    /**
     * Returns null until onCreate has run.
     */
    public static RootApplication instance() {
        return rootInstance;
    }

    private void loadPrefs() {
        // Fetches the same default SharedPreferences that getLang reads.
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        preferences.registerOnSharedPreferenceChangeListener(this);
    }


    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Only this literal key triggers a locale rebuild, and it is the same key getLang reads.
        if (key.equals("perf_lang")) {
            changeLang();
        }
    }

    public static void refreshLang(){
    }

    /**
     * Reads the stored language code, makes it the JVM default Locale, and pushes a new
     * Configuration holding only that locale into this Application's resources.
     */
    public void changeLang() {

        String lang = getLang();
        Locale myLocale = new Locale(lang);
        Locale.setDefault(myLocale);
        Configuration config = new Configuration();
        config.locale = myLocale;
        getResources().updateConfiguration(config, getResources().getDisplayMetrics());

    }


    public static String getLang() {

        // Opens the default preferences through rootInstance instead of the static preferences
        // field. This throws if it is called before onCreate has assigned rootInstance.
        return PreferenceManager.getDefaultSharedPreferences(rootInstance).getString("perf_lang", "");

    }

    @Override
    protected void attachBaseContext(Context base) {

        // The base context handed to Application is whatever LocaleManager.setLocale returns for
        // the incoming context.
        super.attachBaseContext(LocaleManager.setLocale(base));

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // The return value of LocaleManager.setLocale is ignored here, so this call has effect
        // only through what it does to this Application.
        LocaleManager.setLocale(this);
    }

}
