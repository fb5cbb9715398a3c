package daily.today.horoscopes.activity;

/**
 * The video screen of the RU edition.
 */
public class YouTubeActivityRU extends YouTubeActivity {
}
