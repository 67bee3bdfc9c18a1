<?xml version="1.0" encoding="UTF-8"?>
<!-- A value of a report as the page shows it: as the report holds it (report_header.xsl). -->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
  <xsl:template name="value">
    <xsl:param name="value"/>
    <xsl:value-of select="$value"/>
  </xsl:template>
</xsl:stylesheet>
