/*
 * Global-edition yearly callback: once ServerResponseCallback.onResponse has a non-null body,
 * start passes the sign and the yearly list to HoroscopeActivityStarter built with the stored
 * context and type.
 */
package daily.today.horoscopes.retrofit.callbacks;

import android.content.Context;

import daily.today.horoscopes.activity.HoroscopeActivityStarter;
import daily.today.horoscopes.retrofit.responses.YearlyServerResponse;

public class YearlyServerResponseCallback extends ServerResponseCallback<YearlyServerResponse> {

    public YearlyServerResponseCallback(int type, Context context, int sign) {
        super(type, context, sign);
    }

    @Override
    protected void start(YearlyServerResponse body) {
        new HoroscopeActivityStarter(context, type).startYearly(sign, body.getYearly());
    }
}
