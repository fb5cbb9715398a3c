/*
 * Gson maps the JSON "monthly" array and "resultcode" into the fields; getMonthly returns the
 * stored list, null when the key was absent.
 */
package daily.today.horoscopes.retrofit.responses;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class MonthlyServerResponse implements Serializable {
	public ArrayList<Monthly> getMonthly() {
		return monthly;
	}

	public MonthlyServerResponse() {
	}
	@SerializedName("monthly")
	ArrayList<Monthly> monthly;
	@SerializedName("resultcode")
	int resultcode;
}
