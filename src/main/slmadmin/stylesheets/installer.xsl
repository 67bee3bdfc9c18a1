<?xml version="1.0" encoding="UTF-8"?>
<!-- The agent installer description that the runtime's XmlParserServlet answers (and its agent
     self-update reads): WEB-INF/conf/<platform>/installer.xml made into key=value lines, one a
     property, after the platform that the agent named (parameters osname, osversion, osarch). -->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
  <xsl:output method="text" encoding="UTF-8"/>
  <xsl:param name="osname"/>
  <xsl:param name="osversion"/>
  <xsl:param name="osarch"/>
  <xsl:template match="/installer">
    <xsl:value-of select="concat('osname=', $osname, '&#10;osversion=', $osversion, '&#10;osarch=', $osarch, '&#10;')"/>
    <xsl:for-each select="property">
      <xsl:value-of select="concat(@name, '=', @value, '&#10;')"/>
    </xsl:for-each>
  </xsl:template>
</xsl:stylesheet>
