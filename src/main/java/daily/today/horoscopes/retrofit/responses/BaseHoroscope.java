/*
 * Plain holder of a date, a date stamp and content text that can be passed as a Serializable or as
 * a Parcelable. writeToParcel writes the three strings in a fixed order, and the Parcel
 * constructor reads them back in that same order, so the two must always change together. All
 * fields stay mutable through their setters.
 */
package daily.today.horoscopes.retrofit.responses;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class BaseHoroscope implements Serializable,Parcelable {

    /**
     * The read order must match writeToParcel exactly: date, stamp, content. Because all three are
     * strings, swapping two lines would silently swap the values rather than fail.
     */
    protected BaseHoroscope(Parcel in) {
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

    /**
     * CREATOR is the public static field that Android looks up to rebuild instances from a Parcel.
     */
    public static final Creator<BaseHoroscope> CREATOR = new Creator<BaseHoroscope>() {
        @Override
        public BaseHoroscope createFromParcel(Parcel in) {
            return new BaseHoroscope(in);
        }

        @Override
        public BaseHoroscope[] newArray(int size) {
            return new BaseHoroscope[size];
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

    private String daily_date;


    private String daily_date_stamp;

    private String daily_content;
    @Override
    public int describeContents() {
        return 0;
    }

    public BaseHoroscope(String daily_date, String daily_date_stamp, String daily_content) {
        this.daily_date = daily_date;
        this.daily_date_stamp = daily_date_stamp;
        this.daily_content = daily_content;
    }
}
