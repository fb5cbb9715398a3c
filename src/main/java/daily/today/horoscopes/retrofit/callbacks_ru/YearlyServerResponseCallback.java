/*
 * RU counterpart of the global yearly callback: the base class handles failures and missing bodies
 * the same way, but start opens the screen through HoroscopeActivityStarterRU, passing the sign
 * and the yearly list.
 */
package daily.today.horoscopes.retrofit.callbacks_ru;

import android.content.Context;

import daily.today.horoscopes.activity.HoroscopeActivityStarterRU;
import daily.today.horoscopes.retrofit.callbacks.ServerResponseCallback;
import daily.today.horoscopes.retrofit.responses.YearlyServerResponse;

public class YearlyServerResponseCallback extends ServerResponseCallback<YearlyServerResponse> {

    public YearlyServerResponseCallback(int type, Context context, int sign) {
        super(type, context, sign);
    }

    @Override
    protected void start(YearlyServerResponse body) {
        new HoroscopeActivityStarterRU(context, type).startYearly(sign, body.getYearly());
    }
}
