// Stand-in for the installer engine (a host that cannot be had): the Windows registry service (offered on Windows only).
package com.installshield.wizard.platform.win32;

import com.installshield.wizard.service.Service;
import com.installshield.wizard.service.ServiceException;

public interface Win32RegistryService extends Service {
    String NAME = "win32RegistryService";
    int HKEY_CLASSES_ROOT = 1;
    int HKEY_CURRENT_USER = 2;
    int HKEY_LOCAL_MACHINE = 4;
    int HKEY_USERS = 8;

    boolean keyExists(int root, String key) throws ServiceException;

    void createKey(int root, String parent, String key) throws ServiceException;

    void deleteKey(int root, String parent, String key, boolean recurse) throws ServiceException;

    String[] getSubkeyNames(int root, String key) throws ServiceException;

    boolean valueExists(int root, String key, String name) throws ServiceException;

    String getStringValue(int root, String key, String name, boolean expand) throws ServiceException;

    void setStringValue(int root, String key, String name, boolean expand, String value) throws ServiceException;

    int get32BitValue(int root, String key, String name) throws ServiceException;

    String[] getMultiStringValue(int root, String key, String name) throws ServiceException;

    void deleteValue(int root, String key, String name, boolean recurse) throws ServiceException;
}
