/*
 * Maps the integer codes 0, 1 and 2 to constants with display names. getByCode scans the three
 * values and falls back to UNKNOWN for any other code, such as 7 or -1.
 */
package com.dradabex.yhgz.Model;

/**
 * Gender codes as stored in Account.Profile.gender. An unknown code gives UNKNOWN, never null.
 */
public enum Gender {

    UNKNOWN(0, "未知"),
    MALE(1, "男"),
    FEMALE(2, "女");

    private int code;
    private String name;

    Gender(int code, String name) {
        this.code = code;
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public static Gender getByCode(int code) {
        for (Gender gender : Gender.values()) {
            if (gender.code == code) {
                return gender;
            }
        }
        return UNKNOWN;
    }
}
