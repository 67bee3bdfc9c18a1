// Stand-in for the installer engine (a host that cannot be had): a custom service, reached through the named methods that it offers.
package com.installshield.wizard.service.custom;

import com.installshield.wizard.service.Service;
import com.installshield.wizard.service.ServiceException;

public interface GenericCustomService extends Service {
    Object invokeMethod(String name, Class[] types, Object[] args) throws ServiceException;
}
