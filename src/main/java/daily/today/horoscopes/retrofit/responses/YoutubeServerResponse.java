/*
 * Gson target for the youtube endpoint, holding a list of VideoEntry items and a resultcode; the
 * list stays null when the key is absent.
 */
package daily.today.horoscopes.retrofit.responses;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class YoutubeServerResponse implements Serializable {
	public ArrayList<VideoEntry> getYoutube() {
		return youtube;
	}

	public YoutubeServerResponse() {
	}
	@SerializedName("youtube")
	ArrayList<VideoEntry> youtube;
	@SerializedName("resultcode")
	int resultcode;
}
