/*
 * Love horoscope entry that Gson parses from the love_content and love_date keys and that can be
 * parceled to pass between components. It exposes only getters, so its values are fixed once it is
 * constructed or parsed.
 */
package daily.today.horoscopes.retrofit.responses;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Love implements Serializable,Parcelable {
    /**
     * The order is content then date, mirroring writeToParcel. The two must stay in step, because
     * both values are strings and a mismatch would swap them without any error.
     */
    protected Love(Parcel in) {
        love_content = in.readString();
        love_date = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(love_content);
        dest.writeString(love_date);
    }

    public static final Creator<Love> CREATOR = new Creator<Love>() {
        @Override
        public Love createFromParcel(Parcel in) {
            return new Love(in);
        }

        @Override
        public Love[] newArray(int size) {
            return new Love[size];
        }
    };

    public String getLove_content() {
        return love_content;
    }

    public String getLove_date() {
        return love_date;
    }

    @SerializedName("love_content")
    private String love_content;
    @SerializedName("love_date")
    private String love_date;

    @Override
    public int describeContents() {
        return 0;
    }

    public Love(String love_content, String love_date) {
        this.love_content = love_content;
        this.love_date = love_date;
    }
}
