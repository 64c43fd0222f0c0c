/*
 * Parcelable value holding an int id, a title and a selected flag, which can be written to a
 * Parcel and rebuilt through CREATOR.
 */
package com.selvetia.totogaming.application.settings.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One choice of a settings list: its id, its label and whether it is the current one.
 */
public class SettingsOption implements Parcelable {

    private final int id;
    private final String title;
    private final boolean selected;

    public SettingsOption(int id, String title, boolean selected) {
        this.id = id;
        this.title = title;
        this.selected = selected;
    }

    private SettingsOption(Parcel in) {
        // Reads the fields in the exact order writeToParcel writes them (int, string, int); the
        // flag arrives as an int, where any nonzero value means true.
        this(in.readInt(), in.readString(), in.readInt() != 0);
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public boolean isSelected() {
        return selected;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(title);
        // The flag is stored as 1 or 0, which the private constructor reads back as in.readInt()
        // != 0.
        dest.writeInt(selected ? 1 : 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<SettingsOption> CREATOR = new Creator<SettingsOption>() {
        @Override
        public SettingsOption createFromParcel(Parcel in) {
            return new SettingsOption(in);
        }

        @Override
        public SettingsOption[] newArray(int size) {
            return new SettingsOption[size];
        }
    };
}
