package cl.cyvivia.sce.manager;

import cl.solnoria.core.util.logging.LogManager;
import cl.cyvivia.sce.Constantes;
import cl.cyvivia.sce.dao.FactoryDao;
import cl.cyvivia.sce.dao.MQDao;
import cl.cyvivia.sce.dto.DatosSimulacionTO;
import cl.cyvivia.sce.dto.ResultadosSimulacionTO;
import cl.cyvivia.sce.dto.UsuarioTO;
import cl.cyvivia.sce.dto.servicios.Crc418;
import cl.cyvivia.sce.dto.servicios.Crc425;
import cl.cyvivia.sce.dto.servicios.Crc427;
import cl.cyvivia.sce.dto.servicios.Crc430;
import cl.cyvivia.sce.dto.servicios.Crc433;
import cl.cyvivia.sce.dto.servicios.Crc434;
import cl.cyvivia.sce.dto.servicios.Crc435;
import cl.cyvivia.sce.dto.servicios.Crc444;
import cl.cyvivia.sce.dto.servicios.Crc449;
import cl.cyvivia.sce.dto.servicios.Crc466;
import cl.cyvivia.sce.dto.servicios.Crc470;
import cl.cyvivia.sce.dto.servicios.SubCrc403;
import cl.cyvivia.sce.dto.servicios.SubCrc414;
import cl.cyvivia.sce.dto.servicios.SubCrc435;
import cl.cyvivia.sce.dto.servicios.SubCrc444;
import cl.cyvivia.sce.dto.servicios.SubCrc468;
import cl.cyvivia.sce.exceptions.MQException;
import cl.cyvivia.sce.util.GetToday;
import cl.cyvivia.sce.util.MensajeControl;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Logger;

/**
 * Consulta Control de la simulacion de credito
 */
public class SimulacionManager
//--------------------------------------------------------------------
{
    //--Logger --
    private static Logger logger = LogManager.getLogger();

    //Instancia SimulacionManager
    private static SimulacionManager instance = null;

    /**
     *
     * Devuelve la instancia única de SimulacionManager.
     * 
     */
    public synchronized static SimulacionManager getInstance()
    //--------------------------------------------------------------------
    {
        // Lazy creation under the class lock, so only one instance is ever built.
        if (instance == null)
        {
            instance = new SimulacionManager();
        }
        return instance;
    }

    /**
     *
     * Constructor por defecto.
     * 
     */
    private SimulacionManager()
    //--------------------------------------------------------------------
    {
    }

    /**
     * Obtiene el monto total que actualmente el afiliado tiene en créditos para
     * repactar
     * 
     * @param creditosMarcados
     * @param usuario
     * @param tipoUsuario
     * @param fechaColocacion Fecha estimada de colocación de la simulación.
     * @return suma de monto a repactar de los créditos marcados del afiliado.
     * @throws MQException
     */
    public long calculaMontoRepactar(String[] creditosMarcados, UsuarioTO usuario, int tipoUsuario, Date fechaColocacion) throws MQException
    //--------------------------------------------------------------------
    {
        // Adds montoRepactar for each service credit whose "oficina-folio" id is marked. It
        // returns 0 when the service gives nothing. Entries of creditosMarcados must be non-null.
        logger.finest(">>");
        long sumaMontoRepactar = 0;

        MQDao dao = FactoryDao.getInstance().getMQDao();

        Crc435 obj = dao.getCreditosRepactar(usuario.getRut(), fechaColocacion, tipoUsuario);

        if (obj != null && obj.getCreditos() != null)
        {
            // Si no hay créditos seleccionados se usa un arreglo vacío
            if (creditosMarcados == null)
            {
                creditosMarcados = new String[0];
            }
            // Iteramos en todos los créditos
            Iterator iterCreditosRepactados = obj.getCreditos().iterator();
            while (iterCreditosRepactados.hasNext())
            {
                // recuperamos el crédito propuesto para repactar
                SubCrc435 creditoRepactar = (SubCrc435) iterCreditosRepactados.next();

                // iteramos en los créditos seleccionados
                for (int i = 0; i < creditosMarcados.length; i++)
                {
                    // The id joins oficina and folio with a dash. For example, oficina 12 and
                    // folio 3456 give "12-3456". Marked ids must use exactly this format.
                    String creditoId = new StringBuffer(String.valueOf(creditoRepactar.getOficina())).append("-").append(creditoRepactar.getFolio()).toString();

                    // verificamos si el crédito propuesto esta entre los
                    // seleccionados
                    if (creditosMarcados[i].equals(creditoId))
                    {
                        // acumulamos el valor a repactar del crédito
                        // seleccionado
                        sumaMontoRepactar += creditoRepactar.getMontoRepactar();
                    }
                }
            }
        }
        logger.finest("<<");
        return sumaMontoRepactar;
    }

    /**
     * Obtiene el monto total que actualmente el afiliado tiene en créditos para
     * repactar, sin aplicar mora
     * 
     * @param creditosMarcados
     * @param usuario
     * @param tipoUsuario
     * @param fechaColocacion Fecha estimada de colocación de la simulación.
     * @return suma del descuento sin mora de los créditos marcados del afiliado.
     * @throws MQException
     */
    public long calculaMontoDescontar(String[] creditosMarcados, UsuarioTO usuario, int tipoUsuario, Date fechaColocacion) throws MQException
    //--------------------------------------------------------------------
    {
        // Same matching as calculaMontoRepactar, but it sums the descuento sin mora. It returns 0
        // when the service gives no credits.
        logger.finest(">>");
        long sumaMontoDescontar = 0;

        MQDao dao = FactoryDao.getInstance().getMQDao();

        Crc435 obj = dao.getCreditosRepactar(usuario.getRut(), fechaColocacion, tipoUsuario);

        if (obj != null && obj.getCreditos() != null)
        {
            // Si no hay créditos seleccionados se usa un arreglo vacío
            if (creditosMarcados == null)
            {
                creditosMarcados = new String[0];
            }
            // Iteramos en todos los créditos
            Iterator iterCreditosRepactados = obj.getCreditos().iterator();
            while (iterCreditosRepactados.hasNext())
            {
                // recuperamos el crédito propuesto para repactar
                SubCrc435 creditoRepactar = (SubCrc435) iterCreditosRepactados.next();

                // iteramos en los créditos seleccionados
                for (int i = 0; i < creditosMarcados.length; i++)
                {
                    String creditoId = new StringBuffer(String.valueOf(creditoRepactar.getOficina())).append("-").append(creditoRepactar.getFolio()).toString();

                    // verificamos si el crédito propuesto esta entre los
                    // seleccionados
                    if (creditosMarcados[i].equals(creditoId))
                    {
                        // acumulamos el descuento sin mora del crédito
                        // seleccionado
                        sumaMontoDescontar += creditoRepactar.getDescuentoSinMora();
                    }
                }
            }
        }
        logger.finest("<<");
        return sumaMontoDescontar;

    }
    
    /**
     * Obtiene el monto total que actualmente el afiliado 
     * tiene en créditos vigentes
     * 
     * @param usuario
     * @param tipoUsuario
     * @param fechaColocacion Fecha estimada de colocación de la simulación.
     * @return suma del monto de los créditos vigentes del afiliado.
     * @throws MQException
     */
    public long montoTotalVigente(UsuarioTO usuario, int tipoUsuario, Date fechaColocacion) throws MQException
    //--------------------------------------------------------------------
    {
    	// Delegates to the service with no adjustment, so the result is whatever the service
    	// reports.
    	logger.finest(">>");
    	long montoTotalVigente = 0;
    	
    	MQDao dao = FactoryDao.getInstance().getMQDao();
    	montoTotalVigente = dao.getSumaMontoCreditoVigente(usuario.getRut(),fechaColocacion,tipoUsuario);
    	
    	logger.finest("<<");
    	return montoTotalVigente;
    }

    /**
     * obtiene el monto total exento de seguro de vida y liquido pago.
     * 
     * @param creditosMarcados créditos a repactar (oficina-folio)
     * @throws MQException
     */
    public long calculaMontoTotalExento(String[] creditosMarcados, int rutDeudor, int tipoUsuario, Date fechaColocacion) throws MQException
    //--------------------------------------------------------------------
    {
        // Adds comisión prepago plus capital exento per marked credit. For example, 15000 + 400000
        // = 415000. It returns 0 when nothing matches.
        logger.finest(">>");
        long montoTotalExento = 0;

        MQDao dao = FactoryDao.getInstance().getMQDao();

        Crc435 obj = null;
        obj = dao.getCreditosRepactar(rutDeudor, fechaColocacion, tipoUsuario);

        if (obj != null && obj.getCreditos() != null)
        {
            // Si no hay créditos seleccionados se usa un arreglo vacío
            if (creditosMarcados == null)
            {
                creditosMarcados = new String[0];
            }
            // Iteramos en todos los créditos
            Iterator iterCreditosRepactados = obj.getCreditos().iterator();
            while (iterCreditosRepactados.hasNext())
            {
                // recuperamos el credito propuesto para repactar
                SubCrc435 creditoRepactar = (SubCrc435) iterCreditosRepactados.next();

                // iteramos en los creditos seleccionados
                for (int i = 0; i < creditosMarcados.length; i++)
                {
                    String creditoId = new StringBuffer(String.valueOf(creditoRepactar.getOficina())).append("-").append(creditoRepactar.getFolio()).toString();

                    if (creditosMarcados[i].equals(creditoId))
                    {
                        montoTotalExento += (creditoRepactar.getComisionPrepago() + creditoRepactar.getMontoCapitalExento());
                    }
                }
            }
        }
        logger.finest("<<");
        
        return montoTotalExento;
    }

    /**
     * Obtiene el control definido para la simulacion del credito.
     * 
     * @param rutAfiliado
     * @param perfil datos del array 0.-Tipo Usuario (Afiliado o Pensionado) 1.-Tipo Empresa (General o locomoción colectiva) 2.-Rut de la empresa
     * @param montoSolicitado
     * @param cantCuotas nro cuotas
     * @param fechaNacimiento fecha de nacimiento
     * @param fechaIngresoEmpresa
     * @param montoRepactar
     * @param montoTotalVigente
     * @param renta
     * @param fechaColocacion
     * @param montoDeudaVigente
     * @param montoCuotaMax
     * @param montoCuota
     * @param liquidoPago
     * @param tipoTrabajador
     * @param creditosMarcados
     * @param seguroVida
     * @param cuotaCreditoVigente
     * @param srvSituacionEmpresa
     * @param usuario
     * @param creditosARepactar
     * @param tipoRenta tipo de renta (empleado, servicio, honorario, otro)
     * @param codigoOficina
     * 
     * @return
     */
    public Collection getControlSimulacion(int rutAfiliado, SubCrc414 perfil, long montoSolicitado, int cantCuotas, Calendar fechaNacimiento,
            Calendar fechaIngresoEmpresa, long montoRepactar, long montoTotalVigente, int renta, Date fechaColocacion, long montoDeudaVigente,
            long montoCuotaMax, long montoCuota, long liquidoPago, int tipoTrabajador, String[] creditosMarcados,
            boolean seguroVida, long cuotaCreditoVigente, Crc430 srvSituacionEmpresa, UsuarioTO usuario,
            List creditosARepactar, String tipoRenta, int codigoOficina) throws MQException
    //--------------------------------------------------------------------
    {
        // Objeto Dao
        MQDao mq = FactoryDao.getInstance().getMQDao();

        logger.finest(">> Parámetros:");
        logger.finest(new StringBuffer("montoTotalVigente = ").append(montoTotalVigente).toString());
        logger.finest(new StringBuffer("montoDeudaVigente = ").append(montoDeudaVigente).toString());

        // lista de mensajes directamente asociados con la simulación
        Collection mensajes = new ArrayList();

        // variables donde se guardara si existen restricciones o no
        int cont = 1;
        int tipo = 1;
        String texto = "";

        // obtenemos la edad del afiliado
        int edad = mq.getEdad(fechaNacimiento.getTime(), fechaColocacion);

        int capacidad = -1;
        int cuotas = -1;
        int antiguedad = -1;
        // iniciamos esta variable con 0 (CERO); solo se obtiene la situación de la empresa
        // cuando tipoAfiliado == 1
        int situacionEmpresa = 0;
        // si es afiliado
        if (perfil.getTipoAfiliado() == Constantes.TIPO_USUARIO_AFILIADO)
        {
            situacionEmpresa = srvSituacionEmpresa.getSit6();
        }
        // se debe validar la edad del solicitante y si es mayor a 18 años con cualquier tipo de solicitud
        if (edad <= Constantes.EDAD_MIN)
        {
            texto = "Su edad debe ser mayor a 18 años.";
            mensajes.add(new MensajeControl(cont++, tipo, texto));
            return mensajes;
        }

        // Si es afiliado se debe validar...
        if (perfil.getTipoAfiliado() == Constantes.TIPO_USUARIO_AFILIADO)
        {
            // obtenemos la antiguedad en la empresa
            antiguedad = mq.getAntiguedad(fechaIngresoEmpresa.getTime(), fechaColocacion);

            // si se esta solicitando para un credito de mas de 60 cuotas
            if (cantCuotas >= 61 && cantCuotas <= 84)
            {
                // se debe validar que la antiguedad del afiliado sea minimo de 60 meses
                if (antiguedad < Constantes.ANTIGUEDAD_MIN_AFILIADO_TRAMO60A84)
                {
                    texto = "Sr(a). Afiliado(a) su antigüedad debe ser mínimo de 60 mes(es) para solicitar créditos .";
                    mensajes.add(new MensajeControl(cont++, tipo, texto));
                    return mensajes;
                }

                /*
                 * se debe validar que el monto solicitado sea mayor o igual a
                 * los minimos establecidos a MAYORES DE 60 CUOTAS para ello
                 * debemos obtener el minimo de UF y pasarlo a pesos segun el
                 * valor actual de la UF
                 */
                float pisoMinimoUF = mq.getPisoMinimoCredito(cantCuotas);// esto devuelve el monto minimo segun el plazo solicitado en UF
                GetToday hoy = new GetToday();

                float valorUF = mq.getValorUF(hoy.getFecha());// esto devuelve el valor actual de la UF
                // The UF value keeps its decimals: 36000.75 and a floor of 5.0 UF give 180003.75
                // pesos. The result is a float, so the comparison with montoSolicitado is a float
                // comparison.
                float pisoMinimoPesos = valorUF * pisoMinimoUF;// obtenemos el monto MINIMO en pesos

                // ahora que ya tenemos el monto MINIMO en pesos comparamos con el monto solicitado
                if (montoSolicitado < pisoMinimoPesos)
                {
                    texto = new StringBuffer("Sr(a). Afiliado(a) el piso mínimo de crédito para este tramo es ").append(pisoMinimoUF).append(" UF.").toString();
                    mensajes.add(new MensajeControl(cont++, tipo, texto));
                    return mensajes;
                }

                // se debe validar que la situación de la empresa SEA 6
                if (situacionEmpresa == 0)
                {
                    texto = "Sr(a). Afiliado(a) no puede solicitar créditos en este tramo debido a la clasificación en la que está su empresa. Para mayor información contáctese con su Encargado de Personal";
                    mensajes.add(new MensajeControl(cont++, tipo, texto));
                    return mensajes;
                }

                // Extraemos todos los créditos vigentes y los repactables
                DatosSimulacionTO datosCreditosVigentes = getDatosSimulacion(rutAfiliado, perfil.getTipoAfiliado(), fechaColocacion);
                // el número de créditos repactables
                int nCreditosRepactables = 0;
                // verificar que existan creditos
                if (datosCreditosVigentes.getCreditosVigentes() != null)
                {
                    // lista de creditos vigentes
                    Collection creditosVigentes = datosCreditosVigentes.getCreditosVigentes();
                    // iterador de créditos vigentes
                    Iterator iterCreditosVigentes = creditosVigentes.iterator();
                    while (iterCreditosVigentes.hasNext())
                    {
                        // un crédito para repactar
                        SubCrc435 creditoVigente = (SubCrc435) iterCreditosVigentes.next();
                        // si el tipo de periodo del crédito es ordinario y su estado es menor o igual a 1...
                        if (creditoVigente.getTipo().trim().equals(String.valueOf(0)) && creditoVigente.getEstado() <= Constantes.ESTADO_CREDITO_VIGENTE)
                        {
                            // se agrega un crédito a la cantidad de créditos repactables
                            nCreditosRepactables++;
                        }
                    }
                }
                // se debe DEFINIR PRIMERO SI TODOS ESTOS CREDITOS ESTAN SELECCIONADOS
                boolean estanTodosCreditosRepactados = false;
                // el número de créditos seleccionados
                int nCreditosMarcados = 0;
                // verificamos que los créditos marcados no sean NULL
                if (creditosMarcados != null)
                {
                    // obtenemos el número de créditos marcados
                    nCreditosMarcados = creditosMarcados.length;
                }
                // verificamos si son iguales los créditos repactables a los marcados
                if (nCreditosRepactables == nCreditosMarcados)
                {
                    estanTodosCreditosRepactados = true;
                }
                // si no estan todos los créditos marcados para repactar...
                if (!estanTodosCreditosRepactados)
                {
                    texto = "Sr(a). Afiliado(a) para solicitar un crédito en este tramo es necesario repactar todos sus créditos vigentes repactables.";
                    mensajes.add(new MensajeControl(cont++, tipo, texto));
                    return mensajes;
                }
                // se valida el porcentaje de cuotas canceladas de los créditos a repactar
                else
                {
                    // A null creditosARepactar skips the percentage check entirely.
                    if (creditosARepactar != null)
                    {
                        Iterator iterCreditosRepactables = creditosARepactar.iterator();
                        while (iterCreditosRepactables.hasNext())
                        {
                            SubCrc435 creditoRepactable = (SubCrc435) iterCreditosRepactables.next();

                            // se debe validar si el porcentaje mínimo de cuotas canceladas de los créditos a repactar.
                            float porcentajeCuotaPagadas = mq.getPorcentajeCuotasCanceladas(creditoRepactable.getOficina(), creditoRepactable.getFolio());
                            // Exactly 25% passes. Anything lower stops the validation.
                            if (porcentajeCuotaPagadas < Constantes.PORCENTAJE_CUOTAS_PAGADAS_CREDITO)
                            {
                                texto = "Sr(a). Afiliado(a), solo puede repactar créditos que tengan cancelado el 25% de las cuotas.";
                                mensajes.add(new MensajeControl(cont++, tipo, texto));
                                return mensajes;
                            }
                        }
                    }
                }
                // se debe validar que el usuario NO registre datos errados o nulos en sus datos personales.
                if (usuario.getSexo() == null)
                {
                    texto = "Sr(a). Afiliado(a), sus datos personales no están completos. contáctese con su Encargado de Personal.";
                    mensajes.add(new MensajeControl(cont++, tipo, texto));
                    return mensajes;
                }
                // //////////////////////////////////////////////////////////////////////////////////////////////
                // Se debe validar la edad y sexo del usuario, esto para saber el número máximo de cuotas
                // //////////////////////////////////////////////////////////////////////////////////////////////
                int plazoMaximo = mq.getPlazoMaximo(edad, usuario.getSexo());
                // si es hombre...
                if (usuario.getSexo().toUpperCase().equals(Constantes.MASCULINO) && cantCuotas > plazoMaximo)
                {
                    texto = new StringBuffer("Sr. Afiliado, la cantidad máxima de cuotas que puede solicitar según su edad es de ").append(plazoMaximo).append(" meses.").toString();
                    mensajes.add(new MensajeControl(cont++, tipo, texto));
                    return mensajes;
                }
                // si es mujer...
                else if (usuario.getSexo().toUpperCase().equals(Constantes.FEMENINO) && cantCuotas > plazoMaximo)
                {
                    texto = new StringBuffer("Sra. Afiliada, la cantidad máxima de cuotas que puede solicitar según su edad es de ").append(plazoMaximo).append(" meses.").toString();
                    mensajes.add(new MensajeControl(cont++, tipo, texto));
                    return mensajes;
                }

            }

            // Any company type other than "G" is handled as locomoción here.
            if (perfil.getTipoEmpresa().equals(Constantes.TIPO_EMPRESA_GENERAL))
            {
                // antiguedad was computed above for every afiliado, so it holds months, not the
                // initial -1.
                if (antiguedad < Constantes.ANTIGUEDAD_MIN)
                {
                    texto = "Sr(a). Afiliado(a) su antigüedad debe ser mínimo de 1 mes(es) para solicitar créditos.";
                    mensajes.add(new MensajeControl(cont++, tipo, texto));
                    return mensajes;
                }
            }
            else
            {
                // la antigüedad del afiliado en la empresa DEBE SER MAYOR O IGUAL A 7
                if (antiguedad < Constantes.ANTIGUEDAD_MIN_LOCOMOCION)
                {
                    texto = "Sr(a). Afiliado(a) su antigüedad debe ser mínimo de 7 meses para solicitar créditos.";
                    mensajes.add(new MensajeControl(cont++, tipo, texto));
                    return mensajes;
                }
                // se debe validar además que la situación de la empresa NO SEA 1, 2, 3 o 5
                // si se cumple estas condiciones...
                if (srvSituacionEmpresa.getSit1() == 1 || srvSituacionEmpresa.getSit2() == 1 || srvSituacionEmpresa.getSit3() == 1 || srvSituacionEmpresa.getSit5() == 1)
                {
                    texto = "Sr(a). Afiliado(a) no puede solicitar este crédito, contáctese con su Encargado de Personal.";
                    mensajes.add(new MensajeControl(cont++, tipo, texto));
                    return mensajes;
                }
            }
            // Obtenemos el estado de la  licencia médica del afiliado:
            // S :  Si el afiliado tiene  por lo menos 1 licencia médica vigente
            String estadoLicenciaMedicaAfiliado =  mq.getEstadoLicenciaMedicaAfiliado(rutAfiliado, fechaColocacion);
            // Only "S" blocks the request.
            if (estadoLicenciaMedicaAfiliado.equals("S"))
            {
                texto = "Sr(a). Afiliado(a) no puede solicitar créditos con licencia médica vigente";
                mensajes.add(new MensajeControl(cont++, tipo, texto));
                return mensajes;
            }
        }

        // From here on, messages accumulate instead of returning at once, so several can be
        // returned together.
        switch (perfil.getTipoAfiliado())
        {
            case Constantes.TIPO_USUARIO_AFILIADO: // AFILIADO
                // se valida la capacidad de endeudamiento según el tipo de empresa
                if (perfil.getTipoEmpresa().equals(Constantes.TIPO_EMPRESA_GENERAL))
                {
                    // para afiliados generales...
                    Crc433 srv = mq.validaCondicionesEmpresasComerciales(situacionEmpresa, montoSolicitado, montoDeudaVigente, montoRepactar, renta, antiguedad, perfil.getRutEmpresa(), rutAfiliado, tipoRenta, perfil.getTipoAfiliado(), cantCuotas, codigoOficina);
                    capacidad = srv.getCapacidadEndeudamiento();
                }
                else
                {
                    Crc434 srv = mq.validaCondicionesEmpresasLocomocion(situacionEmpresa, tipoTrabajador, montoSolicitado, montoDeudaVigente, montoRepactar, renta, antiguedad, cantCuotas);
                    capacidad = srv.getCapacidadEndeudamiento();
                    cuotas = srv.getRequisitoCuotas();

                    // In the locomoción case, a flag value of 1 means the limit is exceeded. Both
                    // the cuota and capacity messages can be added.
                    if (cuotas == 1)
                    {
                        texto = "Excede cantidad de cuotas permitidas.";
                        mensajes.add(new MensajeControl(cont++, tipo, texto));
                    }
                }

                // capacidad stays -1 for pensionado paths outside this case, so the check applies
                // only to the flag set just above.
                if (capacidad == 1)
                {
                    texto = "Monto solicitado Mayor a la capacidad permitida.";
                    mensajes.add(new MensajeControl(cont++, tipo, texto));
                }

                break;
            case Constantes.TIPO_USUARIO_PENSIONADO: // PENSIONADO
                boolean cumpleRestriccion = true;

                // se tiene que averiguar cual es el pagador
                int tipoPagador = mq.getTipoPagador(perfil.getRutEmpresa());

                int maxCuotasPermitidas = mq.getMaxCuotasPermitidas(tipoPagador, edad);

                // 2. Validacion de numero de cuotas ***
                if (cantCuotas > maxCuotasPermitidas)
                {
                    cumpleRestriccion = false;
                }

                if (!cumpleRestriccion)
                {
                    texto = "Excede cantidad de cuotas permitidas para su edad.";
                    mensajes.add(new MensajeControl(cont++, tipo, texto));
                    return mensajes;
                }

                // 3. Los tipos de pagador 2 y 4 no pueden solicitar creditos de mas de 60 cuotas
                if (cantCuotas >= 61 && cantCuotas <= 84)
                {
                    int tipoPagadorEmpresa = mq.getTipoPagador(perfil.getRutEmpresa());

                    // Pagador types 2 and 4 may not take 61 to 84 cuotas.
                    if (tipoPagadorEmpresa == Constantes.TIPO_EMPRESA_PAGADORA_AFP || tipoPagadorEmpresa == Constantes.TIPO_EMPRESA_PAGADORA_MUTUAL)
                    {
                        texto = "Su tipo de pensión no habilita para solicitar créditos en este tramo.";
                        mensajes.add(new MensajeControl(cont++, tipo, texto));
                        return mensajes;
                    }
                }
                // Validaciones para Asociados NOMINA pensionados
                Crc427 srv = mq.validaCondicionesAsociados(perfil.getRutEmpresa(), montoSolicitado, montoDeudaVigente, montoRepactar, renta, cantCuotas, edad);

                capacidad = srv.getSituacion1();
                cuotas = srv.getSituacion2();

                // situacion1 and situacion2 are treated as flags, where 1 means the limit is
                // exceeded.
                if (capacidad == 1)
                {
                    texto = "Excede cantidad de rentas permitidas.";
                    mensajes.add(new MensajeControl(cont++, tipo, texto));
                }

                if (cuotas == 1)
                {
                    texto = "Excede cantidad de cuotas permitidas.";
                    mensajes.add(new MensajeControl(cont++, tipo, texto));
                }

                break;
            // An unknown tipoAfiliado is only logged, and the remaining checks still run.
            default:
                logger.severe("error en el tipo usuario");
        }

        // The insurance service is queried only when seguroVida is requested, because &&
        // short-circuits.
        if (seguroVida && mq.getEstadoSeguroVida(rutAfiliado, creditosMarcados, perfil.getTipoAfiliado(), fechaColocacion).equals("S"))
        {
            texto = "No puede elegir Seguro de Vida, ya tiene uno vigente.";
            mensajes.add(new MensajeControl(cont++, tipo, texto));
        }

        // se debe validar que el monto de la cuota mas la cuota de los creditos no repactados
        // no exceda el monto maximo de cuota
        UsuarioTO usuarioTemp = new UsuarioTO();
        usuarioTemp.setRut(rutAfiliado);

        // A null selection is replaced by a single empty id. No "oficina-folio" id is ever empty,
        // so nothing is subtracted and the full cuota of every credit counts as not repactada.
        if (creditosMarcados == null)
        {
            creditosMarcados = new String[1];
            creditosMarcados[0] = "";
        }

        long cuotasNoRepactadas = calculaSumaCuotaNoRepactar(creditosMarcados, usuarioTemp, perfil.getTipoAfiliado(), fechaColocacion);
        // The new cuota plus the cuotas of credits kept outside the repactación must not exceed
        // montoCuotaMax. Equality passes.
        if ((montoCuota + cuotasNoRepactadas) > montoCuotaMax)
        {
            texto = "Monto de cuota excede monto máximo permitido.";
            mensajes.add(new MensajeControl(cont++, tipo, texto));
        }

        // A negative liquidoPago means the requested amount does not cover what is owed.
        if (liquidoPago < 0)
        {
            texto = "Monto solicitado Menor a Saldo Adeudado .";
            mensajes.add(new MensajeControl(cont++, tipo, texto));
        }

        logger.finest("<<");
        return mensajes;
    }

    /**
     * Calcula los resultados de la simulacion del credito.
     * 
     * @param rutDeudor
     * @param rutEmpresa
     * @param tipoAccion 0 o 3 calcula como afiliado, 1 o 2 como pensionado;
     *            cualquier otro valor devuelve null
     * @param montoSolicitado
     * @param numeroCuotas
     * @param fechaNacimiento
     * @param fechaIngresoEmpresa
     * @param seguroCesantia
     * @param seguroDesgravamen
     * @param seguroVida
     * @param descuentoCreditosAnteriores
     * @param remuneracionLiquida
     * @param perfil
     * @param fechaColocacion
     * @param sumaCuotaDescuentoCreditosAnterioresNoRepactados
     * @param nCreditosSeleccionados
     * @param creditosMarcados
     * @param tipoRenta tipo de renta (empleado, servicio, honorario, otro)
     * @param servicioTeleasistencia
     * @param oficina
     * @param montoRepactar
     * @param montoDeudaVigente
     * @return
     */
    public ResultadosSimulacionTO getResultadosSimulacion(int rutDeudor, int rutEmpresa, int tipoAccion, int montoSolicitado, int numeroCuotas,
            Calendar fechaNacimiento, Calendar fechaIngresoEmpresa, boolean seguroCesantia,
            boolean seguroDesgravamen, boolean seguroVida, long descuentoCreditosAnteriores,
            int remuneracionLiquida, SubCrc414 perfil, Date fechaColocacion,
            long sumaCuotaDescuentoCreditosAnterioresNoRepactados, int nCreditosSeleccionados,
            String[] creditosMarcados, String tipoRenta, boolean servicioTeleasistencia,
            SubCrc468 oficina, long montoRepactar, long montoDeudaVigente) throws MQException
    //--------------------------------------------------------------------
    {
        // objeto resultado de la simulación del crédito
        ResultadosSimulacionTO datos = new ResultadosSimulacionTO();

        // Objeto Dao
        MQDao mq = FactoryDao.getInstance().getMQDao();

        // obtenemos la edad del afiliado
        int edad = mq.getEdadBis(fechaNacimiento.getTime()).getAnos();

        // general
        // la fecha del primer vencimiento
        Date fechaPrimerVencimiento;
        // monto de de cada uno de estos
        long montoSeguroVida = 0;
        long montoSeguroDesgravamen = 0;
        long montoSeguroCesantia = 0;
        long montoImpuestoLTE = 0;
        // montos nominal y otorgada del crédito
        long montoNominal = 0;
        long montoOtorgado = 0;
        // tipo del trabajador
        int tipoTrabajador = 0;
        long montoAfectoLTE = 0;

        long montoPrimaSeguroDesgravamen = 0;

        logger.info("** Entro a SimulacionManager.getResultadosSimulacion **");

        // Obtenemos el monto de los gastos notariales de la oficina seleccionada.
        long gastoNotarial = (oficina != null) ? oficina.getMontoGastoNotarial() : 0;
        datos.setGastosNotariales(gastoNotarial);
        // Without an office the services get office code 0.
        int codigoOficina = (oficina != null) ? oficina.getCodigoOficina() : 0;

        // este método nos devolverá el total de los montos que quedaran exentos de los cálculos
        long montoTotalExento = calculaMontoTotalExento(creditosMarcados, rutDeudor, perfil.getTipoAfiliado(), fechaColocacion);

        // Si el usuario es AFILIADO (0) o envio formulario manual(3)...
        if (tipoAccion == Constantes.ACCION_SIMULA_AFILIADO || tipoAccion == Constantes.ACCION_SOLICITA_AFILIADO)
        {
            // obtenemos todos los vencimientos AFILIADO
            Crc425 vencimientos = mq.getVencimientos(fechaColocacion, Constantes.TIPO_USUARIO_AFILIADO);
            // de donde sacamos el primer vencimiento
            fechaPrimerVencimiento = vencimientos.getPrimerVencimiento();

            // la fecha del último vencimiento
            Date fechaUltimoVencimiento = mq.getFechaUltimoVencimiento(fechaPrimerVencimiento, numeroCuotas);

            // si tiene un seguro de vida contratado...
            // se calcula el monto del seguro de vida
            if (seguroVida)
            {
                logger.info(new StringBuffer("** Envio  seguroVida ** = fechaColocacion = ").append(fechaColocacion).append(" fechaUltimoVencimiento = ").append(fechaUltimoVencimiento).toString());
                montoSeguroVida = mq.getSeguroVida(fechaColocacion, fechaUltimoVencimiento);

                logger.info(new StringBuffer("** Respuesta seguroVida ** = ").append(montoSeguroVida).toString());
                datos.setSeguroVida(montoSeguroVida);
            }

            // Se incluyen los gastos notariales dentro del cálculo del impuesto LTE.
            montoAfectoLTE = montoSolicitado + (int) gastoNotarial;

            // si el monto afecto a LTE es menor o igual a 0 --> no aplica el impuesto.
            if (montoAfectoLTE <= 0)
            {
                logger.finest(new StringBuffer("    montoAfectoLTE         = ").append(montoAfectoLTE).append(" (NO APLICABLE)").toString());
                logger.finest("  **montoImpuestoLTE       = 0");
                montoImpuestoLTE = 0;
            }
            // de lo contrario (si es mayor a 0 aplica el impuesto)...
            else
            {
                // se calcula el impuesto LTE
                logger.info(new StringBuffer("** Envio a ImpuestoLTE ** = montoAfectoLTE = ").append(montoAfectoLTE).append(" fechaColocacion = ").append(fechaColocacion).append(" fechaUltimoVencimiento = ").append(fechaUltimoVencimiento).toString());

                montoImpuestoLTE = mq.getImpuestoLTE(montoAfectoLTE, fechaColocacion, fechaUltimoVencimiento);

                logger.info(new StringBuffer("** Respuesta ImpuestoLTE ** = ").append(montoImpuestoLTE).toString());
            }
            datos.setImpuestosLTE(montoImpuestoLTE);

            // si tiene un seguro de desgravamen contratado...
            if (seguroDesgravamen)
            {
                // The desgravamen premium base includes the LTE tax, so the tax must be computed
                // first. For example, 1000000 requested + 50000 notarial + 8000 LTE gives 1058000.
                montoPrimaSeguroDesgravamen = montoSolicitado + (int) gastoNotarial + montoImpuestoLTE;
                logger.info(new StringBuffer("** Envio SeguroDesgravamen ** = fechaColocacion = ").append(fechaColocacion).append(" fechaColocacion = ").append(fechaPrimerVencimiento).append(" montoPrimaSeguroDesgravamen = ").append(montoPrimaSeguroDesgravamen).append(" montoCuoton = ").append(0).append(" numeroCuotas = ").append(numeroCuotas).append(" rutEmpresa = ").append(rutEmpresa).append(" rutDeudor = ").append(rutDeudor).append(" tipoDeudor = ").append(1).toString());
                montoSeguroDesgravamen = mq.getSeguroDesgravamen(fechaColocacion, fechaPrimerVencimiento, montoPrimaSeguroDesgravamen, 0, numeroCuotas, rutEmpresa, rutDeudor, 1);

                logger.info(new StringBuffer("** Respuesta SeguroDesgravamen ** = ").append(montoSeguroDesgravamen).toString());
                datos.setSeguroDesgravamen(montoSeguroDesgravamen);
            }

            // si tiene un seguro de cesantía contratado
            if (seguroCesantia)
            {
                // The cesantía base stacks the tax and the desgravamen amount on top of the
                // requested and notarial amounts. That is why desgravamen is computed before this
                // step. For example, 1058000 + 9000 desgravamen gives 1067000. Each term is
                // narrowed to int before the sum.
                int montoPrimaSeguroCesantia = montoSolicitado + (int) gastoNotarial + (int) montoImpuestoLTE + (int) montoSeguroDesgravamen;
                logger.info(new StringBuffer("** Envio SeguroCesantia ** montoPrimaSeguroVida = ").append(montoPrimaSeguroCesantia).append(" numeroCuotas = ").append(numeroCuotas).append(" tipoDeudor = ").append(1).toString());
                // Se calcula el monto del seguro de cesantía
                montoSeguroCesantia = mq.getSeguroCesantia(montoPrimaSeguroCesantia, numeroCuotas, Constantes.TIPO_USUARIO_AFILIADO);
                logger.info(new StringBuffer("** Respuesta SeguroCesantia = ").append(montoSeguroCesantia).toString());
                datos.setSeguroCesantia(montoSeguroCesantia);
            }
            else // SC NO contratado
            {
                // Determinamos la obligatoriedad del SC y cuanto costaría si lo contrata igual.
                Crc466 crc466 = mq.obligatoriedadSeguroCesantia(rutEmpresa, rutDeudor, tipoRenta, fechaIngresoEmpresa.getTime(), 1, montoSolicitado + (int) gastoNotarial, numeroCuotas, montoRepactar, remuneracionLiquida, montoDeudaVigente, codigoOficina );
                // el servicio devuelve 0 cuando el SC es obligatorio
                datos.setObligatoriedadSeguroCesantia( crc466.getObligatoriedadSeguroCesantia() == 0 );
                
                // si es obligatorio se calcula su monto
                if (datos.isObligatoriedadSeguroCesantia())
                {
                    // When the insurance is obligatory but not contracted, its amount is priced on
                    // the requested plus notarial amount only. The LTE tax and desgravamen are not
                    // added, unlike the contracted case.
                    montoSeguroCesantia = mq.getSeguroCesantia(montoSolicitado + (int) gastoNotarial, numeroCuotas, Constantes.TIPO_USUARIO_AFILIADO);
                }
                // Colocar el Monto del SC al seteo
                datos.setSeguroCesantia(montoSeguroCesantia);
            }
            
            // si tiene servicio de teleasistencia
            if( servicioTeleasistencia )
            {
                Crc470 crc470 = mq.valorTeleasistencia( 1 );
                datos.setServicioTeleasistencia(crc470.getMontoTeleasistencia());
            }

            datos.setFechaIngresoEmpresa(fechaIngresoEmpresa.getTime());
            // condición del afiliado según el tipo de empresa
            String condicionAfiliado = perfil.getTipoEmpresa();

            // la antiguedad
            int antiguedad = mq.getAntiguedad(fechaIngresoEmpresa.getTime(), fechaColocacion);
            // la antigüedad mínima considerada es 1
            if (antiguedad == 0)
            {
                // An antigüedad of 0 is raised to 1 before the endeudamiento call. Negative values
                // are passed on unchanged.
                antiguedad = 1;
            }
            // la situación de la empresa
            SubCrc403 subSrv = mq.getNominaParaEmpresa(perfil.getOficina(), perfil.getRutEmpresa());
            Crc430 srvSit = mq.getSituacionEmpresa(perfil.getOficina(), perfil.getRutEmpresa(), subSrv.getCodigoNomina());

            int situacionEmpresa = srvSit.getSit6();
            // guardamos en el obj resultado la situación de la empresa
            datos.setCrc430(srvSit);

            // guardamos en el obj resultado la situación empresa especial (sit4)
            datos.setSitEmpresaEspecial(srvSit.getSit4());

            /**
             * Se busca el tipo de trabajador y se asigna al objeto
             * devuelto. Se inicializa en 1 ya que este valor sólo es diferente
             * de 1 cuando el tipo de empresa es Locomoción Colectiva.
             */
            tipoTrabajador = 1;
            // tipoTrabajador stays 1 unless the company type is "L". The pensionado branch never
            // sets it, so pensionados return 0.
            if (Constantes.TIPO_EMPRESA_LOCOMOCION.equals(perfil.getTipoEmpresa()) && subSrv != null)
            {
                tipoTrabajador = subSrv.getTipoNomina();
            }

            // endeudamiento
            Crc449 srv = mq.getEndeudamiento(condicionAfiliado, situacionEmpresa, antiguedad, remuneracionLiquida, tipoTrabajador, edad, perfil.getRutEmpresa(), rutDeudor, tipoRenta, numeroCuotas, montoSolicitado + (int) gastoNotarial, montoRepactar, montoDeudaVigente, codigoOficina);


            /***************************************************************************
             * Se almacena el servicio en el DTO
             **************************************************************************/
            datos.setCrc449(srv);

            // For non-general companies, the larger of the two aval cuota limits wins. General
            // companies always get 84.
            if (!Constantes.TIPO_EMPRESA_GENERAL.equals(perfil.getTipoEmpresa()))
            {

                // de la lista de cuotas definimos cual es el mayor
                if (srv.getMaxCuotasCon1() >= srv.getMaxCuotasCon2())
                {
                    datos.setMaxCuotas(srv.getMaxCuotasCon1());
                }
                else
                {
                    datos.setMaxCuotas(srv.getMaxCuotasCon2());
                }
            }
            else
            {
                // el máximo de cuotas es 84 meses (7años)
                datos.setMaxCuotas(Constantes.CANT_MAX_CUOTAS_CREDITO);
            }

            // el endeudamiento máximo (sin aval y con uno y con dos
            // de aval )
            datos.setMontoEndeudamiento(srv.getMaxEndeudamientoSin());
            datos.setMontoEndeudamientoConAval(srv.getMaxEndeudamientoCon1());
            datos.setMontoEndeudamientoConAval2(srv.getMaxEndeudamientoCon2());

            // obtenemos la suma de los créditos vigentes que se tienen
            Crc418 srvEndeuda = mq.getEndeudamientoDeudor(rutDeudor);

            datos.setSumaMontoCreditoVigente(srvEndeuda.getMontoAdeudado());

            // Endedudamiento Disponible (MaxEndeudamiento - MontoCreditoVigente)
            if (datos.getSumaMontoCreditoVigente() > srv.getMaxEndeudamientoSin())
            {
                datos.setMontoEndeudamientoDisponible(0);
            }
            else
            {
                datos.setMontoEndeudamientoDisponible(datos.getMontoEndeudamiento() - datos.getSumaMontoCreditoVigente());
            }

            // Endeudamiento Con1 Disponible (MaxEndeudamiento - MontoCreditoVigente)
            if (datos.getSumaMontoCreditoVigente() > srv.getMaxEndeudamientoCon1())
            {
                datos.setMontoEndeudamientoDisponibleConAval(0);
            }
            else
            {
                datos.setMontoEndeudamientoDisponibleConAval(datos.getMontoEndeudamientoConAval() - datos.getSumaMontoCreditoVigente());
            }

            // Endeudamiento Con2 Disponible (MaxEndeudamiento - MontoCreditoVigente)
            if (datos.getSumaMontoCreditoVigente() > srv.getMaxEndeudamientoCon2())
            {
                datos.setMontoEndeudamientoDisponibleConAval2(0);
            }
            else
            {
                datos.setMontoEndeudamientoDisponibleConAval2(datos.getMontoEndeudamientoConAval2() - datos.getSumaMontoCreditoVigente());
            }

            // el valor de la cuota a descontar
            // Si el número de creditos seleccionados es cero
            if (nCreditosSeleccionados == 0)
            {
                datos.setSumaCuotaCreditoVigente(srvEndeuda.getServicioMensual());// Servicio Mensual.
            }
            else
            {
                datos.setSumaCuotaCreditoVigente(sumaCuotaDescuentoCreditosAnterioresNoRepactados);
            }

            // el monto máximo de cuota
            // es el 25% de la remuneración líquida
            datos.setMontoMaxCuota((long) (remuneracionLiquida * Constantes.PORCENTAJE_MAX_DE_CUOTA_SOBRE_RENTA));

            // la cuota disponible
            // el valor máximo a descontar menos la suma de cuotas vigentes
            if (datos.getSumaCuotaCreditoVigente() > datos.getMontoMaxCuota())
            {
                datos.setCuotaDisponible(0);
            }
            else
            {
                datos.setCuotaDisponible(datos.getMontoMaxCuota() - datos.getSumaCuotaCreditoVigente());
            }

        }
        else if (tipoAccion == Constantes.ACCION_SIMULA_PENSIONADO || tipoAccion == Constantes.ACCION_SOLICITA_PENSIONADO)
        {
            logger.info("Entro a PENSIONADO");
            // obtenemos todos los vencimientos PENSIONADO
            Crc425 vencimientos = mq.getVencimientos(fechaColocacion, Constantes.TIPO_USUARIO_PENSIONADO);
            fechaPrimerVencimiento = vencimientos.getPrimerVencimiento();

            // la fecha del último vencimiento
            Date fechaUltimoVencimiento = mq.getFechaUltimoVencimiento(fechaPrimerVencimiento, numeroCuotas);

            // si tiene seguro de vida contratado...
            if (seguroVida)
            {
                // se calcula el monto del seguro de vida
                montoSeguroVida = mq.getSeguroVida(fechaColocacion, fechaUltimoVencimiento);
                // el monto del seguro de vida
                datos.setSeguroVida(montoSeguroVida);
            }

            montoAfectoLTE = montoSolicitado + (int) gastoNotarial;

            // si el monto afecto a LTE es menor o igual a 0 --> no aplica el impuesto.
            if (montoAfectoLTE <= 0)
            {
                logger.finest(new StringBuffer("    montoAfectoLTE         = ").append(montoAfectoLTE).append(" (NO APLICABLE)").toString());
                logger.finest("  **montoImpuestoLTE       = 0");
                montoImpuestoLTE = 0;
            }
            // de lo contrario (si es mayor a 0 aplica el impuesto)...
            else
            {
                // se calcula el impuesto LTE
                logger.info(new StringBuffer("** Envio a ImpuestoLTE ** = montoAfectoLTE = ").append(montoAfectoLTE).append(" fechaColocacion = ").append(fechaColocacion).append(" fechaUltimoVencimiento = ").append(fechaUltimoVencimiento).toString());

                montoImpuestoLTE = mq.getImpuestoLTE(montoAfectoLTE, fechaColocacion, fechaUltimoVencimiento);

                logger.info(new StringBuffer("** Respuesta ImpuestoLTE ** = ").append(montoImpuestoLTE).toString());
            }
            datos.setImpuestosLTE(montoImpuestoLTE);

            // si tiene seguro de desgravamen contratado...
            if (seguroDesgravamen)
            {
                montoPrimaSeguroDesgravamen = montoSolicitado + (int) gastoNotarial + montoImpuestoLTE;
                montoSeguroDesgravamen = mq.getSeguroDesgravamen(fechaColocacion, fechaPrimerVencimiento, montoPrimaSeguroDesgravamen, 0, numeroCuotas, rutEmpresa, rutDeudor, 2);

                datos.setSeguroDesgravamen(montoSeguroDesgravamen);
            }


            // para pensionados no se calcula el seguro de cesantía
            datos.setSeguroCesantia(0);

            // obtenemos la suma de los créditos vigentes que se tienen
            datos.setSumaMontoCreditoVigente(mq.getSumaMontoCreditoVigente(rutDeudor, fechaColocacion, Constantes.TIPO_USUARIO_PENSIONADO));

            // se usa el endeudamiento exclusivo para pensionados
            Crc449 srv = mq.getEndeudamiento(Constantes.TIPO_EMPRESA_PENSIONADO, 0, 0, remuneracionLiquida, 1, edad, perfil.getRutEmpresa(), rutDeudor, tipoRenta, numeroCuotas, montoSolicitado + (int) gastoNotarial, montoRepactar, montoDeudaVigente, codigoOficina);

            datos.setMaxCuotas(srv.getMaxCuotasSin());
            datos.setCrc449(srv);

            // NO SE CALCULA LOS 3 ENDEUDAMIENTOS, SÓLO EL SIN AVAL

            // el monto máximo de cuota
            datos.setMontoMaxCuota((long) (remuneracionLiquida * Constantes.PORCENTAJE_MAX_DE_CUOTA_SOBRE_RENTA));
        }
        else
        {
            // Only tipoAccion values 0 to 3 produce a result. Any other value returns null with
            // nothing set beyond notarial expenses.
            return null;
        }

        logger.finest("Calculo del impuesto por LTE:");
        logger.finest(new StringBuffer("    montoSolicitado        = ").append(montoSolicitado).toString());
        logger.finest(new StringBuffer("    montoSolicitado  + (int)gastoNotarial      = ").append(montoSolicitado).append((int) gastoNotarial).toString());
        logger.finest(new StringBuffer("  + montoSeguroCesantia    = ").append(montoSeguroCesantia).toString());
        logger.finest(new StringBuffer("  + montoSeguroDesgravamen = ").append(montoSeguroDesgravamen).toString());
        logger.finest(new StringBuffer("  + montoSeguroVida        = ").append(montoSeguroVida).toString());
        logger.finest(new StringBuffer("  - montoTotalExento       = ").append(montoTotalExento).toString());
        logger.finest("    -------------------------------------------------");

        // The nominal amount excludes every insurance. For example, 1000000 + 50000 notarial +
        // 8000 LTE gives 1058000. This is the base for the rate and the cuota.
        montoNominal = montoSolicitado + (int) gastoNotarial + montoImpuestoLTE;

        // The granted amount adds the three insurances to the nominal amount. For example, 1058000
        // + 12000 cesantía + 9000 desgravamen + 4000 vida gives 1083000.
        montoOtorgado = montoSolicitado + (int) gastoNotarial + montoSeguroCesantia + montoSeguroDesgravamen + montoSeguroVida + montoImpuestoLTE;

        // la fecha de nacimiento del usuario
        datos.setFechaNacimiento(fechaNacimiento.getTime());

        // el monto de la remuneración líquida
        datos.setMontoRenta(remuneracionLiquida);

        //Montos:
        //-------

        // la tasa
        datos.setTasa(mq.getTasaSolnoria(rutEmpresa, rutDeudor, fechaColocacion, montoNominal, numeroCuotas, perfil.getTipoAfiliado()));

        // el valor de la cuota de descuento
        datos.setValorCuota(mq.getMontoCuota(fechaColocacion, fechaPrimerVencimiento, montoNominal, datos.getTasa(), numeroCuotas));

        // la tasa anual
        datos.setTasaAnual(datos.getTasa() * 12);
        logger.info(new StringBuffer("** Tasa ** = ").append(datos.getTasa()).toString());

        // el valor de la cuota mensual que en realidad se paga
        datos.setValorCuotaMensual(datos.getValorCuotaADescuento() + datos.getSeguroDesgravamen() + datos.getSeguroCesantia());
        logger.info(new StringBuffer("** ValorCuotaMensual ** = ").append(datos.getValorCuota()).toString());

        // el valor total a pagar (cuota mensual * número de cuotas)
        datos.setValorTotalPagar(datos.getValorCuotaMensual() * numeroCuotas);
        logger.info(new StringBuffer(" ValorTotalPagar ** = ").append(datos.getValorTotalPagar()).toString());

        // el monto solicitado
        datos.setMontoSolicitado(montoSolicitado);

        datos.setMontoOtorgado(montoOtorgado);

        // la fecha de colocación
        datos.setFechaColocacion(fechaColocacion);

        // el número de cuotas
        datos.setNumeroCuotas(numeroCuotas);

        // el descuento por créditos anteriores
        datos.setDescuentoCreditosAnteriores(descuentoCreditosAnteriores);

        // This can be negative when the earlier discount exceeds the requested amount.
        // getControlSimulacion reports a negative liquidoPago as a control message.
        datos.setLiquidoPago(montoSolicitado - descuentoCreditosAnteriores);
        // la fecha del primer vencimiento
        datos.setFechaPrimerVencimiento(fechaPrimerVencimiento);

        // la lista de otras opciones de cuotas / plazos y objeto con retorno de Error
        Crc444 crc444 = mq.getOpcionesCuotas(rutEmpresa,
                rutDeudor, fechaColocacion,
                fechaPrimerVencimiento,
                montoSolicitado + (int) gastoNotarial, 
                seguroDesgravamen ? 1 : 0, /*Opcionales.*/
                seguroVida ? 1 : 0, /*Opcionales.*/
                seguroCesantia ? 1 : 0, /*Opcionales.*/
                perfil.getTipoAfiliado(),
                montoTotalExento);
        Collection cuotasDistintosPlazos = crc444.getCuotasDistintosPlazos();
        
        Iterator iter = cuotasDistintosPlazos.iterator();
        while(iter.hasNext()) {
        	SubCrc444 e = (SubCrc444) iter.next();
        	//se le agrega el valor del servicio de teleasistencia
        	e.setValorCuota(e.getValorCuota() + datos.getServicioTeleasistencia());
        }
        
        datos.setOtrasOpcionesCuotas(cuotasDistintosPlazos);

        // el tipo del trabajador
        datos.setTipoTrabajador(tipoTrabajador);

        // la lista de créditos a repactar
        datos.setCreditosARepactar(getCreditosARepactar(creditosMarcados, rutDeudor, perfil.getTipoAfiliado(), fechaColocacion));

        // devolvemos el objeto con datos completos
        return datos;
    }

    /**
     * Simulacion del credito
     * 
     * @param rut
     * @param tipoUsuario
     * @param fechaColocacion
     * @return
     * @throws MQException
     */
    public DatosSimulacionTO getDatosSimulacion(int rut, int tipoUsuario, Date fechaColocacion) throws MQException
    //--------------------------------------------------------------------
    {

        // Credits are kept only when the service reports a positive total. Otherwise they are
        // null, never an empty list, so callers must check for null.
        DatosSimulacionTO datos = new DatosSimulacionTO();

        // Objeto Dao
        MQDao mq = FactoryDao.getInstance().getMQDao();

        // credito a repactar
        Crc435 creditoRepactar = null;

        creditoRepactar = mq.getCreditosRepactar(rut, fechaColocacion, tipoUsuario);

        // se actualiza si hay cantidad de creditos
        if (creditoRepactar != null && creditoRepactar.getTotalCreditos() > 0)
        {
            datos.setCreditosVigentes(creditoRepactar.getCreditos());
        }
        else
        {
            datos.setCreditosVigentes(null);
        }

        return datos;
    }

    /**
     * Obtiene la capacidad de endeudamiento del afiliado.
     * 
     * @param perfil
     * @param montoSolicitado
     * @param cantCuotas
     * @param fechaIngresoEmpresa
     * @param montoRepactar
     * @param renta
     * @param fechaColocacion
     * @param montoDeudaVigente
     * @param tipoTrabajador
     * @param srvSituacionEmpresa
     * @param rutAfiliado
     * @param tipoRenta tipo de renta (empleado, servicio, honorario, otro)
     * @param codigoOficina
     * @return
     * @throws MQException
     */
    public Object getCapacidadEndeudamiento(

            SubCrc414 perfil,
            long montoSolicitado, int cantCuotas,
            Calendar fechaIngresoEmpresa, long montoRepactar,
            int renta, Date fechaColocacion, long montoDeudaVigente, int tipoTrabajador,
            Crc430 srvSituacionEmpresa, int rutAfiliado, String tipoRenta, int codigoOficina) throws MQException

    //--------------------------------------------------------------------
    {
        // The result is a Crc433 for general companies, a Crc434 for locomoción, or null. It is
        // null for pensionados or when antigüedad is -1. A service failure reaches the caller.
        // Callers must check its type.
        Object srv = null;

        // Objeto Dao
        MQDao mq = FactoryDao.getInstance().getMQDao();

        int antiguedad = -1;

        // solo para logueo...
        String tipoAfiliado = (perfil.getTipoAfiliado() == Constantes.TIPO_USUARIO_AFILIADO) ? "AFILIADO" : "PENSIONADO";
        String codigoTipoEmpresa = perfil.getTipoEmpresa();
        String tipoEmpresa = ((codigoTipoEmpresa.equals(Constantes.TIPO_EMPRESA_GENERAL)) ? "GENERAL" : "LOCOMOCION COLECTIVA");

        logger.finest(">> Parámetros:");
        logger.finest(new StringBuffer("   tipo afiliado = ").append(tipoAfiliado).toString());
        if (perfil.getTipoAfiliado() == Constantes.TIPO_USUARIO_AFILIADO)
        {
            logger.finest(new StringBuffer("   tipo empresa = ").append(tipoEmpresa).append(" (").append(codigoTipoEmpresa).append(")").toString());
            if (codigoTipoEmpresa.equals(Constantes.TIPO_EMPRESA_LOCOMOCION))
            {
                logger.finest(new StringBuffer("   tipo trabajador = ").append(tipoTrabajador).toString());
            }
        }
        logger.finest(new StringBuffer("   ingreso empresa = ").append(fechaIngresoEmpresa.getTime()).toString());
        logger.finest(new StringBuffer("   fecha colocación = ").append(fechaColocacion).toString());
        logger.finest(new StringBuffer("   montoSolicitado = ").append(montoSolicitado).toString());
        logger.finest(new StringBuffer("   monto deuda vigente = ").append(montoDeudaVigente).toString());
        logger.finest(new StringBuffer("   monto a repactar = ").append(montoRepactar).toString());
        logger.finest(new StringBuffer("   renta = ").append(renta).toString());
        logger.finest(new StringBuffer("   cantidad de cuotas = ").append(cantCuotas).toString());
        logger.finest("");

        // MQException reaches the caller, so null never stands for a failed service.
        try
        {
            // la antiguedad
            antiguedad = mq.getAntiguedad(fechaIngresoEmpresa.getTime(), fechaColocacion);
            logger.finest(new StringBuffer("antiguedad = ").append(antiguedad).toString());

            // An antigüedad of -1 skips the capacity call and returns null.
            if (antiguedad != -1)
            {
                if (perfil.getTipoAfiliado() == Constantes.TIPO_USUARIO_AFILIADO) // afiliado
                {
                    // Capacidad de endeudamiento para GENERALES
                    if (Constantes.TIPO_EMPRESA_GENERAL.equals(perfil.getTipoEmpresa()))
                    {
                        logger.finest("validaCondicionesEmpresasComerciales.");
                        srv = mq.validaCondicionesEmpresasComerciales(
                                srvSituacionEmpresa.getSit6(),
                                montoSolicitado,
                                montoDeudaVigente,
                                montoRepactar,
                                renta,
                                antiguedad,
                                perfil.getRutEmpresa(),
                                rutAfiliado,
                                tipoRenta,
                                perfil.getTipoAfiliado(),
                                cantCuotas,
                                codigoOficina );

                        Crc433 crc433 = (Crc433) srv;
                        logger.finest("Resultado:");
                        logger.finest(new StringBuffer("   #Avales = ").append(crc433.getRequisitoAvales()).toString());
                    }
                    else
                    {
                        logger.finest("validaCondicionesEmpresasLocomocion.");
                        srv = mq.validaCondicionesEmpresasLocomocion(srvSituacionEmpresa.getSit6(),
                                tipoTrabajador, montoSolicitado,
                                montoDeudaVigente, montoRepactar, renta, antiguedad, cantCuotas);
                        Crc434 crc434 = (Crc434) srv;
                        logger.finest("Resultado:");
                        logger.finest(new StringBuffer("   #Avales = ").append(crc434.getRequisitoAvales()).toString());
                    }

                }
            }
        }
        catch (MQException e)
        {
            throw e;
        }

        logger.finest("<<");

        return srv;
    }

    /**
     * Obtiene la suma de la cuota para todos los créditos que no se repactarán.
     * 
     * @param creditosMarcados
     * @param usuario
     * @param tipoUsuario
     * @param fechaColocacion Fecha estimada de colocación de la simulación.
     * @return suma de la cuota de todos los créditos que no se repactaran del
     *         total de los créditos asociados al afiliado.
     * @throws MQException
     */
    public long calculaSumaCuotaNoRepactar(String[] creditosMarcados,
            UsuarioTO usuario, int tipoUsuario, Date fechaColocacion)
            throws MQException
    //--------------------------------------------------------------------
    {

        // Every credit's cuota is summed, and the marked ones are summed separately so they can be
        // subtracted at the end.
        long sumaCuotaCreditosRepactados = 0;
        long sumaCuotaCreditos = 0;

        MQDao dao = FactoryDao.getInstance().getMQDao();

        Crc435 obj = dao.getCreditosRepactar(usuario.getRut(),
                fechaColocacion, tipoUsuario);

        if (obj != null && obj.getCreditos() != null)
        {
            // Si no hay créditos seleccionados se usa un arreglo vacío
            if (creditosMarcados == null)
            {
                creditosMarcados = new String[0];
            }

            // Iteramos en todos los créditos
            Iterator iterCreditosRepactados = obj.getCreditos().iterator();
            while (iterCreditosRepactados.hasNext())
            {
                // recuperamos el crédito propuesto para repactar
                SubCrc435 creditoRepactar = (SubCrc435) iterCreditosRepactados.next();

                // iteramos en los créditos seleccionados
                for (int i = 0; i < creditosMarcados.length; i++)
                {
                    String creditoId = new StringBuffer(String.valueOf(creditoRepactar.getOficina())).append("-").append(creditoRepactar.getFolio()).toString();

                    // verificamos si el crédito propuesto esta entre los
					// seleccionados
                    if (creditosMarcados[i].equals(creditoId))
                    {
                        sumaCuotaCreditosRepactados += creditoRepactar.getMontoCuota();
                    }
                }

                sumaCuotaCreditos += creditoRepactar.getMontoCuota();
            }
        }

        // Result is the sum of all cuotas minus the cuotas of the marked credits. For example,
        // cuotas 30000 and 20000 with "10-5" marked on the first give 20000. A marked id listed
        // twice subtracts its cuota twice.
        return sumaCuotaCreditos - sumaCuotaCreditosRepactados;
    }

    /**
     * Obtiene la cantidad de créditos Asociados al afiliado.
     * 
     * @param rutAfiliado Rut del Afiliado a consultar por los Créditos
     *            Asociados.
     * @param fechaColocacion Fecha estimada de colocaci&oacute;n del Crédito.
     * @param tipoAfiliado tipo afiliado (pensionado o afiliado).
     * @return nCreditos Número de Créditos para el Afiliado.
     * @throws MQException
     */
    public int getCantidadCreditos(int rutAfiliado, Date fechaColocacion, int tipoAfiliado) throws MQException
    //--------------------------------------------------------------------
    {

        // This counts the service list size, which can differ from getTotalCreditos used in
        // getDatosSimulacion.
        int nCreditos = 0; // Número de créditos MQ.

        MQDao dao = FactoryDao.getInstance().getMQDao();

        Crc435 obj = dao.getCreditosRepactar(rutAfiliado, fechaColocacion, tipoAfiliado);

        if (obj != null && obj.getCreditos() != null)
        {
            // Si la lista no es nula y posee objetos entonces...
            // Obtenemos el número de créditos de la lista.
            nCreditos = obj.getCreditos().size();
        }

        return nCreditos;

    } // Fin getCantidadCreditos.

    /**
     * Obtiene la cantidad de créditos Asociados al afiliados y SELECCIONADOS
     * para repactar.
     * 
     * @param creditosMarcados
     * @param usuario
     * @param tipoUsuario
     * @param fechaColocacion Fecha estimada de colocación de la simulación.
     * @return nCreditosSeleccionados número de créditos seleccionados por el
     *         usuario.
     * @throws MQException
     */
    public int getCantidadCreditosSeleccionadosParaRepactar(String[] creditosMarcados, UsuarioTO usuario, int tipoUsuario, Date fechaColocacion) throws MQException
    //--------------------------------------------------------------------
    {
        // objeto de retorno
        int nCreditosSeleccionados = 0;
        // Counts matches between service credits and marked ids. Duplicate marked ids count more
        // than once, and ids not in the service list count zero.
        MQDao dao = FactoryDao.getInstance().getMQDao();

        Crc435 obj = dao.getCreditosRepactar(usuario.getRut(), fechaColocacion, tipoUsuario);

        // contamos los créditos seleccionados
        if (obj != null && obj.getCreditos() != null)
        {
            // Si no hay créditos seleccionados se usa un arreglo vacío
            if (creditosMarcados == null)
            {
                creditosMarcados = new String[0];
            }

            // Iteramos en todos los créditos
            Iterator iterCreditosRepactados = obj.getCreditos().iterator();
            while (iterCreditosRepactados.hasNext())
            {
                // recuperamos el crédito propuesto para repactar
                SubCrc435 creditoRepactar = (SubCrc435) iterCreditosRepactados.next();

                // iteramos en los créditos seleccionados
                for (int i = 0; i < creditosMarcados.length; i++)
                {
                    String creditoId = new StringBuffer(String.valueOf(creditoRepactar.getOficina())).append("-").append(creditoRepactar.getFolio()).toString();

                    if (creditosMarcados[i].equals(creditoId))
                    {
                        nCreditosSeleccionados += 1;
                    }
                }
            }
        }

        return nCreditosSeleccionados;
    }

    /**
     * Método que obtiene la lista de créditos que serán repactados, es decir
     * aquellos que se encuentran marcados en pagina web.
     * 
     * @param creditosMarcados
     * @param rutDeudor
     * @param tipoUsuario
     * @param fechaColocacion
     * @return creditosARepactar lista de los créditos que serán repactados
     * @throws MQException
     */
    public List getCreditosARepactar(String[] creditosMarcados, int rutDeudor, int tipoUsuario, Date fechaColocacion) throws MQException
    //--------------------------------------------------------------------
    {
        // retorno
        if (creditosMarcados == null)
        {
            // Null or empty selections return an empty list without calling the service.
            return new ArrayList(0);
        }
        else if (creditosMarcados.length == 0)
        {
            return new ArrayList(0);
        }

        // Credits are added in service order, not in the order they were marked. A duplicate
        // marked id adds the same object twice.
        List creditosARepactar = new ArrayList(creditosMarcados.length);
        MQDao dao = FactoryDao.getInstance().getMQDao();

        // la lista de créditos para repactar (repactables)
        Crc435 creditosRepactables = dao.getCreditosRepactar(rutDeudor, fechaColocacion, tipoUsuario);

        if (creditosRepactables != null && creditosRepactables.getCreditos() != null)
        {
            // recuperamos la lista de créditos para repactar (repactables)
            Iterator iterCreditosRepactables = creditosRepactables.getCreditos().iterator();

            while (iterCreditosRepactables.hasNext())
            {
                // recuperamos el crédito propuesto para repactar
                SubCrc435 creditoRepactable = (SubCrc435) iterCreditosRepactables.next();

                // recorremos todos los créditos de usuario buscando aquellos que estén marcados para repactar
                for (int i = 0; i < creditosMarcados.length; i++)
                {
                    String creditoId = new StringBuffer(String.valueOf(creditoRepactable.getOficina())).append("-").append(creditoRepactable.getFolio()).toString();

                    // si el crédito ha sido seleccionado para repactar...
                    if (creditosMarcados[i].equals(creditoId))
                    {
                        // se agrega a la lista de créditos seleccionados
                        creditosARepactar.add(creditoRepactable);
                    }
                }
            }
        }

        return creditosARepactar;
    }
}
