/*
 * Each search cancels the earlier requests, then builds one cached request with a timeout retry
 * policy per client in searchers. It queues them all on App.requestQueue, and every request
 * reports to one shared ResponseListener.
 */
package app.dictionary.ui;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

import app.qualenex.QualenexClient;
import app.qualenex.SearchResultHandler;
import listener.ResponseListener;
import org.solovyev.android.dictionary.Query;
import request.CachedRequest;
import retry.TimeoutRetryPolicy;

/**
 * Sends one request per registered searcher for each query. Every element of searchers must be a
 * QualenexClient, or the cast fails.
 */
public final class PronunciationSearcher implements SearchCallback {

    public final ArrayList searchers = new ArrayList();

    @Override
    public final void search(Query query, int i) {
        // Requests from the previous query share the search tag, so they are dropped before the
        // new ones are queued.
        cancel();
        // One listener serves every request of this query. It receives the caller's id i and the
        // constant 3.
        ResponseListener listener = new ResponseListener(i, 3);
        for (Searcher searcher : (ArrayList<Searcher>) searchers) {
            QualenexClient client = (QualenexClient) searcher;
            boolean exact = query.exact;
            String encoded = null;
            String text = query.searchText;
            CachedRequest request;
            // Exact queries use word-pronunciations with the path word/<text>. Other queries use
            // pronounced-words-search with the path search/<text>, and /pagesize/50 is appended
            // after the language part.
            if (exact) {
                StringBuilder builder = new StringBuilder("word/");
                // A null text leaves encoded null, and StringBuilder.append then writes the
                // letters null into the path.
                if (text != null) {
                    try {
                        encoded = URLEncoder.encode(text, "utf-8");
                    } catch (UnsupportedEncodingException e) {
                        // UTF-8 is a charset every Java platform must support, so this branch is
                        // not expected to run.
                        throw new AssertionError(e);
                    }
                }
                String url = client.appendLanguage(client.buildUrl("word-pronunciations", builder.append(encoded).toString()));
                request = new CachedRequest(url, new SearchResultHandler(client, listener, query, listener, 0), listener);
                // Responses are cached for 7,200,000 ms (two hours), and retries follow a 30,000
                // ms timeout policy.
                request.cacheTtl = 7200000L;
                request.retryPolicy = new TimeoutRetryPolicy(30000);
            } else {
                StringBuilder builder = new StringBuilder();
                StringBuilder pathBuilder = new StringBuilder("search/");
                if (text != null) {
                    try {
                        encoded = URLEncoder.encode(text, "utf-8");
                    } catch (UnsupportedEncodingException e) {
                        throw new AssertionError(e);
                    }
                }
                String url = builder.append(client.appendLanguage(client.buildUrl("pronounced-words-search", pathBuilder.append(encoded).toString())))
                        .append("/pagesize/50").toString();
                request = new CachedRequest(url, new SearchResultHandler(client, listener, query, listener, 1), listener);
                request.cacheTtl = 7200000L;
                request.retryPolicy = new TimeoutRetryPolicy(30000);
            }
            // cancel() matches on this tag, so every request queued here is cancelled as one
            // group.
            request.tag = "search";
            App.requestQueue.add(request);
        }
    }

    @Override
    public final void cancel() {
        App.requestQueue.cancelAll("search");
    }

    @Override
    public final boolean isSearching() {
        // None of the searchers reports a search in progress.
        return false;
    }
}
