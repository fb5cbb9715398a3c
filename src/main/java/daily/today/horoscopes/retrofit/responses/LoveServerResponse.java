/*
 * Gson maps the JSON "love" array and "resultcode" into the fields; getLove returns the stored
 * list, null when the key was absent.
 */
package daily.today.horoscopes.retrofit.responses;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class LoveServerResponse implements Serializable {
	public ArrayList<Love> getLove() {
		return love;
	}

	public LoveServerResponse() {
	}
	@SerializedName("love")
	ArrayList<Love> love;
	@SerializedName("resultcode")
	int resultcode;
}
