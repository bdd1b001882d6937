/*
 * Runs a scripted comparison between services reached through the MQ DAO and local date arithmetic
 * with AbsoluteDate, reading one test per token line from a classpath resource. main opens the
 * resource, calls MQconnect, and runs tests only if that call succeeds; it then passes each token
 * line to runTest, which dispatches on the first token to a testCRCxxx method. Most test methods
 * time the DAO call and a local computation of the same answer, adding the two times to
 * totalTime[MQ] and totalTime[ALT]; testCRC426 times only the DAO call. The static counter,
 * errors, totalTime and instituciones persist across all lines of one run and feed the summary
 * printed at the end.
 */
package cl.cyvivia.sce.test;

import cl.solnoria.core.util.AbsoluteDate;
import cl.solnoria.core.util.InputProvider;
import cl.solnoria.core.util.Timer;
import cl.solnoria.core.util.TokenReader;
import cl.cyvivia.sce.dao.FactoryDao;
import cl.cyvivia.sce.dao.MQDao;
import cl.cyvivia.sce.dto.servicios.Crc413;
import cl.cyvivia.sce.dto.servicios.Crc425;
import cl.cyvivia.sce.dto.servicios.Crc426;
import cl.cyvivia.sce.dto.servicios.Crc440;
import cl.cyvivia.sce.exceptions.MQException;

import java.io.BufferedReader;
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;

public class ServicesTester {

    /**
     * Index of the MQ slot in totalTime; ALT below is the index of the local-computation slot.
     */
    private static int MQ = 0;
    private static int ALT = 1;

    /**
     * Built once when the class loads and shared by every test method and by MQconnect.
     */
    private static MQDao dao = FactoryDao.getInstance().getMQDao();

    /**
     * Incremented once per runTest call, including lines that end in usage or error output, so it
     * counts lines rather than successful tests.
     */
    private static int counter = 0;
    private static int errors = 0;

    /**
     * Accumulated times in ms, indexed by MQ and ALT.
     */
    private static long[] totalTime = new long[2];

    /**
     * Filled by testCRC439 and kept for the rest of the run; with useCache true, later crc439
     * lines reuse it instead of fetching again.
     */
    private static Collection instituciones;

    public static void main(String[] args) {

        InputProvider inputProvider = new InputProvider();
        // Returns null when the resource cannot be opened, which the check below handles by ending
        // the run before any MQ contact.
        BufferedReader reader = inputProvider.getBufferedReader("/cl/cyvivia/sce/test/tests.txt","java");
        if(reader == null) {
            System.err.println("cannot open 'test.txt' file.");
            return;
        }
        TokenReader tokenReader = new TokenReader(reader);
        String[] tokens;

        try {
            System.out.println("Connecting to MQ ...");
            // A failure here ends the run before any test line is read, so no summary is printed.
            MQconnect();
            System.out.println("Connected to MQ.");
        }
        catch(MQException e) {
            System.out.println("Connection to MQ failed.");
            return;
        }

        System.out.println();
        System.out.println("begin tests.");

        try {
            // getTokens returns null at the end of input; each non-null array is one test line,
            // handed whole to runTest.
            while((tokens = tokenReader.getTokens()) != null) {
                runTest (tokens);
            }

        } catch(IOException e) {
            System.err.println(e.getMessage());
            return;
        }
        finally {
            try { reader.close(); } catch(IOException e0){}
        }

        System.out.println("end tests.");
        System.out.println();

        System.out.println("#tests          : "+counter);
        System.out.println("#errors         : "+ errors);
        System.out.println("Total Time (MQ) : "+ totalTime[MQ]+" ms.");
        System.out.println("Total Time (ALT): "+ totalTime[ALT]+ " ms.");
        // The pattern always prints at least one integer digit and exactly two decimals, so 2.5
        // becomes "2.50".
        NumberFormat nf = new DecimalFormat ("##0.00");
        // ALT time as a percentage of MQ time, in floating point: MQ 2000 ms and ALT 50 ms give
        // 100.0 * 50 / 2000 = 2.5, printed as "2.50%". With an MQ total of zero the division
        // yields infinity or NaN instead of throwing.
        double percent = (100.0 * totalTime[ALT]) / (totalTime[MQ]);
        System.out.println("ALT / MQ %      : "+ nf.format(percent) + "%");

    }

    /**
     * Echoes the line, then dispatches on args[0] and turns every failure a test throws, whether
     * MQException or RuntimeException, into one error, so a bad line never stops the run.
     */
    public static void runTest(String[] args) {

        System.out.println();
        // Pre-increment, so the first test is numbered 1.
        System.out.print ("    runTest["+ (++counter) + "] ");

        for (int i = 0 ; i < args.length; i++) {
            System.out.print(args[i] + " ");
        }
        System.out.println();
        try {
            // An empty token array goes to the usage branch and counts as an error.
            if(args.length >= 1) {
                // Parameters are the tokens after the service name: "crc445 X 12" gives params
                // {"X", "12"}.
                String[] params = new String[args.length - 1];
                if(args.length >= 1) {
                    System.arraycopy(args,1,params,0,params.length);
                }
                // Matching is exact and case-sensitive, so only the lowercase names listed here
                // dispatch; anything else is reported as unknown.
                if(args[0].equals("crc413")) {
                    testCRC413(params);

                } else if(args[0].equals("crc439")) {
                    testCRC439(params);

                } else if(args[0].equals("crc421")) {
                    testCRC421(params);

                } else if(args[0].equals("crc425")) {
                    testCRC425(params);

                } else if(args[0].equals("crc426")) {
                    testCRC426(params);

                } else if(args[0].equals("crc440")) {
                    testCRC440(params);

                } else if(args[0].equals("crc445")) {
                    testCRC445(params);
                } else if(args[0].equals("crc448")) {
                    testCRC448(params);
                } else if(args[0].equals("crc450")) {
                    testCRC450(params);
                }
                else {
                    System.out.println("    unknown service '"+args[0] + "'.");
                    ++errors;
                }
            }
            else {
                System.out.println("    usage <service> [<service_params>]");
                ++errors;
            }
        }
        catch(MQException e) {
            System.out.println("    MQ: "+ e.getMessage());
            ++errors;
        }
        catch(RuntimeException e) {
            // A malformed parameter, e.g. a date or number that does not parse.
            System.out.println("    "+ e);
            ++errors;
        }
    }

    public static void testCRC413(String[] params) throws MQException {

        // A wrong parameter count prints usage and returns without adding to errors. Only unknown
        // services, empty token lines, malformed parameters and MQException failures are counted
        // as errors.
        if(params.length != 1) {
            System.err.println ("    CRC413: usage: crc413 fecha_nacimiento");
            return;
        }
        // Parsing happens before any output, so a malformed date surfaces as a RuntimeException
        // caught in runTest.
        AbsoluteDate aDate = new AbsoluteDate (params[0]);
        Timer t = new Timer();

        System.out.println("        CRC413 Calcula edad en años y meses.");
        System.out.println("        CRC413     params:");
        System.out.println("        CRC413         fecha_nacimiento="+aDate);

        // Only the DAO call sits between start and stop, so printing is kept out of the MQ time.
        t.start();
        Crc413 srv = dao.getEdadBis(aDate.getDate());
        t.stop();

        System.out.println("        CRC413     result:");
        System.out.println("        CRC413         años="+srv.getAnos());
        System.out.println("        CRC413         meses="+srv.getMeses());
        System.out.println("        CRC413     *RT="+t.elapsedTime()+" ms.");

        totalTime[MQ] += t.elapsedTime();

        t.start();
        AbsoluteDate today = new AbsoluteDate();
        // The local counterpart: index 0 of the returned array is printed as years and index 1 as
        // months.
        int[] dateDiff = today.diff(aDate);
        t.stop();
        // A zero reading is recorded as 10 ms, so a local run too fast for the timer still adds 10
        // to the ALT total; any nonzero reading is kept as measured. Every other test with a local
        // step uses the same rule.
        long dt = (t.elapsedTime() == 0) ? 10 : t.elapsedTime();

        System.out.println();
        System.out.println("        CRC413'    result:");
        System.out.println("        CRC413'        años="+dateDiff[0]);
        System.out.println("        CRC413'        meses="+dateDiff[1]);
        System.out.println("        CRC413'    *RT="+dt+" ms.");

        totalTime[ALT] += dt;
    }

    public static void testCRC421(String[] params) throws MQException {

        if(params.length != 2) {
            System.err.println ("    CRC421: usage: CRC421 fecha_colocacion tipoAfiliado");
            return;
        }

        AbsoluteDate aDate = new AbsoluteDate (params[0]);
        // A non-numeric value throws NumberFormatException. runTest counts it as an error and the
        // run goes on. The same applies wherever a test calls parseInt.
        int tipoAfiliado = Integer.parseInt(params[1]);
        Timer t = new Timer();

        System.out.println("        CRC421 Obtiene periodo de repactación para el crédito.");
        System.out.println("        CRC421     params:");
        System.out.println("        CRC421         fecha_colocacion="+aDate);
        System.out.println("        CRC421         tipoAfiliado="+tipoAfiliado);

        t.start();
        Date periodo = dao.getPeriodoRepactacion(aDate.getDate(),tipoAfiliado);
        t.stop();

        System.out.println("        CRC421     result:");
        System.out.println("        CRC421         periodo="+periodo);
        System.out.println("        CRC421     *RT="+t.elapsedTime()+" ms.");

        totalTime[MQ] += t.elapsedTime();

        t.start();
        // Local rule: tipoAfiliado 1 shifts the date one month, 2 shifts it two months, and any
        // other value leaves it unchanged.
        if(tipoAfiliado == 1) {
            aDate = aDate.addMonths(1);
        }
        else if(tipoAfiliado == 2) {
            aDate = aDate.addMonths(2);
        }
        // Constructor order is day, month, year, so this takes day 1 of the shifted month; with
        // tipoAfiliado 2 and a date in March, the result is May 1 of the same year.
        aDate = new AbsoluteDate(1,aDate.getMonth(),aDate.getYear());
        t.stop();
        long dt = (t.elapsedTime() == 0) ? 10 : t.elapsedTime();

        System.out.println();
        System.out.println("        CRC421'    result:");
        System.out.println("        CRC421'        primer vcto="+aDate);
        System.out.println("        CRC421'    *RT="+dt+" ms.");

        totalTime[ALT] += dt;
    }

    public static void testCRC425(String[] params) throws MQException {

        if(params.length != 2) {
            System.err.println ("    CRC425: usage: CRC425 fecha_colocacion tipoAfiliado");
            return;
        }

        AbsoluteDate aDate = new AbsoluteDate (params[0]);
        int tipoAfiliado = Integer.parseInt(params[1]);
        Timer t = new Timer();

        System.out.println("        CRC425 Determina primer vencimiento.");
        System.out.println("        CRC425     params:");
        System.out.println("        CRC425         fecha_colocacion="+aDate);
        System.out.println("        CRC425         tipoAfiliado="+tipoAfiliado);

        t.start();
        Crc425 srv = dao.getVencimientos(aDate.getDate(),tipoAfiliado);
        t.stop();

        System.out.println("        CRC425     result:");
        System.out.println("        CRC425         primer vcto="+srv.getPrimerVencimiento());
        System.out.println("        CRC425     *RT="+t.elapsedTime()+" ms.");

        totalTime[MQ] += t.elapsedTime();

        t.start();
        // Same month shift as testCRC421: one month for tipoAfiliado 1, two for 2, none otherwise.
        if(tipoAfiliado == 1)
            aDate = aDate.addMonths(1);
        else if(tipoAfiliado == 2)
            aDate = aDate.addMonths(2);

        // Unlike testCRC421, the day becomes whatever getDaysOfMonth returns for the shifted
        // month, not day 1.
        aDate = new AbsoluteDate(aDate.getDaysOfMonth(),aDate.getMonth(),aDate.getYear());
        t.stop();
        long dt = (t.elapsedTime() == 0) ? 10 : t.elapsedTime();

        System.out.println();
        System.out.println("        CRC425'    result:");
        System.out.println("        CRC425'        primer vcto="+aDate);
        System.out.println("        CRC425'    *RT="+dt+" ms.");

        totalTime[ALT] += dt;
    }

    public static void testCRC426(String[] params) throws MQException {

        if(params.length != 3) {
            System.err.println ("    CRC426: usage: CRC426 colocacion primer_vencimiento tipoAfiliado");
            return;
        }

        AbsoluteDate colocacion = new AbsoluteDate (params[0]);
        AbsoluteDate primerVencimiento = new AbsoluteDate (params[1]);
        int tipoAfiliado = Integer.parseInt(params[2]);
        Timer t = new Timer();

        System.out.println("        CRC426 Valida el primer vencimiento del crédito.");
        System.out.println("        CRC426     params:");
        System.out.println("        CRC426         colocacion="+colocacion);
        System.out.println("        CRC426         primer vcto="+primerVencimiento);
        System.out.println("        CRC426         tipoAfiliado="+tipoAfiliado);

        t.start();
        // Only an MQ result is produced here; with no local counterpart, totalTime[ALT] is not
        // updated, which lowers the ALT/MQ percentage compared with a run where every test has
        // both parts.
        Crc426 srv = dao.validaPrimerVencimiento(colocacion.getDate(),primerVencimiento.getDate(),tipoAfiliado);
        t.stop();

        System.out.println("        CRC426     result:");
        System.out.println("        CRC426         vcto-1="+srv.getVencimiento1());
        System.out.println("        CRC426         vcto-2="+srv.getVencimiento2());
        System.out.println("        CRC426     *RT="+t.elapsedTime()+" ms.");

        totalTime[MQ] += t.elapsedTime();
    }

    public static void testCRC439(String[] params) throws MQException {

        if(params.length != 1) {
            System.err.println ("    CRC439: usage: crc439 true|false");
            return;
        }
        // new Boolean(String) yields true only for "true" in any letter case; any other token,
        // including a misspelling, silently means false rather than an error.
        boolean useCache = (new Boolean(params[0])).booleanValue();
        Timer t = new Timer();

        System.out.println("        CRC439 Obtiene colección de instituciones financieras.");
        System.out.println("        CRC439     params:");
        System.out.println("        CRC439         useCache="+useCache+".");

        t.start();
        Collection insts = dao.getInstitucionesFinancieras();
        t.stop();

        System.out.println("        CRC439     result:");
        // Only the first element is printed, so two results are compared by their first element
        // alone.
        System.out.println("        CRC439         insts="+getFirstElement(insts));
        System.out.println("        CRC439     *RT="+t.elapsedTime()+" ms.");

        totalTime[MQ] += t.elapsedTime();

        t.start();

        // Whatever useCache is set to, the MQ call above has already run, and its time is in the
        // MQ total. With useCache, the static instituciones is filled once and reused.
        if(useCache) {
            if(instituciones == null) {
                instituciones = dao.getInstitucionesFinancieras();
            }
        }
        else {
            instituciones = dao.getInstitucionesFinancieras();
        }
        t.stop();
        long dt = (t.elapsedTime() == 0) ? 10 : t.elapsedTime();

        System.out.println();
        System.out.println("        CRC439'    result:");
        System.out.println("        CRC439'        insts="+getFirstElement(instituciones));
        System.out.println("        CRC439'    *RT="+dt+" ms.");

        totalTime[ALT] += dt;
    }

    public static void testCRC440(String[] params) throws MQException {

        if(params.length != 1) {
            System.err.println ("    CRC440: usage: crc440 fecha");
            return;
        }
        AbsoluteDate aDate = new AbsoluteDate (params[0]);
        Timer t = new Timer();

        System.out.println("        CRC440 Valida si un día es hábil y entrega el siguiente día hábil.");
        System.out.println("        CRC440     params:");
        System.out.println("        CRC440         fecha="+aDate);

        t.start();
        Crc440 srv = dao.getDiaHabilSiguienteObj(aDate.getDate());
        t.stop();

        System.out.println("        CRC440     result:");
        System.out.println("        CRC440         hábil?="+srv.getFechaValidada());
        System.out.println("        CRC440         sgte="+srv.getFechaHabilSiguiente());
        System.out.println("        CRC440     *RT="+t.elapsedTime()+" ms.");

        totalTime[MQ] += t.elapsedTime();

        t.start();
        // Inverted encoding: 0 means aDate is a workday and 1 means it is not.
        int isWorkDay = (aDate.isWorkday()) ? 0 : 1;
        // Computed from aDate itself, without first checking whether aDate is already a workday.
        AbsoluteDate nextWorkDay = aDate.getNextWorkday();
        t.stop();
        long dt = (t.elapsedTime() == 0) ? 10 : t.elapsedTime();

        System.out.println();
        System.out.println("        CRC440'    result:");
        System.out.println("        CRC440'        hábil?="+isWorkDay);
        System.out.println("        CRC440'        sgte="+nextWorkDay);
        System.out.println("        CRC440'    *RT="+dt+" ms.");

        totalTime[ALT] += dt;
    }

    public static void testCRC445(String[] params) throws MQException {

        if(params.length != 2) {
            System.err.println ("    CRC445: usage: crc445 fecha ncuotas");
            return;
        }
        AbsoluteDate aDate = new AbsoluteDate (params[0]);
        int nCuotas = Integer.parseInt(params[1]);
        Timer t = new Timer();

        System.out.println("        CRC445 Calcula fecha de último vencimiento.");
        System.out.println("        CRC445     params:");
        System.out.println("        CRC445         fecha="+aDate);
        System.out.println("        CRC445         ncuotas="+nCuotas);

        t.start();
        Date d = dao.getFechaUltimoVencimiento(aDate.getDate(),nCuotas);
        t.stop();

        System.out.println("        CRC445     result:");
        System.out.println("        CRC445         último vcto="+d);
        System.out.println("        CRC445     *RT="+t.elapsedTime()+" ms.");
        totalTime[MQ] += t.elapsedTime();

        t.start();
        // Rebuilds the start date with the day taken from getDaysOfMonth for its own month,
        // keeping month and year.
        aDate = new AbsoluteDate(aDate.getDaysOfMonth(), aDate.getMonth(), aDate.getYear());
        // The first installment falls in the start month, so n installments end n-1 months later:
        // ncuotas 12 adds 11 months.
        AbsoluteDate lastDate = aDate.addMonths(nCuotas -1);
        t.stop();
        long dt = (t.elapsedTime() == 0) ? 10 : t.elapsedTime();

        System.out.println();
        System.out.println("        CRC445'    result:");
        System.out.println("        CRC445         último vcto="+lastDate);
        System.out.println("        CRC445'    *RT="+dt+" ms.");
        totalTime[ALT] += dt;
    }

    public static void testCRC448(String[] params) throws MQException {

        if(params.length != 2) {
            System.err.println ("    CRC448: usage: crc448 fecha_desde fecha_hasta");
            return;
        }
        AbsoluteDate fromDate = new AbsoluteDate (params[0]);
        AbsoluteDate toDate = new AbsoluteDate (params[1]);
        Timer t = new Timer();

        System.out.println("        CRC448 Calcula antigüedad en meses.");
        System.out.println("        CRC448     params:");
        System.out.println("        CRC448         fecha_desde="+fromDate);
        System.out.println("        CRC448         fecha_hasta="+toDate);

        t.start();
        int nmonths = dao.getAntiguedad(fromDate.getDate(),toDate.getDate());
        t.stop();

        System.out.println("        CRC448     result:");
        System.out.println("        CRC448         meses="+nmonths);
        System.out.println("        CRC448     *RT="+t.elapsedTime()+" ms.");

        totalTime[MQ] += t.elapsedTime();

        t.start();
        // Called on the later date with the earlier one as argument, matching the fromDate, toDate
        // order passed to getAntiguedad above.
        nmonths = toDate.diffMonths(fromDate);
        t.stop();
        long dt = (t.elapsedTime() == 0) ? 10 : t.elapsedTime();

        System.out.println();
        System.out.println("        CRC448'    result:");
        System.out.println("        CRC448'        meses="+nmonths);
        System.out.println("        CRC448'    *RT="+dt+" ms.");

        totalTime[ALT] += dt;
    }

    public static void testCRC450(String[] params) throws MQException {

        if(params.length != 2) {
            System.err.println ("    CRC450: usage: crc450 fecha_nacimiento fecha_calculo");
            return;
        }
        AbsoluteDate fromDate = new AbsoluteDate (params[0]);
        AbsoluteDate toDate = new AbsoluteDate (params[1]);
        Timer t = new Timer();

        System.out.println("        CRC450 Calcula edad en años.");
        System.out.println("        CRC450     params:");
        System.out.println("        CRC450         fecha_nacimiento="+fromDate);
        System.out.println("        CRC450         fecha_calculo="+toDate);

        t.start();
        int nyears = dao.getEdad(fromDate.getDate(),toDate.getDate());
        t.stop();

        System.out.println("        CRC450     result:");
        System.out.println("        CRC450         años="+nyears);
        System.out.println("        CRC450     *RT="+t.elapsedTime()+" ms.");

        totalTime[MQ] += t.elapsedTime();

        t.start();
        // Same receiver and argument order as testCRC448: the calculation date measured against
        // the birth date.
        nyears = toDate.diffYears(fromDate);
        t.stop();
        long dt = (t.elapsedTime() == 0) ? 10 : t.elapsedTime();

        System.out.println();
        System.out.println("        CRC450'    result:");
        System.out.println("        CRC450'        años="+nyears);
        System.out.println("        CRC450'    *RT="+dt+" ms.");

        totalTime[ALT] += dt;
    }

    /**
     * Returns the toString of the first element in the collection's iteration order, or "<NULL>"
     * when it is empty. A null collection or a null first element throws NullPointerException,
     * which runTest counts as an error.
     */
    public static String getFirstElement(Collection c) {
        Iterator it = c.iterator();
        Object object = null;

        // An empty collection skips this branch and falls through to the "<NULL>" marker.
        if(it.hasNext()) {
            object = it.next();
            return object.toString();
        }
        return "<NULL>";

    }

    /**
	 * Connects to MQ by issuing a sample request.
	 */
    public static void MQconnect() throws MQException {
        // Today's date, used as the start of a range that is sure to be in order.
        AbsoluteDate fromDate = new AbsoluteDate();
        // Two years ahead, so the request has a later end date than its start.
        AbsoluteDate toDate = fromDate.addYears(2);

        // The result is discarded: the call serves only to reach MQ, so a failing connection
        // surfaces as MQException in main before any test runs, and its time is not added to
        // either total.
        dao.getEdad(fromDate.getDate(),toDate.getDate());
    }
}
