/*
 * Carries one primary care provider's text fields and makes them Parcelable, so they can travel in
 * an Intent to the detail screen. The tests check the list row, the detail's name, office, phone
 * and bio HTML, and wait for a photo to appear.
 */
package com.meltetix.wait.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A primary care provider, with the URL of their photo and an HTML bio.
 */
public class Provider implements Parcelable {

    protected String firstName;
    protected String lastName;
    protected String title;
    /**
     * The department arrives as plain text here, not as a Department object.
     */
    protected String department;
    protected String office;
    protected String phoneNumber;
    protected String imagePath;
    protected String bio;

    /**
     * Reads the eight strings in the order writeToParcel writes them. Every field is a String, so
     * a mismatch raises no error and only shows up as text in the wrong place on screen.
     */
    protected Provider(Parcel in) {
        firstName = in.readString();
        lastName = in.readString();
        title = in.readString();
        department = in.readString();
        office = in.readString();
        phoneNumber = in.readString();
        imagePath = in.readString();
        bio = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(firstName);
        dest.writeString(lastName);
        dest.writeString(title);
        dest.writeString(department);
        dest.writeString(office);
        dest.writeString(phoneNumber);
        dest.writeString(imagePath);
        dest.writeString(bio);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Provider> CREATOR = new Creator<Provider>() {
        public Provider createFromParcel(Parcel in) {
            return new Provider(in);
        }

        public Provider[] newArray(int size) {
            return new Provider[size];
        }
    };

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getTitle() {
        return title;
    }

    public String getDepartment() {
        return department;
    }

    public String getOffice() {
        return office;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getImagePath() {
        return imagePath;
    }

    public String getBio() {
        return bio;
    }
}
