/*
 * Holds the UI's shared icon paths as interface constants. Each ICON_ constant is IMAGE_PATH
 * followed by a GIF file name, giving a path relative to the web application's context path. The
 * values are compile-time constants, so callers may have them inlined, and changing a value means
 * rebuilding those callers.
 */
package com.ibm.license.mgmt.ui;

import com.ibm.license.mgmt.copyright.Copyright;

/**
 * Declares constants only and no methods, so implementing it just brings these names into scope.
 */
public interface CommonImages
{
    public final static String COPYRIGHT = Copyright.COPYRIGHT_2007;

    /**
     * Path of custom images (relative to the context path)
     */
    public final String IMAGE_PATH = "images/";

    /**
     * Expand/collapse icons
     */
    public final String ICON_COLLAPSED = IMAGE_PATH
            + "arrow_collapsed.gif";

    /**
     * Worked value: IMAGE_PATH "images/" plus "arrow_expanded.gif" gives
     * "images/arrow_expanded.gif".
     */
    public final String ICON_EXPANDED = IMAGE_PATH + "arrow_expanded.gif";

    /**
     * Signing Status icons
     */
    public final String ICON_STATUS_RUNNING = IMAGE_PATH
            + "rptstatusRunning_obj.gif";

    public final String ICON_STATUS_SIGNED = IMAGE_PATH
            + "rptstatusSigned_obj.gif";

    public final String ICON_STATUS_SIGNING_AVAILABLE = IMAGE_PATH
            + "rptstatusReadySigned_obj.gif";

    public final String ICON_STATUS_UNAVAILABLE_OVERLAPPING = IMAGE_PATH
            + "rptstatusUnavailPeriodOverlap_obj.gif";

    public final String ICON_STATUS_UNAVAILABLE_PREVIOUS_REPORT_NOT_SIGNED = IMAGE_PATH
            + "rptstatusUnavailPeriodRptNotsign_obj.gif";

    public final String ICON_STATUS_UNAVAILABLE_NON_CONTINUOUS = IMAGE_PATH
            + "rptstatusUnavailNotContinuos_obj.gif";

    /**
     * The file names are used exactly as written, so this mixed-case name must match the image
     * file's case on case-sensitive file systems.
     */
    public final String ICON_STATUS_WAITING = IMAGE_PATH
            + "rptStatus_pending_obj.gif";

    /**
     * Discovery Scan status icons
     */
    public final String ICON_SCAN_STATUS_OK = IMAGE_PATH
            + "discScanOk_obj.gif";

    public final String ICON_SCAN_STATUS_FAILED = IMAGE_PATH
            + "discScanFailed_obj.gif";

    public final String ICON_SCAN_STATUS_PENDING = IMAGE_PATH
            + "discScanPending_obj.gif";

    /**
     * Network Discovery Scan status icons
     */
    public final String ICON_NETWORK_DISCOVERY_SCANS_STATUS_COMPLETED = IMAGE_PATH
            + "nwlScanOk_obj.gif";

    public final String ICON_NETWORK_DISCOVERY_SCANS_STATUS_RUNNING = IMAGE_PATH
            + "nwlScanRunning_obj.gif";

    /**
     * Agent status icons
     */
    public final String ICON_AGENT_STATUS_ACTIVE = IMAGE_PATH
            + "agentstatusActive_obj.gif";

    public final String ICON_AGENT_STATUS_INACTIVE = IMAGE_PATH
            + "agentstatusInactive_obj.gif";

    public final String ICON_AGENT_STATUS_OUT_OF_SYNCH = IMAGE_PATH
            + "agentstatusOutofSynch_obj.gif";

    public final String ICON_AGENT_STATUS_UNKNOWN = IMAGE_PATH
            + "agentstatusUnknown_obj.gif";

    public final String ICON_AGENT_STATUS_PENDING = IMAGE_PATH
            + "agentstatusPending_obj.gif";

    public final String ICON_AGENT_STATUS_INCOMPLETE = IMAGE_PATH
            + "agentstatusIncomplete_obj.gif";

    /**
     * Shared file system status icons
     */
    public final String ICON_SHARED_FILE_SYSTEM_STATUS_OK = IMAGE_PATH
            + "shrdfilesysOk_obj.gif";

    public final String ICON_SHARED_FILE_SYSTEM_STATUS_OVERSCANNING = IMAGE_PATH
            + "shrdfilesysOverscanned_obj.gif";

    public final String ICON_SHARED_FILE_SYSTEM_STATUS_UNDERSCANNING = IMAGE_PATH
            + "shrdfilesysUnderscanned_obj.gif";

    /**
     * Agent scan status icons
     */
    public final String ICON_AGENT_SCAN_STATUS_OK = IMAGE_PATH
            + "softwarescanOk_obj.gif";

    public final String ICON_AGENT_SCAN_STATUS_FAILED = IMAGE_PATH
            + "softwarescanFailed_obj.gif";

    public final String ICON_AGENT_SCAN_STATUS_PENDING = IMAGE_PATH
            + "softwarescanPending_obj.gif";

    /**
     * Warning icons
     */
    public final String ICON_UNCONFIRMED = IMAGE_PATH
            + "stateWarning_obj.gif";

    /**
     * ICON_UNCONFIRMED, this constant and ICON_WARNING_UNSCANNED_SYSTEMS all resolve to the same
     * stateWarning_obj.gif. Because they are separate constants, any one of them can point to
     * another image without affecting the other two.
     */
    public final String ICON_WARNING_NOTIFICATION_NOT_SET = IMAGE_PATH
            + "stateWarning_obj.gif";

    public final String ICON_WARNING_UNSCANNED_SYSTEMS = IMAGE_PATH
            + "stateWarning_obj.gif";
}
