package app.qualenex;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import state.DownloadState;

public final class ViewHolder
{
    /** Text view showing the word */
    public TextView wordText;
    /** Language of the text */
    public TextView languageText;
    public ImageView rateImage;
    public TextView userText;

    public View overflowView;
    public View playButton;
    /** the view replacing play button when an audio file is being downloaded */
    public View progressView;

    /**
     * The download this row currently shows. Tasks compare against it before touching views, and
     * binding clears it.
     */
    public DownloadState download;
}
