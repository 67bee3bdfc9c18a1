/*
 * Reads one key from a fixed server configuration file at install time and stores its value in
 * propertyValue for other beans to read. The file location depends on the operating system, and
 * the key is the resolved propertyName.
 */
package com.syrerio.cmismp.wizard.actions;

import com.installshield.util.FileUtils;
import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;
import com.syrerio.cmismp.util.ExceptionHelper;
import com.syrerio.cmismp.util.OSInfo;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;

public class ReadPropertyFromIniFile extends WizardAction {
	public static final String COPYRIGHT = "Licensed Materials - Property of Example Corp\n" + "5724-C06\n" + "(C)Copyright Example Corp. 2001, 2002. All Rights Reserved.\n" + "US Government Users Restricted Rights - Use, duplication or\n" + "disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";

/**
 * execute
 *
 * @param event com.installshield.wizard.WizardBeanEvent
 */
public void execute(WizardBeanEvent event) {
        String iniFileName ="";
        OSInfo osInfo = OSInfo.getInstance();

        // On Windows the file sits in the directory given by the resolved wizard expression;
        // elsewhere a fixed absolute path is used. Both paths are normalized.
        if (osInfo.isWindows()) {
            iniFileName = new StringBuffer().append(resolveString("$D(os_main)")).append(
                    "\\cmserver.ini").toString();
            iniFileName = FileUtils.normalizeFileName(iniFileName);
        } else {

            iniFileName = FileUtils.normalizeFileName("/etc/cmserver.ini" );

        }
        FileInputStream fis = null;
        try {
            String key = resolveString(getPropertyName());
            fis = new FileInputStream(iniFileName);
            Properties props = new Properties();
            // Properties.load treats backslashes as escape characters, so a value written with
            // single backslashes is read with them taken as escapes.
            props.load(fis);
            // A missing key gives an empty string, while a missing or unreadable file gives the
            // literal "NULL" from the catch below, so the two cases can be told apart.
            propertyValue = props.getProperty(key, "");

            // The log shows the unresolved property name, not the resolved key.
            logEvent(this, "dbg",
                    new StringBuffer().append("Read property: ").append(
                            propertyName).append(" = ").append(propertyValue)
                            .toString());

        }
        catch (IOException ioe) {
            propertyValue = "NULL";
            logEvent(this, "dbg", ExceptionHelper.convertStackTraceToString(ioe));
        }
        finally {
            try {
                fis.close();
            }
            catch (Exception e) {
                e.getMessage();
            }
        }
}


        public String getPropertyName() {
            return propertyName;
        }

        public void setPropertyName(String name) {
            propertyName = name;
        }

        public String getPropertyValue() {
            return propertyValue;
        }

        public void setPropertyValue(String value) {
            propertyValue = value;
        }

/**
 * build
 *
 * @param support com.installshield.wizard.WizardBuilderSupport
 */
public void build(WizardBuilderSupport support) {
        super.build(support);
}

private String propertyName = "";
private String propertyValue = "";
}
