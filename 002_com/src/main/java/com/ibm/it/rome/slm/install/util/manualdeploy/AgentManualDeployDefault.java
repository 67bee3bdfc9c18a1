package com.ibm.it.rome.slm.install.util.manualdeploy;

import com.ibm.it.rome.slm.install.util.OSInfo;
import com.ibm.it.rome.slm.install.wizardx.panels.manualdeploy.ManualDeploymentConfig;

/*********************************************************************************
 * Questa Classe realizza l'aggiornamento dei campi della clas manual deployment,
 * relativi all'agent con i valori di default per le due tipologie di installazioni.
 * Per l'installazione simbolica typical viene realizzato l'insieme di campi con il
 * set minimo configurazione; per la custom i valori vengono inizializzati con quelli
 * compilati dall'utente.
 *  
 * Questa classe inizializza un matrice di valori per i campi di default e una per la 
 * visualizzazione (shown) tali campi in relazione al tipo di configurazione.
 * 
 */

public class AgentManualDeployDefault
{
    public static final int ERROR_CODE =  100;
    
    public static final String TYPICAL_TYPE =  "typical";
    public static final String CUSTOM_TYPE =  "custom";
    
    public static final int RUNTIME_PORT_INDEX   =   0;
    public static final int STARTUP_MODE_INDEX   =   1;
    public static final int SSL_PORT_INDEX       =   2;
    public static final int USE_PROXY_INDEX      =   3;
    public static final int PROXY_ADDRESS_INDEX  =   4;
    public static final int PROXY_PORT_INDEX     =   5;    

    public static final int FIPS_ENABLED_INDEX   =   6;
    public static final int MAX_CACHE_SIZE_INDEX =   7;
    public static final int PROC_TYPE_INDEX      =   8;
    public static final int SHARED_POOL_CAP_INDEX    = 9;
    public static final int SYS_ACT_PROC_INDEX   =  10;
    public static final int INSTALL_LOCATION_INDEX = 11;
    public static final int AGENT_TMP_PATH_INDEX = 12;
    /**
     * Both parameter arrays must have exactly this length, which is one more than the highest
     * index, 12; otherwise defaultConfig returns ERROR_CODE.
     */
    public static final int PARAMETERS_SIZE = 13;

    public static final int NOT_SHOWN = 0;
    public static final int SHOWN     = 1;
    
    //valori di default possibili
    public static final String IFL_VALUE = "IFL";
    public static final String CP_VALUE =  "CP";
    public static final String SSL_MIN =   "Min";
    public static final String SSL_MED =   "Med";
    public static final String SSL_MAX =   "Max";
    public static final String MIN_LEVEL = "0";
    public static final String MID_LEVEL = "1";
    public static final String MAX_LEVEL = "2";
    public static final String DEFAULT_PORT = "80";
    public static final String DEFAULT_SSLPORT = "443";
    public static final String DEFAULT_PROXY_PORT = "3128";
    public static final String DEFAULT_STARTUP_MODE = SSL_MIN;
    /**
     * This value is 2 * 1024 * 1024 = 2097152.
     */
    public static final String DEFAULT_MAX_CACHE = "2097152";
    public static final String DEFAULT_PROXY_ADDRESS = "none";

    
    //tipo di configurazione
    private static final int TYPICALL_DEF_CONFIG =  1;
    private static final int CUSTOM_DEF_CONFIG =    2;
    

    
    /**
     * Metodo per definire i parametri di default in relazione al  tipo
     * di installazione scelta per l'agent della classe AgentManualDeployDefault.
     * Nello specifico verranno aggiornati i valori dei campi di default relativi
     * alla sezione agent role_AgentConfigPanel.
     * @param inst_type :  tipo di installazione scelto nel panelNodeType
     * @param param_vec vettore dei valori di default per i parametri dell'agent
     * @param param_vec_show vettore della possibilità di visualizzare parametro della configurazione CUSTOM (shown=1)
     * @param refr_config flag per la riconferma dei dati: se vero i valori vengono riletti dalle proprietà di sistema dell'agent
     * @param manDeployAgentData setting manuale dell'utente per il tipo di installazione custom
     * @return (1) se installazione typical 
     * 		   (2) se installazione custom
     * 		   (100) se codice di errore
     */
    public static int defaultConfig(String inst_type, String[] param_vec, int[] param_vec_show, boolean refr_config, ManualDeploymentConfig manDeployAgentData)
     {
    	//alla base del settaggio automatico stanno i parametri della classe manualDeployment
    	
    	// Verifica se i vettori sono vuoti o di dimensione diversa
        if ((param_vec != null)&& (param_vec_show != null) && (param_vec.length==PARAMETERS_SIZE) &&
        		(param_vec_show.length==PARAMETERS_SIZE))
        {
        	if (refr_config){
        		// Refresh fills both arrays from system properties before the type is looked at,
        		// so unknown types are still filled.
        		defaultConfigRefresh(param_vec, param_vec_show);
        		if (inst_type.equalsIgnoreCase(TYPICAL_TYPE))
        			return TYPICALL_DEF_CONFIG;
        		return CUSTOM_DEF_CONFIG;
        	}else{
        		if (inst_type.equalsIgnoreCase(TYPICAL_TYPE))
        		return typicallDefaultConfig(param_vec, param_vec_show);
        		else
					if (inst_type.equalsIgnoreCase(CUSTOM_TYPE))
							return customDefaultConfig(param_vec, param_vec_show, manDeployAgentData);
					else
						return ERROR_CODE;
        	}
        }
        else
 	        return ERROR_CODE;
     }
    
 
 
 /**
  * Typical mode hides every field and fills fixed defaults; the $J(...) strings are placeholders
  * stored as they are.
  */
 private static int typicallDefaultConfig(String [] param, int [] param_show){
	
	               param[RUNTIME_PORT_INDEX] =   DEFAULT_PORT;
 	               param_show[RUNTIME_PORT_INDEX] =   NOT_SHOWN;
 	               param[STARTUP_MODE_INDEX] =   DEFAULT_STARTUP_MODE;
 	               param_show[STARTUP_MODE_INDEX] =   NOT_SHOWN;
 	               param[SSL_PORT_INDEX] =   DEFAULT_SSLPORT;
 	               param_show[SSL_PORT_INDEX] =   NOT_SHOWN;
 	               param[USE_PROXY_INDEX] =   "false";
 	               param_show[USE_PROXY_INDEX] =   NOT_SHOWN;
 	               param[PROXY_ADDRESS_INDEX] =   DEFAULT_PROXY_ADDRESS;
 	               param_show[PROXY_ADDRESS_INDEX] =   NOT_SHOWN;
 	               param[PROXY_PORT_INDEX] =   DEFAULT_PROXY_PORT;
 	               param_show[PROXY_PORT_INDEX] =   NOT_SHOWN;    
 	               param[FIPS_ENABLED_INDEX] =   "false";
 	               param_show[FIPS_ENABLED_INDEX] =   NOT_SHOWN;
 	               param[MAX_CACHE_SIZE_INDEX] =   DEFAULT_MAX_CACHE;
 	               param_show[MAX_CACHE_SIZE_INDEX] =   NOT_SHOWN;
 	               param[INSTALL_LOCATION_INDEX] = "$J(real.agent.install)";
 	               param_show[INSTALL_LOCATION_INDEX] = NOT_SHOWN;
 	               param[AGENT_TMP_PATH_INDEX] = "$J(real.agent.tmp)";
 	               param_show[AGENT_TMP_PATH_INDEX] = NOT_SHOWN;
 	              //setting agent specific parameter
 	               setAgentVals(param, param_show);
             
	               return  TYPICALL_DEF_CONFIG;
 }

	/**
	 * settaggio dei valori di default per l'agent IFL; se l'architettura is Linux on R390
	 * i parametri specifici vengono abilitati alla visualizzazione e shared pool capacity
	 * e system active processors restano vuoti;
	 * @param param
	 * @param param_show
	 */
	private static  void setAgentVals (String [] param, int [] param_show){
		
		//Verifica se Linux on R390 o prenditore di processori fisici.
        boolean cores = false; 
        int vis = NOT_SHOWN;
        String dv = "10";
    	
        // Only on linux390 are the processor fields shown, with empty capacity values; elsewhere
        // they are hidden and set to "10". Both branches below assign the same variables, so they
        // behave the same.
        if(OSInfo.getInstance().getInterpName().equalsIgnoreCase("linux390")){
    		cores = true;
    		vis = SHOWN;
    		dv = "";
    		}
    		
    		// Set-up the value associated with the processor charge capabilities
    		if (cores){
    			param[PROC_TYPE_INDEX] = IFL_VALUE;
    			param_show[PROC_TYPE_INDEX] = vis;
    	                 
    			param[SHARED_POOL_CAP_INDEX] = dv;
    			param_show[SHARED_POOL_CAP_INDEX] = vis;
    	                
    			param[SYS_ACT_PROC_INDEX] = dv;
    			param_show[SYS_ACT_PROC_INDEX] = vis;
    		}
    		else{
    			param[PROC_TYPE_INDEX] = IFL_VALUE;
    			param_show[PROC_TYPE_INDEX] = vis;
    	                
    			param[SHARED_POOL_CAP_INDEX] = dv;
    			param_show[SHARED_POOL_CAP_INDEX] = vis;
    	                
    			param[SYS_ACT_PROC_INDEX] = dv;
    			param_show[SYS_ACT_PROC_INDEX] = vis;   	                    	                     	                	                   
    		}				             
	}

	/**
	 * settaggio automatico con i valori inseriti dall'utente;
	 * i parametri specifici dell'agent vengono impostati da setAgentVals;
	 * 
	 * @param param
	 * @param param_show
	 * @param manDeployAgentData
	 * @return (2) configurazione custom
	 */
	private static int customDefaultConfig(String [] param, int [] param_show, ManualDeploymentConfig manDeployAgentData){
			
			// Each user value is kept only when it is non-null and non-empty; otherwise the
			// default is used. Startup mode is set first because the port visibility below depends
			// on it.
			param[STARTUP_MODE_INDEX] = ((manDeployAgentData.getStartupMode()!=null)&&(manDeployAgentData.getStartupMode().length()>0))?manDeployAgentData.getStartupMode():DEFAULT_STARTUP_MODE;
			param_show[STARTUP_MODE_INDEX] =   SHOWN;
							
			param[RUNTIME_PORT_INDEX] = ((manDeployAgentData.getRuntimePort()!=null)&&(manDeployAgentData.getRuntimePort().length()>0))?manDeployAgentData.getRuntimePort():DEFAULT_PORT;
			// With the Min startup mode only the plain port is shown; with any other mode only the
			// SSL port is shown.
			param_show[RUNTIME_PORT_INDEX] =  (param[STARTUP_MODE_INDEX].equalsIgnoreCase(DEFAULT_STARTUP_MODE))? SHOWN:NOT_SHOWN;
						
			param[SSL_PORT_INDEX] = ((manDeployAgentData.getSslPort()!=null)&&(manDeployAgentData.getSslPort().length()>0))?manDeployAgentData.getSslPort():DEFAULT_SSLPORT;
			param_show[SSL_PORT_INDEX] =   (param[STARTUP_MODE_INDEX].equalsIgnoreCase(DEFAULT_STARTUP_MODE))?NOT_SHOWN:SHOWN;
				
			param[USE_PROXY_INDEX] = (manDeployAgentData.isUseProxy())?"true":"false";
			param_show[USE_PROXY_INDEX] =   SHOWN;
			
			param[PROXY_ADDRESS_INDEX] = ((manDeployAgentData.getProxyAddress()!=null)&&(manDeployAgentData.getProxyAddress().length()>0))?manDeployAgentData.getProxyAddress():DEFAULT_PROXY_ADDRESS;
			// The proxy address and port are visible only when a proxy is in use.
			param_show[PROXY_ADDRESS_INDEX] =  (manDeployAgentData.isUseProxy())? SHOWN:NOT_SHOWN;
			
			param[PROXY_PORT_INDEX] = ((manDeployAgentData.getProxyPort()!=null)&&(manDeployAgentData.getProxyPort().length()>0))?manDeployAgentData.getProxyPort():DEFAULT_PROXY_PORT;
			param_show[PROXY_PORT_INDEX] =  (manDeployAgentData.isUseProxy())? SHOWN:NOT_SHOWN;
			
			param[FIPS_ENABLED_INDEX] = (manDeployAgentData.isFipsEnabled())?"true":"false";
			param_show[FIPS_ENABLED_INDEX] =   SHOWN;
			
			param[MAX_CACHE_SIZE_INDEX] = ((manDeployAgentData.getMaxCacheSize()!=null)&&(manDeployAgentData.getMaxCacheSize().length()>0))?manDeployAgentData.getMaxCacheSize():DEFAULT_MAX_CACHE;
			param_show[MAX_CACHE_SIZE_INDEX] =   SHOWN;
			
			param[INSTALL_LOCATION_INDEX] = ((manDeployAgentData.getInstallLocation()!=null)&&(manDeployAgentData.getInstallLocation().length()>0))?manDeployAgentData.getInstallLocation():"$J(real.agent.install)";
			param_show[INSTALL_LOCATION_INDEX] =   SHOWN;
			
			param[AGENT_TMP_PATH_INDEX] = ((manDeployAgentData.getAgentTmpPath()!=null)&&(manDeployAgentData.getAgentTmpPath().length()>0))?manDeployAgentData.getAgentTmpPath():"$J(real.agent.tmp)";
			param_show[AGENT_TMP_PATH_INDEX] =   SHOWN;
			
			//setting agent specific parameter
			setAgentVals(param, param_show);
			
			return CUSTOM_DEF_CONFIG;
	}
 
//The user Refresh command simply replace the agent default values with
// the current agent setting values
private static  void defaultConfigRefresh(String [] param, int [] param_show){
	
	// agent.secure.level must be set, or equalsIgnoreCase throws NullPointerException. "0" maps to
	// Min, "1" to Med, and any other value maps to Max.
	param[STARTUP_MODE_INDEX] = (System.getProperty("agent.secure.level").equalsIgnoreCase(MIN_LEVEL))? SSL_MIN:(System.getProperty("agent.secure.level").equalsIgnoreCase(MID_LEVEL))?SSL_MED:SSL_MAX;
	param_show[STARTUP_MODE_INDEX] =   SHOWN;
					
	// These system properties may be null, and the null is stored in the array unchanged.
	param[RUNTIME_PORT_INDEX] = System.getProperty("agent.server.port");
	param_show[RUNTIME_PORT_INDEX] =  (param[STARTUP_MODE_INDEX].equalsIgnoreCase(SSL_MIN))? SHOWN:NOT_SHOWN;
				
	param[SSL_PORT_INDEX] = System.getProperty("agent.secure.port");
	param_show[SSL_PORT_INDEX] =   (param[STARTUP_MODE_INDEX].equalsIgnoreCase(SSL_MIN))?NOT_SHOWN:SHOWN;
		
	param[USE_PROXY_INDEX] = System.getProperty("agent.use.proxy");
	param_show[USE_PROXY_INDEX] =   SHOWN;
	
	param[PROXY_ADDRESS_INDEX] = System.getProperty("agent.proxy");
	param_show[PROXY_ADDRESS_INDEX] =  NOT_SHOWN;
	
	param[PROXY_PORT_INDEX] = System.getProperty("agent.proxy.port");
	param_show[PROXY_PORT_INDEX] =  NOT_SHOWN;
	
	param[FIPS_ENABLED_INDEX] = System.getProperty("agent.fips.enabled");
	param_show[FIPS_ENABLED_INDEX] =   SHOWN;
	
	param[MAX_CACHE_SIZE_INDEX] = System.getProperty("agent.max.cache.size");
	param_show[MAX_CACHE_SIZE_INDEX] =   SHOWN;
	
	param[INSTALL_LOCATION_INDEX] = System.getProperty("agent.install.dir");
	param_show[INSTALL_LOCATION_INDEX] =   SHOWN;
	
	param[AGENT_TMP_PATH_INDEX] = System.getProperty("agent.temp.dir");
	param_show[AGENT_TMP_PATH_INDEX] =   SHOWN;
	
    setAgentValsRefresh(param, param_show);
}

/**
 * Agent specific parameter end cores environment on LoZ
 * @param param
 * @param param_show
 */
private static  void setAgentValsRefresh (String [] param, int [] param_show){
    
    	boolean cores = false; 
    	int type = NOT_SHOWN;
    	String str = "10";
    	
    	//Verifica se Linux on R390 o prenditore di processori fisici.
        if(OSInfo.getInstance().getInterpName().equalsIgnoreCase("linux390"))
    		cores = true;
    		
    		// Set-up the value associated with the processor charge capabilities
    		if (cores){
    			String inner_str = "";
    			// If the processor type property is missing or empty, the refresh falls back to
    			// IFL with empty capacity fields, the same as the non-refresh default.
    			if(System.getProperty("agent.processor.type")!=null && !inner_str.equals(System.getProperty("agent.processor.type"))){
	                	param[PROC_TYPE_INDEX] = System.getProperty("agent.processor.type");
	                	param[SHARED_POOL_CAP_INDEX] = System.getProperty("agent.shared.pool.capacity");
	                	param[SYS_ACT_PROC_INDEX] = System.getProperty("agent.system.active.processors");
    			}else{
    				param[PROC_TYPE_INDEX] = IFL_VALUE;
    				param[SHARED_POOL_CAP_INDEX] = inner_str;
    				param[SYS_ACT_PROC_INDEX] = inner_str;
    			}
    			
    			param_show[PROC_TYPE_INDEX] = SHOWN;
    	                 

    	                
    			param_show[SHARED_POOL_CAP_INDEX] = SHOWN;
    	                
    			param_show[SYS_ACT_PROC_INDEX] = SHOWN;
    	                   	                    	                     	                	                   
    		}else{
    			param[PROC_TYPE_INDEX] = IFL_VALUE;
    			param_show[PROC_TYPE_INDEX] = type;
    	                
    			param[SHARED_POOL_CAP_INDEX] = str;
    			param_show[SHARED_POOL_CAP_INDEX] = type;
    	                
    			param[SYS_ACT_PROC_INDEX] = str;
    			param_show[SYS_ACT_PROC_INDEX] = type;  
    			
    		}				         
	
}
}//fine classe
