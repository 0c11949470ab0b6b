/*
 * Handles a parsed search response in one of two modes and passes the result to listener, tagged
 * with the current language code. Mode 0 reads the items array directly as pronunciations; any
 * other mode parses a word list through PronunciationSearchResult.parseSearchResult.
 */
package app.qualenex;

import java.util.ArrayList;

import org.solovyev.android.dictionary.Query;

import json.JsonArray;
import json.JsonObject;
import errors.ErrorResult;
import network.ResultHandler;
import listener.ResponseListener;

/**
 * Turns a Qualenex search response into a result for listener. Parse failures are reported through
 * errorListener as an ErrorResult rather than thrown.
 */
public final class SearchResultHandler implements ResultHandler
{
    public final QualenexClient client;
    public final ResponseListener listener, errorListener;
    public final Query query;
    public final int mode; // 0 = list of pronunciations, otherwise list of words

    public SearchResultHandler(QualenexClient c, ResponseListener l, Query q, ResponseListener e, int m)
    {
        mode = m;
        client = c;
        listener = l;
        query = q;
        errorListener = e;
    }

    @Override public final void onResult(Object result)
    {
        switch (mode)
        {
            case 0:
            {
                var json = (JsonObject) result;
                JsonArray items;
                // Reading the items array is guarded on its own, so a missing array is reported
                // and the method returns before any list is built.
                try
                {
                    items = json.getArray("items");
                } catch (RuntimeException x)
                {
                    var error = new ErrorResult(x);
                    errorListener.onError(error);
                    return;
                }
                // A failure on any single item drops the whole page, so no partial result reaches
                // listener; exceptions thrown by listener.onResponse itself are caught here too
                // and reported as errors.
                try
                {
                    var results = new ArrayList<Pronunciation>(items.list.size());
                    for (int i = 0; i < items.list.size(); i++)
                    {
                        var item = items.getObject(i);
                        results.add(Pronunciation.fromJson(item));
                    }
                    // The language code is read when the response is handled, so isStale later
                    // compares against the setting as it was at that moment.
                    listener.onResponse(new PronunciationSearchResult(query, results, client.getCurrentLanguage().code));
                } catch (RuntimeException x)
                {
                    var error = new ErrorResult(x);
                    errorListener.onError(error);
                }
                break;
            }
            default:
            {
                var json = (JsonObject) result;
                // As in mode 0, listener.onResponse runs inside the try, so its own runtime
                // exceptions also end up at errorListener.
                try
                {
                    listener.onResponse(PronunciationSearchResult.parseSearchResult(query, json, client.getCurrentLanguage().code));
                } catch (RuntimeException x)
                {
                    var error = new ErrorResult(x);
                    errorListener.onError(error);
                }
                break;
            }
        }
    }
}
