// Stand-in for the HTTP request library (not part of this build): the network, and the cache
// directory supplier (two roles of one merged class).
package system;

import android.content.Context;

import errors.ErrorResult;
import errors.NoInternetError;
import errors.ServerError;
import http.Broker;
import network.CacheEntry;
import network.RequestTask;
import policy.FailurePolicy;
import retry.TimeoutRetryPolicy;

import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;

/**
 * Made with no arguments it is the network: perform runs a request through broker. Made with a
 * Context it supplies the cache directory.
 */
public final class LanguageInfo {

    public FailurePolicy failurePolicy;
    public Broker broker;

    private final Context context;
    private File directory;

    public LanguageInfo() {
        this.context = null;
    }

    public LanguageInfo(Context context) {
        this.context = context;
    }

    public synchronized File directory() {
        if (directory == null) {
            directory = new File(context.getCacheDir(), "http");
        }
        return directory;
    }

    /**
     * Returns the body of a 2xx answer as a raw response. A timed-out attempt is tried again as often
     * as the request's retry policy allows.
     */
    public CacheEntry perform(RequestTask request) throws ErrorResult {
        TimeoutRetryPolicy policy = request.retryPolicy;
        for (int attempt = 0; ; attempt++) {
            Broker.Response response = new Broker.Response();
            try {
                broker.get(request.url, policy.timeoutMs, response);
            } catch (SocketTimeoutException e) {
                if (attempt < policy.retries) {
                    continue;
                }
                throw new ErrorResult(e);
            } catch (MalformedURLException e) {
                throw new ErrorResult(e);
            } catch (IOException e) {
                throw response.status == 0 ? new NoInternetError(e) : new ErrorResult(e);
            }
            if (response.status / 100 != 2) {
                throw new ServerError(response.status);
            }
            return new CacheEntry(response.body, null);
        }
    }
}
