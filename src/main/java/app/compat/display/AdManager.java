/*
 * Stand-in for the ad network's ad manager: no ad network is reached from this app, so it shows
 * no ad and reports the ad closed at once.
 */
package app.compat.display;

public class AdManager {
    /**
     * Created eagerly with the class, so getInstance never returns null.
     */
    private static final AdManager instance = new AdManager();

    public static AdManager getInstance() {
        return instance;
    }

    public void showAd(AdClosedListener listener) {
        // Runs the callback on the caller's thread before showAd returns.
        listener.onAdClosed();
    }

    public interface AdClosedListener {
        void onAdClosed();
    }
}
