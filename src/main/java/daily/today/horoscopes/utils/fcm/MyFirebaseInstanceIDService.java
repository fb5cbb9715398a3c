/*
 * Firebase messaging service that, when a new registration token is issued, runs the base handling
 * and then logs the token at debug level.
 */
package daily.today.horoscopes.utils.fcm;

import com.google.firebase.messaging.FirebaseMessagingService;

import timber.log.Timber;

public class MyFirebaseInstanceIDService extends FirebaseMessagingService {

    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);

        Timber.d("Refreshed token: %s", token);
    }
}
