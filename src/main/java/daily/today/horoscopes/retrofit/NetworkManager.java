package daily.today.horoscopes.retrofit;

import android.os.Handler;
import android.os.Looper;

import daily.today.horoscopes.App;
import daily.today.horoscopes.R;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * One Retrofit client for {@link Interface}. The base URL is the server_url string resource, and
 * callbacks are delivered on the main thread.
 */
public class NetworkManager {
    private static NetworkManager instance;
    private final Interface apiInterface;

    private NetworkManager() {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(App.getInstance().getString(R.string.server_url))
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .build();
        apiInterface = retrofit.create(Interface.class);
    }

    public static synchronized NetworkManager get() {
        if (instance == null) {
            instance = new NetworkManager();
        }
        return instance;
    }

    public Interface getApiInterface() {
        return apiInterface;
    }
}
