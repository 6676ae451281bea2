/*
 * Turns the resolver on and resolves localhost once. It then polls until the background fill
 * reaches the cache and checks that a forced lookup reports the fallback source. Last, it checks
 * that a connectivity broadcast, delivered by idling the main looper, empties the cached entry.
 */
package com.baidu.g.dns;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The HTTP-DNS cache: a lookup fills it in the background, later lookups answer from it, a reconnect empties it. */
@RunWith(RobolectricTestRunner.class)
public class DnsResolverTest {

    @Test
    public void lookupsFillTheCacheAndAReconnectClearsIt() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        DnsResolver resolver = new DnsResolver(context);
        resolver.setEnabled(true);

        assertTrue(resolver.getAllByName("localhost").contains("127.0.0.1"));
        // Polls up to 100 times at 20 ms, about two seconds, because the cache is filled off the
        // test thread; getAddresses is called on the cached entry without a null check, so an
        // entry object is expected even before the fill.
        for (int i = 0; i < 100 && resolver.getCachedResult("localhost").getAddresses() == null; i++) {
            Thread.sleep(20);
        }
        assertTrue(resolver.getCachedResult("localhost").getAddresses().contains("127.0.0.1"));
        assertEquals(DnsResult.SOURCE_FALLBACK, resolver.lookupResultForced("localhost").getType());

        context.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Broadcast receivers run on the main looper, so it is idled before the cache is read
        // again.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(resolver.getCachedResult("localhost").getAddresses());
    }
}
