/*
 * Carries one notification entry: an identifier, a name, an email address, a customer identifier
 * and a subscriptions count, all as plain mutable properties without validation.
 */
package com.ibm.license.mgmt.service.beans;

public class NotificationBean {
    private long customerOid;
    private String email;
    private long id;
    private String name;
    /**
     * An int count that reads 0 on a new bean; the setter enforces no range.
     */
    private int subscriptions;

    public long getCustomerOid() {
        return customerOid;
    }

    public void setCustomerOid(long customerOid) {
        this.customerOid = customerOid;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getSubscriptions() {
        return subscriptions;
    }

    public void setSubscriptions(int subscriptions) {
        this.subscriptions = subscriptions;
    }
}
