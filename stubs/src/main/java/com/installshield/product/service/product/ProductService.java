// Stand-in for the installer engine (a host that cannot be had): the wizard's product service: the product trees, their beans'
// properties, and their install and uninstall.
package com.installshield.product.service.product;

import com.installshield.product.ProductTree;
import com.installshield.product.RequiredBytesTable;
import com.installshield.product.SoftwareObject;
import com.installshield.wizard.service.OperationKey;
import com.installshield.wizard.service.Service;
import com.installshield.wizard.service.ServiceException;
import java.util.Properties;

public interface ProductService extends Service {
    String NAME = "productService";
    String DEFAULT_PRODUCT_SOURCE = "/product.xml";
    int PRE_INSTALL = 1;
    int POST_INSTALL = 2;
    int PRE_UNINSTALL = 3;
    int POST_UNINSTALL = 4;

    String getProductTreeRoot(String source) throws ServiceException;

    ProductTree getSoftwareObjectTree(String source) throws ServiceException;

    ProductTree getSoftwareObjectTree(String source, String[] properties) throws ServiceException;

    Properties[] getProductBeanChildren(String source, String beanId, String[] properties, Properties filter) throws ServiceException;

    Object getProductBeanProperty(String source, String beanId, String property) throws ServiceException;

    void setProductBeanProperty(String source, String beanId, String property, Object value) throws ServiceException;

    void setRetainedProductBeanProperty(String source, String beanId, String property, Object value) throws ServiceException;

    Properties getProductSummary(String source, int type, String dialogName) throws ServiceException;

    SoftwareObject[] getCurrentSoftwareObjectInstallSequence(String source) throws ServiceException;

    RequiredBytesTable getRequiredBytes(String source, String beanId) throws ServiceException;

    OperationKey installProduct(String source) throws ServiceException;

    OperationKey uninstallProduct(String source) throws ServiceException;
}
