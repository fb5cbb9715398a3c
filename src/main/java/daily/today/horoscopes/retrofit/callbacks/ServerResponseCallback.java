package daily.today.horoscopes.retrofit.callbacks;

import android.content.Context;
import android.widget.Toast;

import daily.today.horoscopes.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Opens the horoscope screen with an answer's body. A failure, or an answer without a body, is
 * told to the user, who stays on the home screen.
 */
public abstract class ServerResponseCallback<T> implements Callback<T> {
    protected int type;
    protected Context context;
    protected int sign;

    public ServerResponseCallback(int type, Context context, int sign) {
        this.type = type;
        this.context = context;
        this.sign = sign;
    }

    protected abstract void start(T body);

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        if (response.body() == null) {
            onFailure(call, null);
        } else {
            start(response.body());
        }
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        Toast.makeText(context, R.string.request_failed, Toast.LENGTH_LONG).show();
    }
}
