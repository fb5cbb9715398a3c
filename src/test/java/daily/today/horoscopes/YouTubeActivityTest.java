package daily.today.horoscopes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import daily.today.horoscopes.activity.MainActivity;
import daily.today.horoscopes.activity.YouTubeActivity;

import horoscope.server.HoroscopeServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class YouTubeActivityTest {

    @Test
    public void videoButtonListsVideosAndOpensTappedOne() throws Exception {
        HoroscopeServer server = Host.startServer();
        try {
            Robolectric.buildActivity(MainActivity.class).setup().get().findViewById(R.id.video).performClick();
            Intent intent = Host.nextStarted();
            assertEquals(YouTubeActivity.class.getName(), intent.getComponent().getClassName());
            YouTubeActivity videos = Robolectric.buildActivity(YouTubeActivity.class, intent).setup().get();
            ListView list = videos.findViewById(R.id.video_list);
            // The adapter is set only after the request returns, so the test waits for it before
            // counting.
            Host.waitUntil(() -> list.getAdapter() != null);
            assertEquals(3, list.getAdapter().getCount());
            assertTrue(list.getAdapter().getItem(1).toString().startsWith("Aries"));

            // Tapping position 1 must open the YouTube search for Aries love horoscope, with plus
            // signs between the words.
            list.performItemClick(null, 1, 1);
            Intent open = shadowOf(videos).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, open.getAction());
            assertEquals("https://www.youtube.com/results?search_query=Aries+love+horoscope", open.getDataString());
        } finally {
            server.stop();
        }
    }

    @Test
    public void failedRequestIsTold() throws Exception {
        // No server is started in this test, so the screen's request fails.
        YouTubeActivity videos = Robolectric.buildActivity(YouTubeActivity.class).setup().get();
        Host.waitUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals(videos.getString(R.string.request_failed), ShadowToast.getTextOfLatestToast());
    }
}
