/*
 * Keeps daily UF values per month: it reads them through a DAO, caches each month as a UFTO array,
 * validates and stores new monthly tables, deletes them, and extrapolates a month from a
 * percentage. The overloads fill in today's date or the current year and funnel into the (month,
 * year) versions of get, set and remove. Writes and deletes drop that month's cache key so the
 * next read reloads it. The constructor must finish setting up properties, the DAO factory and the
 * cache before it preloads the last twelve months.
 */
package cl.solnoria.core.business.services.UF;

import cl.solnoria.core.business.ServiceLocator;
import cl.solnoria.core.business.TO.UFTO;
import cl.solnoria.core.business.services.BaseBusinessService;
import cl.solnoria.core.integration.DAO.DAOException;
import cl.solnoria.core.integration.DAO.MonthlyUFDAO;
import cl.solnoria.core.integration.DAO.factories.CoreDAOFactory;
import cl.solnoria.core.integration.DAO.keys.MonthlyUFPK;
import cl.solnoria.core.util.AbsoluteDate;
import cl.solnoria.core.util.cache.Cache;
import cl.solnoria.core.util.cache.CacheManager;
import cl.solnoria.core.util.logging.LogManager;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Properties;
import java.util.logging.Logger;

public class UFServiceImpl extends BaseBusinessService 
	implements UFService, UFServiceCache
{
    
    private static Logger logger = LogManager.getLogger();
    /**
     * Day 9 splits a month's table for validation (days 1–9, then day 10 onward) and is the day
     * that calculateUF extrapolates from.
     */
    private static final int LAST_DAY_FOR_UFMONTH = 9;
    
    private static String SERVICE_NAME = "UF";
 
    /**
     * All three names derive from SERVICE_NAME ('jdbc/UF', 'table/UF', 'cache/UF/ttl'), so
     * renaming the service changes every lookup.
     */
    private static String DS_JNDI_NAME = 
        new StringBuffer("jdbc/")
        .append(SERVICE_NAME).toString();

    private static String TABLE_JNDI_NAME = 
        new StringBuffer("table/")
        .append(SERVICE_NAME).toString();

    private static String TTL_NAME =
        new StringBuffer("cache/")
        .append(SERVICE_NAME)
        .append("/ttl").toString();

    private static String CACHE_KEY_NAME = "LOADED";
    
    /**
     * Built once in the constructor and handed to every createMonthlyUFDAO call to name the data
     * source and table.
     */
    private Properties properties;
    /**
     * Holds one UFTO[] per month under makeKey(month, year); reads fill it, and writes and deletes
     * remove the affected key.
     */
    private Cache cache;
    private CoreDAOFactory daoFactory;
    
    /**
     * Constructor.
     * @throws UFBusinessException <em>Exception</em>
     */
    public UFServiceImpl() throws UFBusinessException 
    {
    	super(SERVICE_NAME, "1.1", new AbsoluteDate("03/02/2006"));
    	logger.finest(">>");
    	// Any failure here, including fetching or parsing the TTL, aborts construction with the
    	// cause attached.
    	try {
    		properties = new Properties();
    		properties.put("dataSource", DS_JNDI_NAME);
    		properties.put("table", TABLE_JNDI_NAME);
    		daoFactory = CoreDAOFactory.getFactory(CoreDAOFactory.RDBMS);
    		// initialize cache objects
    		ServiceLocator serviceLocator = ServiceLocator.getInstance();
    		String ttlSpec = (String) serviceLocator.getObject(TTL_NAME);
    		long ttl = Cache.parseTTL(ttlSpec);
    		logger.config(new StringBuffer("cache ttl : '").append(ttl).append("' ms.").toString());
    		CacheManager cacheManager = CacheManager.getInstance();
    		cache = cacheManager.newCache(SERVICE_NAME, ttl, "UF Service");
    	} catch(Exception e) {
    		e.printStackTrace();
    		logger.severe(">< UF Service cannot be initialized.");
    		throw new UFBusinessException("Cannot initialize UF Service.", e);
    	}
    	// preload cache
    	logger.finest("Loading last twelve UF months.");
    	// Preloading tolerates missing months: each failure is only logged, so the service still
    	// starts when data has gaps.
    	loadLastTwelveMonths();
    	logger.finest("<<");
    }
    
    /**
     * Walks the current month and the eleven before it and calls getMonthlyUF only to fill the
     * cache; the returned tables are discarded.
     */
    private void loadLastTwelveMonths()
    {
    	AbsoluteDate today = new AbsoluteDate();
    	for(int i=0; i<12; i++)   {
    		AbsoluteDate aDate = today.addMonths(-i);
    		try {
    			getMonthlyUF(aDate.getMonth(), aDate.getYear());
    		} catch(UFBusinessException e) {
    			e.printStackTrace();
    			logger.warning(new StringBuffer(">< Cannot load Monthly UF ")
    							.append("for month '").append(aDate).append("'.").toString());
			}
    	}
    }
    
    public UFTO getUF()
        throws UFBusinessException 
    {
    	AbsoluteDate today = new AbsoluteDate();
    	return getUF(today);
    }
    
    public UFTO getUF(AbsoluteDate date) 
        throws UFBusinessException 
    {
    	return getUF(date.getDay(), date.getMonth(), date.getYear());
    }
    
    public UFTO getUF(int day, int month, int year) 
        throws UFBusinessException 
    {
        AbsoluteDate aDate = new AbsoluteDate(day, month, year);
        logger.finest(new StringBuffer(">> date=")
            .append(aDate)
            .toString());
        UFTO[] ufTable = getMonthlyUF(aDate.getMonth(), aDate.getYear());
        // Turns the 1-based day into an index, so day 15 reads ufTable[14]. A stored 0 means no
        // value was registered for that day and raises an exception instead of returning a zero
        // UF.
        day--;
        if(ufTable[day].getValue()==(double)0) {
            logger.warning(new StringBuffer(">< UF value not registered")
            	.append(" for date '").append(aDate)
            	.append("'.")
            	.toString());
            throw new UFBusinessException(new StringBuffer()
            	.append("UF value not registered")
            	.append(" for date '").append(aDate)
            	.append("'.")
            	.toString());
        }
        logger.finest("<<");
        return ufTable[day];
        
    }
    
    public UFTO[] getMonthlyUF()
        throws UFBusinessException 
    {
    	AbsoluteDate today = new AbsoluteDate();
    	return getMonthlyUF(today);
    }
    
    public UFTO[] getMonthlyUF(AbsoluteDate date) 
        throws UFBusinessException 
    {
    	return getMonthlyUF(date.getMonth(), date.getYear());
    }
    
    public UFTO[] getMonthlyUF(int month) 
        throws UFBusinessException 
    {
    	AbsoluteDate aDate = new AbsoluteDate();
    	return getMonthlyUF(month, aDate.getYear());
    }
    
    /**
     * Checks the cache first. On a miss, the month is read through a new DAO, wrapped as one UFTO
     * per day and cached only once the whole table is built, so a failed read caches nothing and
     * the next call retries.
     */
    public UFTO[] getMonthlyUF(int month, int year) 
        throws UFBusinessException 
    {
        AbsoluteDate ufDate = new AbsoluteDate(1, month, year);
        String key = makeKey(month, year);
        UFTO[] ufTable = (UFTO[])cache.getData(key);
        logger.finest(new StringBuffer(">> period=")
            .append(ufDate.periodToString())
            .toString());
        if(ufTable != null) {
            logger.finest("<<");
            return ufTable;
        }
        try {
            MonthlyUFDAO monthlyUFDAO = daoFactory
            	.createMonthlyUFDAO(properties);
           	double[] values = 
                monthlyUFDAO.retrieve(new MonthlyUFPK(month, year));
            // One entry per calendar day, capped at 31; the loop pairs values[i] with day i+1.
            int nDays = Math.min(ufDate.getDaysOfMonth(), 31);  
            ufTable = new UFTO[nDays];
            for(int i=0; i<nDays; i++) {
                AbsoluteDate aDate = new AbsoluteDate(i+1, month, year);
                ufTable[i] = new UFTO(aDate, values[i]);
            }
        } catch(DAOException e) {
            e.printStackTrace();
            logger.warning(new StringBuffer(">< UF period cannot be retrieved ")
            		.append("for period '").append(ufDate.periodToString())
            		.append("'.").toString());
            throw new UFBusinessException(new StringBuffer()
            	.append("Monthly UF cannot be retrieved ")
            	.append("for period '")
            	.append(ufDate.periodToString())
            	.append("'.")
            	.toString(), e);
        }
        cache.putData(key, ufTable);
        logger.finest("<<");
        return ufTable;
    }
    
    public UFTO[][] getAnnualUF()
        throws UFBusinessException 
    {
        AbsoluteDate aDate = new AbsoluteDate();
        return getAnnualUF(aDate.getYear());
    }
    
    public UFTO[][] getAnnualUF(int year) 
        throws UFBusinessException 
    {
        // Rows 0–11 hold months 1–12. A month that cannot be loaded becomes an empty row instead
        // of failing the whole year, so callers should check each row's length.
        UFTO[][] annualUF = new UFTO[12][];
        logger.finest(new StringBuffer(">> year=").append(year).toString());
        for(int i=0; i<12; i++) 
        {
            try {
                annualUF[i] = getMonthlyUF(i+1, year);
            } catch(UFBusinessException e) {
                annualUF[i] = new UFTO[0];
            }
        }
        logger.finest("<<");
        return annualUF;
    }
    
    public void setMonthlyUF(double[] ufValueTable)
        throws UFBusinessException 
       {
    	AbsoluteDate today = new AbsoluteDate();
    	setMonthlyUF(ufValueTable, today);
    }
    
    public void setMonthlyUF(double[] ufValueTable, AbsoluteDate date) 
        throws UFBusinessException 
    {
        setMonthlyUF(ufValueTable, date.getMonth(), date.getYear());
    }
    
    public void setMonthlyUF(double[] ufValueTable, int month)
        throws UFBusinessException 
    {
    	AbsoluteDate aDate = new AbsoluteDate();
    	setMonthlyUF(ufValueTable, month, aDate.getYear());
    }
    
    /**
     * Validates, trims and then writes one month. The checks run before any DAO is created, so
     * rejected input leaves storage and the cache unchanged.
     */
    public void setMonthlyUF(double[] values, int month, int year) 
        throws UFBusinessException 
    {
        AbsoluteDate aDate = new AbsoluteDate(1, month, year);
        MonthlyUFPK ufPK = new MonthlyUFPK(month, year);
        MonthlyUFDAO monthlyUFDAO = null;
        // At most one value per calendar day is used and extra trailing values are ignored; values
        // must not be null.
        int nDays = Math.min(aDate.getDaysOfMonth(), values.length);
        logger.finest(new StringBuffer(">> period=")
            .append(aDate.periodToString())
            .toString());
        /*
         * La cantidad de días viene dada por la cantidad de valores no nulos
         * que se reciban en el arreglo de double inicial.
         */
        for(int i=0; i<nDays; i++) {
            // The first zero ends the series. For example, 31 values for a 30-day month with
            // values[20]==0 give nDays 20, which keeps days 1–20; a zero in values[0] leaves an
            // empty table.
            if(values[i]==(double)0) {
                nDays = i;
                break;
            }
        }
      /* 
       * Control de la validez de la serie de valores de UF.
       * 
       * Si los valores reales recibidos son inferiores al
       * día en que se cambia el mes, se revisa los valores
       * hasta la cantidad de valores recibidos. De lo
       * contrario se revisa desde 1 hasta el día LAST_DAY de 
       * valor mensual y desde ese día hasta la cantidad de 
       * valores reales recibidos.
       */
        try {
            // Indices 0–8 and 9 to nDays-1 are checked independently, so the trend may change
            // between day 9 and day 10 but not within either range.
            if(nDays<=LAST_DAY_FOR_UFMONTH) {
                checkUFSequence(values, 0, nDays);
            } else {
                checkUFSequence(values, 0, LAST_DAY_FOR_UFMONTH);
                checkUFSequence(values, LAST_DAY_FOR_UFMONTH, nDays);
            }
        } catch(UFBusinessException e) {
            logger.severe(">< Invalid UF values sequence.");
            throw e;
        }
        // trim
        double[] auxs = new double[nDays];
        System.arraycopy(values, 0, auxs, 0, nDays);
        values = auxs;
        try {
            monthlyUFDAO = daoFactory.createMonthlyUFDAO(properties);
            // Once the DAO exists, any DAOException from exists or update leads to the create
            // branch below. invalidate runs only after update returns.
            monthlyUFDAO.exists(ufPK);        
            monthlyUFDAO.update(ufPK, values);
            invalidate(month, year);
        } catch(DAOException e) {
            if(monthlyUFDAO==null) {
                e.printStackTrace();
                logger.severe(new StringBuffer(">< Monthly UF cannot be stored ")
                     .append("for period '")
                     .append(aDate.periodToString())
                     .append("'.")
                     .toString());
                throw new UFBusinessException(new StringBuffer()
                     .append("Monthly UF cannot be stored ")
                	 .append("for period '")
                	 .append(aDate.periodToString())
                	 .append("'.")
                	 .toString(), e);
            }
            // the period does not exist yet: create it
            try {
                monthlyUFDAO.create(ufPK, values);
            } catch(DAOException daoe) {
                daoe.printStackTrace();
                logger.severe(new StringBuffer(">< Monthly UF cannot be stored ")
                    	 .append("for period '")
                    	 .append(aDate.periodToString())
                    	 .append("'.")
                    	 .toString());
                throw new UFBusinessException(new StringBuffer()
                	 .append("Monthly UF cannot be stored ")
                     .append("for period '")
                     .append(aDate.periodToString())
                     .append("'.")
                     .toString(), daoe);
            }
        }
        logger.finest("<<");
    }
    
    /**
     * Requires values[start..end) to move in one direction: the sign of the first difference sets
     * the trend, and every later pair must match it. For example, 10, 10.5, 11 passes, but 10,
     * 10.5, 10.2 fails at i=2 because 10.5-10.2 is positive. Fewer than two values always pass,
     * and an equal first pair requires every later pair to be equal.
     */
    private void checkUFSequence(double[] values, int start, int end)
        throws UFBusinessException 
    {
        int nValues = end - start;
        if(nValues < 2)
            return;
        
        int cmp = sign(values[start] - values[start + 1]);
        for(int i=start + 2; i<end; i++) {
            if(sign(values[i - 1] - values[i]) != cmp) {
                NumberFormat numberFormat = new DecimalFormat("00,000.00");
                // The reported day is the array index i, which is one less than the calendar day.
                throw new UFBusinessException(new StringBuffer()
                	.append("Invalid UF values sequence. ")
                    .append("(day=").append(i).append(", ")
                    .append("value=$ ").append(numberFormat.format(values[i]))
                    .append(")")
                    .toString());
            }
        }
    }
    
    /**
     * A NaN difference fails both comparisons and counts as 1.
     */
    private int sign(double value)
    {
        if(value < (double)0)
            return -1;
        else if(value == (double)0)
            return 0;
        else
            return 1;
    }
    
    public void removeMonthlyUF() throws UFBusinessException
    {
    	AbsoluteDate today = new AbsoluteDate();
    	removeMonthlyUF(today);
    }
    
    public void removeMonthlyUF(AbsoluteDate date) throws UFBusinessException
    {
    	removeMonthlyUF(date.getMonth(), date.getYear());
    }
    
    public void removeMonthlyUF(int month) throws UFBusinessException
    {
    	AbsoluteDate aDate = new AbsoluteDate();
    	removeMonthlyUF(month, aDate.getYear());
    }
    
    /**
     * Deletes the stored month, then drops its cache key; on failure the cause is kept and the
     * cache entry stays.
     */
    public void removeMonthlyUF(int month, int year)
            throws UFBusinessException {
        AbsoluteDate aDate = new AbsoluteDate(1, month, year);
        MonthlyUFPK ufPK = new MonthlyUFPK(month, year);
        logger.finest(new StringBuffer(">> period=")
            .append(aDate.periodToString())
            .toString());
        try {
            MonthlyUFDAO monthlyUFDAO = daoFactory
            	.createMonthlyUFDAO(properties);
      		monthlyUFDAO.delete(ufPK);
       		invalidate(month, year);
        } catch(DAOException e) {
            e.printStackTrace();
            logger.severe(new StringBuffer(">< Monthly UF cannot be removed ")
                .append("for period '")
                .append(aDate.periodToString())
                .append("'.").toString());
            throw new UFBusinessException(new StringBuffer()
            	.append("Monthly UF cannot be removed ")
            	.append("for period '")
            	.append(aDate.periodToString())
            	.append("'.")
            	.toString(), e);
        }
        logger.finest("<<");
    }
    
    /**
     * Starts from the value registered for day 9 (getUF throws if it is absent). It produces one
     * value per day of the month, dated from day 10 onward, each the previous value times
     * dailyFactor.
     */
    public UFTO[] calculateUF(AbsoluteDate date, double ipc) 
    	throws UFBusinessException 
    {
        AbsoluteDate lastDate = new AbsoluteDate(LAST_DAY_FOR_UFMONTH,
                date.getMonth(),
                date.getYear());
        UFTO lastUF = getUF(lastDate);
        double lastValue = lastUF.getValue();
        // ipc spread evenly over the days of the month (compound growth)
        int nDays = date.getDaysOfMonth();
        // The nDays-th root of (1 + ipc/100), so the full percentage accrues after nDays steps.
        // For example, ipc 0.3 in a 30-day month gives about 1.0000998, and the last entry is
        // 1.003 times the day-9 value.
        double dailyFactor = Math.pow((double)1+ipc/100, (double)1/nDays);
        UFTO[] periodUF = new UFTO[nDays];
        lastDate = lastDate.addDays(1);
        for(int i=0; i<periodUF.length; i++) {
            lastValue = dailyFactor*lastValue;
            periodUF[i] = new UFTO(lastDate, lastValue);
            lastDate = lastDate.addDays(1);
        }
        return periodUF;
    }
    
    /**
     * Clears every month, then reloads the last twelve before returning.
     */
    public void invalidate() 
    {
    	logger.finest(">>");
    	cache.invalidateData();
    	loadLastTwelveMonths();
    	logger.finest("<<");
    }

    /**
     * Drops only this month; the next read of it goes back to storage.
     */
    public void invalidate(int month, int year) 
    {
    	cache.invalidateData(makeKey(month, year));
    }
    
    /**
     * Encodes a month and year as the decimal string of 100*year+month. Months 1–12 fill the last
     * two digits, so month 7 of year Y gives 100*Y+7 and no two pairs collide.
     */
    private String makeKey(int month, int year)
    {
    	return new StringBuffer()
    		.append(100*year+month)
    		.toString();
    }
    
    
}
