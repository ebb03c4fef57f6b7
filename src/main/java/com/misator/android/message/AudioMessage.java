package com.misator.android.message;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.valravio.library.sound.SoundPlayer;
import com.valravio.library.util.CacheFiles;
import com.misator.android.AppPrefs;
import com.misator.android.ServerUrls;
import com.misator.voicetalk.android.R;

import java.util.WeakHashMap;

/**
 * Audio attachment in a message list. Players are shared per message id across view instances, and
 * at most one plays at a time through the broadcasts.
 */
public class AudioMessage extends FileMessage {

    public static boolean autoPlayNext = true;
    /**
     * Holds the id of the message currently playing, or "" when nothing is playing.
     */
    public static String isPlayingAudioId = "";
    protected static final String LOG_TAG = "AudioMessage";
    /**
     * Keyed by message id so a rebuilt view can pick up a player that is still running.
     */
    protected static WeakHashMap<String, SoundPlayer> mediaPlayers = new WeakHashMap();
    protected ImageView actionButton;
    protected SeekBar audioProgressBar;
    protected SoundPlayer mMediaPlayer;
    protected TextView durationText;
    protected BroadcastReceiver audioBroadcastReceiver;
    protected IntentFilter audioMessageFilter;


    /**
     * Rounds to whole seconds. For example, 125.6 becomes 126, which shows as "02:06".
     */
    protected static String getDurationText(float duration) {
        int intDuration = Math.round(duration);
        int mins = intDuration / 60;
        int secs = intDuration % 60;
        return String.format("%02d:%02d", mins, secs);
    }

    public AudioMessage(FragmentActivity activity) {
        super(activity);
    }


    @Override
    public String getIconUri() {
        return null;
    }

    /**
     * Reuses the cached player for this id when there is one. Otherwise it prepares a new one, and
     * playback starts in onPrepared.
     */
    public void playAudio() {
        mMediaPlayer = mediaPlayers.get(id);
        if (mMediaPlayer == null) {
            mMediaPlayer = new SoundPlayer();
            // If preparing fails, the player is not cached and the UI stays in its idle state.
            if (prepareMediaPlayer() == false) {
                return;
            }
            mediaPlayers.put(id, mMediaPlayer);
        } else {
            if (mMediaPlayer.isPlaying()) {
                updateProgress();
            }
        }

        actionButton.setImageResource(R.drawable.audio_stop);
        isPlayingAudioId = id;


        // Listeners are set after prepareAsync. This relies on preparation not finishing before
        // this point.
        mMediaPlayer.setOnPreparedListener(new AudioMessage$1(this));
        mMediaPlayer.setOnCompletionListener(new AudioMessage$2(this));
        mMediaPlayer.setOnErrorListener(new AudioMessage$3(this));
    }

    @Override
    protected String getMessageType() {
        return TYPE_AUDIO;
    }

    /**
     * Stops and releases the shared player, then drops it from the map so the next play builds a
     * fresh one.
     */
    protected void destroyMediaPlayer() {
        if (mediaPlayers.get(id) != null) {
            mediaPlayers.get(id).stop();
            mediaPlayers.get(id).release();
        }
        mMediaPlayer = null;
        mediaPlayers.remove(id);
    }

    @Override
    protected int getLeftLayout() {
        return R.layout.inc_message_audio_left;
    }

    @Override
    protected int getRightLayout() {
        return R.layout.inc_message_audio_right;
    }

    @Override
    protected void onFileClick() {
        // A message with no recording cannot play.
        if (extraData.noRecord) {
            return;
        }
        playOrPause();
    }

    protected void onStop() {
        if (actionButton == null) {
            return;
        }
        actionButton.setImageResource(R.drawable.audio_play);
        audioProgressBar.setMax(0);
    }

    @Override
    public void onViewHide(Intent intent) {
        super.onViewHide(intent);
        stopAudio();
        // Unregisters the receiver that setupAudioBroadcastReceiver registered, so play and stop
        // broadcasts stop reaching a hidden view.
        broadcastManager.unregisterReceiver(audioBroadcastReceiver);
    }

    protected void playOrPause() {
        // Having no player counts as not playing, so the tap starts playback.
        if (mMediaPlayer == null || (mMediaPlayer != null && !mMediaPlayer.isPlaying())) {
            // One message plays at a time, so any other stops first.
            broadcastManager.sendBroadcastSync(new Intent("wt.AUDIO_MESSAGE_STOP_ALL"));
            playAudio();
        } else {
            stopAudio();
        }
    }

    protected String getAudioUrl() {
        return ServerUrls.getStaticServerUri() + "/download/" + fileData.id;
    }

    protected boolean prepareMediaPlayer() {
        // A local path is used first, then the cache. The remote URL is the last resort, and it
        // also starts a background cache download.
        String filePath = fileData.path;
        if (filePath == null) {
            String id = fileData.id;
            if (CacheFiles.getCachedFilePath(id) != null) {
                filePath = CacheFiles.getCachedFilePath(id);
            } else {
                filePath = getAudioUrl();
                CacheFiles.download(filePath, id);
            }
        }
        try {
            mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mMediaPlayer.setDataSource(filePath);
            mMediaPlayer.prepareAsync();
            // The volume is set after prepareAsync. Full volume on both channels.
            mMediaPlayer.setVolume(1F, 1F);
            return (true);
        } catch (Exception e) {
            // Release clears the half-built player so it is never cached.
            mMediaPlayer.release();
            mMediaPlayer = null;
            e.printStackTrace();
            return (false);
        }
    }

    protected void setupAudioBroadcastReceiver() {
        audioMessageFilter = new IntentFilter();
        // The per-id action lets the previous message's completion start this one. STOP_ALL stops
        // every registered message.
        audioMessageFilter.addAction("wt.AUDIO_MESSAGE_PLAY_" + id);
        audioMessageFilter.addAction("wt.AUDIO_MESSAGE_STOP_ALL");
        audioBroadcastReceiver = new AudioMessage$SABroadcastReceiver(this);
        broadcastManager.registerReceiver(audioBroadcastReceiver, audioMessageFilter);
    }

    protected void setupAudioView() {
        actionButton = (ImageView) fileView.findViewById(R.id.audio_action_btn);
        audioProgressBar = (SeekBar) fileView.findViewById(R.id.audio_progress);
        // The seek bar only shows progress and cannot be used to seek.
        audioProgressBar.setEnabled(false);

        durationText = (TextView) fileView.findViewById(R.id.audio_duration);
        actionButton.setOnClickListener(new AudioMessage$4(this));
    }

    @Override
    protected void setupBaseView(int layout) {
        stubView.setLayoutResource(layout);
        fileView = (LinearLayout) stubView.inflate();
        setOpenFile();
        setupAudioView();
        setIdleText();

        if (!extraData.noRecord) {
            setupAudioBroadcastReceiver();
            // A player that is still cached means playback outlived the last view, so it
            // reattaches here.
            if (mediaPlayers.get(id) != null) {
                playAudio();
            }
        }
    }

    protected void setIdleText() {
        if (!extraData.noRecord) {
            durationText.setText(getDurationText(fileData.duration));
        } else {
            audioProgressBar.setVisibility(View.GONE);
            durationText.setText(R.string.no_record);
        }
    }

    @Override
    protected void afterSendMessageSuccess(MessageSend.MessageSendResult result) {
        super.afterSendMessageSuccess(result);
        if (durationText != null) {
            // Posted to the view's thread so the text update happens on the UI thread after
            // sending finishes.
            durationText.post(new AudioMessage$5(this));
        }
    }

    /**
     * Clears the global id, tears down the player, and resets the button and progress bar.
     */
    protected void stopAudio() {
        isPlayingAudioId = "";
        destroyMediaPlayer();
        onStop();
        // The screen is let go, unless the settings keep it on as the page does.
        if (!app.isBaseStationMode() && !AppPrefs.getBoolean("always_on_screen", true)) {
            page.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }


    protected void updateProgress() {
        if (mMediaPlayer != null) {
            // The bar's maximum is in milliseconds, matching getCurrentPosition.
            audioProgressBar.setMax(mMediaPlayer.getDuration());
            (new AudioMessage$UpdateProgressThread(this)).start();
        }
    }
}
