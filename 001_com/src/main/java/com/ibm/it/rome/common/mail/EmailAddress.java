package com.ibm.it.rome.common.mail;

/**
 * An email address with the personal name shown beside it, as handed to a MailSender.
 */
public class EmailAddress {

    private final String address;
    private final String personal;

    public EmailAddress(String address, String personal) {
        this.address = address;
        this.personal = personal;
    }

    /**
     * The personal name is set to empty, so toString prints the bare address.
     */
    public EmailAddress(String address) {
        this(address, "");
    }

    public String getAddress() {
        return address;
    }

    public String getPersonal() {
        return personal;
    }

    /**
     * A null or empty personal name prints the address alone; otherwise the form is personal
     * <address>.
     */
    public String toString() {
        return (personal == null || personal.length() == 0) ? address : personal + " <" + address + ">";
    }
}
