/*
 * Constants shared by the details bean: bundle and panel names, label keys for the agent status
 * values, and, for each of six table columns, a short name, a fixed array index from 0 to 5 and a
 * full bundle key. Each full key is built as the panel name, the table name and the column name
 * joined with dots.
 */
package com.ibm.license.mgmt.ui.discoveryscans;

import com.ibm.license.mgmt.copyright.Copyright;

/**
 * Interface defines all expressions used in Network Discovery Scan Details page.
 * 
 */
public interface NetworkDiscoveryScanDetailsElements
{
	static final String COPYRIGHT = Copyright.COPYRIGHT_2007;
	
    String APP_FULL_NAME_DETAILS =
        "com.ibm.license.mgmt.ui.discoveryscans.NetworkDiscoveryScanDetails";

    String BUNDLE_NAME_DETAILS =
        "com.ibm.license.mgmt.ui.discoveryscans.NetworkDiscoveryScanDetails";
    
    String PANEL_NAME_DETAILS = "PanelDetails";

    String TABLE_DISCOVERY_SCAN_DETAILS_NAME = "TableNetworkDetails";
    
    // labels for values
    String LABEL_NUMBER_OF_SYSTEMS_WITHOUT_AGENT = "PanelDetails.NumberOfSystemsWithoutAgentValue";
    
    // labels for statuses
    String LABEL_AGENT_INSTALLED = "PanelDetails.Agent.Installed";
    
    String LABEL_AGENT_NOT_INSTALLED = "PanelDetails.Agent.NotInstalled";
    
    /**
     * Sizes both the row and the column descriptor arrays, so every column index must be distinct
     * and below 6.
     */
    int COLUMNS_NUMBER = 6;
    
    /**
     * Evaluates to "PanelDetails.TableNetworkDetails", the prefix of every full column key.
     */
    String TABLE_DISCOVERY_SCAN_DETAILS_FULL_NAME = PANEL_NAME_DETAILS
            .concat(".").concat(TABLE_DISCOVERY_SCAN_DETAILS_NAME);
    
    /**
     * Short column names also serve as keys of the bean's column map and as prefixes of row item
     * names.
     */
    String TABLE_COLUMN_NAME_AGENT_INSTALLED = "isAgentInstalled";
    int TABLE_COLUMN_INDEX_AGENT_INSTALLED = 0;
    
    String TABLE_COLUMN_NAME_HOSTNAME = "hostname";
    int TABLE_COLUMN_INDEX_HOSTNAME = 1;
    
    String TABLE_COLUMN_NAME_IP = "ip";
    int TABLE_COLUMN_INDEX_IP = 2;
    
    String TABLE_COLUMN_NAME_MAC = "mac";
    int TABLE_COLUMN_INDEX_MAC = 3;
    
    String TABLE_COLUMN_NAME_OS = "os";
    int TABLE_COLUMN_INDEX_OS = 4;
    
    String TABLE_COLUMN_NAME_DISCOVERY_TIME = "discoveryTime";
    int TABLE_COLUMN_INDEX_DISCOVERY_TIME = 5;

    /**
     * For example, the IP column's full key is "PanelDetails.TableNetworkDetails.ip", which the
     * bean uses to look up the header in the bundle.
     */
    String TABLE_COLUMN_FULL_NAME_AGENT_INSTALLED = TABLE_DISCOVERY_SCAN_DETAILS_FULL_NAME
            .concat(".").concat(TABLE_COLUMN_NAME_AGENT_INSTALLED);
    
    String TABLE_COLUMN_FULL_NAME_HOSTNAME = TABLE_DISCOVERY_SCAN_DETAILS_FULL_NAME
            .concat(".").concat(TABLE_COLUMN_NAME_HOSTNAME);
    
    String TABLE_COLUMN_FULL_NAME_IP = TABLE_DISCOVERY_SCAN_DETAILS_FULL_NAME
            .concat(".").concat(TABLE_COLUMN_NAME_IP);
    
    String TABLE_COLUMN_FULL_NAME_MAC = TABLE_DISCOVERY_SCAN_DETAILS_FULL_NAME
            .concat(".").concat(TABLE_COLUMN_NAME_MAC);
    
    String TABLE_COLUMN_FULL_NAME_OS = TABLE_DISCOVERY_SCAN_DETAILS_FULL_NAME
            .concat(".").concat(TABLE_COLUMN_NAME_OS);
    
    String TABLE_COLUMN_FULL_NAME_DISCOVERY_TIME = TABLE_DISCOVERY_SCAN_DETAILS_FULL_NAME
            .concat(".").concat(TABLE_COLUMN_NAME_DISCOVERY_TIME);  
}
