/*
 * Carries one need care section and makes it Parcelable, so it can be handed to the detail screen
 * that shows its title, its icon and its HTML content.
 */
package com.meltetix.wait.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A "where to go" section: its title, the UpperCamel name of its icon, and HTML content.
 */
public class NeedCareSection implements Parcelable {

    protected String name;
    protected String image;
    protected String content;

    /**
     * Reads the three strings in the order writeToParcel writes them. All three are strings, so a
     * reordering on either side raises no error and only swaps the text between fields.
     */
    protected NeedCareSection(Parcel in) {
        name = in.readString();
        image = in.readString();
        content = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(image);
        dest.writeString(content);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<NeedCareSection> CREATOR = new Creator<NeedCareSection>() {
        public NeedCareSection createFromParcel(Parcel in) {
            return new NeedCareSection(in);
        }

        public NeedCareSection[] newArray(int size) {
            return new NeedCareSection[size];
        }
    };

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public String getContent() {
        return content;
    }
}
