package cl.cyvivia.sce.dao;

import net.sf.hibernate.HibernateException;

/**
 * Interfaz homologada para acceder a los repositorios de datos,
 * Base de datos, datos almacenados remotamente.
 */
public class FactoryDao {

  private static FactoryDao instance = null;

  private FactoryDao() {
  }

  /**
   * Lazy singleton. synchronized makes concurrent first calls share one instance.
   */
  public static synchronized FactoryDao getInstance() {
    if (instance == null) {
      instance = new FactoryDao();
    }
    return instance;
  }

  /**
   * Retorna una instacia de <code>LdapDao</code>
   * @return LdapDao
   */
  public LdapDao getLdapDao() {
    // Delegates to each DAO's own singleton instead of creating new objects.
    return LdapDao.getInstance();
  }

  /**
   * Retorna una instacia de <code>MQDao</code>
   * @return MQDao
   */
  public MQDao getMQDao() {
    return MQDao.getInstance();
  }

  /**
   * Retorna una instacia de <code>BdInternaDao</code>
   * @return BdInternaDao
   */
  public BdInternaDao getBdDao() throws HibernateException {
    // Declares HibernateException so BdInternaDao.getInstance() can propagate it.
    return BdInternaDao.getInstance();
  }

}
