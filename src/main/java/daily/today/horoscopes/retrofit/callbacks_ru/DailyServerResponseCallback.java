/*
 * RU counterpart of the global daily callback: the base class handles failures and missing bodies
 * the same way, but start opens the screen through HoroscopeActivityStarterRU, passing the sign
 * and the daily list.
 */
package daily.today.horoscopes.retrofit.callbacks_ru;

import android.content.Context;

import daily.today.horoscopes.activity.HoroscopeActivityStarterRU;
import daily.today.horoscopes.retrofit.callbacks.ServerResponseCallback;
import daily.today.horoscopes.retrofit.responses.DailyServerResponse;

public class DailyServerResponseCallback extends ServerResponseCallback<DailyServerResponse> {

    public DailyServerResponseCallback(int type, Context context, int sign) {
        super(type, context, sign);
    }

    @Override
    protected void start(DailyServerResponse body) {
        new HoroscopeActivityStarterRU(context, type).startDaily(sign, body.getDaily());
    }
}
