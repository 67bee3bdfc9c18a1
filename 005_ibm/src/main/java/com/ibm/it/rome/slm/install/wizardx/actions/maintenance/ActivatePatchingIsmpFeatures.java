/*
 * Chooses the L3 components a patch run will cover and the ISMP product features to activate for
 * them. execute clears shared state, deactivates every feature and checks whether product.xml
 * loads. It then checks each active L3 component from PatchProperties against the fixpack history
 * in product.xml and the wizard alreadyInstalled variables. Components that fail are switched off
 * in PatchProperties. The rest go into the static list that BackupL3ComponentsImpl reads, and
 * their features are activated, unless displayError and errorMessageKey are set instead.
 */
package com.ibm.it.rome.slm.install.wizardx.actions.maintenance;

import com.ibm.it.rome.slm.install.common.provider.BeanProvider;
import com.ibm.it.rome.slm.install.util.maintenance.ProductXml;
import com.installshield.product.ProductFeature;
import com.installshield.product.service.product.ProductService;
import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Properties;

public class ActivatePatchingIsmpFeatures extends WizardAction
{
	private String productXMLDir="$P(SLMRoot.installLocation)/product.xml";
	/**
	 * Static, so the list lives for the whole run and is read by BackupL3ComponentsImpl; it is
	 * cleared at the start of each execute.
	 */
	private static ArrayList patchingL3Components=new ArrayList();
	
    private final static String PATCH_NOT_APPLICABLE="patchNotApplicable";
    private final static String PATCH_ALREADY_INSTALLED="patchAlreadyInstalled";
    private final static String PATCH_PREREQ_MISSING="patchPrereqMissing";
    private final static String PATCH_VERSION_OLD="patchVersionOld";

	/**
	 * Only readXmlFile sets it, and only to true. selectUpdatingFeatures loads product.xml only
	 * when it is true.
	 */
	public boolean prodXmlExists=false;
	public boolean displayError=false;
	public String errorMessageKey="";
	
	/**
	 * Set once any active component passes the alreadyInstalled check. It chooses between the two
	 * error keys when nothing is left to patch.
	 */
	private boolean atLeastOneL3ComponentInstalled=false;
	
	private ProductService productService; 


	public void execute(WizardBeanEvent event)
	{
		logEvent(this,"msg2","Start execute()");
		super.execute(event);
		patchingL3Components.clear();
		displayError=false;
		errorMessageKey="";
		atLeastOneL3ComponentInstalled=false;
		// Deselecting must come before any selection, and readXmlFile must set prodXmlExists
		// before selectUpdatingFeatures reads it.
		deselectAll();
		readXmlFile();
		selectUpdatingFeatures();
		logEvent(this,"msg2","Stop execute()");
	}
	
	private void deselectAll()
	{
		logEvent(this,"msg2","Start deselectAll");
		selectDeselectComponents(false,null);
		logEvent(this,"msg2","Stop deselectAll");
	}
	
	/**
	 * Scans the ProductFeature children of the product tree root and their own ProductFeature
	 * children. With a null list, every bean gets the given state. With a list, a top-level bean
	 * named in it is set directly and its children are skipped; otherwise its listed children are
	 * set and it follows them. Example: with active=true and list [admin], where admin sits under
	 * an unlisted M, admin and then M become active. Exceptions are logged and swallowed, so
	 * changes made before the failure remain.
	 */
	private void selectDeselectComponents(boolean active, List selectedComponents)
	{
		logEvent(this,"msg2","Start selectDeselectComponent()");
		logEvent(this,"dbg","Selection " +active +"\tbeanId " +selectedComponents);
		String dbId = "/product.xml";
		String[] getProperties = {"beanId","displayName"};
		Properties filterProperties = new Properties();

		try
		{	 
			productService = (ProductService)getWizard().getServices().getService("productService");
			String rootBeanId = productService.getProductTreeRoot(dbId);
			filterProperties.put("filter.class",ProductFeature.class.getName());
			Properties allSoftwareModule[] = productService.getProductBeanChildren(dbId, rootBeanId, getProperties, filterProperties);
			for(int amIdx=0; amIdx<allSoftwareModule.length; amIdx++)
			{
				boolean swmAtLeastOneFeatureActivated=false;
				String currentSM =  BeanProvider.getProductTree().getBean(allSoftwareModule[amIdx].getProperty("beanId")).getBeanId();
				if (selectedComponents == null || !selectedComponents.contains(currentSM))
				{
					Properties allFeatures[] = productService.getProductBeanChildren(dbId, currentSM, getProperties, filterProperties);
					for(int fIdx=0; fIdx<allFeatures.length; fIdx++)
					{
						String currentF = ((ProductFeature)BeanProvider.getProductTree().getBean(allFeatures[fIdx].getProperty("beanId"))).getBeanId(); 
						if (selectedComponents == null || selectedComponents.contains(currentF))
						{
							if (active)
							{
								productService.setProductBeanProperty(dbId, currentF, "active", "true");
								swmAtLeastOneFeatureActivated=true;
							}
							else
								productService.setProductBeanProperty(dbId, currentF, "active", "false");
						}
		
					}
					// The parent is active only when active is true and a child was switched on.
					// In every other case, including every deselection, it is set inactive.
					if (active && swmAtLeastOneFeatureActivated)
						productService.setProductBeanProperty(dbId, currentSM, "active", "true");
					else
					if (swmAtLeastOneFeatureActivated==false)
						productService.setProductBeanProperty(dbId, currentSM, "active", "false");
					
				}
				else
				{
					if (active)
						productService.setProductBeanProperty(dbId,currentSM, "active", "true");
					else
						productService.setProductBeanProperty(dbId,currentSM, "active", "false");
				}
	
			}
		}
		catch (Exception ex)
		{
			logEvent(this,"err","Exception: "+ex);
		}
		logEvent(this,"msg2","Stop selectDeselectComponent()");
	}
	
	
	
	private boolean atLeastOneL3ComponentActive()
	{
		int length= PatchProperties.getInstance().getL3Components().length;
		for (int i=0;i<length;i++)
		{
			if (PatchProperties.getInstance().getL3ComponentActive(i) == true)
				return true;
		}
		logEvent(this,"msg2","No L3 component active for patching");
		return false;
	}
	
	
	/**
	 * Checks components in PatchProperties order and stops at the first prerequisite failure,
	 * leaving earlier components in patchingL3Components and no feature selected. Components whose
	 * ISMP counterpart is not installed, or that already carry this fix pack or interim fix, are
	 * switched off. The rest are collected with their ISMP ids and activated at the end unless an
	 * error key is set.
	 */
	private void selectUpdatingFeatures() 
	{
		// Maps an L3 component name to its ISMP id; servers stands for both admin and runtime.
		HashMap map= PatchPropertiesImpl.getL3IsmpRelationship();
		List selectedComponents=new ArrayList();
		// stays true only if no checked component is compatible with the installed fixpacks
		boolean allIncompatible=true;
		
		logEvent(this,"dbg","Reading product.xml");
		ProductXml prodXml=null;
		if (prodXmlExists == true)
        {
        	try
        	{
        		prodXml = ProductXml.getInstance(resolveString("$N("+productXMLDir+")"));
        	}
        	catch(Exception e)
        	{
        		// Returns before any component is examined, so nothing is selected and
        		// displayError stays false.
        		logEvent(this,"err","product.xml cannot be found");
        		return;
        	}
        }
		
		int length= PatchProperties.getInstance().getL3Components().length;
		for (int i=0;i<length;i++)
		{
			if (PatchProperties.getInstance().getL3ComponentActive(i) == true)
			{
				String L3component=PatchProperties.getInstance().getL3Components()[i];
				String ISMPcomponent=(String)map.get(L3component);
				boolean prereqFixpackAlreadyInstalled=false;
				String prereqFixPack=resolveString("$W("+L3component+".prereqFixPack)");
				logEvent(this,"dbg","Current L3 component "+L3component);
				logEvent(this,"dbg","Current ISMP component "+ISMPcomponent);
				logEvent(this,"dbg","Prerequisite Fixpack "+prereqFixPack);
					
				// Runs only when product.xml is loaded and a prerequisite is named. It passes when
				// the prerequisite, or this patch itself, is the latest fix pack recorded for the
				// component. Otherwise the key is PATCH_PREREQ_MISSING if the prerequisite never
				// appears, or PATCH_VERSION_OLD if something newer follows it, and the method
				// returns.
				if (prodXml!=null && prereqFixPack.equals("")== false)
				{
					boolean lastFixpackFound=prodXml.fixPackNameFoundAsLast(L3component,prereqFixPack);
					if (lastFixpackFound==true)
					{
						prereqFixpackAlreadyInstalled=true;
					}
					else
					{
						//check if the last fixpack installed is the same to be applied
						lastFixpackFound=prodXml.fixPackNameFoundAsLast(L3component,PatchProperties.getInstance().getPatchName());
						if (lastFixpackFound==false)
						{
				
							boolean prereqFixpackFound=prodXml.fixPackNameFound(L3component,prereqFixPack);
							logEvent(this,"dbg","Current Fixpack name found "+prereqFixpackFound);
	
							displayError=true;
							if (prereqFixpackFound==false)
							{
								logEvent(this,"err","Prerequisite fixpack not installed"+prereqFixPack);
								errorMessageKey=PATCH_PREREQ_MISSING;
							}
							else
							{
								logEvent(this,"err","Installing version older than installed one"+prereqFixPack);
								errorMessageKey=PATCH_VERSION_OLD;
							}
							return;
						}
					}
				}
				logEvent(this,"dbg","Current Fixpack name found "+prereqFixpackAlreadyInstalled);

				if (prodXml!=null)
				{
					// A component that names no prerequisite but already has some fix pack leaves
					// allIncompatible unchanged. Any other component clears it.
					boolean currentFixpackFound=prodXml.fixPackFound(L3component);
					if (prodXmlExists && prereqFixPack.equals("") && currentFixpackFound)
					{
						logEvent(this,"err","No Prerequisite fixpack required, but fixpack present "+ISMPcomponent);
					}
					else
						allIncompatible=false;
				}
				
				
				// Any value other than false, in any case, counts as installed. For servers, the
				// component is dropped only when both admin and runtime read false.
				if (ISMPcomponent.equals("servers"))
				{
					String wValue=resolveString("$W(admin.alreadyInstalled)");
					if (wValue.equalsIgnoreCase("false"))
					{
						wValue=resolveString("$W(runtime.alreadyInstalled)");
						if (wValue.equalsIgnoreCase("false"))
						{
							logEvent(this,"dbg","Component deactivated because corresponding ISMP component not installed");
							PatchProperties.getInstance().setL3ComponentActive(i,false);
							continue;
						}
					}
				}
				else
				{
					String relationship=resolveString("$W("+ISMPcomponent+".alreadyInstalled)");
					if (relationship.equalsIgnoreCase("false"))
					{
						logEvent(this,"dbg","Component deactivated because corresponding ISMP component not installed");
						PatchProperties.getInstance().setL3ComponentActive(i,false);
						continue;
					}
				}
				atLeastOneL3ComponentInstalled=true;
				
				
				//check if there is the possibility to disable the selection of the patch for 
				//this component
				if (prodXmlExists && prodXml.compNameFound(L3component))
				{
					// prodXml is non-null here because prodXmlExists is true and a failed load
					// already returned. Patch types other than FixPack and InterimFix are not
					// checked.
					String type= PatchProperties.getInstance().getPatchType();
					if (type.equals("FixPack"))
					{
						boolean fpFound=prodXml.fixPackNameFound(L3component,PatchProperties.getInstance().getPatchName());
						if (fpFound)
						{
							logEvent(this,"dbg","Component deactivated because fix pack already installed on this L3 component");
							PatchProperties.getInstance().setL3ComponentActive(i,false);
						}
					}
					else
                    if (type.equals("InterimFix"))
					{
						boolean ifFound=prodXml.intFixNameFound(L3component,PatchProperties.getInstance().getPatchName());
						if (ifFound)
						{
							logEvent(this,"dbg","Component deactivated because interim fix already installed on this L3 component");
							PatchProperties.getInstance().setL3ComponentActive(i,false);
						}	
					}
				}
				
				
				// Only components still active after both checks are backed up and contribute
				// features; duplicates are kept out of selectedComponents.
				if (PatchProperties.getInstance().getL3ComponentActive(i))
				{
					logEvent(this,"dbg","Adding the L3 component to the list "+PatchProperties.getInstance().getL3Components()[i]);				
					patchingL3Components.add(PatchProperties.getInstance().getL3Components()[i]);
					
					
					if (ISMPcomponent.equals("servers"))
					{
						if (selectedComponents.contains("admin") == false)
							selectedComponents.add("admin");
						if (selectedComponents.contains("runtime") == false)							
							selectedComponents.add("runtime");
					}
					else
					if ( selectedComponents.contains(ISMPcomponent) == false)
						selectedComponents.add(ISMPcomponent);
				}
			}//if L3 active
		}//for each L3 component
		
		// Runs only if no prerequisite error occurred. Example: if two components are both
		// installed but both already carry this fix pack, the key is PATCH_ALREADY_INSTALLED. If
		// neither ISMP counterpart is installed, or none was active to begin with, the key is
		// PATCH_NOT_APPLICABLE.
		if (displayError == false && atLeastOneL3ComponentActive()==false)
		{
			// there is no component that could apply the patch
			displayError = true;
			if (atLeastOneL3ComponentInstalled == true)
				errorMessageKey=PATCH_ALREADY_INSTALLED;
			else
				errorMessageKey=PATCH_NOT_APPLICABLE;
			return;
		}
		//if no prerequisite fixpack was required but a fixpack is already present on every component,
		//report an error instead of selecting the features
		if (prodXml!=null && allIncompatible == true)
		{
			// Example: two active components, neither naming a prerequisite, both already listing
			// a fix pack in product.xml. allIncompatible stays true, so PATCH_VERSION_OLD is set
			// and no feature is activated. Without product.xml this check is skipped.
			logEvent(this,"err","No Prerequisite fixpack required, but fixpack present");
			displayError=true;
			errorMessageKey=PATCH_VERSION_OLD;
		}
		else
			selectDeselectComponents(true,selectedComponents);
	}




	/**
	 * prodXmlExists becomes true only when ProductXml returns an instance. Exceptions are logged
	 * and leave the flag as it was.
	 */
	private void readXmlFile()
	{
		try
		{
			if (ProductXml.getInstance(resolveString("$N("+productXMLDir+")")) != null)
				prodXmlExists=true;
		}
		catch (Exception e)
		{
			logEvent(this,"err","Cannot read product.xml");
		}
	}
	
	
    /**
     * Returns the static list itself, not a copy. BackupL3ComponentsImpl reads it to decide what
     * to back up and delete.
     */
    public static ArrayList getPatchingL3Components()
    {
    	return patchingL3Components;
    }
  
    public boolean isDisplayError()
    {
    	return displayError;
    }
    
    public String getErrorMessageKey()
    {
    	return errorMessageKey;
    }
 
    public boolean isProdXmlExists()
    {
    	return prodXmlExists;
    }	

    public void build(WizardBuilderSupport bs)
	{
             super.build(bs);
             // selectDeselectComponents looks this service up at run time, so it must be declared
             // for the built wizard.
             bs.putRequiredService("productService");
	}

    public String getProductXMLDir()
	{
		return productXMLDir;
	}
	
	public void setProductXMLDir(String pathProductXML)
	{
		this.productXMLDir = pathProductXML;
	}

}
