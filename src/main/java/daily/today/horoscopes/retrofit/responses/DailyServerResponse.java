/*
 * Gson fills daily and resultcode from the JSON keys of those names using the no-argument
 * constructor; a missing "daily" key leaves getDaily returning null.
 */
package daily.today.horoscopes.retrofit.responses;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Daily entries. Communicator tags the response with the sign and time of its request.
 */
public class DailyServerResponse implements Serializable {
	public ArrayList<Daily> getDaily() {
		return daily;
	}

	public DailyServerResponse() {
	}
	@SerializedName("daily")
	ArrayList<Daily> daily;
	@SerializedName("resultcode")
	int resultcode;

	/**
	 * Transient, so Gson neither reads nor writes these and Java serialization drops them: after
	 * the object passes through Serializable, sign_request is null and date_request_millis is 0.
	 */
	private transient Integer sign_request;
	private transient long date_request_millis;

	public Integer getSign_request() {
		return sign_request;
	}

	public void setSign_request(Integer sign_request) {
		this.sign_request = sign_request;
	}

	public long getDate_request_millis() {
		return date_request_millis;
	}

	public void setDate_request_millis(long date_request_millis) {
		this.date_request_millis = date_request_millis;
	}
}
