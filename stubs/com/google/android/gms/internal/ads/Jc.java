// Stand-in for the ads SDK (not part of this build, not rebuilt here): executor type.
package com.google.android.gms.internal.ads;

import java.util.concurrent.Executor;

public interface Jc extends Executor {
}
