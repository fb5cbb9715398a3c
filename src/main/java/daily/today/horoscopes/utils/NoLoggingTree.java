/*
 * Timber tree that silences logging: any priority, tag, message or throwable sent to it is
 * dropped.
 */
package daily.today.horoscopes.utils;

import timber.log.Timber;

public class NoLoggingTree extends Timber.Tree {

    @Override
    protected void log(int priority, String tag, String message, Throwable t) {
        // Все сообщения логов отбрасываются.
    }
}
