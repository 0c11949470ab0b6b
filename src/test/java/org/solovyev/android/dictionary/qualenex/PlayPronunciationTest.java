/*
 * Checks the tap-to-play path for a result row. A tap starts a download, and the row's ViewHolder
 * holds its DownloadState. The file goes into the request queue's cache, the shared MediaPlayer
 * plays it, and a later play reads from the cache instead of the server. Failures are covered too:
 * a server error, a stopped server, a cached file the player rejects (downloaded once more, then
 * given up), and a data source that throws. setUp gives every media source a 1000 ms duration so
 * playback ends after one simulated second.
 */
package org.solovyev.android.dictionary.qualenex;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.view.animation.CycleInterpolator;

import app.dictionary.ui.App;
import app.qualenex.PronunciationItem;
import app.qualenex.ViewHolder;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.solovyev.android.dictionary.SearchFragment;

import server.ApiServer;
import state.DownloadState;

@RunWith(RobolectricTestRunner.class)
public class PlayPronunciationTest {

    private ApiServer server;
    /**
     * The app's single player, shared by every row.
     */
    private final MediaPlayer player = App.playbackController.player;
    private SearchFragment fragment;

    @Before
    public void setUp() {
        server = TestSupport.startServer();
        // Every data source reports a 1000 ms duration with no preparation delay, so idling one
        // second finishes playback.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        fragment = TestSupport.searchFragment(Robolectric.buildActivity(QualenexActivity.class).setup().get());
    }

    @After
    public void tearDown() {
        TestSupport.forgetApp();
        server.stop();
    }

    /**
     * Searches the word and returns the i-th visible row.
     */
    private View row(String word, int i) {
        TestSupport.search(fragment, word);
        return fragment.resultsView.getChildAt(i);
    }

    private static ViewHolder holder(View row) {
        return (ViewHolder) row.getTag(R.id.qualenex_holder);
    }

    private String id(int i) {
        return ((PronunciationItem) fragment.resultsAdapter.items.get(i)).pronunciation.id;
    }

    /**
     * Clicks the row and returns the DownloadState the click left on its holder. This is null when
     * the holder has none.
     */
    private DownloadState tap(View row) {
        row.performClick();
        return holder(row).download;
    }

    @Test
    public void tapDownloadsThenPlaysFromCache() throws Exception {
        View other = row("hel", 0), row = fragment.resultsView.getChildAt(1);
        // Tapping a second row cancels the first row's download: its state stays at status 3 and
        // its play button shows again.
        DownloadState cancelled = tap(other), s = tap(row);
        ViewHolder h = holder(row);
        assertEquals(3, cancelled.status);
        assertEquals(View.VISIBLE, holder(other).playButton.getVisibility());
        assertEquals(View.VISIBLE, h.progressView.getVisibility());
        // Tapping a row whose download is still running returns the same state object, so no
        // second download starts.
        assertSame(s, tap(row));
        TestSupport.idleUntil(() -> s.status == 4);
        String id = id(1);
        // The cached file matches the server's mp3 byte for byte.
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/server/data/mp3", id + ".mp3")),
                Files.readAllBytes(App.requestQueue.cache.getFile(id).toPath()));
        // ttl is an absolute time. The remaining milliseconds divided by 86,400,000 per day round
        // to 30.
        long kept = App.requestQueue.cache.entries.get(id).ttl - System.currentTimeMillis();
        assertEquals(30, Math.round(kept / 86_400_000.0));
        assertTrue(player.isPlaying());
        assertEquals(View.VISIBLE, h.playButton.getVisibility());
        assertEquals(View.GONE, h.progressView.getVisibility());
        // While playing, the play button pulses with a CycleInterpolator.
        assertTrue("pulse", h.playButton.animate().getInterpolator() instanceof CycleInterpolator);
        // Once the 1000 ms from setUp has passed, the status moves from 4 to 5.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(5, s.status);
        DownloadState again = tap(row);
        TestSupport.idleUntil(() -> again.status == 4);
        // The second play was served from the cache, so the server saw only one mp3 request.
        assertEquals(1, server.requests("/mp3/" + id));
    }

    @Test
    public void failedDownloadShowsPlayButtonAndErrorKind() {
        View row = row("world", 0);
        DownloadState s = tap(row);
        // The "world" download fails with a server error. The state ends at 6 and is removed from
        // the holder.
        TestSupport.idleUntil(() -> s.status == 6);
        assertEquals(View.VISIBLE, holder(row).playButton.getVisibility());
        assertNull(holder(row).download);
        assertEquals(App.context.getString(R.string.error_server), ShadowToast.getTextOfLatestToast());
        View hello = row("hel", 0);
        // With the server stopped, the same failure is reported as no internet instead of a server
        // error.
        server.stop();
        DownloadState down = tap(hello);
        TestSupport.idleUntil(() -> down.status == 6);
        assertEquals(View.VISIBLE, holder(hello).playButton.getVisibility());
        assertEquals(App.context.getString(R.string.error_no_internet), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void badCachedFileIsDownloadedOnceMore() {
        View row = row("hel", 0);
        String id = id(0);
        DownloadState s = tap(row);
        TestSupport.idleUntil(() -> s.status == 4);
        // The first player error on a cached file triggers one more download and no toast. A
        // second error ends at status 6 with a single toast.
        shadowOf(player).invokeErrorListener(1, 0);
        TestSupport.idleUntil(() -> s.status == 4);
        assertEquals(2, server.requests("/mp3/" + id));
        assertEquals(0, ShadowToast.shownToastCount());
        shadowOf(player).invokeErrorListener(1, 0);
        assertEquals(6, s.status);
        assertEquals(1, ShadowToast.shownToastCount());

        // Every file descriptor now maps to the "bad" source, on which the player throws
        // IOException. The second row is therefore downloaded twice and ends with the
        // unknown-error toast.
        DataSource.setFileDescriptorTransform((fd, offset) -> "bad");
        ShadowMediaPlayer.addException(DataSource.toDataSource("bad"), new IOException());
        View bad = fragment.resultsView.getChildAt(1);
        DownloadState b = tap(bad);
        TestSupport.idleUntil(() -> b.status == 6);
        assertEquals(2, server.requests("/mp3/" + id(1)));
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals(App.context.getString(R.string.error_unknown), ShadowToast.getTextOfLatestToast());
    }
}
