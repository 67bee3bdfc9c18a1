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
          <xsl:if test="//FileUpload"><xsl:attribute name="enctype">multipart/form-data</xsl:attribute></xsl:if>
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
      <xsl:apply-templates select="." mode="label"/>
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
      <xsl:when test="@Id = 'reset' or @Id = 'clear'"><input type="reset" value="{Value}"/></xsl:when>
      <xsl:when test="@IsEnabled = 'false'"><input type="submit" name="{Name}" value="{Value}" disabled="disabled"/></xsl:when>
      <!-- A button with no reply (the info screen's Close) leaves the page, back to the previous screen. -->
      <xsl:when test="Name = ''"><input type="button" value="{Value}" onclick="history.back()"/></xsl:when>
      <xsl:otherwise><input type="submit" name="{Name}" value="{Value}"/></xsl:otherwise>
    </xsl:choose>
  </xsl:template>

  <!-- A field's label, or its id where no label is shipped; a field whose value was refused is marked. -->
  <xsl:template match="*" mode="label">
    <label for="{@Id}">
      <xsl:choose>
        <xsl:when test="Label != ''"><xsl:value-of select="Label"/></xsl:when>
        <xsl:otherwise><xsl:value-of select="@Id"/></xsl:otherwise>
      </xsl:choose>
      <xsl:if test="@HasError = 'true'"> (not valid)</xsl:if>
    </label>
  </xsl:template>

  <xsl:template match="TextArea">
    <p><xsl:apply-templates select="." mode="label"/><xsl:text> </xsl:text>
      <textarea id="{@Id}" name="{@Id}" rows="{@Rows}" cols="{@Cols}"><xsl:value-of select="Content"/></textarea></p>
  </xsl:template>

  <xsl:template match="RadioGroup">
    <p><xsl:apply-templates select="." mode="label"/>
      <xsl:for-each select="RadioButton">
        <xsl:text> </xsl:text>
        <input type="radio" name="{../@Id}" value="{@Id}">
          <xsl:if test="Selected = 'true'"><xsl:attribute name="checked">checked</xsl:attribute></xsl:if>
          <xsl:if test="IsEnabled = 'false' or ../@IsEnabled = 'false'"><xsl:attribute name="disabled">disabled</xsl:attribute></xsl:if>
        </input>
        <xsl:value-of select="DisplayValue"/>
      </xsl:for-each>
    </p>
  </xsl:template>

  <xsl:template match="CheckGroup">
    <p><xsl:apply-templates select="." mode="label"/>
      <xsl:for-each select="CheckBox">
        <xsl:text> </xsl:text>
        <input type="checkbox" name="{../@Id}" value="{@Id}">
          <xsl:if test="Checked = 'true'"><xsl:attribute name="checked">checked</xsl:attribute></xsl:if>
          <xsl:if test="IsEnabled = 'false' or ../@IsEnabled = 'false'"><xsl:attribute name="disabled">disabled</xsl:attribute></xsl:if>
        </input>
        <xsl:value-of select="DisplayValue"/>
      </xsl:for-each>
    </p>
  </xsl:template>

  <!-- A list whose radio button is not chosen stays enabled, so that its value is posted. -->
  <xsl:template match="SelectionList">
    <p><xsl:apply-templates select="." mode="label"/><xsl:text> </xsl:text>
      <select id="{@Id}" name="{@Id}" size="{@DisplaySize}">
        <xsl:if test="@Multiple = 'true'"><xsl:attribute name="multiple">multiple</xsl:attribute></xsl:if>
        <xsl:for-each select="SelectionList.entries/Entry">
          <option value="{@Id}">
            <xsl:if test="@Selected = 'true'"><xsl:attribute name="selected">selected</xsl:attribute></xsl:if>
            <xsl:value-of select="@Name"/>
          </option>
        </xsl:for-each>
      </select>
      <xsl:if test="@Id = 'TABLE_ROWS_PER_PAGE_ID' and @IsEnabled = 'true' and (//SelectionTable or //Table[ManagerId/@ManagerValue != ''])"><input type="submit" name="HtmlSelTableDisplayPerPage" value="Show"/></xsl:if>
    </p>
  </xsl:template>

  <!-- A group of fields (e.g. a date's day, month and year, or a cost's amount and currency) posts its own id too, so that the
       screen checks the group and reads its value. -->
  <xsl:template match="TextFieldGroup | MoneyField">
    <div><input type="hidden" name="{@Id}" value=""/><xsl:apply-templates/></div>
  </xsl:template>

  <!-- A link with a query (a file to download) goes to the export servlet; another posts the form with its reply and its
       position (the tab that a tabbed screen puts on top), as a button posts its name. -->
  <xsl:template match="HyperLink">
    <p><a href="{HRef}">
      <xsl:if test="HRef != ''"><xsl:attribute name="href">ZipExportServlet?<xsl:value-of select="HRef"/></xsl:attribute></xsl:if>
      <xsl:if test="HRef = '' and @Reply != '' and @IsEnabled = 'true'"><xsl:attribute name="onclick">var f = document.forms[0]; f.insertAdjacentHTML('beforeend', '&lt;input type="hidden" name="<xsl:value-of select="@Reply"/>"&gt;&lt;input type="hidden" name="Position" value="<xsl:value-of select="@Position"/>"&gt;'); f.submit(); return false;</xsl:attribute></xsl:if>
      <xsl:value-of select="Label"/><xsl:if test="Label = ''"><xsl:value-of select="@Id"/></xsl:if></a></p>
  </xsl:template>

  <xsl:template match="FileUpload">
    <p><xsl:apply-templates select="." mode="label"/><xsl:text> </xsl:text>
      <input type="file" id="{@Id}" name="{@Id}" size="{@DisplaySize}"/></p>
  </xsl:template>

  <!-- A table whose rows are chosen by a radio button (or check box) named by the table's id. -->
  <xsl:template match="SelectionTable">
    <table>
      <caption><xsl:value-of select="@Title"/></caption>
      <tr>
        <th><xsl:value-of select="SelColLabel"/></th>
        <xsl:for-each select="SelectionTable.colNames/Value"><th><xsl:value-of select="."/></th></xsl:for-each>
      </tr>
      <xsl:for-each select="SelectionTable.entries/DataEntry">
        <tr>
          <td>
            <input name="{../../@Id}" value="{@Id}" type="radio">
              <xsl:if test="../../@MultipleChoice = 'true'"><xsl:attribute name="type">checkbox</xsl:attribute></xsl:if>
              <xsl:if test="@Selected = 'true'"><xsl:attribute name="checked">checked</xsl:attribute></xsl:if>
              <xsl:if test="@IsEnabled = 'false'"><xsl:attribute name="disabled">disabled</xsl:attribute></xsl:if>
            </input>
          </td>
          <xsl:for-each select="DataEntry.values/Value"><td><xsl:value-of select="."/></td></xsl:for-each>
        </tr>
      </xsl:for-each>
    </table>
    <input type="hidden" name="{ManagerId/@ManagerName}" value="{ManagerId/@ManagerValue}"/>
    <input type="hidden" name="{TargetId/@Name}" value="{TargetId/@Value}"/>
    <xsl:call-template name="pages"/>
  </xsl:template>

  <!-- Previous and Next page of a table, as its page says there is one. -->
  <xsl:template name="pages">
    <xsl:if test="../../@HasPrev = 'true'"><input type="submit" name="HtmlSelTablePrevPage" value="Previous"/></xsl:if>
    <xsl:if test="../../@HasNext = 'true'"><input type="submit" name="HtmlSelTableNextPage" value="Next page"/></xsl:if>
  </xsl:template>

  <xsl:template match="Table">
    <table>
      <caption><xsl:value-of select="@Title"/></caption>
      <tr><xsl:for-each select="Table.colNames/Value"><th><xsl:value-of select="."/></th></xsl:for-each></tr>
      <xsl:for-each select="Table.entries/DataEntry">
        <tr><xsl:for-each select="DataEntry.values/Value"><td><xsl:value-of select="."/></td></xsl:for-each></tr>
      </xsl:for-each>
    </table>
    <!-- The manager of a table that names one, for its rows per page and its pages (a selection table posts its own). -->
    <xsl:if test="ManagerId/@ManagerValue != '' and not(//SelectionTable)">
      <input type="hidden" name="MANAGER_ID" value="{ManagerId/@ManagerValue}"/>
      <input type="hidden" name="TARGET_ID" value="{TargetId/@Value}"/>
      <xsl:call-template name="pages"/>
    </xsl:if>
  </xsl:template>

  <!-- A chart: each cell is the path of its image under the web application's webdoc folder. -->
  <xsl:template match="ChartTable">
    <table>
      <caption><xsl:value-of select="@Title"/></caption>
      <tr><xsl:for-each select="ChartTable.colNames/Value"><th><xsl:value-of select="."/></th></xsl:for-each></tr>
      <xsl:for-each select="ChartTable.entries/DataEntry">
        <tr><xsl:for-each select="DataEntry.values/Value"><td><img src="webdoc/{.}" width="{@Width}" height="{@Height}" alt="{.}"/></td></xsl:for-each></tr>
      </xsl:for-each>
    </table>
  </xsl:template>

  <!-- Any other widget: its texts, in order. -->
  <xsl:template match="*">
    <div><xsl:apply-templates/></div>
  </xsl:template>
</xsl:stylesheet>
