// Stand-in for the ads SDK (not part of this build, not rebuilt here): handler of network broadcasts.
package network;

import android.content.Intent;

public interface NetworkIntentHandler {

    void handle(Intent intent);
}
