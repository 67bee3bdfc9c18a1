<?xml version="1.0" encoding="UTF-8"?>
<!-- The message of a report page with no data (report_header.xsl). -->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
  <xsl:template name="noData">
    <p class="message"><xsl:call-template name="label"><xsl:with-param name="key" select="'noData'"/></xsl:call-template></p>
  </xsl:template>
</xsl:stylesheet>
