/*
 * Holds profile changes: name, email, birthday and an Address object, each set by a setter. The
 * Address is stored by reference, not copied.
 */
package com.brivetec.ec.api.request;

import com.brivetec.ec.api.general.Address;

public final class UserProfileRequest {
    String Name;
    String Email;
    String Birthday;
    Address Address;

    public final void setName(String name) {
        Name = name;
    }

    public final void setEmail(String email) {
        Email = email;
    }

    public final void setBirthday(String birthday) {
        Birthday = birthday;
    }

    public final void setAddress(Address address) {
        Address = address;
    }
}
