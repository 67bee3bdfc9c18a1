// Stand-in for the installer engine (a host that cannot be had): the wizard's system service (environment, reboot, files removed on exit).
package com.installshield.wizard.service.system;

import com.installshield.wizard.service.Service;
import com.installshield.wizard.service.ServiceException;
import java.util.Properties;

public interface SystemUtilService extends Service {
    String NAME = "systemUtilService";

    String getEnvironmentVariable(String name) throws ServiceException;

    void setEnvironmentVariable(String name, String value, int scope) throws ServiceException;

    void appendEnvironmentVariable(String name, String value, String separator, int scope) throws ServiceException;

    void deleteEnvironmentVariable(String name, int scope) throws ServiceException;

    void setRebootRequired(boolean required) throws ServiceException;

    void setRebootOnExit(boolean reboot) throws ServiceException;

    void setLogoutRequired(boolean required) throws ServiceException;

    void deleteFileOnExit(String name) throws ServiceException;

    void deleteDirectoryOnExit(String name, boolean onlyIfEmpty) throws ServiceException;

    String getOSServiceLevel() throws ServiceException;

    Properties getOSProperties() throws ServiceException;
}
