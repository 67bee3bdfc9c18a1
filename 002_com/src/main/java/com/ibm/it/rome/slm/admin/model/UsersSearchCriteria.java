/*
 * Int codes that select how users are searched: all users, or by logon name, last name or employee
 * number.
 */
package com.ibm.it.rome.slm.admin.model;

/**
 * criteria for finding users.
 */
public interface UsersSearchCriteria {

    public static final int FIND_ALL = 0;
    public static final int FIND_BY_LOGON_NAME = 1;
    public static final int FIND_BY_LAST_NAME = 2;
    public static final int FIND_BY_EMPLOYEE_NUMBER = 3;
}
