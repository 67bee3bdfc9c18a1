<?xml version="1.0" encoding="UTF-8"?>
<!-- The labels of a report page (report_header.xsl): a report's element or attribute shows its
     own name; "noData" says that the report holds no rows. -->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
  <xsl:template name="label">
    <xsl:param name="key"/>
    <xsl:choose>
      <xsl:when test="$key = 'noData'">The report holds no data.</xsl:when>
      <xsl:otherwise><xsl:value-of select="$key"/></xsl:otherwise>
    </xsl:choose>
  </xsl:template>
</xsl:stylesheet>
