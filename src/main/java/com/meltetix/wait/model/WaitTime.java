/*
 * Carries a department's current wait and is nested inside Department, written into the same
 * Parcel. The list and detail screens each pick one display from these fields. The tests change
 * the wait on the server by editing the minutes key of the JSON.
 */
package com.meltetix.wait.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A department's current wait: a note, a time to check back, or minutes.
 */
public class WaitTime implements Parcelable {

    protected int id;
    /**
     * Minutes arrive as a string: the JSON the tests edit has the value in quotes.
     */
    protected String minutes;
    protected String note;
    protected String checkTime;
    protected String closingTime;
    protected String lastUpdate;

    /**
     * Reads the int first and then the five strings, as writeToParcel writes them. Each readInt
     * and readString must line up with its writeInt and writeString, or the Parcel is misread.
     */
    protected WaitTime(Parcel in) {
        id = in.readInt();
        minutes = in.readString();
        note = in.readString();
        checkTime = in.readString();
        closingTime = in.readString();
        lastUpdate = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(minutes);
        dest.writeString(note);
        dest.writeString(checkTime);
        dest.writeString(closingTime);
        dest.writeString(lastUpdate);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<WaitTime> CREATOR = new Creator<WaitTime>() {
        public WaitTime createFromParcel(Parcel in) {
            return new WaitTime(in);
        }

        public WaitTime[] newArray(int size) {
            return new WaitTime[size];
        }
    };

    public int getId() {
        return id;
    }

    public String getMinutes() {
        return minutes;
    }

    public String getNote() {
        return note;
    }

    public String getCheckTime() {
        return checkTime;
    }

    public String getClosingTime() {
        return closingTime;
    }

    public String getLastUpdate() {
        return lastUpdate;
    }
}
