/*
 * Drives Network.getConnectivityStatus through Robolectric's shadow ConnectivityManager, expecting
 * true only for an active network in the CONNECTED state, and false for one still CONNECTING or
 * when no network is active.
 */
package com.pelbevan.helper;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class NetworkTest {

    @Test
    public void connectedOnlyWithAnActiveConnectedNetwork() {
        Application app = RuntimeEnvironment.getApplication();
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Network is built once, before any shadow state is set, so the test relies on it reading
        // the active network on each call rather than when it is constructed.
        Network network = new Network(app);

        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        assertTrue(network.getConnectivityStatus());

        // Only the states differ from the CONNECTED case above: it is still Wi-Fi and still
        // available, so the false result rests on CONNECTING alone.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTING,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTING));
        assertFalse(network.getConnectivityStatus());

        shadowOf(connectivity).setActiveNetworkInfo(null);
        assertFalse(network.getConnectivityStatus());
    }
}
