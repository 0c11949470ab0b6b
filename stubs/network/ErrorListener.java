// Stand-in for the HTTP request library (not part of this build): the error callback of a request.
package network;

import errors.ErrorResult;

public interface ErrorListener {

    void onError(ErrorResult error);
}
