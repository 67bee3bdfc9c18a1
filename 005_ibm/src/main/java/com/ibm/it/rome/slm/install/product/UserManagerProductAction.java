package com.ibm.it.rome.slm.install.product;

import com.ibm.it.rome.slm.install.util.OSInfo;
import com.ibm.it.rome.slm.install.util.UserManager;
import com.ibm.it.rome.slm.install.wizardx.i18n.MessagesInterface;
import com.installshield.product.ProductAction;
import com.installshield.product.ProductActionSupport;
import com.installshield.product.ProductException;

/*
 **********************************************************************************
 * Classe che permette la creazione (e cancellazione in fase di uninstall) 
 * dell'utente necessario per il funzionamento dell' applicazione. 
 **********************************************************************************
 */
public class UserManagerProductAction extends ProductAction implements MessagesInterface {
    
private String password = null;
    
    public void install(ProductActionSupport ps) throws ProductException {
            int operativeType = OSInfo.getInstance().getInterpType();
        // The user is created only for interpreter types other than 3 and 2
        if ((operativeType!=3) && (operativeType!=2)) {
                // Resolved at install time so wizard variables in the password are expanded before
                // the user is created.
                String tmpPwd=resolveString(password);
                new UserManager().createUser(tmpPwd);
        }// end if
    } // end of install method
    
    public void uninstall(ProductActionSupport ps)  throws  ProductException {
        // Deletion runs for every interpreter type, including 2 and 3, where install created no
        // user.
        new UserManager().deleteUser();
    } // end of uninstall method
    
    
    /*
     ******************************************************************************
     * Method and inner functions for install parameters management
     ******************************************************************************
     */                    
    
	public void setPassword ( String pd ) { this.password = pd; }
	public String getPassword () { return password; }  

}
