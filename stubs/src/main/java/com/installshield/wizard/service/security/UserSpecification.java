// Stand-in for the installer engine (a host that cannot be had): the account that the security service creates.
package com.installshield.wizard.service.security;

public class UserSpecification {
    private String userName;
    private String password;
    private String description;
    private long accountExpirationDate;
    private boolean accountDisabled;
    private boolean passwordChangeRequired;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setAccountExpirationDate(long accountExpirationDate) {
        this.accountExpirationDate = accountExpirationDate;
    }

    public void setAccountDisabled(boolean accountDisabled) {
        this.accountDisabled = accountDisabled;
    }

    public void setPasswordChangeRequired(boolean passwordChangeRequired) {
        this.passwordChangeRequired = passwordChangeRequired;
    }
}
