<?xml version="1.0" encoding="UTF-8"?>
<!-- Reads the binaries location of a deployed application from its deployment.xml, unresolved, for JMXClient. -->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
  <xsl:output method="text" encoding="UTF-8"/>
  <xsl:template match="/">
    <xsl:value-of select="//deployedObject/@binariesURL"/>
  </xsl:template>
</xsl:stylesheet>
