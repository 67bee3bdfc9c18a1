package com.ibm.it.rome.slm.install.wizardx.panels.agentOs400;

/**
 * Interfaccia implementata dalla classe che realizza l'effettiva interfaccia grafica
 * di questo pannello SSLCertPanelOS400.
 *
 */
public interface SSLCertPanelOS400Impl {

    /** Restituisce il path dove cercare il certificato SSL */
    public String getLocationPathField();
    
    /** boolean true when user choose searchDirCert option*/
    public boolean getSearchDirCert();
	
}
