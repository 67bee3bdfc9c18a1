<?xml version="1.0" encoding="UTF-8"?>
<!-- Reads an application server variables.xml into "name=value|name=value|" for kb.Variables. -->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
  <xsl:output method="text" encoding="UTF-8"/>
  <xsl:template match="/">
    <xsl:for-each select="//entries">
      <xsl:value-of select="@symbolicName"/>=<xsl:value-of select="@value"/>|</xsl:for-each>
  </xsl:template>
</xsl:stylesheet>
