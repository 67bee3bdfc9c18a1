package com.ibm.it.rome.common.mail.impl;

/**
  * This class represents an Internet email address.
  *
  */
public class EmailAddressImpl {

    //name of the personal user
    private String personal;

    //email address
    private String email;

    /**
     * The values are kept exactly as passed, with no check for null or format.
     */
    public EmailAddressImpl(String address, String personalName)
    {
        email = address;
        personal = personalName;
    }

    public EmailAddressImpl(String address)
    {
        // The personal name defaults to an empty string, so equals and hashCode can call methods
        // on it without a null check.
        this(address, "");
    }

    public void SetPersonal(String personalName) {
        personal = personalName;
    }

    /**
     * Two addresses are equal only when both the address and the personal name match exactly, case
     * included.
     */
    public boolean equals(Object o) {
        if(this == o)
            return true;
        if(!(o instanceof EmailAddressImpl))
            return false;
        EmailAddressImpl m = (EmailAddressImpl)o;
        return email.equals(m.email) && personal.equals(m.personal);
    }

    /** Method: 'getAddress()'
      * Returns the email address as a string.
      */
    public String getAddress() {
        return email;
    }

    /** Method: 'getPersonal()'
      * Returns the user as a string.
      */
    public String getPersonal()
    {
        return personal;
    }

    /**
     * This uses the same two fields as equals, so equal objects always give equal codes.
     */
    public int hashCode() {
        int code = 13;
        code = 33 * code + email.hashCode();
        code = 33 * code + personal.hashCode();
        return code;
    }

    public void setAddress(String newAddress) {
        email = newAddress;
    }
}
