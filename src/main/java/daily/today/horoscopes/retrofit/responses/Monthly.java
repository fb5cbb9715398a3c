/*
 * Read-only monthly horoscope entry. Gson fills it from the monthly_date, monthly_date_stamp and
 * monthly_content keys, and it is parcelable, so it can be put into a Bundle or an Intent without
 * conversion.
 */
package daily.today.horoscopes.retrofit.responses;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Monthly entry.
 */
public class Monthly implements Serializable, Parcelable {
    /**
     * Reads date, stamp and content in the order writeToParcel writes them; because all three are
     * strings, a mismatch would shuffle the values rather than throw.
     */
    protected Monthly(Parcel in) {
        monthly_date = in.readString();
        monthly_date_stamp = in.readString();
        monthly_content = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(monthly_date);
        dest.writeString(monthly_date_stamp);
        dest.writeString(monthly_content);
    }

    /**
     * Android finds this static CREATOR by reflection when unparceling; newArray only allocates an
     * array and leaves its slots null.
     */
    public static final Creator<Monthly> CREATOR = new Creator<Monthly>() {
        @Override
        public Monthly createFromParcel(Parcel in) {
            return new Monthly(in);
        }

        @Override
        public Monthly[] newArray(int size) {
            return new Monthly[size];
        }
    };

    public String getMonthly_date() {
        return monthly_date;
    }

    public String getMonthly_date_stamp() {
        return monthly_date_stamp;
    }

    public String getMonthly_content() {
        return monthly_content;
    }

    @SerializedName("monthly_date")
    private String monthly_date;

    @SerializedName("monthly_date_stamp")
    private String monthly_date_stamp;

    @SerializedName("monthly_content")
    private String monthly_content;

    /**
     * Returns 0 because no file descriptors are flattened into the Parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The arguments go date, stamp, content; they are all strings, so the compiler cannot catch a
     * call that mixes up their order.
     */
    public Monthly(String monthly_date, String monthly_date_stamp, String monthly_content) {
        this.monthly_date = monthly_date;
        this.monthly_date_stamp = monthly_date_stamp;
        this.monthly_content = monthly_content;
    }
}
