<?xml version="1.0" encoding="UTF-8"?>
<!-- The page of an exported report, as a browser shows the report's XML file of the zip: its
     title, then each element of the report as a table of its attributes and text. The report
     stylesheets include it and set $resources, the folder of the zip that holds these files. -->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
  <xsl:include href="dictionary.xsl"/>
  <xsl:include href="report_message.xsl"/>
  <xsl:include href="locale_format.xsl"/>
  <xsl:output method="html" encoding="UTF-8"/>

  <xsl:template match="/">
    <xsl:variable name="title"><xsl:call-template name="label"><xsl:with-param name="key" select="name(*)"/></xsl:call-template></xsl:variable>
    <html>
      <head>
        <title><xsl:value-of select="$title"/></title>
        <link rel="stylesheet" type="text/css" href="{$resources}lcm_report.css"/>
      </head>
      <body>
        <h1><xsl:value-of select="$title"/></h1>
        <xsl:if test="not(*/*)"><xsl:call-template name="noData"/></xsl:if>
        <xsl:apply-templates select="*"/>
      </body>
    </html>
  </xsl:template>

  <xsl:template match="*">
    <table>
      <caption><xsl:call-template name="label"><xsl:with-param name="key" select="name()"/></xsl:call-template></caption>
      <xsl:for-each select="@*">
        <tr>
          <th><xsl:call-template name="label"><xsl:with-param name="key" select="name()"/></xsl:call-template></th>
          <td><xsl:call-template name="value"><xsl:with-param name="value" select="."/></xsl:call-template></td>
        </tr>
      </xsl:for-each>
      <xsl:if test="normalize-space(text()) != ''">
        <tr><td colspan="2"><xsl:call-template name="value"><xsl:with-param name="value" select="normalize-space(text())"/></xsl:call-template></td></tr>
      </xsl:if>
    </table>
    <xsl:if test="*"><div class="children"><xsl:apply-templates select="*"/></div></xsl:if>
  </xsl:template>
</xsl:stylesheet>
