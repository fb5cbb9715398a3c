/*
 * Read-only yearly horoscope entry. Gson fills it from the yearly_date, yearly_date_stamp and
 * yearly_content keys, and it is parcelable, so it can travel in a Bundle or an Intent between
 * components.
 */
package daily.today.horoscopes.retrofit.responses;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Yearly entry.
 */
public class Yearly implements Serializable, Parcelable {
    /**
     * Reads date, stamp and content in the order writeToParcel writes them; because all three are
     * strings, a mismatch would shuffle the values rather than throw.
     */
    protected Yearly(Parcel in) {
        yearly_date = in.readString();
        yearly_date_stamp = in.readString();
        yearly_content = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(yearly_date);
        dest.writeString(yearly_date_stamp);
        dest.writeString(yearly_content);
    }

    /**
     * Android looks up this static CREATOR by reflection when unparceling; newArray only allocates
     * and leaves its slots null.
     */
    public static final Creator<Yearly> CREATOR = new Creator<Yearly>() {
        @Override
        public Yearly createFromParcel(Parcel in) {
            return new Yearly(in);
        }

        @Override
        public Yearly[] newArray(int size) {
            return new Yearly[size];
        }
    };

    public String getYearly_date() {
        return yearly_date;
    }

    public String getYearly_date_stamp() {
        return yearly_date_stamp;
    }

    public String getYearly_content() {
        return yearly_content;
    }

    @SerializedName("yearly_date")
    private String yearly_date;

    @SerializedName("yearly_date_stamp")
    private String yearly_date_stamp;

    @SerializedName("yearly_content")
    private String yearly_content;

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The arguments go date, stamp, content; they are all strings, so the compiler cannot catch a
     * call with the order swapped.
     */
    public Yearly(String yearly_date, String yearly_date_stamp, String yearly_content) {
        this.yearly_date = yearly_date;
        this.yearly_date_stamp = yearly_date_stamp;
        this.yearly_content = yearly_content;
    }
}
