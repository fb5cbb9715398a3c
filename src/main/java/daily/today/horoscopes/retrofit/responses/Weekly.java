/*
 * Read-only weekly horoscope entry. Gson fills it from the weekly_date, weekly_date_stamp and
 * weekly_content keys, and it is parcelable, so it can travel in a Bundle or an Intent between
 * screens.
 */
package daily.today.horoscopes.retrofit.responses;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Weekly implements Serializable, Parcelable {

    /**
     * Reads date, stamp and content in the same order writeToParcel writes them; because all three
     * are strings, a mismatch would shuffle the values instead of failing.
     */
    protected Weekly(Parcel in) {
        weekly_date = in.readString();
        weekly_date_stamp = in.readString();
        weekly_content = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(weekly_date);
        dest.writeString(weekly_date_stamp);
        dest.writeString(weekly_content);
    }

    public static final Creator<Weekly> CREATOR = new Creator<Weekly>() {
        @Override
        public Weekly createFromParcel(Parcel in) {
            return new Weekly(in);
        }

        @Override
        public Weekly[] newArray(int size) {
            return new Weekly[size];
        }
    };

    public String getWeekly_date() {
        return weekly_date;
    }

    public String getWeekly_date_stamp() {
        return weekly_date_stamp;
    }

    public String getWeekly_content() {
        return weekly_content;
    }

    /**
     * Gson sets these private fields directly through their SerializedName keys, which is why the
     * class needs no setters.
     */
    @SerializedName("weekly_date")
    private String weekly_date;


    @SerializedName("weekly_date_stamp")
    private String weekly_date_stamp;

    @SerializedName("weekly_content")
    private String weekly_content;

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The arguments go date, stamp, content; they are all strings, so callers must keep that order
     * themselves.
     */
    public Weekly(String weekly_date, String weekly_date_stamp, String weekly_content) {
        this.weekly_date = weekly_date;
        this.weekly_date_stamp = weekly_date_stamp;
        this.weekly_content = weekly_content;
    }
}
