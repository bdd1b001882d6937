package cl.solnoria.core.business.services.Generales;

import java.util.Collection;

    /**
     *  Access loan terms by age for Afiliados.
     *
     */
    
public interface PlazosSegunEdadAfiliadoService {
        
        /**
         * Returns list of plazos segun edad for afiliados Hombre.
         *
         * @return List of PlazoEdadAfiliadoTO Objects for hombres, stoked in a <code>Collection</code>.
         * @throws <code>GeneralInfoBusinessException</code> 
         *         Cannot Acces Data
         */
        public abstract Collection getPlazosSegunEdadAfiliadoHombre() 
            throws GeneralInfoBusinessException;    
        
        /**
         * Returns list of plazos segun edad for afiliados Mujer.
         *
         * @return List of PlazoEdadAfiliadoTO Objects for mujeres, stoked in a <code>Collection</code>
         * @throws <code>GeneralInfoBusinessException</code> 
         *         Cannot Acces Data
         */
        public abstract Collection getPlazosSegunEdadAfiliadoMujer() 
            throws GeneralInfoBusinessException;
        
        /**
         * getPlazoMaximo
         * By Age & sex, returns the maximun number of monthly payments allowed.
         * 
         * @return int  maximum number of monthly payments allowed
         * @throws <code>GeneralInfoBusinessException</code> 
         *              Cannot Acces Data
         */
        public abstract int getPlazoMaximo(int edad, String sexo)  
            throws GeneralInfoBusinessException;
}
