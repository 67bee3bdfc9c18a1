package com.ibm.license.mgmt.service.beans;

public class NotificationBean {
    private String email;
    private long id;
    private String name;
    private int subscriptions;

    public String getEmail() {
        return email;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getSubscriptions() {
        return subscriptions;
    }

    public void setSubscriptions(int subscriptions) {
        this.subscriptions = subscriptions;
    }
}
