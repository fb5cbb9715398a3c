/*
 * Gson maps the JSON "weekly" array and "resultcode" into the fields; getWeekly returns the stored
 * list, null when the key was absent.
 */
package daily.today.horoscopes.retrofit.responses;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class WeeklyServerResponse implements Serializable {
	public ArrayList<Weekly> getWeekly() {
		return weekly;
	}

	public WeeklyServerResponse() {
	}
	@SerializedName("weekly")
	ArrayList<Weekly> weekly;
	@SerializedName("resultcode")
	int resultcode;
}
