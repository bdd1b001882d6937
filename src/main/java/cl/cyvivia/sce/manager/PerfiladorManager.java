/*
 * Authenticates a user against LDAP and builds a UsuarioTO that holds the profiles the user may
 * act under. LDAP checks the password, fills in the user data and lists the profiles. The MQ
 * affiliate service then supplies records that are matched against those profiles. Administrator
 * and company-manager profiles are kept straight from LDAP. Other profiles survive only as MQ
 * records that share their affiliate type and company RUT.
 */
package cl.cyvivia.sce.manager;

import cl.cyvivia.sce.Constantes;
import cl.cyvivia.sce.dao.FactoryDao;
import cl.cyvivia.sce.dao.LdapDao;
import cl.cyvivia.sce.dao.MQDao;
import cl.cyvivia.sce.dto.UsuarioTO;
import cl.cyvivia.sce.dto.servicios.Crc414;
import cl.cyvivia.sce.dto.servicios.SubCrc414;
import cl.cyvivia.sce.exceptions.AuthenticationException;
import cl.cyvivia.sce.exceptions.CyviviaException;
import cl.cyvivia.sce.exceptions.MQException;
import cl.cyvivia.sce.exceptions.PerfilException;
import cl.cyvivia.sce.util.Rut;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import net.sf.hibernate.HibernateException;

/**
 * Clase que determina los perfiles asociados a un ID de usuario en particular.
 * El ID (o RUT del usuario) puede estar incluido en más de un perfil. Cada perfil
 * obtenido se almacena como un nuevo item de una Collection, la cual es asociada
 * a los datos del usuario.
 */	

public class PerfiladorManager
{
	// singleton
	private static PerfiladorManager instance = null;
	
	public static synchronized PerfiladorManager getInstance()
	{
		if (instance == null)
		{
			instance = new PerfiladorManager();
		}
		
		return instance;
	}
	
	private PerfiladorManager()
	{
		super();
	}
	
	/**
	 * Passes a null password, so the outcome depends on how authUser treats null.
	 */
	public UsuarioTO getUsuario(String sRut) throws CyviviaException, HibernateException
	{
		return getUsuario(sRut,null);
	}
	
	public UsuarioTO getUsuario(String sRut, String sPassword) throws CyviviaException, HibernateException
	{     
		UsuarioTO usuario = null;
		
		LdapDao ldap = FactoryDao.getInstance().getLdapDao();
		
		Rut rut = new Rut(sRut);
                String rutLdap = Rut.parseRut(sRut);
        	// PASO 1: autentificación
		if (ldap.authUser(rutLdap, sPassword))
		{
	            // PASO 2: datos básicos del usuario
			usuario = new UsuarioTO();
			usuario.setRut(rut.getRut());
			usuario.setDv(rut.getDv());
			usuario.setPassword(sPassword);
                        usuario.setDatosAfiliado(new ArrayList());
                        
                        ldap.loadUserData(usuario);
                                               
                        Collection perfiles = null;
                         
                        // PASO 3: perfiles habilitados para el usuario
                        perfiles = ldap.getPerfiles(usuario);
			
                        // A null or empty profile list ends the login with PerfilException before
                        // MQ is queried.
                        if ( perfiles == null || perfiles.size() <= 0 ) {
				// no existe perfil para el usuario.
				throw new PerfilException();
			}
                        
                        MQDao mq = FactoryDao.getInstance().getMQDao();
                        Crc414 svc;
                        
                        // Any MQException from the affiliate lookup is reported as an unregistered
                        // RUT. The original exception is not attached.
                        try {
                            svc = mq.getDatosAfiliado(rut.getRut());
                        }
                        catch (MQException ex) {
                            throw new AuthenticationException("RUT INGRESADO NO ESTÁ REGISTRADO");
                        }
                       
                        // combinar registros (LDAP|MQ)
                        Iterator iterLDAP = perfiles.iterator();
                        Collection nuevosPerfiles = new ArrayList();
                        
                        while ( iterLDAP.hasNext() ) {
                            SubCrc414 objLDAP = (SubCrc414) iterLDAP.next();
                            // These two types are kept without needing any MQ record.
                            if ( objLDAP.getTipoAfiliado() == Constantes.TIPO_USUARIO_ADMINISTRADOR || objLDAP.getTipoAfiliado() == Constantes.TIPO_USUARIO_ENCARGADO_EMPRESA) {
                                nuevosPerfiles.add(objLDAP);
                            }
                            else {
                                // The whole MQ list is scanned for each such profile, so one LDAP
                                // profile can add several MQ records.
                                Iterator iterMQ = svc.getDatosAfiliado().iterator();
                                
                                while ( iterMQ.hasNext() ) {
                                    SubCrc414 objMQ = (SubCrc414) iterMQ.next();
                                    if ( ( objMQ.getTipoAfiliado() == objLDAP.getTipoAfiliado() ) && 
                                            ( objMQ.getRutEmpresa() == objLDAP.getRutEmpresa() ) ) 
                                    {
                                        // The kept object is the MQ record, and only the company
                                        // name comes from LDAP. For example, LDAP (type 3, company
                                        // 76000000, name "X") against MQ (type 3, 76000000) adds
                                        // that MQ record named "X".
                                        objMQ.setNombreEmpresa(objLDAP.getNombreEmpresa());
                                        nuevosPerfiles.add(objMQ);
                                    }
                                }
                            } 
                        }
                        
                        // If nothing matched, the list is empty here, and no PerfilException is
                        // raised at this point.
                        usuario.setDatosAfiliado(nuevosPerfiles);
		}
		else
		{
			// ID de usuario inválido.
			throw new AuthenticationException("CLAVE INCORRECTA");
		}
                      
		return usuario;
	}
}
