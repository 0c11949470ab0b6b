// Stand-in for the ads SDK (not part of this build, not rebuilt here): handler base that routes
// dispatchMessage through processMessage.
package handler;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public class BaseHandler extends Handler {

    public BaseHandler(Looper looper, int i) {
        super(looper);
    }

    @Override
    public void dispatchMessage(Message message) {
        processMessage(message);
    }

    public void processMessage(Message message) {
        super.dispatchMessage(message);
    }
}
