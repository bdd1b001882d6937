/*
 * Reads and writes credit requests (SolicitudTO) and their company, guarantor and
 * renegotiated-credit rows through Hibernate sessions obtained from DaoHibernate.getSession().
 * Callers share the instance returned by getInstance(). Each data-access method opens its own
 * session and closes it in a finally block, so no session outlives a call and returned objects are
 * detached. Most read methods print failures and return null, 0 or a failure status, while the
 * store and update methods rethrow as HibernateException. The state-change methods load a request
 * through getSolicitud, which uses its own session, and then update it in a second session.
 */
package cl.cyvivia.sce.dao;

import cl.solnoria.core.util.logging.LogManager;
import cl.cyvivia.sce.Constantes;
import cl.cyvivia.sce.dto.SolicitudCreditoRepactarTO;
import cl.cyvivia.sce.dto.SolicitudDatosAvalesTO;
import cl.cyvivia.sce.dto.SolicitudDatosEmpresaTO;
import cl.cyvivia.sce.dto.SolicitudTO;
import cl.cyvivia.sce.util.GetDate;

import java.sql.SQLException;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Logger;

import net.sf.hibernate.Hibernate;
import net.sf.hibernate.HibernateException;
import net.sf.hibernate.Session;
import net.sf.hibernate.Transaction;
import net.sf.hibernate.type.Type;

public class BdInternaDao extends DaoHibernate {
	private static Logger logger = LogManager.getLogger();

	/**
	 * Shared instance, created on the first getInstance() call and reused afterwards.
	 */
	private static BdInternaDao instance = null;

	/**
	 * Synchronized so that concurrent first calls cannot create two instances; a
	 * HibernateException from the constructor leaves instance null, so the next call tries again.
	 */
	public static synchronized BdInternaDao getInstance() throws HibernateException {
		if (instance == null) {
			instance = new BdInternaDao();
		}
		return instance;
	}

	private BdInternaDao() throws HibernateException {
		super();
	}

	/**
	 * Returns the open company requests (estado below 6, tipoSolicitante 1) for one company rut,
	 * oldest first, or null if the query fails.
	 */
	public Collection getSolicitudesTramite(int rutEmpresa) {
		Collection solicitudes = null;
		Session sesion = null;
		int tipoSolicitante = 1; //Tipo empresa
		Calendar fechaMaxima = Calendar.getInstance();
		// Cutoff date: today minus ANTIGUEDAD_SOLICITUDES days; with a value of 90, only requests
		// dated within the last 90 days qualify.
		fechaMaxima.add(Calendar.DATE, -Constantes.ANTIGUEDAD_SOLICITUDES);

		try {
			sesion = getSession();
			// The types and values must stay in the same order as the three ? placeholders: date,
			// rut, applicant type.
			Type[] tipos = { Hibernate.DATE, Hibernate.INTEGER, Hibernate.INTEGER };
			Object[] obj = new Object[3];
			obj[0] = fechaMaxima.getTime();
			obj[1] = new Integer(rutEmpresa);
			obj[2] = new Integer(tipoSolicitante);
			// The join to SolicitudDatosEmpresaTO on numSolicitud is what allows filtering by the
			// company rut, which SolicitudTO does not carry in this query.
			solicitudes =
				sesion
					.find(
						"select x "
							+ " from x in class SolicitudTO, "
							+ "      y in class SolicitudDatosEmpresaTO"
							+ " where x.estado < 6 "
							+ "  and x.numSolicitud = y.numSolicitud "
							+ "  and x.fechaSolicitud >= ? "
							+ "  and y.rutEmpresa = ? "
							+ "  and x.tipoSolicitante = ?"
							+ " order by x.fechaSolicitud",
						obj,
						tipos);
		} catch (HibernateException e) {
			e.printStackTrace();
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			if (sesion != null)
				try {
					sesion.close();
				} catch (HibernateException e1) {
					e1.printStackTrace();
				}
		}
		// Null when getSession or find failed, because both exceptions are only printed.
		return solicitudes;
	}

	/**
	 * Returns every request in the given estado, plus the person-type requests (tipoSolicitante 2)
	 * still in ESTADO_SOLICITADO, ordered by request date.
	 */
	public Collection getSolicitudesPendienteAprobacion(int estado) {
		Collection solicitudes = null;
		Session sesion = null;
		try {
			sesion = getSession();
			Type[] tipos = { Hibernate.INTEGER, Hibernate.INTEGER, Hibernate.INTEGER };
			Object[] obj = new Object[3];
			obj[0] = new Integer(estado);
			obj[1] = new Integer(2); //tipo solicitante=2 persona
			obj[2] = new Integer(Constantes.ESTADO_SOLICITADO);

			solicitudes =
				sesion
					.find(
						"select x " + " from x in class SolicitudTO" + " where x.estado = ? " 
						+ "   or (x.tipoSolicitante = ? and x.estado = ?)" 
						+ " order by x.fechaSolicitud",
					obj,
					tipos);
		} catch (HibernateException e) {
			e.printStackTrace();
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			if (sesion != null)
				try {
					sesion.close();
				} catch (HibernateException e1) {
					e1.printStackTrace();
				}
		}
		return solicitudes;
	}


	/**
	 * Lists the guarantor rows of one request; null when the query fails.
	 */
	public Collection getAvales(int numSolicitud) {
		Collection avales = null;
		Session sesion = null;
		try {
			sesion = getSession();

			avales =
				sesion.find(
					"select x "
						+ " from x in class SolicitudDatosAvalesTO"
						+ " where x.numSolicitud = ?",
					new Integer(numSolicitud),
					Hibernate.INTEGER);
		} catch (HibernateException e) {
			e.printStackTrace();
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			if (sesion != null)
				try {
					sesion.close();
				} catch (HibernateException e1) {
					e1.printStackTrace();
				}
		}
		return avales;
	}

	/**
	 * Loads one guarantor row by its own key (not by request number); a load failure is printed
	 * and null is returned.
	 */
	public SolicitudDatosAvalesTO getAvalesTO(int numAval) {
		SolicitudDatosAvalesTO aval = null;
		Session sesion = null;
		try {
			sesion = getSession();

			aval = (SolicitudDatosAvalesTO) sesion.load(SolicitudDatosAvalesTO.class, new Integer(numAval));
		} catch (HibernateException e) {
			e.printStackTrace();
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			if (sesion != null)
				try {
					sesion.close();
				} catch (HibernateException e1) {
					e1.printStackTrace();
				}
		}
		return aval;
	}
	
	/**
	 * Returns the company rows of one request as a collection; null when the query fails.
	 */
	public Collection getEmpresa(int numSolicitud) {
		Collection empresa = null;
		Session sesion = null;
		try {
			sesion = getSession();

			empresa =
				sesion.find(
					"select x "
						+ " from x in class SolicitudDatosEmpresaTO"
						+ " where x.numSolicitud = ?",
					new Integer(numSolicitud),
					Hibernate.INTEGER);
		} catch (HibernateException e) {
			e.printStackTrace();
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			if (sesion != null)
				try {
					sesion.close();
				} catch (HibernateException e1) {
					e1.printStackTrace();
				}
		}
		return empresa;
	}
	

	/**
	 * Loads one company row by its own key; a load failure is printed and null is returned.
	 */
	public SolicitudDatosEmpresaTO getEmpresaTO(int numEmpresa) {
		SolicitudDatosEmpresaTO empresa = null;
		Session sesion = null;
		try {
			sesion = getSession();

			empresa = (SolicitudDatosEmpresaTO) sesion.load(SolicitudDatosEmpresaTO.class, new Integer(numEmpresa));
		} catch (HibernateException e) {
			e.printStackTrace();
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			if (sesion != null)
				try {
					sesion.close();
				} catch (HibernateException e1) {
					e1.printStackTrace();
				}
		}
		return empresa;
	}

	/**
	 * Finds the company data of the most recent request from this rut that is past
	 * ESTADO_SOLICITADO but below 6; null when none matches or the query fails.
	 */
	public SolicitudDatosEmpresaTO getEmpresaByRut(int rutEmpresa) {
		SolicitudDatosEmpresaTO empresa = null;
		Session sesion = null;
		try {
			sesion = getSession();
			Type[] tipos = { Hibernate.INTEGER, Hibernate.INTEGER };
			Object[] obj = new Object[2];
			obj[0] = new Integer(rutEmpresa);
			obj[1] = new Integer(Constantes.ESTADO_SOLICITADO);
			Collection col = sesion.find(
						"select y "
							+ " from x in class SolicitudTO, "
							+ "      y in class SolicitudDatosEmpresaTO"
							+ " where x.numSolicitud = y.numSolicitud"
							+ "   and y.rutEmpresa = ?"
							+ "   and x.estado <> ?"
							+ "   and x.estado < 6"
							+ " order by x.numSolicitud desc",obj,tipos);
			Iterator iter = col.iterator();
			if (iter.hasNext()){
				empresa = (SolicitudDatosEmpresaTO) iter.next(); 
			}
		} catch (HibernateException e) {
			e.printStackTrace();
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			if (sesion != null)
				try {
					sesion.close();
				} catch (HibernateException e1) {
					e1.printStackTrace();
				}
		}
		return empresa;
	}

	/**
	 * Loads a request by number in a throwaway session; a failure is printed and null returned,
	 * which the state-change methods then dereference.
	 */
	public SolicitudTO getSolicitud(int numSolicitud) {
		SolicitudTO solicitud = null;
		Session sesion = null;
		try {
			sesion = getSession();

			solicitud = (SolicitudTO) sesion.load(SolicitudTO.class, new Integer(numSolicitud));
		} catch (HibernateException e) {
			e.printStackTrace();
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			if (sesion != null)
				try {
					sesion.close();
				} catch (HibernateException e1) {
					e1.printStackTrace();
				}
		}
		return solicitud;
	}

	/**
	 * Builds a filtered history query; obj and tipos are sized by cantObj, so it must be at least
	 * the number of conditions appended, or indexing throws ArrayIndexOutOfBoundsException, which
	 * is not caught. nombreSolicitante must not be null.
	 */
	public Collection getSolicitudesHistoricas(String nombreSolicitante, 
			long montoSolicitado, Date desde, Date hasta, int estado, int rut, int cantObj) {
		Collection solicitudes = null;
		Session sesion = null;
		int cantText = 0;
		if (nombreSolicitante.length()>0) {
			// Prefix length for the name match: "ANA" gives 4, producing
			// Upper(SubString(x.nombreSolicitante,0,4)) like ? bound to "ANA".
			cantText = nombreSolicitante.length()+1;
		}
		Object[] obj = new Object[cantObj];
		Type[] tipos = new Type[cantObj];

		try {
			sesion = getSession();
		
			// Counts the conditions written so far; it both decides whether " and " is needed and
			// indexes the next slot in obj and tipos.
			int cuenta = 0;
			StringBuffer sql = new StringBuffer();
			sql.append("from x in class SolicitudTO where ");
			
			if (nombreSolicitante.length() > 0) {
				if (cuenta>0){
					sql.append(" and ");
				}
				sql.append(new StringBuffer(" Upper(SubString(x.nombreSolicitante,0,")
										 .append(cantText)
										 .append("))")
										 .append("   like  ? ")
										 .toString());
				tipos[cuenta] = Hibernate.STRING;
				obj[cuenta] = nombreSolicitante.toUpperCase();
				cuenta++;
			}
			if (montoSolicitado > 0){
				if (cuenta>0){
					sql.append(" and ");
				}
				sql.append(" x.montoSolicitado = ? ");
				tipos[cuenta] = Hibernate.LONG;
				obj[cuenta] = new Long(montoSolicitado);
				cuenta++;
			}
			// String.valueOf of an int always has at least one character, so the estado condition
			// is appended on every call; this also keeps the "where" clause from ever being empty.
			if (((String.valueOf(estado)).length() > 0)) {
				if (cuenta>0){
					sql.append(" and ");
				}
				sql.append(" x.estado = ? ");
				tipos[cuenta] = Hibernate.INTEGER;
				obj[cuenta] = new Integer(estado);
				cuenta++;
			}

			if (rut > 0) {
				if (cuenta>0){
					sql.append(" and ");
				}
				sql.append(" x.rut = ?");
				tipos[cuenta] = Hibernate.INTEGER;
				obj[cuenta] = new Integer(rut);
				cuenta++;
			}

			if (desde != null) {
				if (cuenta>0){
					sql.append(" and ");
				}
				sql.append(" x.fechaSolicitud >= ?");
				tipos[cuenta] = Hibernate.DATE;
				obj[cuenta] = desde;
				cuenta++;
			}
			if (hasta != null) {
				if (cuenta>0){
					sql.append(" and ");
				}
				sql.append(" x.fechaSolicitud <= ? ");
				tipos[cuenta] = Hibernate.DATE;
				obj[cuenta] = hasta;
				cuenta++;
			}

			sql.append(" order by x.fechaSolicitud ");
			// The query text is logged at FINE level; parameter values are not included.
			logger.fine(new StringBuffer("Query histórico: ")
							.append(sql.toString())
							.toString());
			solicitudes = sesion.find(sql.toString(),obj,tipos);
		} catch (HibernateException e) {
			e.printStackTrace();
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			if (sesion != null)
				try {
					sesion.close();
				} catch (HibernateException e1) {
					e1.printStackTrace();
				}
		}
		return solicitudes;
	}


	/**
	 * Parses a fixed-position dd?mm?yyyy string: characters 0-1 are the day, 3-4 the month, 6-9
	 * the year, and any separator is ignored. Shorter input throws StringIndexOutOfBoundsException
	 * and non-digits throw NumberFormatException.
	 */
	public Date getFechaToString(String fechaString) {
		String sDia = fechaString.substring(0, 2);
		String sMes = fechaString.substring(3, 5);
		String sAno = fechaString.substring(6, 10);

		// GetDate takes year, month and day in that order.
		GetDate fecha =
			new GetDate(Integer.parseInt(sAno), Integer.parseInt(sMes), Integer.parseInt(sDia));
		return fecha.getFecha();
	}
	
	/**
	 * Moves a request out of ESTADO_SOLICITADO only; it returns OK_ESTADO when the update was
	 * flushed, and NOTOK_ESTADO otherwise or when a Hibernate or SQL error occurs.
	 */
	public String cambiaEstadoSolicitudEmpresa(
		int numSolicitud,
		int nuevoEstadoSolicitud,
		int rutUsuario,
		String obs,
		String origen) {
		Session sesion = null;
		String status = Constantes.NOTOK_ESTADO;
		try {
			sesion = getSession();
			// The request comes from a separate session that getSolicitud has already closed;
			// update() below reattaches it to this session.
			SolicitudTO solicitud = this.getSolicitud(numSolicitud);

			if (solicitud.getEstado() == Constantes.ESTADO_SOLICITADO) {
				solicitud.setEstado(nuevoEstadoSolicitud);
				solicitud.setRutUsuarioModificacion(rutUsuario);
				// A missing fechaNacimiento is rebuilt from its string form before saving, so
				// getSfechaNacimiento must then hold a dd?mm?yyyy value.
				if (solicitud.getFechaNacimiento() == null)
					solicitud.setFechaNacimiento(getFechaToString(solicitud.getSfechaNacimiento()));
				// Origin "E" writes the company observation; every other origin writes the
				// Solnoria observation.
				if (origen.equals(Constantes.ORIGEN_EMPRESA))
					solicitud.setObservacionEmpresa(obs);
				else
					solicitud.setObservacionSolnoria(obs);
				sesion.update(solicitud);
				// flush sends the UPDATE; status is set only after it succeeds, so a flush failure
				// leaves NOTOK_ESTADO.
				sesion.flush();
				status = Constantes.OK_ESTADO;
			} else {
				status = Constantes.NOTOK_ESTADO;
			}

		} catch (HibernateException e) {
			e.printStackTrace();
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			if (sesion != null)
				try {
					sesion.close();
				} catch (HibernateException e1) {
					e1.printStackTrace();
				}
		}

		return status;
	}
	
	/**
	 * Applies the new estado unless the request is already approved or rejected by Solnoria, and
	 * returns the estado the object ends with: the new one when changed, the current one when not,
	 * and 0 on a Hibernate or SQL error.
	 */
	public int cambiaEstadoSolicitud(
		int numSolicitud,
		int nuevoEstadoSolicitud,
		int rutUsuario,
		String obs,
		String origen) {
			
		int result = 0;
		Session sesion = null;
		try {
			sesion = getSession();
			SolicitudTO solicitud = this.getSolicitud(numSolicitud);

			// Approved or rejected requests are final here: the state, user, birth date and
			// observations are all left untouched.
			if (solicitud.getEstado() != Constantes.ESTADO_APROBADO_SOLNORIA && solicitud.getEstado() != Constantes.ESTADO_RECHAZADO_SOLNORIA) {//chequeo que no haya sido eliminada o liquidada
				solicitud.setEstado(nuevoEstadoSolicitud);
				solicitud.setRutUsuarioModificacion(rutUsuario);
				if (solicitud.getFechaNacimiento() == null)
					solicitud.setFechaNacimiento(getFechaToString(solicitud.getSfechaNacimiento()));
				if (origen.equals(Constantes.ORIGEN_EMPRESA))
					solicitud.setObservacionEmpresa(obs);
				else
					solicitud.setObservacionSolnoria(obs);
				sesion.update(solicitud);
				sesion.flush();
			} 
			result = solicitud.getEstado();
		} catch (HibernateException e) {
			e.printStackTrace();
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			if (sesion != null)
				try {
					sesion.close();
				} catch (HibernateException e1) {
					e1.printStackTrace();
				}
		}
		return result;
	}
	
	/**
	 * Finds the requests tagged with a session code; the code is upper-cased first, so stored
	 * codes only match if they are stored in upper case.
	 */
	public Collection getSolicitudesParaControl(String codSession) {
		Session sesion = null;
		Collection solicitudes = null;

		try {
			sesion = getSession();
			
			Type[] tipos = { Hibernate.STRING };
			Object[] obj = new Object[1];
			obj[0] = codSession.toUpperCase();

			solicitudes =	sesion.find("select x "
						+ " from x in class SolicitudTO"
						+ " where x.codigoSession = ?",obj,tipos);
		} catch (HibernateException e) {
			e.printStackTrace();
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			if (sesion != null)
				try {
					sesion.close();
				} catch (HibernateException e1) {
					e1.printStackTrace();
				}
		}
		return solicitudes;
	}	
	
	
	
	/**
	 * Returns this rut's requests dated within the last ANTIGUEDAD_SOLICITUDES days, oldest first.
	 */
	public Collection getSolicitudes(int rut) throws HibernateException {
		Session sesion = null;
		Collection solicitudes = null;

		try {
			sesion = getSession();
			Calendar fechaMaxima = Calendar.getInstance();
			fechaMaxima.add(Calendar.DATE, -Constantes.ANTIGUEDAD_SOLICITUDES);
			Type[] tipos = { Hibernate.INTEGER, Hibernate.DATE };
			Object[] obj = new Object[2];
			obj[0] = new Integer(rut);
			obj[1] = fechaMaxima.getTime();

			solicitudes =
				sesion.find(
					"select x "
						+ " from x in class SolicitudTO"
						+ " where x.rut = ?"
						+ "   and x.fechaSolicitud >= ?"
						+ " order by x.fechaSolicitud",
					obj,
					tipos);
		} catch (HibernateException e) {
			e.printStackTrace();
			// Unlike the other read methods, a HibernateException is rethrown to the caller; an
			// SQLException is still only printed and yields null.
			throw e;
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			if (sesion != null)
				try {
					sesion.close();
				} catch (HibernateException e1) {
					e1.printStackTrace();
				}
		}
		return solicitudes;
	}

	/**
	 * Writes changes to an existing guarantor row; SQLException is wrapped so callers only handle
	 * HibernateException.
	 */
	public void updateAvales(SolicitudDatosAvalesTO avales) throws HibernateException {
		Session sesion = null;
		try {
			sesion = getSession();
			sesion.update(avales);
			sesion.flush();
		} catch (HibernateException e) {
			e.printStackTrace();
			throw e;
		} catch (SQLException e) {
			e.printStackTrace();
			throw new HibernateException(e);
		} finally {
			if (sesion != null)
				try {
					sesion.close();
				} catch (HibernateException e1) {
					e1.printStackTrace();
				}
		}

	}

	/**
	 * Inserts a company row; save runs before the transaction is opened, so only the flush and
	 * commit are inside it.
	 */
	public void almacenaEmpresa(SolicitudDatosEmpresaTO empresa) throws HibernateException {

		Session sesion = null;
		Transaction trans = null;
		try {
			sesion = getSession();
			sesion.save(empresa);
			trans = sesion.beginTransaction();
			sesion.flush();
			trans.commit(); 
		} catch (HibernateException e) {
			// If save itself failed, trans is still null and there is nothing to roll back.
			if (trans != null)
				try {
					trans.rollback();
				} catch (HibernateException e1) {
					e1.printStackTrace();
				}
			e.printStackTrace();
			// The original exception is rethrown even if the rollback failed; that rollback
			// failure is only printed.
			throw e;
		} catch (SQLException e) {
			e.printStackTrace();
			throw new HibernateException(e);
		} finally {
			if (sesion != null)
				try {
					sesion.close();
				} catch (HibernateException e1) {
					e1.printStackTrace();
				}
		}
	}


	/**
	 * Updates an existing company row with flush and no explicit transaction, wrapping
	 * SQLException in HibernateException.
	 */
	public void updateEmpresa(SolicitudDatosEmpresaTO empresa) throws HibernateException {

		Session sesion = null;
		try {
			sesion = getSession();
			sesion.update(empresa);
			sesion.flush();
		} catch (HibernateException e) {
			e.printStackTrace();
			throw e;
		} catch (SQLException e) {
			e.printStackTrace();
			throw new HibernateException(e);
		} finally {
			if (sesion != null)
				try {
					sesion.close();
				} catch (HibernateException e1) {
					e1.printStackTrace();
				}
		}
	}



	/**
	 * Inserts one renegotiated-credit row inside its own transaction; the caller must already have
	 * set its numSolicitud.
	 */
	public void almacenaCreditos(SolicitudCreditoRepactarTO creditos) throws HibernateException {

		Session sesion = null;
		Transaction trans = null;
		try {
			logger.finest("antes almacenar creditos!");
			sesion = getSession();
			trans = sesion.beginTransaction();
			sesion.save(creditos);
			sesion.flush();
			trans.commit();
		} catch (HibernateException e) {
			if (trans != null)
				try {
					trans.rollback();
				} catch (HibernateException e1) {
					e1.printStackTrace();
				}
			e.printStackTrace();
			throw e;
		} catch (SQLException e) {
			e.printStackTrace();
			throw new HibernateException(e);
		} finally {
			if (sesion != null)
				try {
					sesion.close();
				} catch (HibernateException e1) {
					e1.printStackTrace();
				}
		}
	}

	/**
	 * Inserts one guarantor row inside its own transaction; the caller must already have set its
	 * numSolicitud.
	 */
	public void almacenaAvales(SolicitudDatosAvalesTO avales) throws HibernateException {

		Session sesion = null;
		Transaction trans = null;
		try {
			logger.finest("antes almacenar avales!");
			sesion = getSession();
			trans = sesion.beginTransaction();
			sesion.save(avales);
			sesion.flush();
			trans.commit();
		} catch (HibernateException e) {
			if (trans != null)
				try {
					trans.rollback();
				} catch (HibernateException e1) {
					e1.printStackTrace();
				}
			e.printStackTrace();
			throw e;
		} catch (SQLException e) {
			e.printStackTrace();
			throw new HibernateException(e);
		} finally {
			if (sesion != null)
				try {
					sesion.close();
				} catch (HibernateException e1) {
					e1.printStackTrace();
				}
		}
	}

	/**
	 * Inserts a request inside its own transaction and returns the number assigned by the save.
	 */
	public int almacenaSolicitud(SolicitudTO solicitud) throws HibernateException {

		Session sesion = null;
		Transaction trans = null;
		try {
			logger.finest("antes almacenar!");
			sesion = getSession();
			trans = sesion.beginTransaction();
			sesion.save(solicitud);
			sesion.flush();
			trans.commit();
		} catch (HibernateException e) {
			if (trans != null)
				try {
					trans.rollback();
				} catch (HibernateException e1) {
					e1.printStackTrace();
				}
			e.printStackTrace();
			throw e;
		} catch (SQLException e) {
			e.printStackTrace();
			throw new HibernateException(e);
		} finally {
			if (sesion != null)
				try {
					sesion.close();
				} catch (HibernateException e1) {
					e1.printStackTrace();
				}
		}
		// Returns the number generated by the save; a failed save throws instead.
		return solicitud.getNumSolicitud();
	}

	/**
	 * Lists the renegotiated-credit rows of one request; null when the query fails.
	 */
	public Collection getCreditoRepactarTO(int numSolicitud) {
		Collection sol = null;
		Session sesion = null;
		try {
			sesion = getSession();

			Type[] tipos = { Hibernate.INTEGER };
			Object[] obj = new Object[1];
			obj[0] = new Integer(numSolicitud);

			sol = sesion.find(
						"select x "
							+ " from x in class SolicitudCreditoRepactarTO "
							+ " where x.numSolicitud = ?", obj, tipos);
		} catch (HibernateException e) {
			e.printStackTrace();
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			if (sesion != null)
				try {
					sesion.close();
				} catch (HibernateException e1) {
					e1.printStackTrace();
				}
		}
		return sol;

	}
	/**
	 * Saves a request and its dependent rows in one transaction; the list order matters, because
	 * each dependent row takes the number of the last SolicitudTO saved before it.
	 */
	public int saveSolicitud(List objetos) throws HibernateException, SQLException {
		// Stays 0 until a SolicitudTO is saved, so dependents listed before it, or a list without
		// one, get numSolicitud 0 and the method returns 0.
		int result = 0;

		Session sesion = null;
		Transaction tx = null;
		try {
			sesion = getSession();
			tx = sesion.beginTransaction();

			Iterator iter = objetos.iterator();
			while (iter.hasNext()) {
				Object obj = iter.next();
				// Example: for [SolicitudTO, empresa, aval], saving the request may assign 57; the
				// empresa and aval rows then get 57 before their own save.
				if (obj instanceof SolicitudCreditoRepactarTO) {
					((SolicitudCreditoRepactarTO) obj).setNumSolicitud(result);
				} else if (obj instanceof SolicitudDatosAvalesTO) {
					((SolicitudDatosAvalesTO) obj).setNumSolicitud(result);
				} else if (obj instanceof SolicitudDatosEmpresaTO) {
					((SolicitudDatosEmpresaTO) obj).setNumSolicitud(result);
				}
				sesion.save(obj);
				if (obj instanceof SolicitudTO) {
					SolicitudTO solicitud = (SolicitudTO) obj;
					// The generated number is available right after save, which is why the
					// dependents that follow can use it.
					result = solicitud.getNumSolicitud();
				}
				// Flushing after each object sends its insert in list order, inside the same
				// transaction.
				sesion.flush();
			}
			tx.commit(); 
		} catch (HibernateException hibEx) {
			// Only a HibernateException triggers rollback; an SQLException from getSession
			// propagates without one, and a failing rollback or close replaces the original
			// exception.
			if (tx != null)
				tx.rollback();
			hibEx.printStackTrace();
			throw hibEx;
		} finally {
			if (sesion != null) {
				sesion.close();
			}
		}

		return result;
	}

}
