package cl.cyvivia.sce.dao;

import cl.cyvivia.sce.dto.SolicitudCreditoRepactarTO;
import cl.cyvivia.sce.dto.SolicitudDatosAvalesTO;
import cl.cyvivia.sce.dto.SolicitudDatosEmpresaTO;
import cl.cyvivia.sce.dto.SolicitudTO;
import cl.cyvivia.sce.mensajes.Messages;

import java.sql.SQLException;
import java.util.Iterator;
import java.util.List;

import net.sf.hibernate.HibernateException;
import net.sf.hibernate.Session;
import net.sf.hibernate.SessionFactory;
import net.sf.hibernate.Transaction;
import net.sf.hibernate.cfg.Configuration;

public class DaoHibernate {

  /** Clase de hibernate para configuracion del mapeo de tablas. */
  private static Configuration hibConfig = null;
  /** Clase de hibernate para interaccion con la BD. */
  private static SessionFactory hibSessions = null;

  //<editor-fold defaultstate="collapsed" desc="Constructores">
  public DaoHibernate() throws HibernateException {
    init();
  }

  //</editor-fold>
  //<editor-fold defaultstate="collapsed" desc="Operaciones Con La BD">
  /**
   * Inicia las clases de Hibernate para interactuar con la BD.
   * 
   * @throws HibernateException
   */
  private static synchronized void init() throws HibernateException {
    String msg;

    try {
      if (hibConfig == null) {
        // Configuration and SessionFactory are static, so they are built once and shared by every
        // DaoHibernate instance.
        hibConfig = new Configuration().addClass(SolicitudTO.class).
              addClass(SolicitudDatosAvalesTO.class).
              addClass(SolicitudDatosEmpresaTO.class).
              addClass(SolicitudCreditoRepactarTO.class);
      }
      // This is checked apart from hibConfig, so a factory build that failed last time is
      // attempted again.
      if (hibSessions == null) {
        hibSessions = hibConfig.buildSessionFactory();
      }
    } catch (HibernateException e) {
      e.printStackTrace();
    } finally {
      // Reached on success and after a swallowed HibernateException. If either static is still
      // null, both are reset so the next constructor retries from scratch, and a generic
      // HibernateException replaces the original cause.
      if (hibConfig == null || hibSessions == null) {
        msg = Messages.getString("DaoHibernate.hibernateStartFailure"); //$NON-NLS-1$
        hibConfig = null;
        hibSessions = null;
        throw new HibernateException(msg);
      }
    }
  }

  /**
   * Abre una session con la base de datos.
   * @return Session Session de la base de datos
   * @throws HibernateException, SQLException
   */
  public Session getSession() throws HibernateException, SQLException {
    // Opens a new Session on every call. The caller must close it. Fails if init() never
    // succeeded.
    return hibSessions.openSession();
  }

  /**
   * Modifica una lista de objetos en la BD.
   * @throws SQLException
   */
  public void saveList(List objetos)
        throws HibernateException, SQLException {
    Session sesion = null;
    Transaction tx = null;
    try {
      sesion = getSession();
      // All objects go in one transaction. One failure rolls back the whole list. An empty list
      // commits an empty transaction.
      tx = sesion.beginTransaction();
      Iterator iter = objetos.iterator();
      while (iter.hasNext()) {
        Object obj = iter.next();
        // saveOrUpdate picks insert or update from each object's identifier state.
        sesion.saveOrUpdate(obj);
      }
      tx.commit();
    } catch (HibernateException hibEx) {
      if (tx != null) {
        tx.rollback();
      }
      hibEx.printStackTrace();
      throw hibEx;
    } finally {
      // The session is closed on success and on failure.
      if (sesion != null) {
        sesion.close();
      }
    }
  }
  //</editor-fold>
}
