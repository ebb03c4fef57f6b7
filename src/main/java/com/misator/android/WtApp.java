/*
 * Application object that sets up crash reporting, the encrypted settings store, image loading and
 * the calling library, and holds the pass key and playback flags. init moves the old plain config
 * database into the encrypted one before AppPrefs is bound to it. If no pass key is stored, init
 * then wipes everything through logout. logout keeps only the remember-me login fields and
 * restores the preference defaults.
 */
package com.misator.android;

import android.app.ActivityManager;
import android.database.Cursor;
import android.os.Environment;
import android.preference.PreferenceManager;

import com.crashlytics.android.Crashlytics;
import com.google.android.gms.maps.MapsInitializer;
import com.koushikdutta.async.future.Future;
import com.koushikdutta.async.http.socketio.SocketIOClient;
import com.valrario.calling.Calling;
import com.squareup.picasso.LruCache;
import com.squareup.picasso.Picasso;
import com.squareup.pollexor.Thumbor;
import com.valravio.core.AppCore;
import com.valravio.library.database.StickerDbManager;
import com.valravio.library.util.AppUtil;
import com.valravio.library.util.ImageUtil;
import com.misator.android.database.ChannelDbManager;
import com.misator.android.database.ExtraDbManager;
import com.misator.android.database.LeftMenuDbManager;
import com.misator.android.database.MemberDbManager;
import com.misator.android.database.MessageDbManager;
import com.misator.android.database.cipher.ConfigDbManager;
import com.misator.android.page.BasePageActivity;
import com.misator.voicetalk.android.R;

import java.io.File;
import java.util.HashMap;

import io.fabric.sdk.android.Fabric;
import net.sqlcipher.database.SQLiteDatabase;

public class WtApp extends AppCore {

    /**
     * Static and null until init builds it.
     */
    public static Thumbor thumborBuilder;

    protected boolean baseStationMode;
    /**
     * Cancelled by WtWatchdog when the connection is stale or a connect attempt has run too long.
     */
    public Future<SocketIOClient> pinger;

    protected boolean playAudioOutsideApp;
    protected boolean autoPlayAudio;
    protected final String tag = "WtApp";

    @Override
    public void onCreate() {
        super.onCreate();
        Fabric.with(this, new Crashlytics());
    }

    @Override
    public final String getTag() {
        return "WtApp";
    }

    @Override
    public final String getPassKey() {
        // Lazy: the first call reads AppPrefs and later calls return the cached field, but a null
        // stored key is read again on every call.
        if (passKey == null) {
            passKey = AppPrefs.getPassKey();
        }

        return passKey;
    }

    /**
     * null passkey is considered as not logged in
     * 
     * @param passkey
     *            null if logout
     */
    public final void setPassKey(final String passkey) {
        this.passKey = passkey;
        AppPrefs.setPassKey(passkey);
    }

    @Override
    public final void logout() {
        setPassKey(null);
        disconnect();

        // AppPrefs is backed by the config table cleared below, so these two values are read first
        // and written back afterwards.
        String username = AppPrefs.readString("remember_me_username", "");
        String password = AppPrefs.readString("remember_me_password", "");

        (new ChannelDbManager(this)).deleteAll();
        (new MessageDbManager(this)).deleteAll();
        (new ConfigDbManager(this)).clearTable();
        (new StickerDbManager(this)).deleteAll();
        (new LeftMenuDbManager(this)).clearLeftMenus();
        (new MemberDbManager(this)).clearMembers();

        AppPrefs.storeString("remember_me_username", username);
        AppPrefs.storeString("remember_me_password", password);

        ImageUtil.deleteRecursively(new File(getFilesDir() + "/sticker/"));
        // commit writes at once; setDefaultValues with readAgain true then refills the file from
        // R.xml.prefs.
        PreferenceManager.getDefaultSharedPreferences(this).edit().clear()
                .commit();
        PreferenceManager.setDefaultValues(this, R.xml.prefs, true);
        // Set after the XML defaults, so they override them where both define a key.
        AppPrefs.saveBoolean("volume_key_ptt", false);
        AppPrefs.saveBoolean("report_location", true);
        AppPrefs.saveBoolean("attach_location", true);
        AppPrefs.saveBoolean("base_station_mode", false);
    }

    @Override
    public final String getPictureDirectory() {
        return Environment.getExternalStoragePublicDirectory(
			   Environment.DIRECTORY_PICTURES)
            + File.separator + "VoiceTalk" + File.separator;
    }

    public final boolean isActive() {
        // An empty current page name means no page is shown; audio played outside the app still
        // counts as active.
        return !BasePageActivity.currentPageName.isEmpty() || playAudioOutsideApp;
    }

    public final void setPlayAudioOutsideApp(boolean outside) {
        this.playAudioOutsideApp = outside;
        AppPrefs.saveBoolean("play_audio_outside_app", outside);
    }

    public final boolean isBaseStationMode() {
        return baseStationMode;
    }

    public final void setBaseStationMode(boolean baseStationMode) {
        // Changes only the in-memory flag; unlike the two setters beside it, nothing is written to
        // AppPrefs, from which init reads "base_station_mode".
        this.baseStationMode = baseStationMode;
    }

    public final boolean isAutoPlayAudio() {
        return autoPlayAudio;
    }

    public final void setAutoPlayAudio(boolean autoPlay) {
        this.autoPlayAudio = autoPlay;
        AppPrefs.saveBoolean("auto_play_audio", autoPlay);
    }

    @Override
    protected final void configure() {
        appName = "WtApp";
	super.configure();
        serviceClass = WtService.class;
        watchdogClass = WtWatchdog.class;
    }

    @Override
    protected final void init() {
        super.init();

        // Initialize encrypted database
        SQLiteDatabase.loadLibs(this);
        // The plain database file still existing marks a pending migration; deleting it below
        // makes the migration run only once.
        File database = getDatabasePath("config");

        // migrate from plain config database to encrypted config database
        if (database.exists()) {
            ExtraDbManager manager = new ExtraDbManager(this);
            HashMap<String, String> map = new HashMap<>();
            manager.openForRead("getAllConfigs");
            // Column 0 is the key and column 1 the value, and a later row wins on a duplicate key.
            // A null cursor gives an empty map that is still written, and the file is still
            // deleted.
            Cursor cursor = manager.query(null, null);
            while (cursor != null && cursor.moveToNext()) {
                map.put(cursor.getString(0), cursor.getString(1));
            }
            if (cursor != null) {
                cursor.close();
            }
            ConfigDbManager config = new ConfigDbManager(this);
            config.replaceConfigs(map);
            database.delete();
        }

        // Must follow the migration, so that AppPrefs opens the encrypted store with the moved
        // values.
        AppPrefs.init(this, new ConfigDbManager(this));
        // WtService.handleBroadcast reads this flag before any reconnect.
        AppPrefs.storeBoolean("is_support_version", true);

        // A missing pass key means logged out, so leftover data is wiped at startup.
        if (getPassKey() == null) {
            logout();
        }

        playAudioOutsideApp = AppPrefs.getBoolean("play_audio_outside_app",
						  true);
        autoPlayAudio = AppPrefs.getBoolean("auto_play_audio", true);
        baseStationMode = AppPrefs.getBoolean("base_station_mode", false);

        String key = "thumbor_secure_key";

        thumborBuilder = Thumbor.create(AppPrefs.getString("thumbor_server_uri", "https://img.media-host.example/"), key);

	try {
	    // initialize Google Maps
	    MapsInitializer.initialize(getApplicationContext());
	} catch (Exception e) {
	    e.printStackTrace();
	}

        // memory cache: 1/7 of the app memory class, capped
        ActivityManager activityManager = ((ActivityManager) getSystemService(ACTIVITY_SERVICE));
        int maxMemory = 1024 * 1024 * activityManager.getMemoryClass();
        // Example: a 32 MB memory class gives 33554432 / 7 = 4793490 bytes, under the cap; a 128
        // MB class gives 19173961, which is cut to memoryMax.
        int memoryCacheSize = maxMemory / 7;

        int memoryMax = 9586980;
        if (memoryCacheSize > memoryMax) {
            memoryCacheSize = memoryMax;
        }

        Picasso.setSingletonInstance(new Picasso.Builder(this).memoryCache(new LruCache(memoryCacheSize)).build());

        // The calling library is given the context and this app's adapters for API access,
        // availability, contacts, images, clicks and codec setup.
        Calling.setContext(this);
        Calling.setApiFactory(new InjectorAdapter(this));
        Calling.setAppName(AppUtil.getString(R.string.app_name));
        Calling.setAvailability(new FreeCallSetting(this));
        Calling.setContactConverter(new MemberContactConverter(this));
        Calling.setImageLoader(new ContactImageLoader(this));
        Calling.setCallListener(new ContactClickListener(this));
        Calling.setCoreInitListener(new CodecConfigurator(this));
    }
}
