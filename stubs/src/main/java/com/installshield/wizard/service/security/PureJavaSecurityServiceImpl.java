// Stand-in for the installer engine (a host that cannot be had): the security service on a Unix system: the administrator is root, and
// accounts are made and removed with useradd and userdel.
package com.installshield.wizard.service.security;

import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.ServiceImplementor;
import java.io.IOException;

public class PureJavaSecurityServiceImpl extends ServiceImplementor implements SecurityService {
    public String getName() {
        return NAME;
    }

    public boolean isCurrentUserAdmin() throws ServiceException {
        return "root".equals(System.getProperty("user.name"));
    }

    private static void run(String[] cmd) throws ServiceException {
        try {
            Process p = new ProcessBuilder(cmd).inheritIO().start();
            if (p.waitFor() != 0)
                throw new ServiceException(ServiceException.OPERATION_FAILED, cmd[0] + " failed: " + p.exitValue());
        } catch (IOException e) {
            throw new ServiceException(ServiceException.OPERATION_FAILED, e);
        } catch (InterruptedException e) {
            throw new ServiceException(ServiceException.OPERATION_FAILED, e);
        }
    }

    public void createUser(UserSpecification user) throws ServiceException {
        run(new String[] {"useradd", "-c", user.getDescription() == null ? "" : user.getDescription(), user.getUserName()});
        if (user.getPassword() != null)
            try {
                Process p = new ProcessBuilder(new String[] {"chpasswd"}).start();
                p.getOutputStream().write((user.getUserName() + ":" + user.getPassword() + "\n").getBytes());
                p.getOutputStream().close();
                if (p.waitFor() != 0)
                    throw new ServiceException(ServiceException.OPERATION_FAILED, "chpasswd failed");
            } catch (IOException | InterruptedException e) {
                throw new ServiceException(ServiceException.OPERATION_FAILED, e);
            }
    }

    public void deleteUser(String userName) throws ServiceException {
        run(new String[] {"userdel", userName});
    }
}
