<?xml version="1.0" encoding="UTF-8"?>
<!-- A screen of the administration server: the dialog (WebPage) that an action built, as one
     form that posts back to the servlet named in its FormAction property. -->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
  <xsl:output method="html" encoding="UTF-8"/>

  <xsl:template match="/WebPage">
    <html>
      <head><title><xsl:value-of select="@Id"/></title></head>
      <body>
        <xsl:if test="@Customer != ''"><p><xsl:value-of select="@Customer"/></p></xsl:if>
        <form method="post">
          <xsl:if test="Properties/FormAction != ''">
            <xsl:attribute name="action"><xsl:value-of select="Properties/FormAction"/></xsl:attribute>
          </xsl:if>
          <xsl:if test="@UserReference">
            <input type="hidden" name="userReference" value="{@UserReference}"/>
          </xsl:if>
          <xsl:for-each select="Properties/*[name() != 'FormAction']">
            <input type="hidden" name="{name()}" value="{.}"/>
          </xsl:for-each>
          <xsl:apply-templates select="Message"/>
          <xsl:apply-templates select="*[not(self::Message or self::Properties)]"/>
        </form>
      </body>
    </html>
  </xsl:template>

  <xsl:template match="Message">
    <p class="message"><xsl:value-of select="ID"/>: <xsl:value-of select="Text"/></p>
  </xsl:template>

  <xsl:template match="TextField">
    <p>
      <label for="{@Id}"><xsl:value-of select="Label"/></label>
      <xsl:text> </xsl:text>
      <xsl:choose>
        <xsl:when test="@Password = 'true'">
          <input type="password" id="{@Id}" name="{@Id}" size="{@DisplaySize}" maxlength="{@MaxLength}"/>
        </xsl:when>
        <xsl:otherwise>
          <input type="text" id="{@Id}" name="{@Id}" value="{TextField.value}" size="{@DisplaySize}" maxlength="{@MaxLength}"/>
        </xsl:otherwise>
      </xsl:choose>
    </p>
  </xsl:template>

  <xsl:template match="Button">
    <xsl:choose>
      <xsl:when test="Name = ''"><input type="reset" value="{Value}"/></xsl:when>
      <xsl:otherwise><input type="submit" name="{Name}" value="{Value}"/></xsl:otherwise>
    </xsl:choose>
  </xsl:template>

  <xsl:template match="HyperLink">
    <p><a href="{HRef}"><xsl:value-of select="Label"/></a></p>
  </xsl:template>

  <!-- Any other widget: its texts, in order. -->
  <xsl:template match="*">
    <div><xsl:apply-templates/></div>
  </xsl:template>
</xsl:stylesheet>
