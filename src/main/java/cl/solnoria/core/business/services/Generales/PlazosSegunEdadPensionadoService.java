package cl.solnoria.core.business.services.Generales;

import java.util.Collection;

/**
 *  Access loan terms by age for Pensionados.
 *
 */
    
    public interface PlazosSegunEdadPensionadoService {
        
        /**
         * Returns list of plazos segun edad for pensionados.
         *
         * @return List of 
         *          {@link cl.solnoria.core.business.TO.PlazoEdadPensionadoTO}
         *         Objects, stoked in a <code>Collection</code>.
         *
         * @throws <code>GeneralInfoBusinessException</code> 
         *         Cannot Acces Data
         */
        public abstract Collection getPlazosSegunEdadPensionado() 
            throws GeneralInfoBusinessException;    
        /**
         * getMaxCuotasPermitidas
         * By Age & type, returns the maximun number of monthly payments allowed.
         * 
         * @return int maximum number of monthly payments allowed
         * @throws <code>GeneralInfoBusinessException</code> Cannot Acces Data
         */
        public abstract int getMaxCuotasPermitidas(int tipoPagador, int edad) 
            throws GeneralInfoBusinessException;
}
