/*
 * RU counterpart of the global love callback: the base class handles failures and missing bodies
 * the same way, but start opens the screen through HoroscopeActivityStarterRU with the sign and
 * love list.
 */
package daily.today.horoscopes.retrofit.callbacks_ru;

import android.content.Context;

import daily.today.horoscopes.activity.HoroscopeActivityStarterRU;
import daily.today.horoscopes.retrofit.callbacks.ServerResponseCallback;
import daily.today.horoscopes.retrofit.responses.LoveServerResponse;

public class LoveServerResponseCallback extends ServerResponseCallback<LoveServerResponse> {

    public LoveServerResponseCallback(int type, Context context, int sign) {
        super(type, context, sign);
    }

    @Override
    protected void start(LoveServerResponse body) {
        new HoroscopeActivityStarterRU(context, type).startLove(sign, body.getLove());
    }
}
