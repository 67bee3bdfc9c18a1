<?xml version="1.0" encoding="UTF-8"?>
<!-- Reads the servers of a node from its serverindex.xml for Scanners: a root element with the
     node's host and one server element a server, with its name, type and SOAP and RMI ports. -->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
  <xsl:output method="xml" encoding="UTF-8"/>
  <xsl:template match="/">
    <servers host="{*/@hostName}">
      <xsl:for-each select="*/serverEntries">
        <server name="{@serverName}" type="{@serverType}"
                SOAP="{specialEndpoints[@endPointName='SOAP_CONNECTOR_ADDRESS']/endPoint/@port}"
                RMI="{specialEndpoints[@endPointName='BOOTSTRAP_ADDRESS']/endPoint/@port}"/>
      </xsl:for-each>
    </servers>
  </xsl:template>
</xsl:stylesheet>
