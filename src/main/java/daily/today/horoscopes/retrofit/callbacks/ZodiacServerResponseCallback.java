/*
 * Global-edition zodiac callback: once ServerResponseCallback.onResponse has a non-null body,
 * start passes the sign and the description string, not a list, to HoroscopeActivityStarter built
 * with the stored context and type.
 */
package daily.today.horoscopes.retrofit.callbacks;

import android.content.Context;

import daily.today.horoscopes.activity.HoroscopeActivityStarter;
import daily.today.horoscopes.retrofit.responses.ZodiacServerResponse;

public class ZodiacServerResponseCallback extends ServerResponseCallback<ZodiacServerResponse> {

    public ZodiacServerResponseCallback(int type, Context context, int sign) {
        super(type, context, sign);
    }

    @Override
    protected void start(ZodiacServerResponse body) {
        new HoroscopeActivityStarter(context, type).startZodiac(sign, body.getDescription());
    }
}
