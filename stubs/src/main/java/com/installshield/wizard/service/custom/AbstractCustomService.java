// Stand-in for the installer engine (a host that cannot be had): the base of a custom service: invokeMethod calls the service's own
// public method of that name and those parameter types.
package com.installshield.wizard.service.custom;

import com.installshield.util.Log;
import com.installshield.wizard.service.ServiceBuilderSupport;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.ServiceImplementorDef;
import com.installshield.wizard.service.WizardServices;
import java.lang.reflect.InvocationTargetException;

public abstract class AbstractCustomService implements GenericCustomService, Log {
    private WizardServices services;

    public void initialize(WizardServices services) {
        this.services = services;
    }

    public WizardServices getServices() {
        return services != null ? services : WizardServices.getDefault();
    }

    public Object invokeMethod(String name, Class[] types, Object[] args) throws ServiceException {
        try {
            return getClass().getMethod(name, types == null ? new Class[0] : types).invoke(this, args);
        } catch (InvocationTargetException e) {
            Throwable t = e.getTargetException();
            if (t instanceof ServiceException)
                throw (ServiceException) t;
            throw new ServiceException(ServiceException.OPERATION_FAILED, t);
        } catch (ReflectiveOperationException e) {
            throw new ServiceException(ServiceException.OPERATION_FAILED, e);
        }
    }

    public void build(ServiceImplementorDef def, ServiceBuilderSupport support, WizardServices services) {
        try {
            support.putClass(getClass().getName());
        } catch (java.io.IOException e) {
            support.logEvent(this, ERR, e);
        }
    }

    public void logEvent(Object source, String type, Object message) {
        getServices().logEvent(source, type, message);
    }
}
