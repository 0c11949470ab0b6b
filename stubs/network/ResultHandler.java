// Stand-in for the HTTP request library (not part of this build): the success callback of a request.
package network;

public interface ResultHandler {

    void onResult(Object result);
}
