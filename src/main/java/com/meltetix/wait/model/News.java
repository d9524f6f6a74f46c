/*
 * Carries one news item as display strings and makes it Parcelable, so it can travel in an Intent.
 * The field names match the JSON keys the tests read, such as title inside the news array.
 */
package com.meltetix.wait.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A news item: its date parts, title, HTML short description and HTML content.
 */
public class News implements Parcelable {

    protected String day;
    protected String month;
    protected String title;
    protected String shortDescription;
    protected String publishOn;
    protected String content;

    /**
     * Reads the six strings in the same order writeToParcel writes them. All of them are strings,
     * so a mismatch gives no error and only shifts text into the wrong fields.
     */
    protected News(Parcel in) {
        day = in.readString();
        month = in.readString();
        title = in.readString();
        shortDescription = in.readString();
        publishOn = in.readString();
        content = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(day);
        dest.writeString(month);
        dest.writeString(title);
        dest.writeString(shortDescription);
        dest.writeString(publishOn);
        dest.writeString(content);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<News> CREATOR = new Creator<News>() {
        public News createFromParcel(Parcel in) {
            return new News(in);
        }

        public News[] newArray(int size) {
            return new News[size];
        }
    };

    public String getDay() {
        return day;
    }

    public String getMonth() {
        return month;
    }

    public String getTitle() {
        return title;
    }

    public String getShortDescription() {
        return shortDescription;
    }

    public String getPublishOn() {
        return publishOn;
    }

    public String getContent() {
        return content;
    }
}
