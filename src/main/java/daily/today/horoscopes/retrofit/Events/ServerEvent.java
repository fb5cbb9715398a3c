/*
 * Mutable wrapper that carries one DailyServerResponse over the Otto bus; Communicator posts it
 * after a successful daily call, once the response has been tagged with the requested sign and
 * date.
 */
package daily.today.horoscopes.retrofit.Events;

import daily.today.horoscopes.retrofit.responses.DailyServerResponse;

public class ServerEvent {
    private DailyServerResponse dailyServerResponse;
    public ServerEvent(DailyServerResponse dailyServerResponse){
        this.dailyServerResponse=dailyServerResponse;
    }

    public DailyServerResponse getDailyServerResponse() {
        return dailyServerResponse;
    }

    public void setDailyServerResponse(DailyServerResponse dailyServerResponse) {
        this.dailyServerResponse = dailyServerResponse;
    }
}
