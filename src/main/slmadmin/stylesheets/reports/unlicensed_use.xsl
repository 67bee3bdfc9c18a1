<?xml version="1.0" encoding="UTF-8"?>
<!-- The page of the unlicensed_use report's XML, as report_header.xsl writes it. -->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
  <xsl:include href="report_header.xsl"/>
  <xsl:variable name="resources" select="'lcm_resources/'"/>
</xsl:stylesheet>
