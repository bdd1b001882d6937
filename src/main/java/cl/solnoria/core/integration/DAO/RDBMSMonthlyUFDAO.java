package cl.solnoria.core.integration.DAO;

import cl.solnoria.core.business.ServiceLocator;
import cl.solnoria.core.business.ServiceLocatorException;
import cl.solnoria.core.integration.DAO.keys.MonthlyUFPK;
import cl.solnoria.core.util.logging.LogManager;

import com.ibm.as400.access.AS400PackedDecimal;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Properties;
import java.util.logging.Logger;

import javax.sql.DataSource;

/**
 * Stores one row per month, keyed by 'EUF' and the period, with 31 packed-decimal values in the
 * mdetalle column. Each operation opens and closes its own connection unless openConnection put
 * the DAO in manual mode.
 */
public class RDBMSMonthlyUFDAO implements MonthlyUFDAO 
{
	public static final String DS_PROPERTY = "dataSource";
	public static final String TABLE_PROPERTY = "table";
	private static Logger logger = LogManager.getLogger();
	private static final int MAX_VALUES_PER_MONTH = 31;
	/**
	 * AS400PackedDecimal(7,2) takes 7 digits plus a sign nibble, so 4 bytes per value and 31 * 4 =
	 * 124 bytes per row.
	 */
	private static final int BYTES_PER_VALUE = 4;

	private DataSource jdbcFactory;
	private String    tableName;
	private Connection connection;
	private Statement stmt;
	private boolean   manualOpenMode;
  
	public RDBMSMonthlyUFDAO() throws DAOException {
		// Default JNDI names for the data source and the table name.
		this("jdbc/UF", "table/UF");
	}

	/**
	 * A missing property passes null on as the JNDI name to look up.
	 */
	public RDBMSMonthlyUFDAO(Properties storeProps) throws DAOException {
		this (
			storeProps.getProperty(DS_PROPERTY), 
			storeProps.getProperty(TABLE_PROPERTY)
		  );
	}

	/**
	 * Private constructor for the <b>RDBMSMonthlyUFDAO</b> class
	 * 
	 * @param dataSource JNDI name of the data source
	 * @param table JNDI name of the table name
	 * @throws DAOException
	 */
	private RDBMSMonthlyUFDAO(String dataSource, String table) throws DAOException {
		logger.finest(">>");
		manualOpenMode = false;
		try {
			ServiceLocator locator = ServiceLocator.getInstance();
			jdbcFactory = locator.getDataSource(dataSource);
			if (tableName == null) {
				tableName = (String)locator.getObject(table);
				logger.finest("MonthlyUF Table Name=[" + tableName + "]");
			} // end if
		} catch (ServiceLocatorException e) {
			// If jdbcFactory is still null, the data-source lookup failed; otherwise the
			// table-name lookup did.
			if (jdbcFactory == null) {
				logger.severe(">< Cannot get UF data source.");
				throw new DAOException("Cannot get UF data source.", e);
			}
			logger.severe(">< Cannot get UF table name.");
			throw new DAOException("Cannot get UF table name.", e);
		} // end try
		logger.finest("<<");
	}

	/**
	 * The <b>create</b> method.
	 * 
	 * @param id
	 * @param values
	 * @throws DAOException
	 */
	public void create(MonthlyUFPK id, double[] values) throws DAOException {
		int    period = getPeriod(id);
		byte[] data;
		String hexString;
		String stmtString;
		int    insertedRows;
		logger.finest(">> period=" + period);
		_openConnection();
		try {
			data         = getBytes(values);
			hexString    = toHexString(data);
			stmtString   = "INSERT INTO ";
			stmtString +=           tableName;
			stmtString += " VALUES (";
			stmtString +=           "'EUF', ";
			stmtString +=           period;
			stmtString +=           ", ";
			// hexString is already an X'...' literal, so it goes into the statement without
			// quotes.
			stmtString +=           hexString;
			stmtString +=           ")";
			logger.finer("stmt: INSERT INTO " + tableName + " VALUES (");
			logger.finer("             'EUF', ");
			logger.finer("             " + period + ", ");
			// Only a placeholder is logged for the 124-byte binary value.
			logger.finer("             X'...')");
			insertedRows = stmt.executeUpdate(stmtString);
			// Code 2 marks a duplicate period; the other methods use code 1 for not found.
			if (insertedRows == 0) {
				logger.warning(">< Duplicate UF period.");
				throw new DAOException("UF Period '" + period + "' duplicated.", DAOException.DUPLICATED);
			} // end if (insertedRows == 0)
		} catch (SQLException e) {
			e.printStackTrace();
			logger.severe(">< UF Data source error.");
			throw new DAOException("UF Data source error.", e);
		} finally {
			// Closes only if openConnection has not put the DAO in manual mode.
			_closeConnection();
		} // end try
		logger.finest("<<");
	} // end create


	/**
	 * The <b>retrieve</b> method.
	 * 
	 * @param id
	 * @return
	 * @throws DAOException
	 */
	public double[] retrieve(MonthlyUFPK id) throws DAOException {
		int    period = getPeriod(id);
		byte[] data = null;
		String stmtString;
		ResultSet rs;
		logger.finest(">> period=" + period);
		_openConnection();
		try {
			stmtString   = "SELECT mdetalle ";
			stmtString += " FROM ";
			stmtString +=        tableName;
			stmtString += " WHERE mletra = 'EUF'";
			stmtString += "   AND mcodigo = ";
			stmtString +=        period;
			logger.finer("stmt: SELECT mdetalle");
			logger.finer("        FROM " + tableName);
			logger.finer("       WHERE mletra = 'EUF'");
			logger.finer("         AND mcodigo = "+period);
			rs = stmt.executeQuery(stmtString);
			// Only the first row is read. No row, or a null column, leaves data null and is
			// reported as not found with code 1.
			if (rs.next()) {
				data = rs.getBytes(1);
			} // end if
			rs.close();
			if (data == null) {
				logger.warning(">< UF period not found.");
				throw new DAOException("UF Period '" + period + "' not found.", DAOException.NOT_FOUND);
			}
		} catch (SQLException e) {
			e.printStackTrace();
			logger.severe(">< UF Data source error.");
			throw new DAOException("UF Data source error.", e);
		} finally {
			_closeConnection();
		} // end try
		logger.finest("<<");
		// Decoding happens after the connection is released; a column that is not 124 bytes long
		// raises "Corrupted values."
		return getValues(data);
	} // end retrieve

	/**
	 * The <b>update</b> method.
	 * 
	 * @param id
	 * @param values
	 * @throws DAOException
	 */
	public void update(MonthlyUFPK id, double[] values) throws DAOException {
		int    period = getPeriod(id);
		byte[] data;
		String hexString;
		String stmtString;
		int    updatedRows;
		logger.finest(">> period=" + period);
		_openConnection();
		try {
			data         = getBytes(values);
			hexString    = toHexString(data);
			stmtString   = "UPDATE ";
			stmtString +=          tableName;
			stmtString += "   SET mdetalle = ";
			stmtString +=          hexString;
			stmtString += " WHERE mletra = 'EUF'";
			stmtString += "   AND mcodigo = ";
			stmtString +=          period;
			logger.finer("stmt: UPDATE " + tableName);
			logger.finer("         SET mdetalle = X'...'");
			logger.finer("       WHERE mletra = 'EUF'");
			logger.finer("         AND mcodigo = "+period);
			updatedRows = stmt.executeUpdate(stmtString);
			// Zero rows updated means the period does not exist yet; create is needed first.
			if (updatedRows == 0) {
				logger.warning(">< UF period not found.");
				throw new DAOException("UF Period '" + period + "' not found.", DAOException.NOT_FOUND);
			} // end if (updatedRows == 0)
		} catch (SQLException e) {
			e.printStackTrace();
			logger.severe(">< UF Data source error.");
			throw new DAOException("UF Data source error.", e);
		} finally {
			_closeConnection();
		} // end try
		logger.finest("<<");
	} // end update

	/**
	 * The <b>delete</b> method.
	 * 
	 * @param id
	 * @throws DAOException
	 */
	public void delete(MonthlyUFPK id) throws DAOException {
		int    period = getPeriod(id);
		String stmtString;
		int    deletedRows;
		logger.finest(">> period=" + period);
		_openConnection();
		try {
			stmtString   = "DELETE FROM ";
			stmtString +=        tableName;
			stmtString += "       WHERE mletra = 'EUF'";
			stmtString += "         AND mcodigo = "+period;
			logger.finer("   delete=[" + stmtString + "]");
			logger.finer("stmt: DELETE FROM " + tableName);
			logger.finer("            WHERE mletra = 'EUF'");
			logger.finer("              AND mcodigo = " + period);
			deletedRows = stmt.executeUpdate(stmtString);
			if (deletedRows == 0) {
				logger.warning(">< UF period not found.");
				throw new DAOException("UF Period '" + period + "' not found.", DAOException.NOT_FOUND);
			} // end if (deletedRows == 0)
		} catch (SQLException e) {
			e.printStackTrace();
			logger.severe(">< UF Data source error.");
			throw new DAOException("UF Data source error.", e);
		} finally {
			_closeConnection();
		} // end try
		logger.finest(">>");
	} // end delete


	/**
	 * The <b>exists</b> method.
	 * 
	 * @param id
	 * @throws DAOException
	 */
	public void exists(MonthlyUFPK id) throws DAOException {
		logger.finest("<<");
		// Returns normally if the period exists and discards the values; otherwise the not-found
		// DAOException from retrieve reaches the caller.
		retrieve(id);
		logger.finest(">>");
	} // end exists

	/**
	 * The <b>openConnection</b> method lets this DAO reuse a 
	 * single connection for two or more persistence operations.
	 * @throws DAOException
	 */
	public void openConnection() throws DAOException {
		// The flag keeps _closeConnection from closing between calls until closeConnection is
		// called.
		manualOpenMode = true;
		_openConnection();
	} // end openConnection

	/**
	 * The <b>closeConnection</b> method.
	 * 
	 * @throws DAOException
	 */
	public void closeConnection() throws DAOException {
		// The flag must be cleared first, or _closeConnection would return without closing.
		manualOpenMode = false;
		_closeConnection();
	} // end closeConnection

	public boolean isConnected() {
		if (connection != null)
			return true;
		else
			return false;
	} // end isConnected

	/**
	 * Method <b>getPeriod</b> builds an integer that represents a month datum.
	 * 
	 * @param id
	 * @return an integer with format YYMM for years before 2000, YYYYMM otherwise
	 */
	private int getPeriod(MonthlyUFPK id) {
		int period;
		// Worked example: 1998 and month 3 give 98 * 100 + 3 = 9803; 2005 and month 11 give
		// 200511.
		period = id.year;
		if (period < 2000)
			period = period - 1900;
		period *= 100;
		period += id.month;
		return period;
	} // end getPeriod

	/**
	 * The <b>_openConnection</b> method.
	 * 
	 * @throws DAOException
	 */
	private void _openConnection() throws DAOException {
		// An open connection, manual or not, is reused as it is.
		if (connection != null)
			return;
		try {
			connection = jdbcFactory.getConnection();
			stmt = connection.createStatement();
		} catch (SQLException e) {
			e.printStackTrace();
			throw new DAOException("Open JDBC connection failed.");
		}
	}

	/**
	 * The <b>_closeConnection</b> method.
	 * 
	 * @throws DAOException
	 */
	private void _closeConnection() throws DAOException {
		if (connection == null || manualOpenMode)
			return;
		try {
			stmt.close();
			connection.close();
		} catch (SQLException e) {
			e.printStackTrace();
			throw new DAOException("Close JDBC connection failed.");
		} finally {
			// Reset even if closing failed, so the next _openConnection asks for a new connection.
			connection = null;
		} // end try
	} // end _closeConnection

	/**
	 * The <b>getValues</b> method fetches an array of UF values from the byte[] representation.
	 * 
	 * @param data
	 * @return
	 */
	private double[] getValues(byte[] data) throws DAOException {
		// Exactly 31 * 4 = 124 bytes are accepted.
		if (data.length != MAX_VALUES_PER_MONTH*BYTES_PER_VALUE)
			throw new DAOException("Corrupted values.");
		double[] userValues = new double[MAX_VALUES_PER_MONTH];
		AS400PackedDecimal pkgDecimal = new AS400PackedDecimal(7,2);
		int i;
		int offset;
		offset = 0;
		for (i=0; i<userValues.length; i++) {
			try{
				// A slot that cannot be decoded keeps 0.0 and the loop goes on with the next
				// offset.
				userValues[i] = pkgDecimal.toDouble(data, offset);
			} catch (Exception e) {
				System.out.println("i=" + i + ". msg=" + e.getMessage());				
			} // end try
			offset += BYTES_PER_VALUE;
		} // end for
		return userValues;
	} // end getValues

	/**
	 * Method getBytes.
	 * @param userValues
	 * @return
	 * @throws DAOException
	 */
	private byte[] getBytes(double[] userValues) throws DAOException {
		AS400PackedDecimal pkgDecimal = new AS400PackedDecimal(7,2);
		byte[] data = new byte[MAX_VALUES_PER_MONTH*BYTES_PER_VALUE];
		// Values past the 31st are not stored. Fewer are padded with zeros, e.g. 28 values leave 3
		// zero slots, and an empty array stores 31 zeros.
		int valuesCount      = Math.min(userValues.length,MAX_VALUES_PER_MONTH);
		int i, offset;
		i = 0;
		offset = 0;
		while (i<valuesCount) {
			pkgDecimal.toBytes(userValues[i++],data,offset);
			offset += BYTES_PER_VALUE;
		} // end while (i<valuesCount)
		// pad the remaining days with zero values
		while (i++<MAX_VALUES_PER_MONTH) {
			pkgDecimal.toBytes(0.0,data,offset);
			offset += BYTES_PER_VALUE;
		} // end while
		return data;
	} // end getBytes

	/**
	 * Method toHexString.
	 * @param data
	 * @return
	 */
	private String toHexString(byte[] data) {
		int ch;
		String outString = "";
		String chString;
		for (int i=0; i<data.length; i++) {
			// Masking to 0..255 stops negative bytes from sign-extending, so -1 becomes "FF"
			// rather than "FFFFFFFF".
			ch = data[i] & 0xFF;
			chString = Integer.toHexString(ch).toUpperCase();
			// Keeps two digits per byte, e.g. 0x0C gives "0C".
			if (chString.length() == 1)
				chString = "0" + chString;
			outString += chString;
		} // end for
		// 124 bytes give 248 hex digits, wrapped as an SQL hex literal.
		outString = "X'" + outString + "'";
		return outString;
	} // end toHexString

} // end RDBMSMonthlyUFDAO
