package daily.today.horoscopes.retrofit.responses;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One video of the sign: the title the list shows and the link a tap opens.
 */
public class VideoEntry implements Serializable {
	public String getTitle() {
		return title;
	}

	public String getLink() {
		return link;
	}

	@SerializedName("title")
	String title;
	@SerializedName("link")
	String link;
}
