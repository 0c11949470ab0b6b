/*
 * Search result that remembers the language code it was fetched for. parseSearchResult turns a
 * word-list response into PronunciationItems ranked by position, and isStale compares the stored
 * code with the current setting so a result fetched for another language can be recognised.
 */
package app.qualenex;

import android.text.TextUtils;

import app.dictionary.ui.App;
import app.dictionary.ui.SearchResult;
import json.JsonObject;

import java.util.ArrayList;

import org.solovyev.android.dictionary.Query;

public final class PronunciationSearchResult extends SearchResult
{
    public final String language;

    public PronunciationSearchResult(Query query, ArrayList list, String language)
    {
        super(query, list);
        this.language = language;
    }

    public static PronunciationSearchResult parseSearchResult(Query query, JsonObject json, String language)
    {
        final var items = json.getArray("items");
        final var attributes = json.getObject("attributes");
        attributes.optInt("page", 0);
        attributes.optInt("pagesize", 0);
        attributes.optInt("total_pages", 0);
        final int total = attributes.optInt("total", 0);

        final var itemsLength = items.list.size();
        final var res = new ArrayList<PronunciationItem>(itemsLength);

        for (int i = 0; i < itemsLength; i++)
        {
            int percent;
            // Percent falls with position from 100, using the total when it is positive: total 50
            // gives 100, 98, 96; otherwise the page length is used, so 4 items give 100, 75, 50,
            // 25. An empty page never enters the loop.
            if (total > 0)
            {
                percent = (total - i) * 100 / total;
            } else
            {
                percent = (itemsLength - i) * 100 / itemsLength;
            }

            final var wordObject = items.getObject(i);
            var item = new PronunciationItem();
            wordObject.opt("id");
            item.id = wordObject.optString("word", "");
            item.word = wordObject.optString("original", "");
            item.numPronunciations = wordObject.getInt("num_pronunciations");
            final var standardPronunciation = wordObject.optObject("standard_pronunciation");

            // Words without a standard pronunciation are dropped, so the result can hold fewer
            // items than the response, while percent still uses the response index.
            if (standardPronunciation != null)
            {
                item.pronunciation = Pronunciation.fromJson(standardPronunciation);
                // The pronunciation's own word is replaced by the original spelling.
                item.pronunciation.word = item.word;
                item.percent = percent;
                res.add(item);
            }
        }

        return new PronunciationSearchResult(query, res, language);
    }

    /**
     * @return whether this list does not match the language currently set in the settings
     */
    @Override
    public final boolean isStale()
    {
        var qualenexClient = App.context.settings;
        var currentLanguage = qualenexClient.getCurrentLanguage();

        return !TextUtils.equals(this.language, currentLanguage.code);
    }
}
