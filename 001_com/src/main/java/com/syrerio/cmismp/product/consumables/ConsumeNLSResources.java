package com.syrerio.cmismp.product.consumables;

import java.util.ListResourceBundle;

/**
 * Java locale-specific strings of the consumables and the consumer
 */
public class ConsumeNLSResources extends ListResourceBundle
{
    public static final String COPYRIGHT = "Licensed Materials - Property of Acme Ltd.\n5724-C06\n(C)Copyright Acme Ltd. 2001, 2002. All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Acme Ltd.\n\n";

    private static final Object[][] contents =
    {
        { "Execute_TME_command", "Execute TME command" },
        { "tmeCommand", "Tme command" },
        { "responseFileName", "Response file name" },
        { "InfoDialog_Description", "Info dialog description" },
        { "InfoDialog_Target", "Info dialog target" },
        { "InfoDialog_Status", "Info dialog status" },
        { "InfoDialog_ChangeStatus", "Info dialog change status" },
        { "InfoDialog_Properties", "Info dialog properties" },
        { "InfoDialog_Deps", "Info dialog deps" },
        { "InfoDialog_Output", "Info dialog output" },
        { "InfoDialog_OK", "Info dialog OK" },
        { "InfoDialog_Cancel", "Info dialog cancel" },
        { "InfoDialog_Apply", "Info dialog apply" },
        { "Consumer_Header_Number", "Consumer header number" },
        { "Consumer_Header_Descr", "Consumer header descr" },
        { "Consumer_Header_Target", "Consumer header target" },
        { "Item_State_Ready", "Item state ready" },
        { "Item_State_Success", "Item state success" },
        { "Item_State_Error", "Item state error" },
        { "Item_State_Held", "Item state held" },
        { "Item_State_Running", "Item state running" },
        { "Item_State_Warning", "Item state warning" },
        { "Item_State_Waiting", "Item state waiting" },
        { "Item_State_Stopping", "Item state stopping" },
        { "Consumer_SearchButton", "Consumer search button" },
        { "Consumer_Tooltip_Search", "Consumer tooltip search" },
        { "Consumer_Search", "Consumer search" },
        { "Consumer_RunNext", "Consumer run next" },
        { "Consumer_RunAll", "Consumer run all" },
        { "Consumer_Stop", "Consumer stop" },
        { "Consumer_Tooltip_RunNext", "Consumer tooltip run next" },
        { "Consumer_Tooltip_RunAll", "Consumer tooltip run all" },
        { "Consumer_Tooltip_Stop", "Consumer tooltip stop" },
        { "Consumer_StopOnError", "Consumer stop on error" },
        { "Consumer_EngineStatus", "Consumer engine status" },
        { "Consumer_Details", "Consumer details" },
        { "Consumer_Set_Status_Menu", "Consumer set status menu" },
        { "MESSAGE_NO_ROW_FOUND", "Message NO ROW found" },
        { "Error_Engine_Exception", "Error engine exception" },
        { "Error_Item_Exception", "Error item exception" },
        { "Consumer_Ready", "Consumer ready" },
        { "Consumer_Success", "Consumer success" },
        { "Consumer_Error", "Consumer error" },
        { "Consumer_Held", "Consumer held" },
        { "Consumer_Total", "Consumer total" },
        { "Error_Exec_Exception", "Error exec exception" },
        { "Consume_Install", "Consume install" },
        { "interp", "Interp" },
        { "Username", "Username" },
        { "instDir", "Inst dir" },
        { "Install_TMR_Server", "Install TMR server" },
        { "binariesDirectory", "Binaries directory" },
        { "Create_Rim", "Create rim" },
        { "vendorType", "Vendor type" },
        { "databaseName", "Database name" },
        { "rdbmsHome", "Rdbms home" },
        { "serverId", "Server id" },
        { "instanceName", "Instance name" },
        { "Restart_Oserv", "Restart oserv" },
        { "Create_Gateway", "Create gateway" },
        { "gatewayName", "Gateway name" },
        { "gatewayPort", "Gateway port" },
        { "DEPLOYISCCOMPONENT", "Deployisccomponent" },
        { "REMOVEISCCOMPONENT", "Removeisccomponent" },
        { "directory", "Directory" },
        { "endpointPort", "Endpoint port" },
        { "options", "Options" },
        { "Add_Roles", "Add roles" },
        { "roleList", "Role list" },
        { "Run_Admin_Script", "Run admin script" },
        { "Set_RIM_password", "Set RIM password" },
        { "dswinInstallLocation", "Dswin install location" },
        { "Execute_SQL", "Execute SQL" },
        { "sqlScript", "Sql script" },
        { "dbName", "Db name" },
        { "UPGRADEISCRUNTIME", "Upgradeiscruntime" },
        { "UNINSTALLISCRUNTIME", "Uninstalliscruntime" },
        { "REGISTERPRODTOISC", "Registerprodtoisc" },
        { "INSTALLISCRUNTIME", "Installiscruntime" },
        { "Consume_Inst_Undo", "Consume inst undo" },
        { "Consume_Undo", "Consume undo" },
        { "Consume_Accept", "Consume accept" },
        { "Consume_Remove", "Consume remove" },
        { "targetdirectory", "Targetdirectory" },
        { "STARTISCSERVER", "Startiscserver" },
        { "Run_Schema_Script", "Run schema script" },
        { "Check_for_RIM", "Check for RIM" },
        { "Check_Rim_Complete", "Check rim complete" },
        { "Reg_Inv", "Reg inv" }
    };

    public Object[][] getContents()
    {
        return contents;
    }
}
