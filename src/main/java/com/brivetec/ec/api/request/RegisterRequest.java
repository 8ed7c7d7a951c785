/*
 * Gathers sign-up data: email, password, birthday, gender, name, mobile and phone national code,
 * each set by its own setter. There are no getters or checks; fields stay null until set, and the
 * password is kept as the plain string it is given.
 */
package com.brivetec.ec.api.request;

public final class RegisterRequest {

    String Email;
    String Password;
    String Birthday;
    String Gender;
    String Name;
    String Mobile;
    String PhoneNationalCode;


    public final void setEmail(String email) {
        Email = email;
    }

    public final void setPassword(String password) {
        Password = password;
    }

    public final void setBirthday(String birthday) {
        Birthday = birthday;
    }

    public final void setGender(String gender) {
        this.Gender = gender;
    }

    public final void setName(String name) {
        Name = name;
    }

    public final void setMobile(String mobile) {
        Mobile = mobile;
    }

    public final void setPhoneNationalCode(String phoneNationalCode) {
        PhoneNationalCode = phoneNationalCode;
    }
}
