package cl.cyvivia.sce.dao;

import cl.solnoria.core.util.logging.LogManager;
import cl.cyvivia.sce.Constantes;
import cl.cyvivia.sce.dto.UsuarioTO;
import cl.cyvivia.sce.dto.servicios.SubCrc414;
import cl.cyvivia.sce.exceptions.CyviviaException;
import cl.cyvivia.sce.util.Rut;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Hashtable;
import java.util.logging.Logger;

import javax.naming.AuthenticationException;
import javax.naming.Context;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.directory.Attribute;
import javax.naming.directory.Attributes;
import javax.naming.directory.DirContext;
import javax.naming.directory.InitialDirContext;
import javax.naming.directory.SearchControls;
import javax.naming.directory.SearchResult;

/**
 * Provee funcionalidad para acceder a los datos del usuario
 * del SCE almacenados en el directorio LDAP.
 * 
 * @see cl.cyvivia.sce.dao.FactoryDao
 * @see cl.cyvivia.sce.Constantes
 * @see cl.cyvivia.sce.dto.UsuarioTO
 */
public class LdapDao {

  private static Logger logger = LogManager.getLogger();
  private static LdapDao instance = null;

  /**
   * Retorna una instacia de la clase LdapDao
   * @return LdapDao
   */
  public static synchronized LdapDao getInstance() {
    if (instance == null) {
      instance = new LdapDao();
    }
    return instance;
  }

  private LdapDao() {
  }

  /**
   * Autentica un usuario del SCE.
   * @param rut Rut del usuario (con digito verificador)
   * @param clave Clave del usuario
   * @return <code>true</code> si el usuario fue autenticado
   */
  public boolean authUser(String rut, String clave)
        throws CyviviaException {
    logger.finest(">>"); //$NON-NLS-1$

    boolean logged = false;

    // sin clave no se autentica (evita el bind anonimo o con el usuario administrador)
    if (clave == null || clave.length() == 0) {
      logger.warning(new StringBuffer("Usuario '").append(rut)
            .append("' no válido.").toString());
      logger.finest("<<");
      return logged;
    }

    DirContext ctx = null;

    Hashtable env = getLDAPUserEnv(rut, clave);

    try {
      ctx = new InitialDirContext(env);
      logged = true;

    } catch (AuthenticationException ex1) {
      // Si la autenticación falla
      // realizar chequeo para distinguir si es problema de RUT o de password
      env = getLDAPAdminEnv();
      try {
        // intentar bajar al rut consultado
        // si se encuentra, el rut consultado existe
        // => password incorrecto
        // sino => rut incorrecto
        ctx = new InitialDirContext(env);

        // buscar el uid del rut ingresado.
        NamingEnumeration enumer = ctx.search(Constantes.LDAP_USER_SUFFIX,
              new StringBuffer("(&(objectclass=")
              .append(Constantes.LDAP_PERSON_CLASS)
              .append(")(")
              .append(Constantes.LDAP_SEARCH_ATTRIBUTE)
              .append("=")
              .append(escapeFiltro(rut))
              .append("))").toString(), null);

        String exceptionMessage = enumer.hasMore() ?
                                  "CLAVE INCORRECTA." :
                                  "RUT INGRESADO NO ESTÁ REGISTRADO.";
        enumer.close();

        logger.warning(new StringBuffer(exceptionMessage).append(" (rut='")
              .append(rut).append("')").toString());
        throw new cl.cyvivia.sce.exceptions.AuthenticationException(exceptionMessage);

      } catch (NamingException ex2) {
        ex2.printStackTrace();
        ex1.printStackTrace();
        logger.warning(new StringBuffer("Usuario '").append(rut)
              .append("' no válido.").toString());
      }

    } catch (NamingException ne) {
      // Error al conectarse al servidor LDAP
      ne.printStackTrace();
      logger.severe("Problemas de conexión con el servidor de usuarios LDAP."); //$NON-NLS-1$
      throw new CyviviaException("Nuestros sistemas no están disponible en este instante.");
    } finally {
      close(ctx);
    }
    logger.finest("<<");
    return logged;
  }

  /**
   * Asigna al UsuarioTO los datos almacenados en el servidor de usuarios.
   * Actualiza el sexo, los nombres y el apellido-nombre.
   * @param usuario Usuario a completar
   */
  public void loadUserData(UsuarioTO usuario)
        throws CyviviaException {
    logger.finest(">>"); //$NON-NLS-1$

    String rut = new StringBuffer().append(usuario.getRut()).append("-") //$NON-NLS-1$
          .append(usuario.getDv()).toString();
    String pwd = usuario.getPassword();

    DirContext ctx = null;
    // A null password binds as administrator and reads the entry anyway.
    Hashtable env = getLDAPUserEnv(rut, pwd);
    Attributes atributos = null;
    Attribute atributo = null;

    String sexo = null;
    // Both buffers live outside the loop, so several matching entries concatenate into one value.
    StringBuffer nombre = new StringBuffer();
    StringBuffer nombreCompleto = new StringBuffer();

    // Construir LDAP context
    try {

      ctx = new InitialDirContext(env);

      // realizar búsqueda de datos
      logger.fine(new StringBuffer("LDAP search:").append(Constantes.LDAP_USER_SUFFIX)
            .append(", (&(objectclass=")
            .append(Constantes.LDAP_PERSON_CLASS)
            .append(")(")
            .append(Constantes.LDAP_SEARCH_ATTRIBUTE)
            .append("=").append(escapeFiltro(rut)).append("))").toString());

      NamingEnumeration enumer = ctx.search(Constantes.LDAP_USER_SUFFIX,
            new StringBuffer("(&(objectclass=")
            .append(Constantes.LDAP_PERSON_CLASS)
            .append(")(")
            .append(Constantes.LDAP_SEARCH_ATTRIBUTE)
            .append("=")
            .append(escapeFiltro(rut))
            .append("))").toString(), null);

      SearchResult resultado = null;

      int cuenta = 0;
      while (enumer.hasMore()) {
        cuenta++;
        logger.fine(new StringBuffer("LDAP enum: ").append(cuenta).toString());

        resultado = (SearchResult) enumer.next();

        atributos = resultado.getAttributes();

        // obtener sexo
        atributo = atributos.get("ara_sexo");
        sexo = (String) atributo.get();
        usuario.setSexo(sexo);

        // obtener nombres
        atributo = atributos.get("ara_nombre1");
        // Nombres reads "nombre1 apellido1 apellido2", for example "Ana Soto Diaz".
        nombre.append((String) atributo.get());
        atributo = atributos.get("ara_apellido1");
        nombre.append(" ").append((String) atributo.get());
        atributo = atributos.get("ara_apellido2");
        nombre.append(" ").append((String) atributo.get());
        usuario.setNombres(nombre.toString());

        // obtener apellidos
        atributo = atributos.get("ara_apellido1");
        // ApellidoNombre reads "apellido1 apellido2 nombre1", for example "Soto Diaz Ana".
        nombreCompleto.append((String) atributo.get());
        atributo = atributos.get("ara_apellido2");
        nombreCompleto.append(" ").append((String) atributo.get());

        atributo = atributos.get("ara_nombre1");
        nombreCompleto.append(" ").append((String) atributo.get());
        usuario.setApellidoNombre(nombreCompleto.toString());
      }

    } catch (AuthenticationException ex1) {
      ex1.printStackTrace();
    } catch (NamingException ne) {
      String msg = "Problemas de conexión con el servidor de usuarios LDAP."; //$NON-NLS-1$
      ne.printStackTrace();
      logger.severe(msg);
      throw new CyviviaException(msg);
    } finally {
      close(ctx);
    }
    logger.finest("<<"); //$NON-NLS-1$
  }

  /**
   * Obtiene la lista de perfiles y la empresa asociada.
   * @param usuario Usuario consultado
   * @return Colección de objetos <code>SubCrc414</code> con los perfiles
   * disponibles.
   * @throws CyviviaException
   * @see SubCrc414
   */
  public Collection getPerfiles(UsuarioTO usuario)
        throws CyviviaException {
    logger.finest(">>"); //$NON-NLS-1$

    String rut = new StringBuffer().append(usuario.getRut()).append("-") //$NON-NLS-1$
          .append(usuario.getDv()).toString();
    String pwd = usuario.getPassword();

    DirContext ctx = null;
    Hashtable env = getLDAPUserEnv(rut, pwd);
    Attributes atributos = null;
    Attribute atributo = null;
    SubCrc414 perfil = null;
    Collection perfiles = new ArrayList();

    SearchControls ctrl = null;

    try {

      ctx = new InitialDirContext(env);

      String filtroBusqueda = new StringBuffer("(&(objectclass=")
            .append(Constantes.LDAP_PERSON_EMPRESA_CLASS)
            .append(")(")
            .append(Constantes.LDAP_SEARCH_EMPRESA_ATTRIBUTE)
            .append("=")
            .append(escapeFiltro(rut))
            .append("))").toString();

      ctrl = new SearchControls();
      ctrl.setSearchScope(SearchControls.SUBTREE_SCOPE);

      logger.finest(new StringBuffer("LDAP search: webuser=").append(rut).toString());
      logger.finest(new StringBuffer("\tbase= ")
            .append(Constantes.LDAP_USER_EMPRESA_SUFFIX).toString());
      logger.finest(new StringBuffer("\tfilter= ").append(filtroBusqueda).toString());

      NamingEnumeration enumEmpresas = ctx.search(
            Constantes.LDAP_USER_EMPRESA_SUFFIX, filtroBusqueda, ctrl);

      SearchResult resultado = null;

      // Declared outside the loop and cleared for each entry, so with no company match the name
      // stays null.
      String nombreEmpresa = null;
      while (enumEmpresas.hasMore()) {
        resultado = (SearchResult) enumEmpresas.next();
        nombreEmpresa = null;
        // obtener rut empresa
        String nombreUsuario = resultado.getName();
        // getName() is relative to the search base. The second RDN holds the company rut, for
        // example "a=x,b=76543210-K" gives "76543210-K".
        String rutEmpresa = nombreUsuario.split(",")[1]; //$NON-NLS-1$
        Rut tuRutEmpresa = new Rut(rutEmpresa.split("=")[1]); //$NON-NLS-1$

        // obtener nombre empresa
        filtroBusqueda = new StringBuffer("(&(objectclass=")
              .append(Constantes.LDAP_EMPRESA_CLASS)
              .append(")(")
              .append(Constantes.LDAP_RUT_EMPRESA_ATTRIBUTE)
              .append("=")
              .append(tuRutEmpresa.getRut()).append("-")
              .append(tuRutEmpresa.getDv())
              .append("))").toString();
        logger.finest(new StringBuffer("LDAP search: empresa=").append(tuRutEmpresa)
              .toString());
        logger.finest(new StringBuffer("\tbase= ")
              .append(Constantes.LDAP_USER_EMPRESA_SUFFIX).toString());
        logger.finest(new StringBuffer("\tfilter= ").append(filtroBusqueda).toString());
        NamingEnumeration enumEmpresa = ctx.search(Constantes.LDAP_USER_EMPRESA_SUFFIX,
              filtroBusqueda, null);
        while (enumEmpresa.hasMore()) {
          SearchResult resultadoEmpresa = (SearchResult) enumEmpresa.next();
          atributos = resultadoEmpresa.getAttributes();
          atributo = atributos.get(Constantes.LDAP_NOMBRE_EMPRESA_ATTRIBUTE);
          nombreEmpresa = (String) atributo.get();
        }
        enumEmpresa.close();

        atributos = resultado.getAttributes();

        // obtener perfiles
        atributo = atributos.get(Constantes.LDAP_APPROL);
        NamingEnumeration perfilesDn = atributo.getAll();

        // construir lista de perfiles disponibles
        while (perfilesDn.hasMore()) {
          perfil = new SubCrc414();
          String rol = (String)perfilesDn.next();
          // Roles map as follows: afiliado 1, pensionado 2, encargado empresa 3, administrador 4.
          // Any other role value is skipped.
          int tipoUsuario = 0;
          if (rol.equals(Constantes.LDAP_DN_AFILIADO)) {
            tipoUsuario = Constantes.TIPO_USUARIO_AFILIADO;
          } else if (rol.equals(Constantes.LDAP_DN_PENSIONADO)) {
            tipoUsuario = Constantes.TIPO_USUARIO_PENSIONADO;
          } else if (rol.equals(Constantes.LDAP_DN_ADMINISTRADOR)) {
            tipoUsuario = Constantes.TIPO_USUARIO_ADMINISTRADOR;
          } else if (rol.equals(Constantes.LDAP_DN_ENCARGADO_EMPRESA)) {
            tipoUsuario = Constantes.TIPO_USUARIO_ENCARGADO_EMPRESA;
          } else {
            tipoUsuario = -1;
          }
          if (tipoUsuario != -1) {
            perfil.setTipoAfiliado(tipoUsuario);
            perfil.setRutEmpresa(tuRutEmpresa.getRut());
            perfil.setDvEmpresa(tuRutEmpresa.getDv());
            perfil.setNombreEmpresa(nombreEmpresa);
            perfiles.add(perfil);
          }
        }
      }

    } catch (AuthenticationException ex1) {
      ex1.printStackTrace();
    } catch (NamingException ne) {
      ne.printStackTrace();
      throw new CyviviaException("Problemas de conexión con el servidor de usuarios");
    } finally {
      close(ctx);
    }
    logger.finest("<<");
    return perfiles;
  }

  //<editor-fold defaultstate="collapsed" desc="Acceso al Servidor de Usuarios.">
  /**
   * Construye el <code>Entorno</code> de acceso al servidor de usuarios LDAP
   * con las credenciales del usuario administrador.
   * @return Hashtable  {entorno de acceso al servidor de usuarios}
   */
  private Hashtable getLDAPAdminEnv() {
  	String usuario = Constantes.LDAP_ADMIN_USER;
  	String clave = Constantes.LDAP_ADMIN_PASSWORD;
  	return getLDAPUserEnv(usuario, clave);
  }
  
  
  /**
   * Construye el <code>Entorno</code> de acceso al servidor de usuarios LDAP
   * con los datos del usuario; sin clave se usa el entorno del administrador.
   */
  private Hashtable getLDAPUserEnv(String usuario, String clave) {

    // A null password selects the administrator environment. Empty strings pass through, so
    // authUser rejects them earlier.
    if (clave == null) {
      return getLDAPAdminEnv();
    }

    Hashtable env = new Hashtable();

    env.put(Context.INITIAL_CONTEXT_FACTORY, //java.naming.factory.initial
          "com.sun.jndi.ldap.LdapCtxFactory");
    // armar URL del servidor de usuarios
    env.put(Context.PROVIDER_URL, //java.naming.provider.url
          new StringBuffer("ldap://")
          .append(Constantes.LDAP_HOST)
          .append(":")
          .append(Constantes.LDAP_PORT).toString());
    env.put(Context.SECURITY_AUTHENTICATION, //java.naming.security.authentication
          "SIMPLE");
    // indicar atributo de búsqueda (login)
    env.put(Context.SECURITY_PRINCIPAL, //java.naming.security.principal
          new StringBuffer(String.valueOf(Constantes.LDAP_USER_PREFFIX)).append("=")
          .append(usuario).append(",")
          .append(Constantes.LDAP_USER_SUFFIX).toString());
    env.put(Context.SECURITY_CREDENTIALS, //java.naming.security.credentials
          clave);
    // Referrals are followed, so searches may continue on other servers.
    env.put(Context.REFERRAL, //java.naming.referral
          "follow");

    return env;
  }

  /**
   * Escapa los caracteres especiales de un valor usado en un filtro LDAP.
   */
  private static String escapeFiltro(String valor) {
    // A null value stays null and is appended as "null" by StringBuffer.
    if (valor == null) {
      return null;
    }
    StringBuffer sb = new StringBuffer();
    for (int i = 0; i < valor.length(); i++) {
      char c = valor.charAt(i);
      // Escapes the filter-special characters as \hh. For example, "12*3" becomes "12\2a3", so the
      // value cannot add wildcards or clauses.
      switch (c) {
        case '\\':
          sb.append("\\5c");
          break;
        case '*':
          sb.append("\\2a");
          break;
        case '(':
          sb.append("\\28");
          break;
        case ')':
          sb.append("\\29");
          break;
        case '\0':
          sb.append("\\00");
          break;
        default:
          sb.append(c);
      }
    }
    return sb.toString();
  }
  //</editor-fold>

  /**
   * Closes the directory context, if one was opened; a failure to close is only printed.
   */
  private static void close(DirContext ctx) {
    if (ctx != null) {
      try {
        ctx.close();
      } catch (NamingException e) {
        e.printStackTrace();
      }
    }
  }
}
