/*
 * Stand-in for an internal helper of the ads SDK, which is not available here: S(context) tells
 * whether that context has an active network connection.
 */
package c.e.b.b.g.a;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class fk {

    public static boolean S(Context context) {
        NetworkInfo network = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return network != null && network.isConnected();
    }
}
