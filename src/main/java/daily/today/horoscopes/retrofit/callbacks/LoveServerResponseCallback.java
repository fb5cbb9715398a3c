/*
 * Global-edition love callback: once ServerResponseCallback.onResponse has a non-null body, start
 * passes the sign and the love list to HoroscopeActivityStarter built with the stored context and
 * type.
 */
package daily.today.horoscopes.retrofit.callbacks;

import android.content.Context;

import daily.today.horoscopes.activity.HoroscopeActivityStarter;
import daily.today.horoscopes.retrofit.responses.LoveServerResponse;

public class LoveServerResponseCallback extends ServerResponseCallback<LoveServerResponse> {

    public LoveServerResponseCallback(int type, Context context, int sign) {
        super(type, context, sign);
    }

    @Override
    protected void start(LoveServerResponse body) {
        new HoroscopeActivityStarter(context, type).startLove(sign, body.getLove());
    }
}
