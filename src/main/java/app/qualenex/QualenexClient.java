/*
 * Holds the language store and API key, builds request URLs, reads the current language from
 * preferences and starts audio downloads. getCurrentLanguage reads the preference on every call,
 * so URL building, staleness checks and the settings screens see the latest choice, while
 * getLanguages builds its ordered list once and reuses it. A change of the language preference is
 * logged as an analytics event carrying the new code.
 */
package app.qualenex;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;

import app.dictionary.ui.App;
import app.dictionary.ui.Searcher;
import common.SortComparators;
import retry.TimeoutRetryPolicy;
import state.DownloadState;
import language.LanguageStore;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/** Client for Qualenex */
public final class QualenexClient implements Searcher, SharedPreferences.OnSharedPreferenceChangeListener
{
    /** Language codes listed first, before the other languages sorted */
    public static final List LANGUAGES = Arrays.asList("all", "de", "en", "ru", "tt", "pt", "fr", "es", "it", "ar", "pl", "sv");

    private static final String CORPORATE_API_ENDPOINT = "https://apicorporate.qualenex.com/format/json/";

    public static final String[] encodedKeys = new String[] {
        "EFMSRBBTSxZFXRUWFwNBQhYGERZCUxYXRlVER01RSkY="
    };

    public LanguageStore languageStore;
    public ConcatList sortedLanguages;
    public String apiKey;

    /**
     * Only a change of the Qualenex language preference is reported, with the new code.
     */
    @Override public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key)
    {
        if (TextUtils.equals("pref_qualenex_language", key))
        {
            var params = new Bundle();
            params.putString("language", getCurrentLanguage().code);
            App.analytics.tracker.logEvent("language", params);
        }
    }

    public final Language getCurrentLanguage()
    {
        // Defaults to "all", also when the stored code is not in the language store.
        var currentLang = App.preferences.getString("pref_qualenex_language", "all");
        var languages = (HashMap) languageStore.languages;
        return (Language) languages.getOrDefault(currentLang, languages.get("all"));
    }

    public final List getLanguages()
    {
        // The list is built once from the store's values and then reused, so languages put into
        // the store afterwards are not in it.
        if (sortedLanguages == null)
        {
            var unsortedLanguages = new ArrayList(((HashMap) languageStore.languages).values());
            var mostUsedLanguages = new ArrayList(LANGUAGES.size());

            // Each preferred code moves its language from the unsorted copy into the front list in
            // LANGUAGES order; codes missing from the store are skipped, so with only "en" and
            // "de" present the front list is de, en.
            for (var languageCode : LANGUAGES)
            {
                var iterator = (Iterator<Language>) unsortedLanguages.iterator();
                while (iterator.hasNext())
                {
                    var language = iterator.next();
                    if (language.code.equals(languageCode))
                    {
                        mostUsedLanguages.add(language);
                        iterator.remove();
                        break;
                    }
                }
            }

            // The remaining languages are sorted and follow the preferred ones through a
            // ConcatList, without copying either list.
            Collections.sort(unsortedLanguages, new SortComparators(4));
            sortedLanguages = new ConcatList(mostUsedLanguages, unsortedLanguages);
        }
        return sortedLanguages;
    }

    /** Build a URL for the corporate API */
    public final String buildUrl(String action, String parameter)
    {
        final String keyParam = "key/" + apiKey;

        // Without a parameter this gives the endpoint (qualenex.endpoint, else CORPORATE_API_ENDPOINT) + "key/<apiKey>/action/<action>".
        var url = System.getProperty("qualenex.endpoint", CORPORATE_API_ENDPOINT) + keyParam + "/action/" + action;
        // With parameter "x" the URL ends in "/action/<action>/x"; an empty or null parameter
        // leaves it off.
        return TextUtils.isEmpty(parameter) ? url : url + "/" + parameter;
    }

    /** Concatenate a URL with the selected language in settings */
    public final String appendLanguage(String url)
    {
        var language = getCurrentLanguage();
        // The "all" entry adds nothing, so the search is not filtered; "de" appends
        // "/language/de".
        if (!TextUtils.equals(language.code, "all"))
        {
            final String endpoint = "/language/" + language.code;
            url += endpoint;
        }
        return url;
    }

    public final void startDownload(Pronunciation pronunciation, DownloadState holder, boolean playWhenReady, int requestCode)
    {
        var queue = App.requestQueue;
        // A download started by a tap passes false and cancels every queued audio request first;
        // the retry from AudioDownloadTask passes true and leaves other requests alone.
        if (!playWhenReady)
        {
            queue.cancelAll("audio");
        }
        // The request gets a new state derived from holder, while holder stays the row's download
        // state that cancel and deliverResponse update.
        var state = new DownloadState(holder, requestCode);
        var request = new AudioDownloadTask(this, pronunciation.mp3Path, state, holder, pronunciation, playWhenReady, requestCode);
        request.tag = "audio";
        request.retryPolicy = new TimeoutRetryPolicy(30000);
        // Status 2 marks the download as in progress, which onItemClick checks to ignore repeated
        // taps.
        holder.status = 2;
        var vh = (ViewHolder) holder.owner;
        // The views switch to the progress view only if the row still shows this download.
        if (vh.download == holder)
        {
            App.crossFade(vh.progressView, vh.playButton, true);
        }
        queue.add(request);
    }
}
