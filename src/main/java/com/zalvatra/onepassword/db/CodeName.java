/*
 * Holds one saved entry: a code string, two option flags, a length, an update time and an optional
 * remark. CodeNameDao turns database rows into entries through the seven-argument constructor and
 * reads them back through the getters. The Parcelable half lets instances pass between Android
 * components. The Parcel constructor must read the fields in exactly the order writeToParcel
 * writes them.
 */
package com.zalvatra.onepassword.db;

import android.os.Parcel;
import android.os.Parcelable;

public class CodeName implements Parcelable {

    /**
     * Null until the entry is inserted, when CodeNameDao.updateKeyAfterInsert fills in the row id;
     * CodeNameDao.hasKey treats null as unsaved.
     */
    private Long id;

    private String code;

    private boolean isWithCharacter = false;

    private boolean isFirstCapitalLetter = false;

    /**
     * The no-argument constructor keeps this default of 16, while the full and Parcel constructors
     * overwrite it.
     */
    private int passwordLength = 16;

    private long latestUpdateTime;

    private String remark;

    public CodeName() {

    }

    protected CodeName(Parcel in) {
        // readValue pairs with writeValue and restores a null id as null, so an unsaved entry
        // survives a parcel round trip.
        id = (Long) in.readValue(Long.class.getClassLoader());
        code = in.readString();
        // Each flag travels as one byte, 1 for true and 0 for false; any non-zero byte reads back
        // as true.
        isWithCharacter = in.readByte() != 0;
        isFirstCapitalLetter = in.readByte() != 0;
        passwordLength = in.readInt();
        latestUpdateTime = in.readLong();
        remark = in.readString();
    }

    public CodeName(Long id, String code, boolean isWithCharacter,
                    boolean isFirstCapitalLetter, int passwordLength,
                    long latestUpdateTime, String remark) {
        this.id = id;
        this.code = code;
        this.isWithCharacter = isWithCharacter;
        this.isFirstCapitalLetter = isFirstCapitalLetter;
        this.passwordLength = passwordLength;
        this.latestUpdateTime = latestUpdateTime;
        this.remark = remark;
    }


    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getCode() {
        return code;
    }

    @Override
    public String toString() {
        // Omits remark, so two entries that differ only in their remark print the same.
        return "CodeName{" +
                "id=" + id +
                ", code='" + code + '\'' +
                ", isWithCharacter=" + isWithCharacter +
                ", isFirstCapitalLetter=" + isFirstCapitalLetter +
                ", passwordLength=" + passwordLength +
                ", latestUpdateTime=" + latestUpdateTime +
                '}';
    }

    public boolean isWithCharacter() {
        return isWithCharacter;
    }

    public boolean isFirstCapitalLetter() {
        return isFirstCapitalLetter;
    }

    public int getPasswordLength() {
        return passwordLength;
    }

    public long getLatestUpdateTime() {
        return latestUpdateTime;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setWithCharacter(boolean isWithCharacter) {
        this.isWithCharacter = isWithCharacter;
    }

    public void setFirstCapitalLetter(boolean isFirstCapitalLetter) {
        this.isFirstCapitalLetter = isFirstCapitalLetter;
    }

    public void setPasswordLength(int passwordLength) {
        this.passwordLength = passwordLength;
    }

    public void setLatestUpdateTime(long latestUpdateTime) {
        this.latestUpdateTime = latestUpdateTime;
    }

    public String getRemark() {
        return this.remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    /**
     * Android finds this static field by the name CREATOR when it rebuilds instances from a
     * Parcel.
     */
    public static final Creator<CodeName> CREATOR = new Creator<CodeName>() {
        @Override
        public CodeName createFromParcel(Parcel in) {
            return new CodeName(in);
        }

        @Override
        public CodeName[] newArray(int size) {
            return new CodeName[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order must match the read order in the Parcel constructor; moving a field on
        // only one side shifts every later field.
        dest.writeValue(id);
        dest.writeString(code);
        dest.writeByte((byte) (isWithCharacter ? 1 : 0));
        dest.writeByte((byte) (isFirstCapitalLetter ? 1 : 0));
        dest.writeInt(passwordLength);
        dest.writeLong(latestUpdateTime);
        dest.writeString(remark);
    }
}
