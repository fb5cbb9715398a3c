/*
 * Each test registers itself on the shared Otto bus, so its @Subscribe methods record the
 * ServerEvent or ErrorEvent that Communicator posts. The tests start HoroscopeServer through Host,
 * call DailyPost, and wait until the matching field is set. Assertions come after finally, so the
 * server stops even when the wait fails.
 */
package daily.today.horoscopes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.squareup.otto.Subscribe;

import daily.today.horoscopes.retrofit.BusProvider;
import daily.today.horoscopes.retrofit.Communicator;
import daily.today.horoscopes.retrofit.Events.ErrorEvent;
import daily.today.horoscopes.retrofit.Events.ServerEvent;

import horoscope.server.HoroscopeServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CommunicatorTest {
    private ServerEvent serverEvent;
    private ErrorEvent errorEvent;

    @Subscribe
    public void onServerEvent(ServerEvent event) {
        serverEvent = event;
    }

    @Subscribe
    public void onErrorEvent(ErrorEvent event) {
        errorEvent = event;
    }

    @Before
    public void register() {
        BusProvider.getInstance().register(this);
    }

    @After
    public void unregister() {
        // The bus is a shared instance; without unregistering, an earlier test object would keep
        // receiving events posted in later tests.
        BusProvider.getInstance().unregister(this);
    }

    @Test
    public void dailyPostPostsTaggedResponse() throws Exception {
        HoroscopeServer server = Host.startServer();
        try {
            // Sign 4 and 123456789 must come back unchanged as the response's transient tags; the
            // server's answer for this sign must hold three entries, the first starting with
            // "Leo".
            new Communicator().DailyPost(4, 123456789L);
            // The subscriber sets the field from a callback, so the test waits for the field
            // rather than for DailyPost to return.
            Host.waitUntil(() -> serverEvent != null);
        } finally {
            server.stop();
        }
        assertEquals(Integer.valueOf(4), serverEvent.getDailyServerResponse().getSign_request());
        assertEquals(123456789L, serverEvent.getDailyServerResponse().getDate_request_millis());
        assertEquals(3, serverEvent.getDailyServerResponse().getDaily().size());
        assertTrue(serverEvent.getDailyServerResponse().getDaily().get(0).getDaily_content().startsWith("Leo"));
    }

    @Test
    public void errorAnswerPostsErrorEvent() throws Exception {
        HoroscopeServer server = Host.startServer();
        try {
            // Sign 12 must lead to an ErrorEvent with code -2 and no ServerEvent at all.
            new Communicator().DailyPost(12, 1L);
            Host.waitUntil(() -> errorEvent != null);
        } finally {
            server.stop();
        }
        assertEquals(-2, errorEvent.getErrorCode());
        assertNull(serverEvent);
    }

    @Test
    public void unreachableServerPostsErrorEvent() throws Exception {
        // No server runs in this test, so the request cannot connect; that failure also maps to
        // code -2 and carries a non-null message.
        new Communicator().DailyPost(4, 1L);
        Host.waitUntil(() -> errorEvent != null);
        assertEquals(-2, errorEvent.getErrorCode());
        assertNotNull(errorEvent.getErrorMessage());
    }
}
