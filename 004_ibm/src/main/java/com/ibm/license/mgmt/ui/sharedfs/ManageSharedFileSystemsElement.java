/*
 * Constants for the shared file system panel: panel and bundle names, the action-name format, the
 * column names used as column ids and cell-id prefixes, and the bundle keys for headers and
 * per-status texts.
 */
package com.ibm.license.mgmt.ui.sharedfs;

import com.ibm.license.mgmt.copyright.Copyright;

/**
 * Defines the constants used in the Manage Shared File Systems panel.
 **/
public interface ManageSharedFileSystemsElement {
    
    static final String COPYRIGHT = Copyright.COPYRIGHT_2007;
    
    String AUIML_FILE = "com.ibm.license.mgmt.ui.sharedfs.ManageSharedFileSystems";
        
    String MAIN_PANEL = "PanelMain";
    /**
     * Joins the action name and a bean id, as in "ViewSharedFileSystemDetails::7".
     */
    String ACTION_SEPARATOR = "::";
    String VIEW_SHARED_FS_ACTION_NAME = "ViewSharedFileSystemDetails";
    String BUNDLE_NAME = "com.ibm.license.mgmt.ui.sharedfs.ManageSharedFileSystems";
    
    //Column names
    String COLUMN_COMMENTS = "ColumnComments";
    /**
     * Also used as keys in the bean's column mapping and as prefixes of cell ids.
     */
    String COLUMN_SHARED_FILE_SYSTEM = "ColumnSharedFileSystem";
    String COLUMN_HOST_NAME = "ColumnHostName";
    String COLUMN_STATUS = "ColumnStatus";
    
    //Default captions for columns headers.
    String KEY_COLUMN_STATUS = "PanelMain.TableSharedFileSystems.ColumnStatus.TEXT";
    String KEY_COLUMN_HOST_NAME = "PanelMain.TableSharedFileSystems.ColumnHostName.TEXT";
    String KEY_COLUMN_SHARED_FILE_SYSTEM = "PanelMain.TableSharedFileSystems.ColumnSharedFileSystem.TEXT";    
    String KEY_COLUMN_COMMENTS = "PanelMain.TableSharedFileSystems.ColumnComment.TEXT";
    
    //Status descriptions 
    String KEY_STATUS_OK = "PanelMain.TableSharedFileSystems.Status.OK.TEXT";
    /**
     * The OK, overscanning and underscanning keys pair with status codes 0, 1 and 2. Only codes 1
     * and 2 have comment keys, so OK rows get an empty comment.
     */
    String KEY_STATUS_OVERSCANNING = "PanelMain.TableSharedFileSystems.Status.Overscanning.TEXT"; 
    String KEY_STATUS_UNDERSCANNING = "PanelMain.TableSharedFileSystems.Status.Underscanning.TEXT";
    String KEY_STATUS_HINT_OK = "PanelMain.TableSharedFileSystems.Status.Hint.OK.TEXT";
    String KEY_STATUS_HINT_OVERSCANNING = "PanelMain.TableSharedFileSystems.Status.Hint.Overscanning.TEXT";
    String KEY_STATUS_HINT_UNDERSCANNING = "PanelMain.TableSharedFileSystems.Status.Hint.Underscanning.TEXT";
    String KEY_STATUS_COMMENT_OVERSCANNING = "PanelMain.TableSharedFileSystems.Status.Overscanning.Comment.TEXT";
    String KEY_STATUS_COMMENT_UNDERSCANNING = "PanelMain.TableSharedFileSystems.Status.Underscanning.Comment.TEXT";    
    
}
