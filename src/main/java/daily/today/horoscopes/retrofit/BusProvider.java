/*
 * Holds one process-wide Otto Bus that every caller of getInstance shares.
 */
package daily.today.horoscopes.retrofit;

import com.squareup.otto.Bus;

public class BusProvider {
    private static final Bus BUS = new Bus();
    public static Bus getInstance() {
        return BUS;
    }
}
