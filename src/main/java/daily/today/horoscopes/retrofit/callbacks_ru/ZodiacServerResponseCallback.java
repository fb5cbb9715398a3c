/*
 * RU counterpart of the global zodiac callback: the base class handles failures and missing bodies
 * the same way, but start opens the screen through HoroscopeActivityStarterRU with the sign and
 * the description string.
 */
package daily.today.horoscopes.retrofit.callbacks_ru;

import android.content.Context;

import daily.today.horoscopes.activity.HoroscopeActivityStarterRU;
import daily.today.horoscopes.retrofit.callbacks.ServerResponseCallback;
import daily.today.horoscopes.retrofit.responses.ZodiacServerResponse;

public class ZodiacServerResponseCallback extends ServerResponseCallback<ZodiacServerResponse> {

    public ZodiacServerResponseCallback(int type, Context context, int sign) {
        super(type, context, sign);
    }

    @Override
    protected void start(ZodiacServerResponse body) {
        new HoroscopeActivityStarterRU(context, type).startZodiac(sign, body.getDescription());
    }
}
