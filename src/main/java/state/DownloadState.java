/*
 * One class with two roles. As a row's status record, its only guard is that cancelled is final.
 * Made with a row and a request code, it is the listener that marks that row failed and restores
 * its play button.
 */
package state;

import app.dictionary.ui.App;
import app.dictionary.ui.PreferenceListener;
import app.qualenex.ViewHolder;
import errors.ErrorResult;
import network.ErrorListener;

/**
 * The audio state of a row (owner is its ViewHolder). status: 1 requested, 2 downloading,
 * 3 cancelled, 4 playing, 5 done, 6 failed.
 * Made with (row, requestCode) it is the error listener of row's audio request.
 */
public final class DownloadState implements ErrorListener {

    public int status;
    public Object owner;
    public final DownloadState row;
    public final int requestCode;

    public DownloadState() {
        this(null, 0);
    }

    public DownloadState(DownloadState row, int requestCode) {
        this.row = row;
        this.requestCode = requestCode;
    }

    /** Sets status to s unless the download was cancelled. */
    public boolean moveTo(int s) {
        // Cancelled is terminal: from 2, moveTo(6) sets 6 and returns true, but from 3 every call,
        // even moveTo(3), returns false.
        if (status == 3) {
            return false;
        }
        status = s;
        return true;
    }

    /** Marks row failed, shows its play button again and reports the error to the pane of requestCode. */
    @Override
    public void onError(ErrorResult error) {
        // Needs row to be non-null; an instance from the no-argument constructor throws here.
        if (row.moveTo(6)) {
            ViewHolder vh = (ViewHolder) row.owner;
            // Acts only when the holder still shows this row's download; a holder rebound to
            // another download is left alone.
            if (vh.download == row) {
                App.crossFade(vh.playButton, vh.progressView, true);
                vh.download = null;
            }
        }
        // Posted even when the row was already cancelled.
        App.bus.post(new PreferenceListener(error, requestCode));
    }
}
