<?xml version="1.0" encoding="UTF-8"?>
<!-- After a successful sign-in: opens the first administration screen (the welcome panel, or
     the first-access warning while no customer exists) in FrontEnd, for the new session. -->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
  <xsl:output method="html" encoding="UTF-8"/>

  <xsl:template match="/WebPage">
    <html>
      <head><title><xsl:value-of select="@Id"/></title></head>
      <body onload="document.forms[0].submit()">
        <form method="post" action="{Properties/FormAction}">
          <input type="hidden" name="userReference" value="{@UserReference}"/>
          <xsl:choose>
            <xsl:when test="Properties/FirstAdminServerWebUIAccess = 'true'">
              <input type="hidden" name="HtmlFirstLoginWarning" value="open"/>
            </xsl:when>
            <xsl:otherwise>
              <input type="hidden" name="HtmlWelcome" value="open"/>
            </xsl:otherwise>
          </xsl:choose>
          <input type="submit" value="Open"/>
        </form>
      </body>
    </html>
  </xsl:template>
</xsl:stylesheet>
