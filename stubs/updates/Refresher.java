// Stand-in for the ads SDK (not part of this build, not rebuilt here): something refreshed on a broadcast.
package updates;

public interface Refresher {

    void refresh();
}
