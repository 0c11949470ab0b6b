// Stand-in for the ads SDK (not part of this build, not rebuilt here): its shared services.
package services;

import app.system.ScreenState;

public final class AdServices {

    public static final AdServices instance = new AdServices();

    public final ScreenState screenState = new ScreenState();
    public final CrashReporter crashReporter = new CrashReporter();
}
