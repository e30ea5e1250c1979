/*
 * Stand-in for the interstitial ad manager: no ad network is reached from this app, so it shows
 * no ad and reports the ad closed at once.
 */
package app.compat.display;

public class InterstitialManager {
    /**
     * Created eagerly with the class, so getInstance never returns null.
     */
    private static final InterstitialManager instance = new InterstitialManager();

    public static InterstitialManager getInstance() {
        return instance;
    }

    public void showAd(InterstitialClosedListener listener) {
        // Runs the callback synchronously, before showAd returns, so code after the call runs
        // after it.
        listener.onAdClosed();
    }

    public interface InterstitialClosedListener {
        void onAdClosed();
    }
}
