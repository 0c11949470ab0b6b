// Stand-in for the ads SDK (not part of this build, not rebuilt here): client description (type only).
package client;

public final class ClientInfo {
}
