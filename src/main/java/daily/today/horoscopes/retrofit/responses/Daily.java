/*
 * Holds one daily horoscope entry from the server. Gson maps the daily_date, daily_date_stamp and
 * daily_content JSON keys onto its fields. Parcelable support lets it pass between Android
 * components, and Java serialization also works because every field is a String.
 */
package daily.today.horoscopes.retrofit.responses;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Daily implements Serializable,Parcelable {

    /**
     * Fields are read in the exact order writeToParcel writes them; any change to one side must be
     * mirrored in the other, or the values shift.
     */
    protected Daily(Parcel in) {
        daily_date = in.readString();
        daily_date_stamp = in.readString();
        daily_content = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(daily_date);
        dest.writeString(daily_date_stamp);
        dest.writeString(daily_content);
    }

    public static final Creator<Daily> CREATOR = new Creator<Daily>() {
        @Override
        public Daily createFromParcel(Parcel in) {
            return new Daily(in);
        }

        @Override
        public Daily[] newArray(int size) {
            return new Daily[size];
        }
    };

    public String getDaily_date() {
        return daily_date;
    }

    public String getDaily_date_stamp() {
        return daily_date_stamp;
    }

    public void setDaily_date(String daily_date) {
        this.daily_date = daily_date;
    }

    public void setDaily_date_stamp(String daily_date_stamp) {
        this.daily_date_stamp = daily_date_stamp;
    }

    public void setDaily_content(String daily_content) {
        this.daily_content = daily_content;
    }

    public String getDaily_content() {
        return daily_content;
    }

    /**
     * SerializedName fixes the JSON key, so renaming the Java field does not change parsing.
     */
    @SerializedName("daily_date")
    private String daily_date;

    @SerializedName("daily_date_stamp")
    private String daily_date_stamp;
    @SerializedName("daily_content")
    private String daily_content;
    /**
     * Returns 0 because no file descriptors are written into the Parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public Daily(String daily_date, String daily_date_stamp, String daily_content) {
        this.daily_date = daily_date;
        this.daily_date_stamp = daily_date_stamp;
        this.daily_content = daily_content;
    }
}
