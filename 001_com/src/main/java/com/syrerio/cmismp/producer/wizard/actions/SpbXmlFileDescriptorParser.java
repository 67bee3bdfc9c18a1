package com.syrerio.cmismp.producer.wizard.actions;

import com.installshield.util.FileUtils;
import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;
import com.syrerio.cmismp.producer.util.ProducerTags;
import com.syrerio.cmismp.util.DescriptionStore;
import com.syrerio.cmismp.util.ExceptionHelper;
import com.syrerio.cmismp.util.IndexDescription;
import com.syrerio.cmismp.util.UpgException;
import com.syrerio.cmismp.util.XmlObj;

import java.util.ResourceBundle;

/**
 * This class opens and examines a specified XML file and extracts the Data contained
 * filling the DescriptionStore with all the relative data.
 */
public class SpbXmlFileDescriptorParser extends WizardAction {
    // Define copyright notice
    //
    public static final String COPYRIGHT =
            "Licensed Materials - Property of Example Corp\n5724-C06\n(C)Copyright Example Corp. 2001, 2002. All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";


    /**
     * Main Execution method.
     */
    public void execute(WizardBeanEvent ev) {
        logEvent(this, "dbg", "execute() Enter.");
        // Starts as false and becomes true only when the last step is reached, so any early return
        // below leaves the parse marked as failed with errorMessage set.
        successful = false;
        resBundle = ResourceBundle.getBundle(ProducerTags.SPB_NLS_RESOURCE_FILE);
        // File name to be opened is read
        String appFileFullPath = FileUtils.normalizeFileName(resolveString(getDefinitionFile()));
        // Object corresponding to XML file contents
        XmlObj appXmlObj = null;
        XmlObj plugObj[] = null;
        XmlObj packageObj[] = null;
        logEvent(this, "dbg", "Loading Application file: " + appFileFullPath);
        try {
            appXmlObj = XmlObj.makeXmlObj(appFileFullPath);
        } catch (UpgException ue) {
            int excCode = ue.getExceptionCode();
            // 3: file not found, 4: file not readable
            if (excCode == 3) {
                errorMessage = ProducerTags.getString(resBundle, "File_Not_Found", new Object[]{appFileFullPath});
            } else if (excCode == 4) {
                errorMessage = ProducerTags.getString(resBundle, "File_Not_Readable", new Object[]{appFileFullPath});
            } else {
                errorMessage = ProducerTags.getString(resBundle, "File_Xml_Error", new Object[]{appFileFullPath});
            }
            logEvent(this, "err", ExceptionHelper.convertStackTraceToString(ue));
            return;
        }
        // Check if application file is empty.
        if (appXmlObj == null) {
            errorMessage = ProducerTags.getString(resBundle, "File_Is_Empty", new Object[]{appFileFullPath});
            logEvent(this, "err", appFileFullPath + " is empty.");
            return;
        }
        plugObj = appXmlObj.getElements("Plugin");
        if (plugObj == null) {
            errorMessage = ProducerTags.getString(resBundle, "File_XML_Tag_Missing", new Object[]{appFileFullPath, "<Plugin>"});
            logEvent(this, "err", "<Plugin> tag is missing.");
            return;
        }
        // Only the first <Plugin> element is read, and any later ones are ignored. A missing
        // version defaults to "1.0".
        pluginVersion = plugObj[0].getElementValue("Plugin.PluginVersion");
        if (pluginVersion == null) {
            pluginVersion = "1.0";
        }
        pluginDescription = plugObj[0].getElementValue("Plugin.Description");
        if (pluginDescription == null) {
            pluginDescription = "";
        }
        // A newline is always appended, so the description is never empty even when the tag is
        // absent.
        pluginDescription += '\n';
        pluginMessage = plugObj[0].getElementValue("Plugin.Message");
        if (pluginMessage == null) {
            pluginMessage = "";
        }
        logEvent(this, "dbg", "Loading Application productPackage");
        packageObj = plugObj[0].getElements("Plugin.productPackage");
        if (packageObj == null) {
            errorMessage = ProducerTags.getString(resBundle, "File_XML_Tag_Missing", new Object[]{appFileFullPath, "<productPackage>"});
            logEvent(this, "err", "<productPackage> tag is missing.");
            return;
        }
        logEvent(this, "dbg", "Cycling through ApplicationPackages");
        for (int i = 0; i < packageObj.length; i++) {
            String packDescription = packageObj[i].getElementValue("productPackage.Description");
            // Packages with no Description are skipped entirely, including all their product
            // elements.
            if (packDescription != null) {
                XmlObj listElements[] = null;
                //get Product Package Elements
                logEvent(this, "dbg", "Getting the productPackage elements");
                listElements = packageObj[i].getElements("productPackage.productElement");
                if (listElements != null) {
                    for (int k = 0; k < listElements.length; k++) {
                        logEvent(this, "dbg", "Cycling through Elements");
                        //get Element Name
                        String spbName = listElements[k].getElementValue("productElement.indFile");
                        //get Element Description
                        String shortDesc = listElements[k].getElementValue("productElement.shortDescription");
                        //get Product Id
                        String productId = listElements[k].getElementValue("productElement.productId");
                        // spbName may be null when indFile is missing, and no check is made here.
                        IndexDescription idesc = new IndexDescription(spbName);
                        if (shortDesc != null) {
                            idesc.setProductDescription(shortDesc);
                        } else {
                            // With no short description, the product id is used instead, which may
                            // also be null.
                            idesc.setProductDescription(productId);
                        }
                        // Entries go into a static store, so repeated runs add to what is already
                        // stored.
                        DescriptionStore.addIndexDescription(idesc);
                    }// end for listElements

                }
            }// end if packDescription
        }
        successful = true;
        logEvent(this, "dbg", "execute() Exit.");
    }


    /**
     * Gets the attribute definitionFile. The XML file containing the
     * description of the relationship between the programs stored into
     * the application package, and other useful information about
     * the software product.
     *
     * @return the complete file specification (path + name) of the
     *         XML file to be parsed.
     */
    public String getDefinitionFile() {
        return definitionFile;
    }

    /**
     * Sets the attribute definitionFile.  The XML file containing the
     * description of the relationship between the programs stored into
     * the application package, and other useful information about
     * the software product.
     *
     * @param defFile the complete file specification (path + name) of the
     *                definition file
     */
    public void setDefinitionFile(String defFile) {
        definitionFile = defFile;
    }

    /**
     * Gets the plugin description read from the definition file.
     *
     * @return the plugin description
     */
    public String getPluginDescription() {
        return pluginDescription;
    }

    /**
     * Gets the plugin message read from the definition file.
     *
     * @return the plugin message
     */
    public String getPluginMessage() {
        return pluginMessage;
    }

    /**
     * Gets the plugin version read from the definition file.
     *
     * @return the plugin version.
     */
    public String getPluginVersion() {
        return pluginVersion;
    }

    /**
     * Get the string containing the error happened during the parse.
     *
     * @return the error message
     */
    public String getErrorMessage() {
        return errorMessage;
    }

    /**
     * Verifies if the parsing was successfully executed.
     *
     * @return <code>true</code> if the parse was successful, <code>false</code>
     *         otherwise
     */
    public boolean isSuccessful() {
        return successful;
    }

    /**
     * Build method; delegates to the superclass.
     */
    public void build(WizardBuilderSupport support) {
        super.build(support);
    }

    private String definitionFile = "";
    private String pluginDescription = "";
    private String pluginMessage = "";
    private String pluginVersion = "";
    private String errorMessage = "";
    private boolean successful = true;
    private ResourceBundle resBundle = null;

}   // ***END  SpbXmlFileDescriptorParser
