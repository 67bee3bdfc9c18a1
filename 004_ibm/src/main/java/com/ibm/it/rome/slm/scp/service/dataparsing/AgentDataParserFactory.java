package com.ibm.it.rome.slm.scp.service.dataparsing;

import com.ibm.it.rome.slm.admin.blservices.ComboInfo;
import com.ibm.it.rome.slm.scp.service.ComboServiceTMRServer;
import com.ibm.license.mgmt.copyright.Copyright;
import com.ibm.license.mgmt.system.SlmException;

import java.io.IOException;

public class AgentDataParserFactory
{
    public static final String COPYRIGHT = Copyright.COPYRIGHT_2005;

    // Header commands
    private static final int   UPLOADINVENTORY           = 15;
    private static final int   UPLOADMEASURE             = 16;
    private static final int   UPLOADHIERARCHY           = 17;
    private static final int   UPLOADUSAGE               = 18;
    private static final int   UPLOADINVENTORY_NODATALOSS = 19;


    /**
     * @return com.ibm.it.rome.slm.scp.service.dataparsing.AgentDataParser
     * @param com.ibm.it.rome.slm.scp.service.ComboServiceTMRServer -
     *            the Server from which fetch
     * @param com.ibm.it.rome.slm.admin.blservices.ComboInfo -
     *            the BMO that get the data
     * @param java.lang.String -
     *            the header of the upload
     * @exception com.ibm.license.mgmt.system.SlmException -
     *                the receipt failed
     */
    public static AgentDataParser getParser(ComboServiceTMRServer service, ComboInfo cInfo, String AgentVersion)
            throws SlmException
    {
        String scpVersion;
        int type;

        try
        {
            // The header will be not parsed, cause it's not necessary to
            // switch the parser
            String header = AgentVersion;

            // Protocol version
            String prot_version = service.getLine();

            // SCP Version
            scpVersion = service.getLine();

            // Type of operation
            type = Integer.parseInt( service.getLine() );

            // The header string passed in is not read here; the three lines above must be consumed
            // in this order before the type selects a parser.
            return internalParser( type, service, cInfo, scpVersion );
        }
        catch( Exception e )
        {
            // Any failure, including a non-numeric type, is turned into SlmException carrying only
            // the message.
            throw new SlmException( e.getMessage() );

        }
    }


    /**
     * @return com.ibm.it.rome.slm.scp.service.dataparsing.AgentDataParser
     * @param int
     *            type
     * @param com.ibm.it.rome.slm.scp.service.ComboServiceTMRServer
     *            the Server from which fetch
     * @param com.ibm.it.rome.slm.admin.blservices.ComboInfo
     *            the BMO that get the data
     * @param java.lang.String
     *            the SCP version
     * @exception java.io.IOException
     *                the receipt failed
     */
    public static AgentDataParser getParser(int type, ComboServiceTMRServer service, ComboInfo cInfo, String scpVersion)
            throws IOException
    {
        // The caller must already have consumed the protocol version, SCP version and type lines.
        return internalParser( type, service, cInfo, scpVersion );
    }


    private static AgentDataParser internalParser(int type, ComboServiceTMRServer service, ComboInfo cInfo,
            String scpVersion) throws IOException
    {
        AgentDataParser parser = null;

        // Every type except UPLOADINVENTORY has one extra data-loss line that must be skipped
        // before the parser starts. An unknown type returns null, so callers must check for it.
        switch( type )
        {
            case UPLOADINVENTORY:
                parser = new AgentInventoryDataParser( service, cInfo );
                break;
            case UPLOADINVENTORY_NODATALOSS:
                service.getLine(); // eat dataLoss info
                parser = new AgentInventoryDataParser( service, cInfo );
                break;
            case UPLOADMEASURE:
                service.getLine(); // eat dataLoss info
                parser = new AgentMeasureDataParser( service, cInfo, scpVersion );
                break;
            case UPLOADHIERARCHY:
                service.getLine(); // eat dataLoss info
                parser = new AgentHierarchyDataParser( service, cInfo, scpVersion );
                break;
            case UPLOADUSAGE:
                service.getLine(); // eat dataLoss info
                parser = new AgentUsageDataParser( service, cInfo );
                break;
            default:
        // Others kind of parsing,
        }

        return parser;

    }
}
