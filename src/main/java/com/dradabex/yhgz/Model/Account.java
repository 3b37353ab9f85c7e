/*
 * Holds a login account as plain public fields: a token string and a nested User, which in turn
 * refers to a nested Profile. There are no constructors or checks, so every field starts as null
 * or zero until it is assigned. The three toString methods chain together. Account's calls
 * user.toString(), which calls profile.toString(). Printing an Account therefore needs both nested
 * objects set, or it throws a NullPointerException.
 */
package com.dradabex.yhgz.Model;

public class Account {

    public String token;

    public User user;

    @Override
    public String toString() {
        return "Account{" +
                "token='" + token + '\'' +
                ", user=" + user.toString() +
                '}';
    }

    /**
     * User is nested in Account, while Profile is a sibling static class that User only refers to
     * through its profile field.
     */
    public static class User {

        public Profile profile;
        public String _id;
        /**
         * The balance field is the only long here; the other counters are ints.
         */
        public long balance;
        public String phoneAccountPass;
        public int enabled;
        public String username;
        public int role;
        public int realNameStatus;
        public String nickname;
        public int score;
        public String phoneAccount;
        public int IDCardType;
        public int professionalType;
        public int professionalLevel;


        @Override
        public String toString() {
            return "User{" +
                    "profile=" + profile.toString() +
                    ", _id='" + _id + '\'' +
                    ", balance=" + balance +
                    ", phoneAccountPass='" + phoneAccountPass + '\'' +
                    ", enabled=" + enabled +
                    ", username='" + username + '\'' +
                    ", role=" + role +
                    ", realNameStatus=" + realNameStatus +
                    ", nickname='" + nickname + '\'' +
                    ", score=" + score +
                    ", phoneAccount='" + phoneAccount + '\'' +
                    ", IDCardType=" + IDCardType +
                    ", professionalType=" + professionalType +
                    ", professionalLevel=" + professionalLevel +
                    '}';
        }

    }

    public static class Profile {

        public int preJobTrainingTime;
        public String idNumber;
        public String phone;

        public int job;
        public int nation;
        public int maritalStatus;

        public String avatar;

        public String birthday;

        public String education;
        public int gender;
        public String email;
        public String name;

        @Override
        public String toString() {
            // Every Profile field is printed, but gender is moved to the end instead of following
            // its declaration order.
            return "Profile{" +
                    "preJobTrainingTime=" + preJobTrainingTime +
                    ", idNumber='" + idNumber + '\'' +
                    ", phone='" + phone + '\'' +
                    ", job=" + job +
                    ", nation=" + nation +
                    ", maritalStatus=" + maritalStatus +
                    ", avatar='" + avatar + '\'' +
                    ", birthday='" + birthday + '\'' +
                    ", education='" + education + '\'' +
                    ", email='" + email + '\'' +
                    ", name='" + name + '\'' +
                    ", gender=" + gender +
                    '}';
        }
    }
}
