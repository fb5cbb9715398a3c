/*
 * RU counterpart of the global weekly callback: the base class handles failures and missing bodies
 * the same way, but start opens the screen through HoroscopeActivityStarterRU, passing the sign
 * and the weekly list.
 */
package daily.today.horoscopes.retrofit.callbacks_ru;

import android.content.Context;

import daily.today.horoscopes.activity.HoroscopeActivityStarterRU;
import daily.today.horoscopes.retrofit.callbacks.ServerResponseCallback;
import daily.today.horoscopes.retrofit.responses.WeeklyServerResponse;

public class WeeklyServerResponseCallback extends ServerResponseCallback<WeeklyServerResponse> {

    public WeeklyServerResponseCallback(int type, Context context, int sign) {
        super(type, context, sign);
    }

    @Override
    protected void start(WeeklyServerResponse body) {
        new HoroscopeActivityStarterRU(context, type).startWeekly(sign, body.getWeekly());
    }
}
