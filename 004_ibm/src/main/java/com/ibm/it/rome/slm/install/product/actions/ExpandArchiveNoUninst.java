/*
 * Expands an archive during install just as its parent action does, but leaves the expanded files
 * in place on uninstall, because uninstall here does nothing.
 */
package com.ibm.it.rome.slm.install.product.actions;

import com.installshield.product.ProductActionSupport;
import com.installshield.product.ProductBuilderSupport;
import com.installshield.product.ProductException;
import com.installshield.util.Log;

/**
 * This class is an ExpandArchive action modified to NOT uninstall anything
 * upon product uninstall.
 */
public class ExpandArchiveNoUninst extends com.installshield.extras.product.ExpandArchive {
    
    public void uninstall(ProductActionSupport ctx) throws ProductException {
    }
    
    public void build(ProductBuilderSupport bs) {
        super.build(bs);
        // The parent class is also added to the product archive so it is available when this
        // subclass runs; a failure to add it is only logged, not rethrown.
        String classname=this.getClass().getSuperclass().getName();
        bs.logEvent(this,Log.DBG,"Adding "+classname+" to the archive.");
        try {
            bs.putClass(classname);
        }catch (java.io.IOException x){
            bs.logEvent(this,Log.ERR,"A problem occured adding "+classname+ " to the archive.");
        }
    }
}
