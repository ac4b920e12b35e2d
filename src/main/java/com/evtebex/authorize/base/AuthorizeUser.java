/*
 * Serializable record of a user's profile: avatar, username, gender and birthday, all plain
 * strings set and read through getters and setters with no checks.
 */
package com.evtebex.authorize.base;

import java.io.Serializable;

public class AuthorizeUser implements Serializable {

    private String avatar;

    private String username;

    private String gender;

    /**
     * Kept as free text; no date format is enforced.
     */
    private String birthday;

    public String getAvatar() {
        return avatar;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getGender() {
        return gender;
    }

    public String getUsername() {
        return username;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    @Override
    public String toString() {
        // Prints username first, then avatar, gender and birthday, each in single quotes; an unset
        // field shows as 'null'.
        return "AuthorizeUser{" +
                "username='" + username + '\'' +
                ", avatar='" + avatar + '\'' +
                ", gender='" + gender + '\'' +
                ", birthday='" + birthday + '\'' +
                '}';
    }
}
