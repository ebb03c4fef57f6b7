/*
 * Shows a voice message in a chat as a play/stop button, a progress bar and a time label, and
 * plays it through a SoundPlayer. Players live in a static map keyed by message id, so a view
 * rebuilt for the same message rejoins playback already under way. Only one message plays at a
 * time: starting one sends a stop-all broadcast. Each message's receiver also listens for a play
 * action carrying its own id, which the completion listener uses to start the channel's next audio
 * message. Playback is prepared asynchronously, and once it starts a polling thread pushes
 * position updates to the UI thread.
 */
package com.misator.android.message;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.valravio.library.sound.SoundPlayer;
import com.valravio.library.util.AppUtil;
import com.valravio.library.util.CacheFiles;
import com.misator.android.AppPrefs;
import com.misator.android.ServerUrls;
import com.misator.voicetalk.android.R;

import java.lang.ref.WeakReference;
import java.util.WeakHashMap;

public class AudioMessage extends FileMessage {

    /**
     * Read by CompletionListener to decide whether the next audio message in the channel starts
     * automatically.
     */
    public static boolean autoPlayNext = true;
    /**
     * Id of the message playing now; playAudio and the progress thread set it, and stopAudio
     * resets it to empty.
     */
    public static String isPlayingAudioId = "";
    protected static final String LOG_TAG = "AudioMessage";
    /**
     * Shared across instances so playback survives a view being rebuilt. As a WeakHashMap it holds
     * its id keys weakly, so an entry can disappear once no strong reference to the key string
     * remains.
     */
    protected static WeakHashMap<String, SoundPlayer> mediaPlayers = new WeakHashMap();
    protected ImageView actionButton;
    protected SeekBar audioProgressBar;
    protected SoundPlayer mMediaPlayer;
    protected TextView durationText;
    protected BroadcastReceiver audioBroadcastReceiver;
    protected IntentFilter audioMessageFilter;


    /**
     * Rounds to whole seconds and formats mm:ss with minutes uncapped; for example 125.6 rounds to
     * 126 and gives 02:06, and 3700 gives 61:40.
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
     * Reuses the player stored for this id, or creates one, starts its preparation and stores it
     * only if that succeeded; on failure it returns before the button changes. For a stored player
     * that is already playing, only progress tracking is restarted for this view. Listeners are
     * bound again on each call so callbacks reach this instance rather than the one that created
     * the player.
     */
    public void playAudio() {
        mMediaPlayer = mediaPlayers.get(id);
        if (mMediaPlayer == null) {
            mMediaPlayer = new SoundPlayer();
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


        mMediaPlayer.setOnPreparedListener(new PreparedListener(this));
        mMediaPlayer.setOnCompletionListener(new CompletionListener(this));
        mMediaPlayer.setOnErrorListener(new PlayErrorListener(this));
    }

    @Override
    protected String getMessageType() {
        return TYPE_AUDIO;
    }

    /**
     * Stops and releases the shared player for this id, then drops both the field and the map
     * entry so the next playAudio builds a fresh player.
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
        // A message with no recording never plays.
        if (extraData.noRecord) {
            return;
        }
        playOrPause();
    }

    /**
     * Resets the button and empties the bar; actionButton is null when the view has not been
     * built.
     */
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
        // Stopping here ends playback when the view goes away, and unregistering keeps hidden
        // messages from reacting to play and stop broadcasts.
        stopAudio();
        broadcastManager.unregisterReceiver(audioBroadcastReceiver);
    }

    protected void playOrPause() {
        if (mMediaPlayer == null || (mMediaPlayer != null && !mMediaPlayer.isPlaying())) {
            // One message plays at a time, so any other stops first.
            broadcastManager.sendBroadcastSync(new Intent("wt.AUDIO_MESSAGE_STOP_ALL"));
            // This message's own receiver also gets the synchronous stop-all, so any leftover
            // player for its id is destroyed and playAudio builds a new one.
            playAudio();
        } else {
            stopAudio();
        }
    }

    protected String getAudioUrl() {
        return ServerUrls.getStaticServerUri() + "/download/" + fileData.id;
    }

    /**
     * Picks the source in this order: the local fileData.path, the cached copy for fileData.id, or
     * else the download URL, which is also passed to CacheFiles.download under that id. On any
     * exception the player is released and nulled and false is returned, so playAudio does not
     * store it.
     */
    protected boolean prepareMediaPlayer() {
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
            // Preparation is asynchronous; playback starts in PreparedListener.
            mMediaPlayer.prepareAsync();
            mMediaPlayer.setVolume(1F, 1F);
            return (true);
        } catch (Exception e) {
            mMediaPlayer.release();
            mMediaPlayer = null;
            e.printStackTrace();
            return (false);
        }
    }

    /**
     * Listens for a play request addressed to this id and for the stop-all action; the per-id
     * action is how CompletionListener starts the next message.
     */
    protected void setupAudioBroadcastReceiver() {
        audioMessageFilter = new IntentFilter();
        audioMessageFilter.addAction("wt.AUDIO_MESSAGE_PLAY_" + id);
        audioMessageFilter.addAction("wt.AUDIO_MESSAGE_STOP_ALL");
        audioBroadcastReceiver = new PlayRequestReceiver(this);
        broadcastManager.registerReceiver(audioBroadcastReceiver, audioMessageFilter);
    }

    protected void setupAudioView() {
        actionButton = (ImageView) fileView.findViewById(R.id.audio_action_btn);
        audioProgressBar = (SeekBar) fileView.findViewById(R.id.audio_progress);
        // Disabled so the bar only shows progress and cannot be dragged to seek.
        audioProgressBar.setEnabled(false);

        durationText = (TextView) fileView.findViewById(R.id.audio_duration);
        actionButton.setOnClickListener(new ActionButtonClickListener(this));
    }

    @Override
    protected void setupBaseView(int layout) {
        stubView.setLayoutResource(layout);
        fileView = (LinearLayout) stubView.inflate();
        setOpenFile();
        setupAudioView();
        setIdleText();

        // If a player for this id already exists, for example because the view was rebuilt during
        // playback, playAudio reattaches to it instead of creating a new one.
        if (!extraData.noRecord) {
            setupAudioBroadcastReceiver();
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
            // Posted to the view's thread so the duration label is recomputed from fileData once
            // the message has been sent.
            durationText.post(new IdleTextRunnable(this));
        }
    }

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
            // The bar's maximum is the duration in milliseconds, the same unit as the positions
            // the thread reports.
            audioProgressBar.setMax(mMediaPlayer.getDuration());
            (new UpdateProgressThread(this)).start();
        }
    }

    static class PreparedListener implements MediaPlayer.OnPreparedListener
    {
        final AudioMessage audioMessage;
    
        PreparedListener(final AudioMessage message) {
            super();
            this.audioMessage = message;
        }
    
        @Override
        public void onPrepared(final MediaPlayer mp) {
            // start is only valid after preparation, so playback begins here; the screen is then
            // kept on unless the app is in base station mode.
            mp.start();
            this.audioMessage.updateProgress();
            if (!Message.app.isBaseStationMode()) {
                this.audioMessage.page.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            }
        }
    }

    static class CompletionListener implements MediaPlayer.OnCompletionListener
    {
        final AudioMessage audioMessage;
    
        CompletionListener(final AudioMessage message) {
            super();
            this.audioMessage = message;
        }
    
        @Override
        public void onCompletion(final MediaPlayer mp) {
            if (AudioMessage.autoPlayNext) {
                // Looks up the channel's next audio message after this one's time; broadcasting
                // that message's per-id action lets its receiver start playback.
                final String nextId = this.audioMessage.dbManager.getNextAudioMessageId(this.audioMessage.channelId, this.audioMessage.time);
                if (nextId != null) {
                    final Intent intent = new Intent("wt.AUDIO_MESSAGE_PLAY_" + nextId);
                    this.audioMessage.broadcastManager.sendBroadcast(intent);
                }
            }
            // This message stops after the request is sent; the next message's receiver starts
            // playback only if its own player is not already playing.
            this.audioMessage.stopAudio();
            if (!Message.app.isBaseStationMode()) {
                this.audioMessage.page.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            }
        }
    }

    static class PlayErrorListener implements MediaPlayer.OnErrorListener
    {
        final AudioMessage audioMessage;
    
        PlayErrorListener(final AudioMessage message) {
            super();
            this.audioMessage = message;
        }
    
        @Override
        public boolean onError(final MediaPlayer mp, final int what, final int extra) {
            this.audioMessage.stopAudio();
            // Returning true marks the error as handled, so MediaPlayer does not also call the
            // completion listener and auto-play is not triggered.
            return true;
        }
    }

    static class ActionButtonClickListener implements View.OnClickListener
    {
        final AudioMessage audioMessage;
    
        ActionButtonClickListener(final AudioMessage message) {
            super();
            this.audioMessage = message;
        }
    
        @Override
        public void onClick(final View v) {
            this.audioMessage.onFileClick();
        }
    }

    static class IdleTextRunnable implements Runnable {
        final AudioMessage audioMessage;

        IdleTextRunnable(final AudioMessage message) {
            super();
            audioMessage = message;
        }

        @Override
        public void run() {
            audioMessage.setIdleText();
        }
    }

    public static class PlayRequestReceiver extends BroadcastReceiver {
        /**
         * Held weakly so the registration does not keep the message alive; broadcasts that arrive
         * after the message is collected are ignored.
         */
        WeakReference<AudioMessage> weakMessage;

        public PlayRequestReceiver(AudioMessage message) {
            weakMessage = new WeakReference(message);
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            AudioMessage message = weakMessage.get();
            if (message == null) {
                return;
            }
            MediaPlayer mediaPlayer = message.mMediaPlayer;
            if (action.startsWith("wt.AUDIO_MESSAGE_PLAY_")) {
                // A play request for a message that is already playing is ignored.
                if (mediaPlayer == null || !mediaPlayer.isPlaying()) {
                    message.playAudio();
                }
            } else if (action.startsWith("wt.AUDIO_MESSAGE_STOP_ALL")) {
                message.stopAudio();
            }
        }
    }

    /**
     * Polls the player captured at start every 0.03 seconds while it plays, and posts a position
     * update to the UI thread only when the position has advanced. The loop ends when playback
     * stops, and exceptions, such as calls on a player that stopAudio has released, are caught and
     * printed.
     */
    public static class UpdateProgressThread extends Thread {
        WeakReference<AudioMessage> weakMessage;

        public UpdateProgressThread(AudioMessage message) {
            weakMessage = new WeakReference(message);
            setName("UpdateProgressThread_" + message.id);
        }

        @Override
        public void run() {
            try {
                AudioMessage message = weakMessage.get();
                MediaPlayer mediaPlayer = message.mMediaPlayer;
                int lastPro = 0;
                while (mediaPlayer.isPlaying()) {
                    AppUtil.sleepSeconds(0.03, null);
                    if (mediaPlayer.isPlaying()) {
                        final int pro;
                        pro = mediaPlayer.getCurrentPosition();
                        if (lastPro < pro) {
                            // Set again on every tick, so the id stays on this message while its
                            // player runs.
                            AudioMessage.isPlayingAudioId = message.id;
                            message.page.runOnUiThread(new ProgressRunnable(this, message, pro));
                            lastPro = pro;
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        static class ProgressRunnable implements Runnable {
            final UpdateProgressThread thread;
            final AudioMessage message;
            final int currentPosition;

            ProgressRunnable(UpdateProgressThread thread, AudioMessage message, int position) {
                this.thread = thread;
                this.message = message;
                currentPosition = position;
            }

            @Override
            public void run() {
                // The position is in milliseconds; for example 65432 becomes 65.432 seconds and is
                // shown as 01:05.
                message.audioProgressBar.setProgress(currentPosition);
                message.durationText
                        .setText(AudioMessage.getDurationText(currentPosition / 1000f));
            }
        }
    }
}
