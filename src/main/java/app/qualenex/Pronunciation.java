/*
 * One pronunciation parsed from a response item and shown as a list row. fromJson fills the id,
 * word, user, language code, mp3 path and a rating from 0 to 5 taken from the vote counts, and
 * getRelevance turns that rating into a cached percentage. bindView fills a ViewHolder kept as a
 * view tag, resolving a display name for the language code on the first bind. onItemClick starts
 * the audio download through QualenexClient, which runs an AudioDownloadTask.
 */
package app.qualenex;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.emoji2.text.o_2;

import app.dictionary.ui.App;
import app.dictionary.ui.ListItem;
import common.SortComparators;
import data.LanguageInfo;
import json.JsonObject;
import state.DownloadState;
import user.UserInfo;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Locale;

public final class Pronunciation implements ListItem
{
    public Rating rating;
    public String id;
    /** String corresponding to the search term */
    public String word;
    public UserInfo user;
    public String mp3Path;
    public LanguageInfo languageInfo;
    public int percent;

    public static Pronunciation fromJson(JsonObject item)
    {
        var pronunciation = new Pronunciation();
        // -1 marks the relevance as not yet computed; getRelevance replaces it on its first call.
        pronunciation.percent = -1;
        pronunciation.id = item.optString("id", "");
        pronunciation.word = item.optString("word", "");
        item.optInt("hits", 0);

        var user = new UserInfo();
        user.name = item.optString("username", "");
        user.country = item.optString("country", "");
        pronunciation.user = user;

        var languageInfo = new LanguageInfo();
        var values = item.values;
        // Without a code the language defaults to English's code, "en".
        languageInfo.first = values.containsKey("code") ? item.getString("code") : Locale.ENGLISH.getLanguage();
        if (values.containsKey("langname"))
        {
            item.getString("langname");
        } else
        {
            Locale.ENGLISH.getDisplayName();
        }
        pronunciation.languageInfo = languageInfo;

        pronunciation.mp3Path = item.optString("pathmp3", "");

        item.opt("pathogg");

        var rating = new Rating();
        item.optInt("rate", 0);
        rating.votes = item.optInt("num_votes", 0);
        var positive = item.optInt("num_positive_votes", 0);
        // The rating is the positive share scaled to 5 and clamped to 0..5: 7 positive of 10 votes
        // gives 3.5; with no votes it stays 0, which also avoids dividing by zero.
        if (rating.votes > 0)
        {
            rating.rating = Math.min(5.0f, Math.max(0.0f, positive * 5.0f / rating.votes));
        }
        else
        {
            rating.rating = 0;
        }
        pronunciation.rating = rating;
        return pronunciation;
    }

    @Override
    public final int getRelevance()
    {
        // Computed once and cached in percent: a rating of 3.5 gives 70, and an item without votes
        // also gets 70.
        if (this.percent == -1)
        {
            if (this.rating.votes > 0)
            {
                this.percent = (int) (this.rating.rating * 20.0f);
            } else
            {
                this.percent = 70;
            }
        }
        return this.percent;
    }

    @Override public final void release()
    {

    }

    @Override public final void onItemClick(Context context, View view)
    {
        var holder = (ViewHolder) view.getTag(R.id.qualenex_holder);
        // startDownload sets status 2 when it queues a download; a second tap during it is
        // ignored, while any other status starts afresh.
        if (holder.download != null && holder.download.status == 2)
        {
            // download is in progress, do not start a new one
            return;
        }
        // A new state is linked to the holder before the download starts, so startDownload and
        // AudioDownloadTask can check that the row still shows this download.
        var downloadState = new DownloadState();
        downloadState.status = 1;
        downloadState.owner = holder;
        holder.download = downloadState;
        // playWhenReady false makes startDownload cancel the other queued audio requests first.
        App.context.settings.startDownload(this, downloadState, false, App.getPosition(context));
    }

    @Override
    public final void bindView(Context context, View view, ViewGroup viewGroup, o_2 status)
    {
        final int holderId = R.id.qualenex_holder;
        var holder = (ViewHolder) view.getTag(holderId);

        // The holder is built once per row view and kept as a tag, so recycled views skip the
        // findViewById lookups.
        if (holder == null)
        {
            holder = new ViewHolder();
            holder.wordText = (TextView) view.findViewById(R.id.qualenex_word);
            holder.languageText = (TextView) view.findViewById(R.id.qualenex_language);
            view.findViewById(R.id.qualenex_word_number);
            holder.playButton = view.findViewById(R.id.qualenex_play);
            holder.progressView = view.findViewById(R.id.qualenex_download_progress);
            holder.overflowView = view.findViewById(R.id.qualenex_overflow);
            holder.rateImage = (ImageView) view.findViewById(R.id.qualenex_rate);
            holder.userText = (TextView) view.findViewById(R.id.qualenex_user);
            view.setTag(holderId, holder);
        }

        var word = this.word;
        var lang = this.languageInfo;
        holder.wordText.setText(word);

        // lang.second caches the display name, so it is resolved only on the first bind of this
        // item.
        if ((String) lang.second == null)
        {
            var languageStore = App.context.settings.languageStore;
            var code = (String) lang.first;
            var languages = (HashMap) languageStore.languages;
            var language = (Language) languages.get(code);
            // A code missing from the store gets a new Language put into it, so later lookups of
            // the same code find it.
            if (language == null)
            {
                LanguageNames languageNames = App.languageNames;
                String name;
                // Name lookup order: an empty code gives an empty name, then the cached names map
                // is checked, then the first available locale whose language matches, else the
                // code itself; the result is cached in the names map.
                if (TextUtils.isEmpty(code))
                {
                    name = "";
                } else
                {
                    var cachedNames = languageNames.names;
                    name = cachedNames.get(code);
                    if (name == null)
                    {
                        Locale locale = null;
                        if (!TextUtils.isEmpty(code))
                        {
                            // The locale list is fetched and sorted once and kept on languageNames
                            // for later lookups.
                            if (languageNames.locales == null)
                            {
                                Locale[] availableLocales = Locale.getAvailableLocales();
                                languageNames.locales = availableLocales;
                                Arrays.sort(availableLocales, new SortComparators(2));
                            }
                            for (Locale candidate : languageNames.locales)
                            {
                                if (TextUtils.equals(candidate.getLanguage(), code))
                                {
                                    locale = candidate;
                                    break;
                                }
                            }
                        }
                        if (locale != null)
                        {
                            // The name is lower-cased with the matched locale's own rules.
                            name = locale.getDisplayLanguage().toLowerCase(locale);
                        } else
                        {
                            name = code;
                        }
                        cachedNames.put(code, name);
                    }
                }
                language = new Language(code, name);
                languages.put(code, language);
            }
            lang.second = language.lowerName;
        }

        var langName = (String) lang.second;
        holder.languageText.setText(langName);

        int imageId = 0;
        // The rating is truncated: 3.5 picks rating_3, and anything below 1 keeps id 0, which
        // leaves the image empty.
        switch ((int) rating.rating)
        {
            case 1:
                imageId = R.drawable.rating_1;
                break;
            case 2:
                imageId = R.drawable.rating_2;
                break;
            case 3:
                imageId = R.drawable.rating_3;
                break;
            case 4:
                imageId = R.drawable.rating_4;
                break;
            case 5:
                imageId = R.drawable.rating_5;
                break;
        }
        holder.rateImage.setImageResource(imageId);

        var user = this.user;
        var userString = user.name + " (" + user.country + ")";
        holder.userText.setText(userString);

        // The overflow stays hidden here; PronunciationItem.bindView shows it when a word has
        // several pronunciations.
        holder.overflowView.setVisibility(View.GONE);
        App.crossFade(holder.playButton, holder.progressView, false);
        // Each bind resets the row to the play button and unlinks its download, so a download
        // started for the row's previous item no longer updates these views.
        holder.download = null;
    }

    @Override public final String getText()
    {
        return word;
    }
}
