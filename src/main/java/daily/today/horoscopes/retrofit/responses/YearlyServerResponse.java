/*
 * Gson maps the JSON "yearly" array and "resultcode" into the fields; getYearly returns the stored
 * list, null when the key was absent.
 */
package daily.today.horoscopes.retrofit.responses;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class YearlyServerResponse implements Serializable {
	public ArrayList<Yearly> getYearly() {
		return yearly;
	}

	public YearlyServerResponse() {
	}
	@SerializedName("yearly")
	ArrayList<Yearly> yearly;
	@SerializedName("resultcode")
	int resultcode;
}
