package com.ibm.it.rome.slm.runtime.data;

/**
 * Entity class for system administrators.
**/
public class Administrator extends Entity {
    private String logonName;
    private String firstName;
    private String middleName;
    private String lastName;
    private String emailAddress;
    private boolean notification;
    private String phone;
    private String fax;
    private long profileID;

    public Administrator(long id) {
        super(id);
    }

    /**
     * Returns a deep copy of this object.
    **/
    public Administrator copy() {
        // Strings are immutable, so sharing the same references keeps the copy independent of
        // later setter calls on this object.
        Administrator admin = new Administrator(ID);
        admin.logonName = logonName;
        admin.firstName = firstName;
        admin.middleName = middleName;
        admin.lastName = lastName;
        admin.emailAddress = emailAddress;
        admin.notification = notification;
        admin.phone = phone;
        admin.fax = fax;
        admin.profileID = profileID;
        return admin;
    }

    /**
     * Returns first name, middle name and last name on a single line of text.
    **/
    public String getCompleteName() {
        // Blank or null parts are skipped, so no double spaces appear; with first "Ann", middle
        // null and last " Lee " the result is "Ann Lee".
        String result = "";

        if (firstName != null && firstName.trim().equals("") == false)
            result += firstName.trim() + " ";

        if (middleName != null && middleName.trim().equals("") == false)
            result += middleName.trim() + " ";

        if (lastName != null && lastName.trim().equals("") == false)
            result += lastName.trim() + " ";

        // Removes the trailing space left after the last non-empty part; if every part is null or
        // blank the result is the empty string, never null.
        return result.trim();
    }

    /**
     * E-mail address used to send notifications.
    **/
    public String getEmailAddress() {
        return emailAddress;
    }

    /**
     * Fax number.
    **/
    public String getFax() {
        return fax;
    }

    /**
     * Administrator's first name.
    **/
    public String getFirstName() {
        return firstName;
    }

    /**
     * Administrator's last name.
    **/
    public String getLastName() {
        return lastName;
    }

    /**
     * Logon name used to enter this application.
    **/
    public String getLogonName() {
        return logonName;
    }

    /**
     * Administrator's middle name.
    **/
    public String getMiddleName() {
        return middleName;
    }

    /**
     * Flag set to enable notification emails to be sent to this administrator.
    **/
    public boolean getNotification() {
        return notification;
    }

    /**
     * Phone number.
    **/
    public String getPhone() {
        return phone;
    }

    /**
     * ID of the administrator's profile.
    **/
    public long getProfileID() {
        return profileID;
    }

    /**
     * Returns true only for the root system administrator.
    **/
    public boolean isRoot() {
        // Root status depends only on the entity ID being exactly 1, not on the profile or logon
        // name.
        return (ID == 1);
    }

    /**
     * Sets the e-mail address used to send notifications.
    **/
    public void setEmailAddress(String emailAddress) {
        this.emailAddress = emailAddress;
    }

    /**
     * Sets the administrator's fax number.
    **/
    public void setFax(String fax) {
        this.fax = fax;
    }

    /**
     * Sets the administrator's first name.
    **/
    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    /**
     * Sets the administrator's last name.
    **/
    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    /**
     * Sets the logon name used to enter this application.
    **/
    public void setLogonName(String logonName) {
        this.logonName = logonName;
    }

    /**
     * Sets the administrator's middle name.
    **/
    public void setMiddleName(String middleName) {
        this.middleName = middleName;
    }

    /**
     * Sets a flag to enable notification emails to be sent.
    **/
    public void setNotification(boolean notification) {
        this.notification = notification;
    }

    /**
     * Sets the administrator's phone number.
    **/
    public void setPhone(String phone) {
        this.phone = phone;
    }

    /**
     * Sets the ID of the administrator's profile.
    **/
    public void setProfileID(long profileID) {
        this.profileID = profileID;
    }

    /**
     * Debugging information.
    **/
    public String toString() {
        // Null fields print as "null" through string concatenation, so this never throws on a
        // partially filled object.
        return "ADMINISTRATOR { ID=" + ID + ", " +
               "logonName=" + logonName + ", " +
               "firstName=" + firstName + ", " +
               "middleName=" + middleName + ", " +
               "lastName=" + lastName + ", " +
               "emailAddress=" + emailAddress + ", " +
               "notification=" + notification + ", " +
               "phone=" + phone + ", " +
               "fax=" + fax + ", " +
               "profileID=" + profileID + " }";
    }
}
