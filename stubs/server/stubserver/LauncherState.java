// Stand-in for the Capsule app's backend (the real one can't be had), written from the app's callers
// (repository/ classes and shared/api.md).
package stubserver;

import java.time.LocalDateTime;
import java.util.HashMap;
import java.util.Map;

/** The splash slogan, the latest app version, who said they are online, and the community-signature count. */
public final class LauncherState {
    /** The app's SloganModel. */
    public record Slogan(String sloganId, String imageUrl, int displaySeconds) {
    }

    /** The app's AppVersionModel. */
    public record AppVersion(int versionCode, String releaseNotes) {
    }

    private Slogan slogan;
    private AppVersion appVersion = new AppVersion(1, "");
    private final Map<String, LocalDateTime> lastOnline = new HashMap<>();
    private int signatureCount;

    public synchronized void setSlogan(String sloganId, String imageUrl, int displaySeconds) {
        slogan = new Slogan(sloganId, imageUrl, displaySeconds);
    }

    public synchronized void clearSlogan() {
        slogan = null;
    }

    /** The slogan served, or null (the app then gets "data": null and shows none). */
    public synchronized Slogan slogan() {
        return slogan;
    }

    public synchronized void setAppVersion(int versionCode, String releaseNotes) {
        appVersion = new AppVersion(versionCode, releaseNotes);
    }

    public synchronized AppVersion appVersion() {
        return appVersion;
    }

    synchronized void recordOnline(String userId) {
        lastOnline.put(userId, LocalDateTime.now().withNano(0));
    }

    /** When the user last pinged POST /launcher/online, or null if never. */
    public synchronized LocalDateTime lastOnline(String userId) {
        return lastOnline.get(userId);
    }

    synchronized void recordSignature() {
        signatureCount++;
    }

    /** How many POST /launcher/communitySignature calls were received. */
    public synchronized int signatureCount() {
        return signatureCount;
    }
}
