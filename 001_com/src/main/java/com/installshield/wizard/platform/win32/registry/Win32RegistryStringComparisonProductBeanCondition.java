package com.installshield.wizard.platform.win32.registry;

import com.installshield.product.ProductBuilderSupport;
import com.installshield.product.conditions.StringComparisonProductBeanCondition;
import com.installshield.wizard.platform.win32.Win32Platform;
import com.installshield.wizard.platform.win32.Win32RegistryService;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.WizardServices;

/**
 * Checks whether the String value in the Windows Registry matches a specified
 * String value.
 *
 * @see com.installshield.wizard.platform.win32.registry.Win32RegistryHive
 */
public class Win32RegistryStringComparisonProductBeanCondition extends com.installshield.product.conditions.StringComparisonProductBeanCondition {
    /**
     * Hive identifier passed unchanged to the registry service; the meaning of each number is
     * defined by Win32RegistryHive.
     */
    private int hive = 4; 
    private String key = ""; 
    private String valueName = ""; 
    private boolean expandStringValue = true;
    /**
     * Stays null until evaluateTrueCondition runs or specifyConverter is called; the first
     * evaluation stores a default converter here, so retrieveConverter returns null before that.
     */
    Win32RegistryValueConverter converter = null;
public Win32RegistryStringComparisonProductBeanCondition(){ super(); }

public void setHive(int hive) {
        this.hive = hive;
    }
    /*
     * gets the hive identifier for this object
     *
     * @return value of the <code>hive</code> that represents a Window Registry
     * Hive.
     *
     * @see Win32RegistryHive
     */
public int getHive() {
        return hive;
    }

    /*
     * Sets the Windows Registry key value.
     *
     * @param key the key under which the value is looked up. It is resolved
     * with the <b>Product Bean</b>'s <code>getServices().resolveString()</code>
     * method when <code>evaluateTrueCondition()</code> is called.
     *
     * @see #getKey
     */
public void setKey(String key) {
        this.key = key;
    }
    /*
     * Gets the Windows Registry key value that was assigned to this object.
     *
     * @return the key in the Windows Registry under which the value is
     * looked up.
     */
public String getKey() {
        return key;
    }

    /*
     * Sets the Windows Registry value name.
     *
     * @param valueName the name of the Windows Registry value that should be
     * compared
     *
     * @see #getValueName
     */
public void setValueName(String valueName) {
        this.valueName = valueName;
    }
    /*
     * Gets the name of the Windows Registry value that was assigned to
     * this object.
     *
     * @return the name of the Windows Registry value to be compared.
     */
public String getValueName() {
        return valueName;
    }

    /*
     * Denotes whether the value stored under the key and valueName
     * should be expanded if it is a REG_EXPAND_SZ type.
     *
     * @param expandStringValue whether the value should be expanded.
     *
     * @see #getExpandStringValue
     */
public void setExpandStringValue(boolean expandStringValue) {
        this.expandStringValue = expandStringValue;
    }
    /*
     * Denotes whether or not the registry value that was retrieved should
     * be expanded if it is a REG_EXPAND_SZ type.
     *
     * @return <code>true</code> if the value is expanded.
     */
public boolean getExpandStringValue() {
        return expandStringValue;
    }

    /*
     * Gets the registry location of the compared value.
     *
     * @return a String of the form <code>hive\key\valueName</code>.
     *
     */
public String getSource() {
        // The hive is appended as its number, not a name, so a hive of 4 with key "Software\A" and
        // value "V" gives "4\Software\A\V". Key and value name appear unresolved.
        return  new StringBuffer().append(getHive()).append(
            "\\").append(getKey()).append(
            "\\").append(getValueName()).toString();
            
    }

    /**
     * Specifies the class to be used to convert the String value returned
     * from the registry by the Windows registry service to the appropriate
     * Object type. By default, an instance of <code>DefaultWin32RegistryValueConverter</code>
     * is used.
     *
     * @param converter <code>Win32RegistryValueConverter</code> that will be used with values
     * retrieved from the Windows Registry
     *
     * @see #retrieveConverter
     */
    public void specifyConverter(Win32RegistryValueConverter converter) {
        this.converter = converter;
    }

    /**
     * Get the class used to convert the String value returned
     * from the registry by the Windows registry service to the appropriate
     * Object type.
     *
     * @return <code>Win32RegistryValueConverter</code> If no Win32RegistryValueConverter is 
     * specified the <code>DefaultWin32RegistryValueConverter</code> will be used when
     * converting the output of the <code>getRegistryValueAsString()</code> call.
     *
     * @see #specifyConverter
     */
    public Win32RegistryValueConverter retrieveConverter() {
        return converter;
    }

    /**
     * Returns a description of this condition.
     *
     * @return a string describing what needs to be true of this bean in order
     * for the <code>evaluateTrueCondition()</code> method to return
     * <code>true</code>.
     */
public String describe() {
        // An evaluate setting of 1 asks for a match; any other value asks for a mismatch.
        if (getEvaluate() == 1) {
            return valueName + " must match " + this.getCompareText();
        }
        else {
            return valueName + " must NOT match " + this.getCompareText();
        }
    }
    public String defaultName() {
        return "Win32RegistryStringComparison";
    }
    public void build(ProductBuilderSupport builder) {
        super.build(builder);
        
        // The condition looks the service up by this exact name at run time, so both strings must
        // stay identical.
        builder.putRequiredService("win32RegistryService");
        
        try {
            // Classes the evaluate path loads at run time are packaged here. The custom
            // converter's class is added only when one is set at build time.
            builder.putClass(StringComparisonProductBeanCondition.class.getName());
            builder.putClass(RegistryUtils.class.getName());

            builder.putClass(Win32RegistryValueConverter.class.getName());
            if (converter != null) builder.putClass(converter.getClass().getName());

            // The default converter is always packaged, because evaluation falls back to it
            // whenever no converter was specified.
            builder.putClass(DefaultWin32RegistryValueConverter.class.getName());
        }
        catch (java.io.IOException e) {
            // A packaging failure is logged and does not stop the build.
            builder.logEvent(this,"err",e);
        }
    }
    protected boolean evaluateTrueCondition() {

        // Off Windows no value can be read, so the result follows the evaluate setting alone:
        // false when a match is required, true otherwise.
        if (Win32Platform.targetIsWindowsMachine() == false) {
            return (getEvaluate() != 1);
        }
            
        try {
            WizardServices services = getProductBean().getServices();
            Win32RegistryService regSvc = (Win32RegistryService)services.getService("win32RegistryService");

            // The default converter is created lazily and kept, so later evaluations reuse it.
            if (converter == null) {
                converter = new DefaultWin32RegistryValueConverter();
            }

            // Key and value name are resolved through the services on every call, so variables in
            // them reflect current wizard state. The string read from the registry becomes the
            // source the superclass compares against the compare text.
            setSource(RegistryUtils.getRegistryValueAsString(regSvc,  
                                                             converter,   
                                                             hive,
                                                             services.resolveString(key),
                                                             services.resolveString(valueName),
                                                             expandStringValue));

            return super.evaluateTrueCondition();
        }
        catch (ServiceException e) {
            // A missing service or failed read is logged and yields false regardless of the
            // evaluate setting, unlike the non-Windows branch.
            logEvent(this,"err",e);
            return false;
        }
    }
    public java.util.Dictionary buildCategories() {
        java.util.Dictionary categories = super.buildCategories();
        // Adds the "win32ppk" category, with an empty value, to the superclass categories.
        categories.put("win32ppk", "");
        return categories;
    }
}
