/*
 * Global-edition monthly callback: once ServerResponseCallback.onResponse has a non-null body,
 * start passes the sign and the monthly list to HoroscopeActivityStarter built with the stored
 * context and type.
 */
package daily.today.horoscopes.retrofit.callbacks;

import android.content.Context;

import daily.today.horoscopes.activity.HoroscopeActivityStarter;
import daily.today.horoscopes.retrofit.responses.MonthlyServerResponse;

public class MonthlyServerResponseCallback extends ServerResponseCallback<MonthlyServerResponse> {

    public MonthlyServerResponseCallback(int type, Context context, int sign) {
        super(type, context, sign);
    }

    @Override
    protected void start(MonthlyServerResponse body) {
        new HoroscopeActivityStarter(context, type).startMonthly(sign, body.getMonthly());
    }
}
