package daily.today.horoscopes.fragment;

/**
 * The rating prompt that the home screens show on back.
 */
public class RateFragmentStart extends RateFragment {
}
