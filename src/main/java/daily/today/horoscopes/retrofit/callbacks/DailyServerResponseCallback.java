/*
 * Global-edition daily callback: once ServerResponseCallback.onResponse has a non-null body, start
 * passes the sign and the body's daily list to HoroscopeActivityStarter built with the stored
 * context and type.
 */
package daily.today.horoscopes.retrofit.callbacks;

import android.content.Context;

import daily.today.horoscopes.activity.HoroscopeActivityStarter;
import daily.today.horoscopes.retrofit.responses.DailyServerResponse;

public class DailyServerResponseCallback extends ServerResponseCallback<DailyServerResponse> {

    public DailyServerResponseCallback(int type, Context context, int sign) {
        super(type, context, sign);
    }

    @Override
    protected void start(DailyServerResponse body) {
        new HoroscopeActivityStarter(context, type).startDaily(sign, body.getDaily());
    }
}
