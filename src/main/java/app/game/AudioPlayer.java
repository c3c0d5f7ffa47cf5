/*
 * Drives a small play, pause and seek control for one audio URL, bound to a view's play button,
 * seek bar, time labels and spinner. Construction starts a DurationLoader, which downloads the
 * file to its local path if needed and fills in the total time. The first play tap builds a
 * MediaPlayer that reads that local copy when it exists and otherwise streams the URL. Once
 * prepared, progressRunnable polls the position on the main looper while playing. release() tears
 * the player down and resets the controls, so the next tap starts again from scratch.
 */
package app.game;

import android.app.Activity;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.cylerix.translate.App;
import com.cylerix.translate.R;

import app.util.TranslateUtils;

import java.io.File;
import java.lang.ref.WeakReference;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class AudioPlayer {

    public final Activity activity;
    public final View view;
    public final String audioUrl;


    public final ImageButton playButton;
    public final TextView currentTimeText;
    public final SeekBar seekBar;
    public final ProgressBar progressBar;

    /**
     * Bound to the activity's main looper, so progressRunnable and the UI updates it makes run on
     * the UI thread.
     */
    public final Handler handler;
    public final Runnable progressRunnable;
    public MediaPlayer mediaPlayer;
    /**
     * True while the user drags the seek bar, so progressRunnable still updates the time label but
     * does not pull the thumb back from under the finger.
     */
    public boolean isSeeking;
    /**
     * Optional hook run at the start of every play-button tap, before the player is created,
     * started or paused; null means no hook.
     */
    public Function0<Unit> onPlayClick;

    public AudioPlayer(Activity activity, View view, String audioUrl) {
        this.activity = activity;
        this.view = view;
        this.audioUrl = audioUrl;

        playButton = (ImageButton) view.findViewById(R.id.btnPlay);
        currentTimeText = (TextView) view.findViewById(R.id.txtStartTime);
        seekBar = (SeekBar) view.findViewById(R.id.sBar);
        progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        TextView totalTimeText = (TextView) view.findViewById(R.id.txtSongTime);

        handler = new Handler(activity.getMainLooper());

        progressRunnable = new Runnable() {
            @Override
            public void run() {
                // The loop ends itself: once the player is paused, released or finished, no
                // further update is posted, so every start path has to post progressRunnable
                // again.
                boolean created = mediaPlayer != null;
                if (created && mediaPlayer.isPlaying()) {
                    // Update the TextView with the current playback position
                    long currentPosition = mediaPlayer.getCurrentPosition();
                    currentTimeText.setText(TranslateUtils.formatDuration(currentPosition));
                    if (!isSeeking) {
                        // Position is in milliseconds, matching the seek bar max that onPrepared
                        // takes from getDuration().
                        seekBar.setProgress((int) currentPosition);
                    }
                    // Schedule the next update
                    handler.postDelayed(this, 100);
                }
            }
        };

        // Obtain the duration asynchronously
        new DurationLoader(new WeakReference<>(this)).execute(new Void[]{});

        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View clickedView) {
                // Any exception from setup or playback is printed and releases the player. The seek
                // listener below is still attached.
                try {
                    Function0<Unit> callback = onPlayClick;
                    if (callback != null) {
                        callback.invoke();
                    }

                    playButton.setImageResource(android.R.drawable.ic_media_pause);
                    MediaPlayer player;
                    boolean condition;
                    // A null player means this is the first tap or a tap after release(); a new
                    // player is configured and prepared asynchronously, and playback begins only
                    // in onPrepared.
                    if (mediaPlayer == null) {
                        mediaPlayer = new MediaPlayer();
                        player = mediaPlayer;
                        player.setAudioAttributes(new AudioAttributes.Builder()
                                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                                .setUsage(AudioAttributes.USAGE_MEDIA)
                                .build());

                        player = mediaPlayer;
                        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                            @Override
                            public final void onPrepared(MediaPlayer mp) {
                                MediaPlayer player = mediaPlayer;
                                player.start();
                                progressBar.setVisibility(View.GONE);
                                seekBar.setProgress(0);
                                // Max is taken from the prepared duration, so the positions the
                                // bar hands to seekTo are in the same milliseconds.
                                seekBar.setMax(mediaPlayer.getDuration());
                                // Short delay before the first tick; after that, progressRunnable
                                // repeats every 100 ms by reposting itself.
                                handler.postDelayed(progressRunnable, 15L);
                            }
                        });
                        player = mediaPlayer;
                        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                            @Override
                            public final void onCompletion(MediaPlayer mp) {
                                playButton.setImageResource(android.R.drawable.ic_media_play);
                                // Finished playback releases the player, so the next tap prepares
                                // a fresh one from the start.
                                release();
                            }
                        });
                        player = mediaPlayer;
                        player.setOnErrorListener(new MediaPlayer.OnErrorListener() {

                            @Override
                            public final boolean onError(MediaPlayer mp, int what, int extra) {
                                release();
                                // Returning true marks the error as handled, so MediaPlayer does
                                // not also call the completion listener for it.
                                return true;
                            }
                        });
                        File localFile = TranslateUtils.getLocalFileFromUrl(audioUrl);
                        // The local copy is the one DurationLoader downloads, and it is used only
                        // when it exists and is non-empty; otherwise the URL is streamed and the
                        // spinner stays up until onPrepared hides it.
                        condition = localFile.exists() && localFile.length() > 0L;
                        if (condition) {
                            player = mediaPlayer;
                            player.setDataSource(localFile.getAbsolutePath());
                        } else {
                            progressBar.setVisibility(View.VISIBLE);
                            player = mediaPlayer;
                            player.setDataSource(App.instance, Uri.parse(audioUrl));
                        }
                        player = mediaPlayer;
                        player.prepareAsync();
                    } else {
                        player = mediaPlayer;
                        // An existing player toggles: if it is not playing it resumes and the
                        // progress loop is posted again, and if it is playing it pauses, which
                        // ends the loop on its next tick.
                        condition = !player.isPlaying();
                        if (condition) {
                            playButton.setImageResource(android.R.drawable.ic_media_pause);
                            player = mediaPlayer;
                            player.start();
                            handler.postDelayed(progressRunnable, 15L);
                        } else {
                            playButton.setImageResource(android.R.drawable.ic_media_play);
                            player = mediaPlayer;
                            player.pause();
                        }
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                    // A player that failed to start is dropped, so the next tap builds a new one.
                    release();
                }

                // A new listener replaces the old one on every tap; until play has been tapped
                // once, the seek bar has no listener.
                seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

                    @Override
                    public void onStartTrackingTouch(SeekBar sBar) {
                        isSeeking = true;
                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar sBar) {
                        if (sBar != null) {
                            MediaPlayer player = mediaPlayer;
                            if (player != null) {
                                // A drag while no player exists only moves the thumb; onPrepared
                                // later resets the bar to 0.
                                player.seekTo(sBar.getProgress());
                            }
                        }
                        // Cleared after the seek, so the next tick resumes moving the thumb.
                        isSeeking = false;
                    }

                    @Override
                    public void onProgressChanged(SeekBar sBar, int progress, boolean fromUser) {
                    }
                });
            }
        });
    }

    /**
     * Shows the play icon even when nothing is playing, and calls pause only on a live player that
     * is playing; errors are printed, not thrown. The progress loop stops at its next tick because
     * the player is no longer playing.
     */
    public final void pause() {
        try {
            playButton.setImageResource(android.R.drawable.ic_media_play);
            boolean active = mediaPlayer != null;
            if (active) {
                active = mediaPlayer.isPlaying();
                if (active) {
                    active = mediaPlayer != null;
                    if (active) {
                        mediaPlayer.pause();
                    }

                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

    /**
     * Can be called when no player exists, and still resets the controls to 00:00, zero progress,
     * the play icon and a hidden spinner. Release errors are printed, and mediaPlayer is cleared
     * either way, so the next tap builds a new player.
     */
    public final void release() {
        try {
            boolean created = mediaPlayer != null;
            if (created) {
                mediaPlayer.release();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        mediaPlayer = null;
        progressBar.setVisibility(View.GONE);
        currentTimeText.setText(((CharSequence) ("00:00")));
        seekBar.setProgress(0);
        playButton.setImageResource(android.R.drawable.ic_media_play);
    }
}
