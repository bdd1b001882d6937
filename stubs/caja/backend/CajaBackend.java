/*
 * Stand-in for the Caja's backend system, which answers the CRC4nn services. Not the real
 * system: record services answer from the data file caja/backend/data.properties, calculation
 * services from the request's own values by plain rules and the factors kept in that file.
 */
package caja.backend;

import cl.solnoria.core.util.AbsoluteDate;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;

public class CajaBackend {

    private static final Properties data = new Properties();

    static {
        try {
            InputStream in = CajaBackend.class.getResourceAsStream("data.properties");
            data.load(in);
            in.close();
        } catch (IOException e) {
            throw new IllegalStateException("caja/backend/data.properties: " + e.getMessage());
        }
    }

    /**
     * The reply to service (e.g. "CRC425") for its fixed-width input, flags first, exactly as
     * the matching Crc class parses it; null for a service it does not know.
     */
    public static String answer(String service, String input) {
        String[] reply = reply(service, input);
        return reply == null ? null : reply[0] + reply[1];
    }

    /**
     * The reply to service split in two: the flags ("00", or "10" when the request's own values
     * are invalid; services that report "no data" add flag3, 1 meaning none) and the fixed-width
     * data. Null for a service it does not know.
     */
    public static String[] reply(String service, String input) {
        Request in = new Request(input);
        try {
            if ("CRC400".equals(service)) {
                // UF: a base value grown by a yearly rate, by days from the base date.
                AbsoluteDate fecha = in.d();
                double dias = (fecha.getDate().getTime() - date("400.fecha").getDate().getTime()) / 86400000.0;
                return ok(f(num("400.base") * Math.pow(1 + num("400.anual"), dias / 365), 7, 3));
            } else if ("CRC403".equals(service)) {
                // Payrolls of a company at an office.
                String prefix = "403." + in.i(3) + "." + rut(in) + ".";
                StringBuffer filas = new StringBuffer();
                List keys = keys(prefix);
                for (int i = 0; i < keys.size(); i++) {
                    String[] c = fields((String) keys.get(i));
                    filas.append(n(toLong(c[0]), 1)).append(n(toLong(c[1]), 3)).append(x(c[2], 15))
                        .append(n(toLong(((String) keys.get(i)).substring(prefix.length())), 3)).append(n(toLong(c[3]), 9));
                }
                return ok(x(filas.toString(), 50 * 31) + n(keys.size(), 3));
            } else if ("CRC404".equals(service)) {
                // Life insurance: the policy of one of the person's credits, covering its term.
                String credito = data.getProperty("404." + rut(in));
                if (credito == null)
                    return conFlag3(false, n(0, 3 + 9 + 8 + 8));
                String[] c = fields("435." + credito);
                String[] id = credito.split("\\.");
                AbsoluteDate inicio = new AbsoluteDate().addMonths(-toInt(c[4]));
                return conFlag3(true, n(toLong(id[0]), 3) + n(toLong(id[1]), 9) + d(inicio)
                    + d(inicio.addMonths(toInt(c[6])).getLastDay()));
            } else if ("CRC405".equals(service)) {
                long monto = in.n(12);
                AbsoluteDate colocacion = in.d();
                return ok(n(impuesto(monto, colocacion, in.d()), 12));
            } else if ("CRC406".equals(service)) {
                // Life insurance premium: a monthly amount for each month covered.
                AbsoluteDate colocacion = in.d();
                return ok(n(meses(colocacion, in.d()) * Math.round(num("406.mensual")), 12));
            } else if ("CRC407".equals(service)) {
                // Desgravamen premium: a monthly share of the capital, by debtor type.
                in.d();
                in.d();
                long monto = in.n(12);
                in.n(12);
                int cuotas = in.i(3);
                in.x(18);
                return ok(n(Math.round(monto * cuotas * num("407.mensual." + in.i(1)) / 100), 12));
            } else if ("CRC408".equals(service)) {
                // Unemployment insurance premium: a monthly share of the amount, by affiliate type.
                long monto = in.n(12);
                int cuotas = in.i(3);
                return ok(n(Math.round(monto * cuotas * num("408.mensual." + in.i(1)) / 100), 12));
            } else if ("CRC409".equals(service)) {
                in.d();
                in.d();
                long monto = in.n(12);
                double tasa = in.f(2, 3);
                return ok(n(cuota(monto, tasa, in.i(3)), 12));
            } else if ("CRC411".equals(service)) {
                in.x(18);
                in.d();
                in.n(12);
                return ok(f(tasa(in.i(3)), 2, 3) + f(num("411.banco"), 2, 3));
            } else if ("CRC413".equals(service)) {
                int[] edad = new AbsoluteDate().diff(in.d());
                return ok(n(edad[0], 5) + n(edad[1], 5));
            } else if ("CRC414".equals(service)) {
                // Name and affiliations of a person.
                int rut = rut(in);
                StringBuffer filas = new StringBuffer();
                List keys = keys("414." + rut + ".");
                for (int i = 0; i < keys.size(); i++) {
                    String[] c = fields((String) keys.get(i));
                    filas.append(n(toLong(c[0]), 1)).append(d(new AbsoluteDate(c[1], 3))).append(n(toLong(c[2]), 3))
                        .append(n(toLong(c[3]), 9)).append(x(c[4], 1)).append(x(c[5], 40)).append(n(toLong(c[6]), 3));
                }
                String nombre = data.getProperty("414." + rut, "");
                return conFlag3(keys.size() > 0, x(nombre, 40) + x(filas.toString(), 10 * 65) + n(keys.size(), 3));
            } else if ("CRC418".equals(service) || "CRC419".equals(service)) {
                // Debt as debtor (418) or as guarantor (419): the person's credits added up.
                int rut = rut(in);
                int nCreditos = 0;
                long deuda = 0, servicio = 0;
                List keys = keys("435.");
                for (int i = 0; i < keys.size(); i++) {
                    String[] c = fields((String) keys.get(i));
                    if (toInt(c["CRC418".equals(service) ? 0 : 1]) == rut) {
                        nCreditos++;
                        deuda += saldo(c) + toLong(c[8]);
                        servicio += toLong(c[7]);
                    }
                }
                return conFlag3(nCreditos > 0, n(deuda, 12) + n(servicio, 12) + n(nCreditos, 9));
            } else if ("CRC421".equals(service)) {
                AbsoluteDate colocacion = in.d();
                return ok(d(primerPeriodo(colocacion, in.i(1))).substring(0, 6));
            } else if ("CRC425".equals(service)) {
                AbsoluteDate colocacion = in.d();
                return ok(d(primerPeriodo(colocacion, in.i(1)).getLastDay()));
            } else if ("CRC426".equals(service)) {
                // vencimiento1: the first due date is in the colocacion's month or more than three
                // months after it; vencimiento2: otherwise, it is not the computed first due date.
                AbsoluteDate colocacion = in.d();
                AbsoluteDate primer = in.d();
                AbsoluteDate calculado = primerPeriodo(colocacion, in.i(1)).getLastDay();
                boolean enPlazo = primer.getPeriod() != colocacion.getPeriod() && primer.diffMonths(colocacion) <= 3;
                return ok((enPlazo ? "0" : "1") + (enPlazo && !primer.equals(calculado) ? "1" : "0"));
            } else if ("CRC427".equals(service)) {
                // Pensioners: rentas exceeded past the last capacity tier, cuotas exceeded past the
                // age limit.
                in.x(9);
                long total = in.n(12) + in.n(12) - in.n(12);
                long renta = in.n(12);
                int cuotas = in.i(3);
                int edad = in.i(3);
                return ok(b(avales(total, renta) < 0) + b(edad * 12 + cuotas > num("449.edad") * 12));
            } else if ("CRC430".equals(service)) {
                // The nine situation flags of a company payroll.
                String sit = data.getProperty("430." + in.i(3) + "." + rut(in) + "." + in.i(3), "000000000");
                return ok(x(sit, 9));
            } else if ("CRC431".equals(service)) {
                // 1 when the amount asked does not cover what is refinanced and overdue.
                long solicitado = in.n(12);
                return ok(b(solicitado < in.n(12) + in.n(12) - in.n(12)));
            } else if ("CRC432".equals(service)) {
                // Share of the guarantor's income taken by his monthly service and the new cuota.
                long servicio = in.n(12) + in.n(12);
                long renta = in.n(12);
                if (renta <= 0)
                    throw new IllegalArgumentException("renta");
                return ok(f(100.0 * servicio / renta, 8, 5));
            } else if ("CRC433".equals(service)) {
                // Commercial companies: capacity exceeded and guarantors required, by tiers of
                // rentas.
                in.x(1);
                long total = in.n(12) + in.n(12) - in.n(12);
                int avales = avales(total, in.n(12));
                return ok(b(avales < 0) + n(avales < 0 ? 2 : avales, 1));
            } else if ("CRC434".equals(service)) {
                // Transport companies: as 433, plus the company as guarantor of type 2 workers
                // and the cuota limit.
                in.x(1);
                int tipoTrabajador = in.i(1);
                long total = in.n(12) + in.n(12) - in.n(12);
                int avales = avales(total, in.n(12));
                in.x(5);
                return ok(b(avales < 0) + n(avales < 0 ? 2 : avales, 1) + b(tipoTrabajador == 2 && avales != 0)
                    + b(in.i(3) > num("434.cuotas")));
            } else if ("CRC435".equals(service)) {
                // Current credits of a person as debtor (tipo 0) or guarantor (tipo 2), as of the
                // colocacion date and repactation period.
                int rut = rut(in);
                AbsoluteDate colocacion = in.d();
                AbsoluteDate vencimiento = new AbsoluteDate(in.x(6) + "01", 3).getLastDay();
                StringBuffer filas = new StringBuffer();
                int nCreditos = 0;
                List keys = keys("435.");
                for (int i = 0; i < keys.size(); i++) {
                    String[] c = fields((String) keys.get(i));
                    if (toInt(c[0]) != rut && toInt(c[1]) != rut)
                        continue;
                    String[] id = ((String) keys.get(i)).split("\\.");
                    long saldo = saldo(c), moroso = toLong(c[8]);
                    long intereses = Math.round(saldo * num("435.interes") / 100);
                    long comision = Math.round(saldo * num("435.comision") / 100);
                    long interesMora = Math.round(moroso * num("435.interes") / 100);
                    long sinMora = saldo + intereses + comision;
                    filas.append(n(toLong(id[1]), 3)).append(n(toLong(id[2]), 9)).append(n(toLong(c[2]), 3))
                        .append(d(vencimiento))
                        .append(toInt(c[0]) == rut ? "0" : "2").append(n(toLong(c[3]), 2))
                        .append(d(colocacion.addMonths(-toInt(c[4])))).append(n(toLong(c[5]), 12)).append(n(toLong(c[6]), 3))
                        .append(n(saldo, 12)).append(n(intereses, 12)).append(n(0, 12)).append(n(comision, 12))
                        .append(n(toLong(c[7]), 12)).append(n(moroso, 12)).append(n(interesMora, 12)).append(n(0, 12))
                        .append(n(sinMora, 12)).append(n(sinMora + moroso + interesMora, 12))
                        .append(n(moroso + interesMora, 12)).append(n(saldo, 12)).append(n(moroso, 12));
                    nCreditos++;
                }
                return conFlag3(nCreditos > 0, x(filas.toString(), 20 * 205) + n(nCreditos, 2));
            } else if ("CRC436".equals(service)) {
                // Inter-fund blocking: deudor and impedido flags.
                return ok(data.getProperty("436." + rut(in), "0,0").replaceAll(",", ""));
            } else if ("CRC439".equals(service)) {
                in.x(1);
                StringBuffer filas = new StringBuffer();
                List keys = keys("439.");
                for (int i = 0; i < keys.size(); i++)
                    filas.append(n(toLong(((String) keys.get(i)).substring(4)), 3))
                        .append(x(data.getProperty((String) keys.get(i)), 40));
                return ok(x(filas.toString(), 90 * 43) + n(keys.size(), 2));
            } else if ("CRC440".equals(service)) {
                // 0 when the date is a workday, and the next workday (Monday to Friday).
                AbsoluteDate fecha = in.d();
                return ok(b(!fecha.isWorkday()) + d(fecha.getNextWorkday()));
            } else if ("CRC441".equals(service)) {
                // End of the person's last medical leave.
                String termino = data.getProperty("441." + rut(in));
                return termino == null ? conFlag3(false, n(0, 8)) : conFlag3(true, d(new AbsoluteDate(termino, 3)));
            } else if ("CRC442".equals(service)) {
                // Leasing accounts (number-dv) of a person.
                StringBuffer filas = new StringBuffer();
                List keys = keys("442." + rut(in) + ".");
                for (int i = 0; i < keys.size(); i++) {
                    String[] cuenta = data.getProperty((String) keys.get(i)).split("-");
                    filas.append(n(toLong(cuenta[0]), 6)).append(n(toLong(cuenta[1]), 1));
                }
                return conFlag3(keys.size() > 0, x(filas.toString(), 10 * 7) + n(keys.size(), 2));
            } else if ("CRC443".equals(service)) {
                // Communes and cities: all for code 0, else the one asked for.
                int codigo = in.i(3);
                StringBuffer filas = new StringBuffer();
                List keys = keys("443.");
                int total = 0;
                for (int i = 0; i < keys.size(); i++) {
                    int cod = toInt(((String) keys.get(i)).substring(4));
                    if (codigo == 0 || codigo == cod) {
                        String[] c = fields((String) keys.get(i));
                        filas.append(n(cod, 3)).append(x(c[0], 25)).append(x(c[1], 25));
                        total++;
                    }
                }
                return conFlag3(total > 0, x(filas.toString(), 180 * 53) + n(total, 3));
            } else if ("CRC444".equals(service)) {
                // For each plazo asked: cuotas, rate, cuota of the amount plus its stamp tax, and
                // last due date; the same rules as 405, 409, 411 and 445.
                in.x(18);
                AbsoluteDate colocacion = in.d();
                AbsoluteDate primer = in.d();
                long monto = in.n(12);
                String opciones = in.x(30);
                StringBuffer filas = new StringBuffer();
                int total = 0;
                for (int i = 0; i + 3 <= opciones.length(); i += 3) {
                    int cuotas = Integer.parseInt(opciones.substring(i, i + 3));
                    if (cuotas > 0) {
                        AbsoluteDate ultimo = ultimoVencimiento(primer, cuotas);
                        double tasa = tasa(cuotas);
                        long nominal = monto + (monto > 0 ? impuesto(monto, colocacion, ultimo) : 0);
                        filas.append(n(cuotas, 3)).append(f(tasa, 2, 3)).append(n(cuota(nominal, tasa, cuotas), 12))
                            .append(d(ultimo));
                        total++;
                    }
                }
                return ok(x(filas.toString(), 10 * 28) + n(total, 2));
            } else if ("CRC445".equals(service)) {
                AbsoluteDate primer = in.d();
                return ok(d(ultimoVencimiento(primer, in.i(3))));
            } else if ("CRC446".equals(service)) {
                return ok(x(data.getProperty("446." + rut(in), ""), 1));
            } else if ("CRC448".equals(service)) {
                AbsoluteDate desde = in.d();
                return ok(n(in.d().diffMonths(desde), 5));
            } else if ("CRC449".equals(service)) {
                // Debt capacity without, with one and with two guarantors: tiers of rentas, cuota
                // limits cut by the age limit, and whether the company guarantees.
                in.x(1 + 2 + 5);
                long renta = in.n(12);
                in.x(1);
                int edad = in.i(3);
                String[] rentas = data.getProperty("449.rentas").split(",");
                String[] cuotas = data.getProperty("449.cuotas").split(",");
                String[] avala = data.getProperty("449.avala").split(",");
                StringBuffer opciones = new StringBuffer();
                for (int k = 0; k < 3; k++) {
                    long maxCuotas = Math.max(0, Math.min(toLong(cuotas[k]), Math.round(num("449.edad") - edad) * 12));
                    opciones.append(n(renta * toLong(rentas[k]), 12)).append(n(maxCuotas, 3)).append(n(toLong(avala[k]), 1));
                }
                return ok(opciones.toString());
            } else if ("CRC450".equals(service)) {
                AbsoluteDate nacimiento = in.d();
                return ok(n(in.d().diffYears(nacimiento), 5));
            } else if ("CRC458".equals(service)) {
                // Share of a credit's cuotas already paid.
                String[] c = fields("435." + in.i(3) + "." + in.i(9));
                return ok(n(c == null ? 0 : toLong(c[4]) * 100 / toLong(c[6]), 3));
            } else if ("CRC466".equals(service)) {
                // 0 (obligatory) while the worker's seniority is under the limit, else 1.
                in.x(9 + 9 + 1);
                return ok(b(new AbsoluteDate().diffMonths(in.d()) >= num("466.meses")));
            } else if ("CRC467".equals(service)) {
                // 1 (impeded) when the debt goes past the last capacity tier.
                in.x(9 + 9 + 1);
                in.d();
                in.x(1);
                long solicitado = in.n(12);
                in.x(3);
                long repactado = in.n(12);
                long renta = in.n(12);
                return ok(b(avales(solicitado + in.n(12) - repactado, renta) < 0));
            } else if ("CRC468".equals(service)) {
                // Offices and their notarial expenses.
                in.i(1);
                StringBuffer filas = new StringBuffer();
                List keys = keys("468.");
                for (int i = 0; i < keys.size(); i++) {
                    String[] c = fields((String) keys.get(i));
                    filas.append(n(toLong(((String) keys.get(i)).substring(4)), 3)).append(x(c[0], 35))
                        .append(n(toLong(c[1]), 6));
                }
                return ok(x(filas.toString(), 99 * 44) + n(keys.size(), 2));
            } else if ("CRC470".equals(service)) {
                return ok(n(Math.round(num("470." + in.i(1))), 9));
            }
            return null;
        } catch (IllegalArgumentException e) {
            return new String[] { "10", "" };
        } catch (IndexOutOfBoundsException e) {
            return new String[] { "10", "" };
        }
    }

    // Rules shared by several services.

    /**
     * First period of a credit: one month after colocacion for affiliates (1), two for
     * pensioners (2).
     */
    private static AbsoluteDate primerPeriodo(AbsoluteDate colocacion, int tipoAfiliado) {
        if (tipoAfiliado != 1 && tipoAfiliado != 2)
            throw new IllegalArgumentException("tipoAfiliado");
        return colocacion.addMonths(tipoAfiliado);
    }

    /**
     * Last due date: the last day of the month cuotas-1 months after the first due date.
     */
    private static AbsoluteDate ultimoVencimiento(AbsoluteDate primer, int cuotas) {
        if (cuotas < 1)
            throw new IllegalArgumentException("cuotas");
        return primer.addMonths(cuotas - 1).getLastDay();
    }

    /**
     * Months from desde to hasta, a started month counting whole; at least one.
     */
    private static int meses(AbsoluteDate desde, AbsoluteDate hasta) {
        int meses = hasta.diffMonths(desde);
        if (!desde.addMonths(meses).equals(hasta))
            meses++;
        return Math.max(meses, 1);
    }

    /**
     * Stamp tax: a monthly percentage of the amount for each month up to the last due date,
     * with a ceiling.
     */
    private static long impuesto(long monto, AbsoluteDate colocacion, AbsoluteDate ultimo) {
        return Math.round(monto * Math.min(meses(colocacion, ultimo) * num("405.mensual"), num("405.tope")) / 100);
    }

    /**
     * Monthly rate (%) of the first range of cuotas that holds cuotas; the last one beyond.
     */
    private static double tasa(int cuotas) {
        if (cuotas < 1)
            throw new IllegalArgumentException("cuotas");
        String[] tramos = data.getProperty("411.tasas").split(",");
        int i = 0;
        while (i < tramos.length - 1 && cuotas > toInt(tramos[i].split(":")[0]))
            i++;
        return Double.parseDouble(tramos[i].split(":")[1]);
    }

    /**
     * Cuota of an annuity of monto at the monthly rate tasa (%) in cuotas.
     */
    private static long cuota(long monto, double tasa, int cuotas) {
        if (cuotas < 1)
            throw new IllegalArgumentException("cuotas");
        double i = tasa / 100;
        return Math.round(i == 0 ? (double) monto / cuotas : monto * i / (1 - Math.pow(1 + i, -cuotas)));
    }

    /**
     * Guarantors needed for a debt of total: the first capacity tier (rentas without, with one
     * and with two guarantors) that holds it; -1 when none does.
     */
    private static int avales(long total, long renta) {
        String[] rentas = data.getProperty("449.rentas").split(",");
        for (int k = 0; k < rentas.length; k++)
            if (total <= renta * toLong(rentas[k]))
                return k;
        return -1;
    }

    /**
     * Capital still owed of a credit record: the share of cuotas not yet paid.
     */
    private static long saldo(String[] credito) {
        return toLong(credito[5]) * (toLong(credito[6]) - toLong(credito[4])) / toLong(credito[6]);
    }

    // Data file.

    /**
     * The record's fields, separated by commas; null when there is none.
     */
    private static String[] fields(String key) {
        String value = data.getProperty(key);
        return value == null ? null : value.split(",");
    }

    private static double num(String key) {
        String value = data.getProperty(key);
        if (value == null)
            throw new IllegalArgumentException(key);
        return Double.parseDouble(value);
    }

    private static AbsoluteDate date(String key) {
        return new AbsoluteDate(data.getProperty(key), 3);
    }

    /**
     * The record keys under prefix (numbers separated by dots), in numeric order.
     */
    private static List keys(String prefix) {
        List keys = new ArrayList();
        for (Iterator it = data.keySet().iterator(); it.hasNext();) {
            String key = (String) it.next();
            if (key.startsWith(prefix) && key.substring(prefix.length()).matches("[0-9]+(\\.[0-9]+)*"))
                keys.add(key);
        }
        Collections.sort(keys, new Comparator() {
            public int compare(Object a, Object b) {
                String[] x = ((String) a).split("\\."), y = ((String) b).split("\\.");
                for (int i = 0; i < Math.min(x.length, y.length); i++)
                    if (!x[i].equals(y[i]))
                        return Long.valueOf(x[i]).compareTo(Long.valueOf(y[i]));
                return x.length - y.length;
            }
        });
        return keys;
    }

    // Request and reply fields.

    private static int rut(Request in) {
        int rut = in.i(9);
        if (rut == 0)
            throw new IllegalArgumentException("rut");
        return rut;
    }

    private static String[] ok(String datos) {
        return new String[] { "00", datos };
    }

    private static String[] conFlag3(boolean hayDatos, String datos) {
        return new String[] { hayDatos ? "000" : "001", datos };
    }

    private static long toLong(String s) {
        return Long.parseLong(s.trim());
    }

    private static int toInt(String s) {
        return Integer.parseInt(s.trim());
    }

    private static String b(boolean b) {
        return b ? "1" : "0";
    }

    /**
     * v zero-padded to width, a minus sign first when negative.
     */
    private static String n(long v, int width) {
        String digits = String.valueOf(Math.abs(v));
        int size = width - (v < 0 ? 1 : 0);
        if (digits.length() > size)
            throw new IllegalArgumentException(v + " does not fit in " + width);
        StringBuffer s = new StringBuffer(v < 0 ? "-" : "");
        for (int i = digits.length(); i < size; i++)
            s.append('0');
        return s.append(digits).toString();
    }

    /**
     * v as ni integer digits and nd decimal digits, no point.
     */
    private static String f(double v, int ni, int nd) {
        long scale = (long) Math.pow(10, nd);
        long total = Math.round(v * scale);
        return n(total / scale, ni) + n(total % scale, nd);
    }

    /**
     * s space-padded or cut to width.
     */
    private static String x(String s, int width) {
        StringBuffer b = new StringBuffer(s.length() > width ? s.substring(0, width) : s);
        while (b.length() < width)
            b.append(' ');
        return b.toString();
    }

    private static String d(AbsoluteDate d) {
        return d.toString(3, "");
    }

    /**
     * Reads the fixed-width fields of a request in order.
     */
    private static class Request {

        private final String text;
        private int pos;

        Request(String text) {
            this.text = text;
        }

        String x(int width) {
            String s = text.substring(pos, pos + width);
            pos += width;
            return s.trim();
        }

        long n(int width) {
            return Long.parseLong(x(width));
        }

        int i(int width) {
            return (int) n(width);
        }

        double f(int ni, int nd) {
            return n(ni) + n(nd) / Math.pow(10, nd);
        }

        AbsoluteDate d() {
            return new AbsoluteDate(x(8), 3);
        }
    }
}
