/*
 * Carries one department and its nested WaitTime, and can be written to a Parcel and rebuilt from
 * one, so it can travel in an Intent. The tests pass every started intent through a Parcel, which
 * runs this read and write code.
 */
package com.meltetix.wait.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A clinic department with its current wait time.
 */
public class Department implements Parcelable {

    protected int id;
    protected String name;
    protected String location;
    protected String phoneNumber;
    protected WaitTime waitTime;

    /**
     * Reads the fields in exactly the order writeToParcel writes them. A change to one side must
     * be made to the other, or every later field is read from the wrong bytes.
     */
    protected Department(Parcel in) {
        id = in.readInt();
        name = in.readString();
        location = in.readString();
        phoneNumber = in.readString();
        // The class loader lets readParcelable find WaitTime's CREATOR. A null waitTime written by
        // writeParcelable comes back as null.
        waitTime = in.readParcelable(WaitTime.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeString(location);
        dest.writeString(phoneNumber);
        dest.writeParcelable(waitTime, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Department> CREATOR = new Creator<Department>() {
        public Department createFromParcel(Parcel in) {
            return new Department(in);
        }

        public Department[] newArray(int size) {
            return new Department[size];
        }
    };

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getLocation() {
        return location;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public WaitTime getWaitTime() {
        return waitTime;
    }
}
