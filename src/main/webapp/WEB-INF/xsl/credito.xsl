<?xml version="1.0" encoding="UTF-8"?>
<!-- Solicitud de crédito en XSL-FO para FOP: /root/Params trae las imágenes de cada página, SolicitudTO
     la solicitud, y luego sus avales, su empresa y los créditos a repactar (elementos en cualquier orden). -->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform"
    xmlns:fo="http://www.w3.org/1999/XSL/Format">

  <xsl:decimal-format name="cl" decimal-separator="," grouping-separator="."/>

  <xsl:template match="/root">
    <fo:root>
      <fo:layout-master-set>
        <fo:simple-page-master master-name="A4" page-height="29.7cm" page-width="21cm"
            margin-top="1.5cm" margin-bottom="1.5cm" margin-left="2cm" margin-right="2cm">
          <fo:region-body/>
        </fo:simple-page-master>
      </fo:layout-master-set>
      <fo:page-sequence master-reference="A4">
        <fo:flow flow-name="xsl-region-body" font-family="Helvetica" font-size="9pt">
          <xsl:apply-templates select="SolicitudTO"/>
        </fo:flow>
      </fo:page-sequence>
    </fo:root>
  </xsl:template>

  <xsl:template match="SolicitudTO">
    <xsl:call-template name="pagina">
      <xsl:with-param name="imagen" select="/root/Params/ImagenPag01"/>
      <xsl:with-param name="salto">auto</xsl:with-param>
      <xsl:with-param name="titulo" select="concat('Solicitud de Crédito N° ', numSolicitud)"/>
    </xsl:call-template>
    <fo:table table-layout="fixed">
      <fo:table-column column-width="5cm"/>
      <fo:table-column column-width="12cm"/>
      <fo:table-body>
        <xsl:call-template name="campo"><xsl:with-param name="nombre">Fecha de solicitud</xsl:with-param><xsl:with-param name="valor" select="fechaSolicitud"/></xsl:call-template>
        <xsl:call-template name="campo"><xsl:with-param name="nombre">Solicitante</xsl:with-param><xsl:with-param name="valor" select="nombreSolicitante"/></xsl:call-template>
        <xsl:call-template name="campo"><xsl:with-param name="nombre">RUT</xsl:with-param><xsl:with-param name="valor" select="concat(formattedRut, '-', dv)"/></xsl:call-template>
        <xsl:call-template name="campo"><xsl:with-param name="nombre">Fecha de nacimiento</xsl:with-param><xsl:with-param name="valor" select="fechaNacimiento"/></xsl:call-template>
        <xsl:call-template name="campo"><xsl:with-param name="nombre">Sexo</xsl:with-param><xsl:with-param name="valor" select="sexo"/></xsl:call-template>
        <xsl:call-template name="campo"><xsl:with-param name="nombre">Estado civil</xsl:with-param><xsl:with-param name="valor" select="estadoCivilGlosa"/></xsl:call-template>
        <xsl:call-template name="campo"><xsl:with-param name="nombre">Dirección</xsl:with-param><xsl:with-param name="valor" select="concat(callePasajeAvenida, ' ', deptoBlock)"/></xsl:call-template>
        <xsl:call-template name="campo"><xsl:with-param name="nombre">Sector, villa o población</xsl:with-param><xsl:with-param name="valor" select="sectorVillaPoblacion"/></xsl:call-template>
        <xsl:call-template name="campo"><xsl:with-param name="nombre">Comuna</xsl:with-param><xsl:with-param name="valor" select="comunaDesc"/></xsl:call-template>
        <xsl:call-template name="campo"><xsl:with-param name="nombre">Ciudad</xsl:with-param><xsl:with-param name="valor" select="ciudad"/></xsl:call-template>
        <xsl:call-template name="campo"><xsl:with-param name="nombre">Teléfonos</xsl:with-param><xsl:with-param name="valor" select="concat(fonoParticular, ' ', fonoCelular, ' ', fonoComercial)"/></xsl:call-template>
        <xsl:call-template name="campo"><xsl:with-param name="nombre">E-mail</xsl:with-param><xsl:with-param name="valor" select="email"/></xsl:call-template>
        <xsl:call-template name="campo"><xsl:with-param name="nombre">Fecha de ingreso</xsl:with-param><xsl:with-param name="valor" select="fechaIngreso"/></xsl:call-template>
        <xsl:call-template name="campo"><xsl:with-param name="nombre">Tipo de contrato</xsl:with-param><xsl:with-param name="valor" select="tipoContrato"/></xsl:call-template>
        <xsl:call-template name="pesos"><xsl:with-param name="nombre">Renta líquida</xsl:with-param><xsl:with-param name="valor" select="rentaLiquida"/></xsl:call-template>
      </fo:table-body>
    </fo:table>

    <xsl:call-template name="pagina">
      <xsl:with-param name="imagen" select="/root/Params/ImagenPag02"/>
      <xsl:with-param name="titulo">Crédito</xsl:with-param>
    </xsl:call-template>
    <fo:table table-layout="fixed">
      <fo:table-column column-width="5cm"/>
      <fo:table-column column-width="12cm"/>
      <fo:table-body>
        <xsl:call-template name="pesos"><xsl:with-param name="nombre">Monto solicitado</xsl:with-param><xsl:with-param name="valor" select="montoSolicitado"/></xsl:call-template>
        <xsl:call-template name="campo"><xsl:with-param name="nombre">Número de cuotas</xsl:with-param><xsl:with-param name="valor" select="numeroCuotas"/></xsl:call-template>
        <xsl:call-template name="pesos"><xsl:with-param name="nombre">Valor cuota</xsl:with-param><xsl:with-param name="valor" select="valorCuota"/></xsl:call-template>
        <xsl:call-template name="campo"><xsl:with-param name="nombre">Tasa</xsl:with-param><xsl:with-param name="valor" select="tasa"/></xsl:call-template>
        <xsl:call-template name="pesos"><xsl:with-param name="nombre">Seguro de desgravamen</xsl:with-param><xsl:with-param name="valor" select="seguroDesgravamen"/></xsl:call-template>
        <xsl:call-template name="pesos"><xsl:with-param name="nombre">Seguro de vida</xsl:with-param><xsl:with-param name="valor" select="seguroVida"/></xsl:call-template>
        <xsl:call-template name="pesos"><xsl:with-param name="nombre">Seguro de cesantía</xsl:with-param><xsl:with-param name="valor" select="seguroCesantia"/></xsl:call-template>
        <xsl:call-template name="pesos"><xsl:with-param name="nombre">Impuesto</xsl:with-param><xsl:with-param name="valor" select="impuestoLTE"/></xsl:call-template>
        <xsl:call-template name="pesos"><xsl:with-param name="nombre">Créditos anteriores</xsl:with-param><xsl:with-param name="valor" select="descuentoCreditosAnteriores"/></xsl:call-template>
        <xsl:call-template name="pesos"><xsl:with-param name="nombre">Líquido a pago</xsl:with-param><xsl:with-param name="valor" select="liquidoPago"/></xsl:call-template>
        <xsl:call-template name="pesos"><xsl:with-param name="nombre">Monto otorgado</xsl:with-param><xsl:with-param name="valor" select="montoOtorgado"/></xsl:call-template>
        <xsl:call-template name="campo"><xsl:with-param name="nombre">Depósito en cuenta</xsl:with-param><xsl:with-param name="valor" select="depositoCuenta"/></xsl:call-template>
        <xsl:call-template name="campo"><xsl:with-param name="nombre">Tipo de cuenta</xsl:with-param><xsl:with-param name="valor" select="tipoCuenta"/></xsl:call-template>
        <xsl:call-template name="campo"><xsl:with-param name="nombre">Institución</xsl:with-param><xsl:with-param name="valor" select="nombreInstitucion"/></xsl:call-template>
        <xsl:call-template name="campo"><xsl:with-param name="nombre">Número de cuenta</xsl:with-param><xsl:with-param name="valor" select="concat(numeroCuenta, ' ', nroCuentaBancaria)"/></xsl:call-template>
        <xsl:call-template name="campo"><xsl:with-param name="nombre">Observación empresa</xsl:with-param><xsl:with-param name="valor" select="observacionEmpresa"/></xsl:call-template>
        <xsl:call-template name="campo"><xsl:with-param name="nombre">Observación Caja</xsl:with-param><xsl:with-param name="valor" select="observacionSolnoria"/></xsl:call-template>
      </fo:table-body>
    </fo:table>
    <xsl:if test="/root/SolicitudCreditoRepactarTO">
      <fo:block font-weight="bold" space-before="12pt" space-after="6pt">Créditos a repactar</fo:block>
      <fo:table table-layout="fixed">
        <fo:table-column column-width="2.5cm"/>
        <fo:table-column column-width="2.5cm"/>
        <fo:table-column column-width="2cm"/>
        <fo:table-column column-width="4cm"/>
        <fo:table-column column-width="3cm"/>
        <fo:table-column column-width="3cm"/>
        <fo:table-body>
          <fo:table-row font-weight="bold">
            <fo:table-cell><fo:block>Folio</fo:block></fo:table-cell>
            <fo:table-cell><fo:block>Crédito</fo:block></fo:table-cell>
            <fo:table-cell><fo:block>Oficina</fo:block></fo:table-cell>
            <fo:table-cell><fo:block>Fecha</fo:block></fo:table-cell>
            <fo:table-cell><fo:block>Monto</fo:block></fo:table-cell>
            <fo:table-cell><fo:block>Intereses</fo:block></fo:table-cell>
          </fo:table-row>
          <xsl:for-each select="/root/SolicitudCreditoRepactarTO">
            <fo:table-row>
              <fo:table-cell><fo:block><xsl:value-of select="folio"/></fo:block></fo:table-cell>
              <fo:table-cell><fo:block><xsl:value-of select="numCredito"/></fo:block></fo:table-cell>
              <fo:table-cell><fo:block><xsl:value-of select="oficina"/></fo:block></fo:table-cell>
              <fo:table-cell><fo:block><xsl:value-of select="fechaRepactacion"/></fo:block></fo:table-cell>
              <fo:table-cell><fo:block>$ <xsl:value-of select="format-number(montoARepactar, '#.##0', 'cl')"/></fo:block></fo:table-cell>
              <fo:table-cell><fo:block>$ <xsl:value-of select="format-number(montoIntereses, '#.##0', 'cl')"/></fo:block></fo:table-cell>
            </fo:table-row>
          </xsl:for-each>
        </fo:table-body>
      </fo:table>
    </xsl:if>

    <xsl:call-template name="pagina">
      <xsl:with-param name="imagen" select="/root/Params/ImagenPag03"/>
      <xsl:with-param name="titulo">Empresa</xsl:with-param>
    </xsl:call-template>
    <xsl:for-each select="/root/SolicitudDatosEmpresaTO">
      <fo:table table-layout="fixed" space-after="12pt">
        <fo:table-column column-width="5cm"/>
        <fo:table-column column-width="12cm"/>
        <fo:table-body>
          <xsl:call-template name="campo"><xsl:with-param name="nombre">Empresa</xsl:with-param><xsl:with-param name="valor" select="nombreEmpresa"/></xsl:call-template>
          <xsl:call-template name="campo"><xsl:with-param name="nombre">RUT</xsl:with-param><xsl:with-param name="valor" select="concat(formattedRutEmpresa, '-', dvEmpresa)"/></xsl:call-template>
          <xsl:call-template name="campo"><xsl:with-param name="nombre">Dirección</xsl:with-param><xsl:with-param name="valor" select="concat(callePasajeAvenidaEmpresa, ' ', deptoBlockEmpresa)"/></xsl:call-template>
          <xsl:call-template name="campo"><xsl:with-param name="nombre">Sector, villa o población</xsl:with-param><xsl:with-param name="valor" select="sectorVillaPoblacionEmpresa"/></xsl:call-template>
          <xsl:call-template name="campo"><xsl:with-param name="nombre">Comuna</xsl:with-param><xsl:with-param name="valor" select="comunaEmpresaDesc"/></xsl:call-template>
          <xsl:call-template name="campo"><xsl:with-param name="nombre">Ciudad</xsl:with-param><xsl:with-param name="valor" select="ciudadEmpresa"/></xsl:call-template>
          <xsl:call-template name="campo"><xsl:with-param name="nombre">Teléfono</xsl:with-param><xsl:with-param name="valor" select="fonoEmpresa"/></xsl:call-template>
          <xsl:call-template name="campo"><xsl:with-param name="nombre">E-mail</xsl:with-param><xsl:with-param name="valor" select="emailEmpresa"/></xsl:call-template>
        </fo:table-body>
      </fo:table>
    </xsl:for-each>

    <xsl:call-template name="pagina">
      <xsl:with-param name="imagen" select="/root/Params/ImagenPag04"/>
      <xsl:with-param name="titulo">Avales</xsl:with-param>
    </xsl:call-template>
    <xsl:for-each select="/root/SolicitudDatosAvalesTO">
      <fo:table table-layout="fixed" space-after="12pt">
        <fo:table-column column-width="5cm"/>
        <fo:table-column column-width="12cm"/>
        <fo:table-body>
          <xsl:call-template name="campo"><xsl:with-param name="nombre">Aval</xsl:with-param><xsl:with-param name="valor" select="nombreAval"/></xsl:call-template>
          <xsl:call-template name="campo"><xsl:with-param name="nombre">RUT</xsl:with-param><xsl:with-param name="valor" select="concat(formattedRut, '-', dv)"/></xsl:call-template>
          <xsl:call-template name="campo"><xsl:with-param name="nombre">Dirección</xsl:with-param><xsl:with-param name="valor" select="concat(callePasajeAvenida, ' ', deptoBlock)"/></xsl:call-template>
          <xsl:call-template name="campo"><xsl:with-param name="nombre">Sector, villa o población</xsl:with-param><xsl:with-param name="valor" select="sectorVillaPoblacion"/></xsl:call-template>
          <xsl:call-template name="campo"><xsl:with-param name="nombre">Comuna</xsl:with-param><xsl:with-param name="valor" select="comunaDesc"/></xsl:call-template>
          <xsl:call-template name="campo"><xsl:with-param name="nombre">Ciudad</xsl:with-param><xsl:with-param name="valor" select="ciudad"/></xsl:call-template>
          <xsl:call-template name="campo"><xsl:with-param name="nombre">Teléfonos</xsl:with-param><xsl:with-param name="valor" select="concat(fonoParticular, ' ', fonoCelular)"/></xsl:call-template>
          <xsl:call-template name="campo"><xsl:with-param name="nombre">E-mail</xsl:with-param><xsl:with-param name="valor" select="email"/></xsl:call-template>
          <xsl:call-template name="campo"><xsl:with-param name="nombre">Cargo</xsl:with-param><xsl:with-param name="valor" select="cargo"/></xsl:call-template>
          <xsl:call-template name="campo"><xsl:with-param name="nombre">Fecha de ingreso</xsl:with-param><xsl:with-param name="valor" select="fechaIngreso"/></xsl:call-template>
          <xsl:call-template name="campo"><xsl:with-param name="nombre">Tipo de contrato</xsl:with-param><xsl:with-param name="valor" select="tipoContrato"/></xsl:call-template>
          <xsl:call-template name="pesos"><xsl:with-param name="nombre">Renta líquida</xsl:with-param><xsl:with-param name="valor" select="rentaLiquida"/></xsl:call-template>
          <xsl:call-template name="campo"><xsl:with-param name="nombre">Renta comprometida</xsl:with-param><xsl:with-param name="valor" select="concat(porcentajeRentaComprometida, ' %')"/></xsl:call-template>
        </fo:table-body>
      </fo:table>
    </xsl:for-each>
  </xsl:template>

  <!-- Comienzo de página: su imagen y su título -->
  <xsl:template name="pagina">
    <xsl:param name="imagen"/>
    <xsl:param name="titulo"/>
    <xsl:param name="salto">page</xsl:param>
    <fo:block break-before="{$salto}">
      <fo:external-graphic src="url({$imagen})"/>
    </fo:block>
    <fo:block font-size="12pt" font-weight="bold" space-before="6pt" space-after="8pt">
      <xsl:value-of select="$titulo"/>
    </fo:block>
  </xsl:template>

  <xsl:template name="campo">
    <xsl:param name="nombre"/>
    <xsl:param name="valor"/>
    <fo:table-row>
      <fo:table-cell><fo:block font-weight="bold"><xsl:value-of select="$nombre"/></fo:block></fo:table-cell>
      <fo:table-cell><fo:block><xsl:value-of select="$valor"/></fo:block></fo:table-cell>
    </fo:table-row>
  </xsl:template>

  <xsl:template name="pesos">
    <xsl:param name="nombre"/>
    <xsl:param name="valor"/>
    <xsl:call-template name="campo">
      <xsl:with-param name="nombre" select="$nombre"/>
      <xsl:with-param name="valor" select="concat('$ ', format-number($valor, '#.##0', 'cl'))"/>
    </xsl:call-template>
  </xsl:template>
</xsl:stylesheet>
