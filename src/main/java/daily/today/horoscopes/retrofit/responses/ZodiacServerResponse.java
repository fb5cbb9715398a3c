/*
 * Gson maps the JSON "description" string and "resultcode" into the fields; getDescription returns
 * null when the key was absent.
 */
package daily.today.horoscopes.retrofit.responses;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The description of one zodiac sign.
 */
public class ZodiacServerResponse implements Serializable {
	public String getDescription() {
		return description;
	}

	public ZodiacServerResponse() {
	}
	@SerializedName("description")
	String description;
	@SerializedName("resultcode")
	int resultcode;
}
