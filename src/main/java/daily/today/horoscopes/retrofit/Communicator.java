/*
 * Sends the daily horoscope request for one sign and reports the outcome on the shared Otto bus
 * instead of returning it. Success posts a ServerEvent whose response is tagged with the requested
 * sign and date. A missing body or a network failure posts an ErrorEvent with code -2.
 */
package daily.today.horoscopes.retrofit;

import android.util.Log;

import com.squareup.otto.Produce;

import daily.today.horoscopes.retrofit.Events.ErrorEvent;
import daily.today.horoscopes.retrofit.Events.ServerEvent;
import daily.today.horoscopes.retrofit.responses.DailyServerResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Communicator {
    private static final String TAG = "Communicator";

    /**
     * Kept on the instance so the asynchronous callback can copy them onto the response; a second
     * DailyPost before the first finishes overwrites them.
     */
    private Integer sign_request;
    private long date_request_millis;

    /**
     * sign_request must be non-null, because it is unboxed into the int horo_type parameter of
     * postDaily.
     */
    public void DailyPost(final Integer sign_request,final long date_request_millis) {
        this.sign_request=sign_request;
        this.date_request_millis=date_request_millis;
        Call<DailyServerResponse> call = NetworkManager.get().getApiInterface().postDaily(this.sign_request);

        call.enqueue(new Callback<DailyServerResponse>() {
            @Override
            public void onResponse(Call<DailyServerResponse> call, Response<DailyServerResponse> response) {
                // An error status or an empty answer has no body and is posted as an ErrorEvent,
                // with the same code -2 as a failure.
                if (response.body() == null) {
                    BusProvider.getInstance().post(new ErrorEvent(-2, response.message()));
                    return;
                }
                // Tag the response with the most recently requested sign and date
                response.body().setSign_request(Communicator.this.sign_request);
                response.body().setDate_request_millis(Communicator.this.date_request_millis);
                BusProvider.getInstance().post(new ServerEvent(response.body()));
                Log.e(TAG, "Success");
            }

            @Override
            public void onFailure(Call<DailyServerResponse> call, Throwable t) {
                // t.getMessage() may be null, so the ErrorEvent message can be null.
                BusProvider.getInstance().post(new ErrorEvent(-2, t.getMessage()));
            }
        });

    }

    @Produce
    public ServerEvent produceServerEvent(DailyServerResponse dailyServerResponse) {
        return new ServerEvent(dailyServerResponse);
    }

    @Produce
    public ErrorEvent produceErrorEvent(int errorCode, String errorMessage) {
        return new ErrorEvent(errorCode, errorMessage);
    }
}
