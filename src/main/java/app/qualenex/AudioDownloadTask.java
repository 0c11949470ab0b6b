/*
 * Downloads a pronunciation's audio through the shared request queue and plays the cached file on
 * the app's single media player. parseNetworkResponse wraps the downloaded bytes in cache headers,
 * getCacheKey keys the entry by pronunciation id, and deliverResponse reads the file stored under
 * that id into the player. The row's ViewHolder, reached through the DownloadState owner, shows
 * the progress view while the download runs, and cancel switches it back to the play button.
 */
package app.qualenex;

import android.media.MediaPlayer;
import android.widget.Toast;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import app.dictionary.ui.App;
import playback.PlaybackRequest;
import http.Transport;
import media.PlaybackController;
import network.CacheEntry;
import network.CacheHeaders;
import network.RequestTask;
import state.DownloadState;

public final class AudioDownloadTask extends RequestTask
{
    public final Pronunciation pronunciation;
    public final QualenexClient client;
    public final int requestCode;
    public final DownloadState state;
    public final boolean playWhenReady;

    /**
     * state goes to the base request, while downloadState is kept in the state field;
     * startDownload passes a new DownloadState built from the holder as the first and the holder
     * itself as the second.
     */
    public AudioDownloadTask(QualenexClient client, String path, DownloadState state, DownloadState downloadState, Pronunciation p, boolean playWhenReady, int requestCode)
    {
        super(path, state);
        this.client = client;
        this.state = downloadState;
        pronunciation = p;
        this.playWhenReady = playWhenReady;
        this.requestCode = requestCode;
    }

    @Override public final void cancel()
    {
        super.cancel();
        // onItemClick only ignores taps while status is 2, so after this a tap on the row can
        // start a new download.
        this.state.status = 3;
        var holder = (ViewHolder) this.state.owner;
        // bindView clears download when the row is rebound to another item, so the views are
        // restored only if the row still points to this download.
        if (holder.download == this.state)
        {
            App.crossFade(holder.playButton, holder.progressView, true);
            holder.download = null;
        }
    }

    @Override public final void deliverResponse(Object responseObj)
    {
        var response = (AudioResponse) responseObj;
        var cache = App.requestQueue.cache;
        String id = this.pronunciation.id;
        File file = cache.getFile(id);
        PlaybackController player = App.playbackController;
        var callback = new PlaybackRequest(this, cache, id);
        MediaPlayer mediaPlayer = player.player;
        // A clip still playing is stopped and its request finished, and a request still set is
        // finished again, before the new PlaybackRequest replaces it.
        if (mediaPlayer.isPlaying())
        {
            mediaPlayer.stop();
            player.onCompletion(mediaPlayer);
        }
        if (player.request != null)
        {
            player.onCompletion(mediaPlayer);
        }
        player.request = callback;
        // reset returns the player to its idle state, which setDataSource needs before it can take
        // a new file.
        mediaPlayer.reset();
        try (var stream = new FileInputStream(file))
        {
            // The descriptor is handed over while the stream is open; try-with-resources closes
            // the stream afterwards.
            mediaPlayer.setDataSource(stream.getFD());
        } catch (IOException x)
        {
            x.getMessage();
            var failed = player.request;
            if (failed != null)
            {
                var task = (AudioDownloadTask) failed.task;
                var taskState = task.state;
                // On a read failure, a task with playWhenReady false drops the cached entry and
                // downloads again with playWhenReady true, so a second failure takes the other
                // branch and shows an error instead of retrying again.
                if (!task.playWhenReady)
                {
                    // drop the stored file and download it once more
                    ((Transport) failed.cache).remove((String) failed.url);
                    if (taskState.moveTo(1))
                    {
                        ((ViewHolder) taskState.owner).download = taskState;
                        task.client.startDownload(task.pronunciation, taskState, true, task.requestCode);
                    }
                } else if (taskState.moveTo(6))
                {
                    Toast.makeText(App.context, R.string.error_unknown, Toast.LENGTH_SHORT).show();
                }
                player.request = null;
            }
            return;
        }
        // This call returns before the file is prepared.
        mediaPlayer.prepareAsync();
    }

    @Override public final String getCacheKey()
    {
        return this.pronunciation.id;
    }

    @Override public final CacheEntry parseNetworkResponse(CacheEntry networkResponse)
    {
        // Both expiry times are 2592000000 ms (30 days) after the current time, so a download at
        // time t expires at t + 2592000000.
        var cacheHeaders = new CacheHeaders(0);
        cacheHeaders.data = (byte[]) networkResponse.data;
        cacheHeaders.serverDate = System.currentTimeMillis();
        cacheHeaders.ttl = cacheHeaders.serverDate + 2592000000L;
        cacheHeaders.softTtl = cacheHeaders.serverDate + 2592000000L;
        var response = new AudioResponse();
        return new CacheEntry(response, cacheHeaders);
    }
}
