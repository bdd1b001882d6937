/*
 * Decodes one linea record (code, tipoAfiliado, minimum and maximum plazo, glosa) from a
 * fixed-width response string; init must receive the text before parseData splits it.
 */
package cl.cyvivia.sce.dto.servicios;

public class SubCrc429 extends BaseCrp implements SubServicios {

    private int     linea;
    private int     tipoAfiliado;
    private int     plazoMinimo;
    private int     plazoMaximo;
    private String  glosaLinea;    

    public void init(String cadenaRespuesta) {
        setCadenaRetorno(cadenaRespuesta);
    }

    public void parseData() {
        // Four numeric fields come first, then one text field: 3 + 2 + 3 + 3 + 35 = 46 characters.
        // tipoAfiliado is two characters wide here, while SubCrc414 reads it as one, so the two
        // layouts are not interchangeable.
        setLinea(getInt(3));
        setTipoAfiliado(getInt(2));
        setPlazoMinimo(getInt(3));
        setPlazoMaximo(getInt(3));
        setGlosaLinea(getString(35));
    }
    
    public String getGlosaLinea() {
        return glosaLinea;
    }
    public int getLinea() {
        return linea;
    }
    public int getPlazoMaximo() {
        return plazoMaximo;
    }
    public int getPlazoMinimo() {
        return plazoMinimo;
    }
    public int getTipoAfiliado() {
        return tipoAfiliado;
    }
    public void setGlosaLinea(String glosaLinea) {
        this.glosaLinea = glosaLinea;
    }
    public void setLinea(int linea) {
        this.linea = linea;
    }
    public void setPlazoMaximo(int plazoMaximo) {
        this.plazoMaximo = plazoMaximo;
    }
    public void setPlazoMinimo(int plazoMinimo) {
        this.plazoMinimo = plazoMinimo;
    }
    public void setTipoAfiliado(int tipoAfiliado) {
        this.tipoAfiliado = tipoAfiliado;
    }
}
