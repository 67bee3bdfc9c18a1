// Stand-in for the installer engine (a host that cannot be had): a product bean that does work when the product is installed or uninstalled.
package com.installshield.product;

import com.installshield.wizard.service.ServiceException;
import java.net.URL;

public class ProductAction extends ProductBean {
    public void install(ProductActionSupport support) throws ProductException {
    }

    public void uninstall(ProductActionSupport support) throws ProductException {
    }

    public void replace(ProductAction oldAction, ProductActionSupport support) throws ProductException {
        install(support);
    }

    /** True while the operation may go on (it was not canceled). */
    protected boolean checkOperationState(com.installshield.wizard.service.MutableOperationState state) {
        return state == null || !state.isCanceled();
    }

    public RequiredBytesTable getRequiredBytes() throws ProductException {
        return new RequiredBytesTable();
    }

    public int getEstimatedTimeToInstall() {
        return 0;
    }

    public int getEstimatedTimeToUninstall() {
        return 0;
    }

    /** The component that holds this action in the product tree. */
    public ProductComponent getParentComponent() {
        for (ProductBean b = getProductTree() == null ? null : getProductTree().getParent(this); b != null;
            b = getProductTree().getParent(b))
            if (b instanceof ProductComponent)
                return (ProductComponent) b;
        return null;
    }

    /** A resource that the build put among the installer's normal resources. */
    public URL getNormalResource(int index) throws ServiceException {
        return getServices().getIndexedResource(index);
    }

    public com.installshield.archive.index.ArchiveIndexAccessor getArchiveIndexAccessor() throws java.io.IOException, ServiceException {
        return new com.installshield.archive.index.ArchiveIndexAccessor();
    }
}
