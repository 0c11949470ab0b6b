/*
 * Listens to a single MediaPlayer and moves the DownloadState of the current request's
 * AudioDownloadTask on as playback is prepared, completes or fails. The request field is the state
 * the callbacks share. Each callback reads it once into a local. Completion and error clear it,
 * after which those two callbacks skip any state update.
 */
package media;

import state.DownloadState;

import http.Transport;

import playback.PlaybackRequest;

import android.media.MediaPlayer;
import android.view.View;
import android.view.animation.CycleInterpolator;
import android.widget.Toast;

import app.dictionary.ui.App;
import app.dictionary.ui.R;

import app.qualenex.AudioDownloadTask;
import app.qualenex.ViewHolder;

public final class PlaybackController implements MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener, MediaPlayer.OnPreparedListener {

    public final MediaPlayer player = new MediaPlayer();
    public PlaybackRequest request;

    @Override
    public void onCompletion(MediaPlayer mp) {
        final PlaybackRequest r = request;
        if (r != null) {
            ((AudioDownloadTask) r.task).state.moveTo(5);
            request = null;
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        new Exception("MediaPlayer error: what=" + what + ", extra=" + extra).getMessage();

        final PlaybackRequest r = request;
        if (r != null) {
            final AudioDownloadTask task = (AudioDownloadTask) r.task;
            final DownloadState state = task.state;
            // When playWhenReady is false, the cached entry for the request URL is dropped and a
            // new download starts, but only if the state accepts moving to 1. Otherwise a toast
            // reports the error, shown only if the state accepts moving to 6.
            if (!task.playWhenReady) {
                // drop the cached audio and fetch the pronunciation again
                ((Transport) r.cache).remove((String) r.url);

                if (state.moveTo(1)) {
                    ((ViewHolder) state.owner).download = state;
                    task.client.startDownload(task.pronunciation, state, true, task.requestCode);
                }
            } else {
                if (state.moveTo(6)) {
                    Toast.makeText(App.context, R.string.error_unknown, Toast.LENGTH_SHORT).show();
                }
            }
            request = null;
        }

        // Returning false tells MediaPlayer the error was not handled, so it goes on to call
        // onCompletion, which then finds request already null and does nothing.
        return false;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // Playback starts before the request check, so a prepared player plays even with no
        // request attached.
        mp.start();

        final PlaybackRequest r = request;
        if (r != null) {
            final DownloadState state = ((AudioDownloadTask) r.task).state;
            state.status = 4;

            final ViewHolder vh = (ViewHolder) state.owner;
            // The holder may now be bound to another download, and the animation runs only when
            // its download is this same state object.
            if (vh.download == state) {
                final View playButton = vh.playButton;

                App.crossFade(playButton, vh.progressView, false);

                playButton.setScaleX(1);
                playButton.setScaleY(1);
                // Scale is reset to 1 first so the pulse never starts from a leftover value. One
                // CycleInterpolator cycle follows a sine, taking the scale 1 to 1.2, back through
                // 1 to 0.8, and ending at 1.
                playButton.animate().scaleY(1.2f).scaleX(1.2f)
                        .setInterpolator(new CycleInterpolator(1));
            }
        }
    }
}
