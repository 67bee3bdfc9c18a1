// Stand-in for the installer engine (a host that cannot be had): the wizard's security service (the current user, user accounts).
package com.installshield.wizard.service.security;

import com.installshield.wizard.service.Service;
import com.installshield.wizard.service.ServiceException;

public interface SecurityService extends Service {
    String NAME = "securityService";

    boolean isCurrentUserAdmin() throws ServiceException;

    void createUser(UserSpecification user) throws ServiceException;

    void deleteUser(String userName) throws ServiceException;
}
