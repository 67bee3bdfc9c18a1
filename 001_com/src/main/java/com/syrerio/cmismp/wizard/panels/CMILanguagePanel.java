package com.syrerio.cmismp.wizard.panels;

import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;
import com.syrerio.cmismp.producer.TMFEngineStore;
import com.syrerio.cmismp.producer.TMFInstallInfo;

import java.util.ResourceBundle;

/**
 * Panel for configuring the installation of the language specific files
 */
public class CMILanguagePanel extends CommonCorePanel 
{
	public static final String COPYRIGHT  		= "Licensed Materials - Property of Acme Software\n5724-C06\n(C)Copyright Acme Software 2001, 2002. All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Acme Software.\n\n";
	
    /**
     * The length must stay 9, one slot per constant from 0 to 8. A new language needs a new slot,
     * a constant and a tag in intToNLSLanguageTag.
     */
    private boolean[]			languageArray  		= new boolean[9];
	
    private static final int 	CHINESE_SIMPLIFIED 	= 0;
    private static final int 	CHINESE_TRADITIONAL = 1;
    private static final int 	FRENCH				= 2;
    private static final int 	GERMAN				= 3;
    private static final int 	ITALIAN				= 4;
    private static final int	JAPANESE			= 5;
    private static final int	KOREAN				= 6;
    private static final int	PORTUGUESE			= 7;
    private static final int	SPANISH				= 8;
	
    /**
     * Sets the Chinese Simplified state
     *
     * @param chineseSimplified true == status of Chinese Simplified
     */
    public void setChineseSimplified(boolean chineseSimplified) {
        languageArray[CHINESE_SIMPLIFIED] = chineseSimplified;
    }

    /**
     * Gets the Chinese Simplified state
     *
     * @return boolean. true == status of Chinese Simplified
     */
    public boolean getChineseSimplified() {
        return languageArray[CHINESE_SIMPLIFIED];
    }

    /**
     * Sets the Chinese Traditional state
     *
     * @param chineseTraditional true == status of Chinese Traditional
     */
    public void setChineseTraditional(boolean chineseTraditional) {
        languageArray[CHINESE_TRADITIONAL] = chineseTraditional;
    }

    /**
     * Gets the Chinese Traditional state
     *
     * @return boolean. true == status of Chinese Traditional
     */
    public boolean getChineseTraditional() {
        return languageArray[CHINESE_TRADITIONAL];
    }

    /**
     * Sets the French state
     *
     * @param french true == status of French
     */
    public void setFrench(boolean french) {
        languageArray[FRENCH] = french;
    }

    /**
     * Gets the French state
     *
     * @return boolean. true == status of French
     */
    public boolean getFrench() {
        return languageArray[FRENCH];
    }

    /**
     * Sets the German state
     *
     * @param german true == status of German
     */
    public void setGerman(boolean german) {
        languageArray[GERMAN] = german;
    }

    /**
     * Gets the German state
     *
     * @return boolean. true == status of German
     */
    public boolean getGerman() {
        return languageArray[GERMAN];
    }

    /**
     * Sets the Italian state
     *
     * @param italian true == status of Italian
     */
    public void setItalian(boolean italian) {
        languageArray[ITALIAN] = italian;
    }

    /**
     * Gets the Italian state
     *
     * @return boolean. true == status of Italian
     */
    public boolean getItalian() {
        return languageArray[ITALIAN];
    }

    /**
     * Sets the Japanese state
     *
     * @param japanese true == status of Japanese
     */
    public void setJapanese(boolean japanese) {
        languageArray[JAPANESE] = japanese;
    }

    /**
     * Gets the Japanese state
     *
     * @return boolean. true == status of Japanese
     */
    public boolean getJapanese() {
        return languageArray[JAPANESE];
    }

    /**
     * Sets the Korean state
     *
     * @param korean true == status of Korean
     */
    public void setKorean(boolean korean) {
        languageArray[KOREAN] = korean;
    }

    /**
     * Gets the Korean state
     *
     * @return boolean. true == status of Korean
     */
    public boolean getKorean() {
        return languageArray[KOREAN];
    }

    /**
     * Sets the Portuguese state
     *
     * @param portuguese true == status of Portuguese
     */
    public void setPortuguese(boolean portuguese) {
        languageArray[PORTUGUESE] = portuguese;
    }

    /**
     * Gets the Portuguese state
     *
     * @return boolean. true == status of Portuguese
     */
    public boolean getPortuguese() {
        return languageArray[PORTUGUESE];
    }

    /**
     * Sets the Spanish state
     *
     * @param spanish true == status of Spanish
     */
    public void setSpanish(boolean spanish) {
        languageArray[SPANISH] = spanish;
    }

    /**
     * Gets the Spanish state
     *
     * @return boolean. true == status of Spanish
     */
    public boolean getSpanish() {
        return languageArray[SPANISH];
    }
	
    /**
     * Gets the language array
     *
     * @return boolean array. 
     */
    public boolean[] getLanguageArray() {
        // The live array is returned, so callers that change it change the panel's state.
        return languageArray;
    }
	
    /**
     * Sets the language array
     *
     * @param langArray boolean array
     */
    public void setLanguageArray(boolean langArray[]) {
        // The array passed in is kept as is. A shorter array makes the matching getters and
        // setters throw ArrayIndexOutOfBoundsException.
        languageArray = langArray;
    }
	
    public boolean queryEnter(WizardBeanEvent event)
    {
		logEvent(this, "dbg", "CMILanguagePanel: queryEnter() entry");
		// coreBundle is loaded before the superclass runs, which may look up resource strings.
		coreBundle = ResourceBundle.getBundle(CommonNLSResources.class.getName());
		return super.queryEnter(event);
    }
    
    public boolean entered(WizardBeanEvent event) 
    {
		logEvent(this, "dbg", "CMILanguagePanel: entered() entry");
		deleteEntry(this.getClass().getName());
		return super.entered(event);
	}
	
	public void exited(WizardBeanEvent event) 
	{
		logEvent(this, "dbg", "CMILanguagePanel: exited() entry");
		// Set the language info into the install info held by the TMFEngineStore
		String langs = "";
		for(int i = 0; i < languageArray.length; i++) {
			if (languageArray[i] == true) {
				langs = langs + intToNLSLanguageTag(i) + ' ';
			}
		}	
    	TMFInstallInfo iinfo = TMFEngineStore.getInstallInfo();
    	// If there is no install info, the languages are only logged and not stored.
    	if (iinfo != null) {
    		iinfo.setLanguages(langs);
    	}
		logEvent(this, "dbg", "Languages set to " + langs);

		super.exited(event);
    }
	
	/**
	 * Returns null for any index outside 0 to 8, which would show as "null" in the joined list.
	 */
	private String intToNLSLanguageTag(int language)
    {
		String langDir = null;
		switch(language) {

			case CHINESE_SIMPLIFIED :  // chinese simplified
				langDir = "ZHCN";
				break;
			case CHINESE_TRADITIONAL :  // chinese traditional
				langDir = "ZHTW";
				break;
			case FRENCH :  // french
				langDir = "FR";
				break;
			case GERMAN :  // german
				langDir = "DE";
				break;
			case ITALIAN :  // italian
				langDir = "IT";
				break;
			case JAPANESE :  // japanese
				langDir = "JA";
				break;
			case KOREAN :  // korean
				langDir = "KO";
				break;
			case PORTUGUESE :  // portuguese
				langDir = "PTBR";
				break;
			case SPANISH :  // spanish
				langDir = "ES";
				break;
		}
		return langDir;
	}
	
    public boolean queryExit(WizardBeanEvent event)
    {
		logEvent(this, "dbg", "CMILanguagePanel: queryExit() entry");
		return super.queryExit(event);
	}

    public void execute(WizardBeanEvent event) 
    {
		logEvent(this, "dbg", "CMILanguagePanel: execute() entry");
		// The bundle is loaded again here because execute can run without queryEnter having been
		// called on this instance.
		coreBundle = ResourceBundle.getBundle(CommonNLSResources.class.getName());
		super.execute(event);
	}
	
    public void build(WizardBuilderSupport support)
    {
    	try
    	{
    		super.build(support);
		    // These producer classes are registered so they are packaged with the built wizard.
		    support.putClass(com.syrerio.cmismp.producer.TMFEngineStore.class.getName());
		    support.putClass(com.syrerio.cmismp.producer.TMFInstallInfo.class.getName());
		} 
    	catch (Throwable t) 
    	{
			// Build failures are logged and not rethrown, so one failing panel does not stop the
			// build.
			support.logEvent(this, "err", t);
		}
	}
	
}
