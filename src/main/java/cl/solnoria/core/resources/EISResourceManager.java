/*
 * Keeps one catalog of EIS connections and resources for the process, read from a properties file
 * on the class path, and builds live EISResource objects from it. The constructor runs loadConfig
 * once. loadConfig fills the connections map first, then reads the defaults, then fills the
 * resources map, so each resource points at a connection that is already loaded. Classes named in
 * the file are loaded, checked and cached in the factories map by class name. getEISResource looks
 * up a resource by its logical name and reflectively creates a new connection and a new resource
 * on every call, while the physical name and type lookups read the same catalog.
 */
package cl.solnoria.core.resources;

import cl.solnoria.core.util.InputProvider;
import cl.solnoria.core.util.PropertiesLoader;
import cl.solnoria.core.util.logging.LogManager;

import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.logging.Logger;

/**
 * Single resource manager. It loads the configured EIS connections and
 * resources and creates EIS resources on request, instantiating the
 * configured connection and resource classes.
 */
public class EISResourceManager {

	// ----------------- CONFIGURATION CONSTANTS.
	public static final String RESOURCE_MANAGER_CONFIG_FILE = 
		"/etc/ResourceManager.properties";

	// ----------------- LOGGING.
	private static Logger logger = LogManager.getLogger();

	// ----------------- CLASS DATA.
	private static final Class[] connectionConstructorParamTypes = new Class []
		                                                                { String.class, String.class, String.class, String.class  };

	/**
	 * Resource classes must declare a public constructor taking (String, EISConnection), in that
	 * order, because getEISResource passes the logical resource name and then the freshly built
	 * connection. Connection classes need the four-String signature above, fed as eisName, url,
	 * userName, password.
	 */
	private static final Class[] resourceConstructorParamTypes = new Class [] 
		                                                                { String.class, EISConnection.class  };
    
	// ----------------- CLASS INSTANCE.
	private static EISResourceManager instance;

	// ----------------- RESOURCES.
	private Map resources = new HashMap(); // Resources: <resourceName, internalEISResource>
	private Map credentials = new HashMap();
    
	// ----------------- SUPPRTING CLASSES and DATA.
	private Map connections = new HashMap(); //   Catalog of defined EIS connections.
	/**
	 * Holds both connection and resource factories, keyed only by class name, so each configured
	 * class is loaded and checked once however many entries name it.
	 */
	private Map factories = new HashMap(); // Factories: <className, internalEISFactory>

	/**
	 * Configuration of one named connection: the EIS name, the default credentials used when a
	 * caller gives none, and the factory that builds its EISConnection. It holds no live
	 * connection; the URL is kept per resource instead.
	 */
	private static class InternalEISConnection {
		private String name;
		private String eisName;
		private String userName;
		private String password;
		private InternalEISFactory factory;
		private InternalEISConnection(String name, String eisName, String userName,
				                      String password, InternalEISFactory factory) {
			this.name = name;
			this.eisName = eisName;
			this.userName = userName;
			this.password = password;
			this.factory = factory;
		}
	}

	/**
	 * One configured resource after defaults have been applied and placeholders substituted.
	 * Because the URL is stored here, resources sharing one connection entry can still target
	 * different URLs.
	 */
	private class InternalEISResource {
		private String name;
		private InternalEISConnection connection;
		private String url;
		private String physicalName;
		private String type;
		private InternalEISFactory factory;
		private InternalEISResource(String name,InternalEISConnection connection,
				                    String url, String physicalName, String type,
				                    InternalEISFactory factory) {
			this.name = name;
			this.connection = connection;
			this.url = url;
			this.physicalName = physicalName;
			this.type = type;
			this.factory = factory;
		}
	}

	/**
	 * A configured class that passed the superclass and constructor checks, kept with its
	 * constructor so getEISResource can call it without further reflection lookups.
	 */
	private class InternalEISFactory {
		private Class classObject;
		private Constructor constructor;
		private InternalEISFactory(String className, Class superClass, 
			                       Class[] constructorParamTypes) throws EISException {

			Class classObject = null;
			try {
				// Class.forName also initializes the class. For an EISResource subclass this runs
				// EISResource's static field, which calls getInstance while loadConfig is still
				// running; the early assignment at the constructor handles that.
				classObject = Class.forName(className);
			}
			catch(Exception ex) {
				throw new EISException(new StringBuffer("Class '")
										   .append(className)
										   .append("' cannot be loaded.")
										   .toString());
			}
		    
			// Verifies if it extends the expected superclass.
			Class classSuperClass = classObject.getSuperclass();
			// The walk starts at the direct superclass, so naming the expected class itself is
			// rejected. For example, naming EISConnection gives Object, the loop stops, and the
			// check below throws.
			while (!classSuperClass.equals(superClass)
				   && !classSuperClass.equals(Object.class)) {
				classSuperClass = classSuperClass.getSuperclass();
			}
			if (!classSuperClass.equals(superClass)) {
				throw new EISException(new StringBuffer("Class '")
										   .append(className)
										   .append("' not extends ")
										   .append("'")
										   .append(superClass.getName())
										   .append("'.")
										   .toString());
			}

			// Verifies if it contains expected constructor.
			Constructor constructor = null;
			try {
				// getConstructor finds only a public constructor whose parameter types match
				// exactly; a non-public one or one declared with subtypes fails here.
				constructor = classObject.getConstructor(constructorParamTypes);
			}
			catch (Exception ex) {
				throw new EISException(new StringBuffer("Cannot find expected constructor for class '")
										   .append(className)
										   .append("'.")
										   .toString());
			}

			this.classObject = classObject;
			this.constructor = constructor;
		}
	}

	/**
	 * Constructor.
	 */
	private EISResourceManager() {
		// The instance is published before loading so that a reentrant getInstance call from class
		// initialization on the same thread, which already holds the lock, returns this object
		// instead of building a second manager.
		instance = this;
		loadConfig();
	}

	/**
	 * Returns the RM instance.
	 * @return The RM instance.
	 */
	public static synchronized EISResourceManager getInstance() {
		// The check and the creation both run under the class lock, so concurrent first callers
		// end up with a single manager.
		if (instance == null) {
			new EISResourceManager();
		}
		return instance;
	}    

	/**
	 * Returns a resource using the connection's default user name and password.
	 * @param resourceName Resource name.
	 * @return The resource.
	 * @exception EISException Error condition.
	 */
	public EISResource getEISResource (String resourceName)
                                       throws EISException {
		// The nulls make the two-argument form fall back to the connection's configured
		// credentials.
		return getEISResource (resourceName, null, null);
	}
    
	/**
	 * Returns a resource using the given user name and password, or the
	 * connection's defaults if either is null.
	 * @param resourceName Resource name.
	 * @param userName User name.
	 * @param password Password.
	 * @return The resource.
	 * @exception EISException Error condition.
	 */
	public EISResource getEISResource
	(
		String resourceName,
		String userName,
		String password
	) throws EISException {

		// Gets the resource and its connection information.
		InternalEISResource iresource = igetEISResource (resourceName);
		// Besides names never configured, this also covers resources discarded while the
		// configuration was loaded.
		if (iresource == null) {
		    throw new EISException( new StringBuffer("Unknown resource '")
						                .append(resourceName)
						                .append("'.")
						                .toString());
		}
		InternalEISConnection iconnection = iresource.connection;

		// If it's not specified user name or password, uses the defaults.
		if (userName == null || password == null) {
		    // Both values are replaced when either is null. For example, userName "ops" with a
		    // null password uses the configured user and password, so a caller's user name is
		    // never paired with the default password.
		    userName = iconnection.userName;
		    password = iconnection.password;
		}
		try {
		    Constructor connectionConstructor = iconnection.factory.constructor;
		    // The argument order must match connectionConstructorParamTypes. The URL comes from
		    // the resource entry, not the connection entry.
		    EISConnection connection =
		        (EISConnection) connectionConstructor.newInstance(new Object[] {
        		iresource.connection.eisName, iresource.url, userName, password
        	});
        
		    Constructor resourceConstructor = iresource.factory.constructor;
		    // The EISResource constructor calls connect(), so a connection failure surfaces here
		    // wrapped by reflection and is turned into the generic EISException below; details
		    // appear only in the printed stack trace. Nothing is cached, so each call yields a new
		    // connection that the caller must disconnect.
		    EISResource resource = (EISResource) resourceConstructor.newInstance(new Object[] {
		        resourceName, connection
		    });
		    return resource;
		}
		catch (Exception ex) {
			ex.printStackTrace();
		    throw new EISException(new StringBuffer("Cannot create a connection to '")
						                .append(resourceName)
						                .append("' resource.")
						                .toString()
				                );
		}
	}

	private InternalEISFactory igetEISFactory(String name) {
		return (InternalEISFactory) factories.get(name);
	}

	private InternalEISConnection igetEISConnection(String name) {
		return (InternalEISConnection) connections.get(name);
	}

	/**
	 * The first definition of a name wins. If the class cannot be loaded or checked, the error is
	 * logged and nothing is stored, so resources naming this connection are later skipped as
	 * unknown.
	 */
	private void addEISConnection(String name, String eisName, String userName,
		                          String password, String className) {

		// Atempt to find the specified connection.
		InternalEISConnection connection = igetEISConnection (name);
		if (connection != null) {
		    return; // Already added (no error).
		}

		// Atempt to find the specified factory.
		InternalEISFactory factory  = igetEISFactory(className);
		if (factory == null) {
		    // Factory not found; creating a new one.
			try {
			      factory = new InternalEISFactory (className, EISConnection.class,
				                                    connectionConstructorParamTypes);
			}
		    catch (EISException ex) {
		        logger.severe( new StringBuffer(">< ")
				                   .append(ex.getMessage())
				                   .append("Connection '")
				                   .append(name)
				                   .append("' was discarded.")
				                   .toString());
		        return; // Error.
		    }
			logger.config(new StringBuffer("EISConnection factory '")
							  .append(className)
							  .append("' was created.")
							  .toString());
		    // The empty config messages act as separators between blocks in the log.
		    logger.config("");
			// Saves the factory.
			factories.put(className, factory);
		}

		// Creates a new connection.
		connection = new InternalEISConnection(name, eisName, userName,
		                                       password, factory);
    
		// Loggs.
		logger.config(new StringBuffer("Connection: ").append(name).toString());
		logger.config(new StringBuffer("    eisName=").append(eisName).toString());
		logger.config(new StringBuffer("    userName=").append(userName).toString());
		// The password is masked so credentials from the file do not reach the log.
		logger.config("    password=********");
		logger.config(new StringBuffer("    className=").append(className).toString());
		logger.config("");

		// Saves the new connection.
		connections.put(name, connection);
	}

	private InternalEISResource igetEISResource (String name) {
		return (InternalEISResource) resources.get (name);
	}

	/**
	 * Works like addEISConnection but checks the class against EISResource and the resource
	 * constructor signature; a rejected class leaves the resource unregistered.
	 */
	private void addEISResource(String name, InternalEISConnection connection,
			                    String url, String physicalName, String type, 
			                    String className) {

		// Atempts to find the specified resource.
		InternalEISResource resource = igetEISResource(name);
		if (resource != null) {
			return; // Already added (no error).
		}

		// Atempts to find the specified factory.
		InternalEISFactory factory = igetEISFactory(className);
		if (factory == null) {
		    // Factory not found; Creating a new one.
			try {
		        factory = new InternalEISFactory(className, EISResource.class, 
		                                         resourceConstructorParamTypes);
		    }
			catch (EISException ex) {
			    logger.severe(new StringBuffer(">< ")
							      .append(ex.getMessage())
							      .append("Resource '")
			                      .append(name)
			                      .append("' was discarded.")
							      .toString());
			    return; // Error.
			}
		    logger.config(new StringBuffer("EISResource factory '")
						      .append(className)
						      .append("' was created.")
				              .toString());
		    logger.config("");
			// Saves the factory.
			factories.put(className, factory);
		}

		// Creates a new resource.
		resource = new InternalEISResource(name, connection, url, physicalName,
                                           type, factory);

		// Loggs.
		logger.config(new StringBuffer("Resource: ").append(name).toString());
		// connection is non-null here because loadConfig only calls this with a resolved
		// connection.
		logger.config(new StringBuffer("    connection=").append(connection.name).toString());
		logger.config(new StringBuffer("    url=").append(url).toString());
		logger.config(new StringBuffer("    physicalName=").append(physicalName).toString());
		logger.config(new StringBuffer("    type=").append(type).toString());
		logger.config(new StringBuffer("    className=").append(className).toString());
		logger.config("");

		// Saves the new resources.
		resources.put (name, resource);
	}
    
	/**
	 * Returns the resources physical name.
	 * @param resourceName Resource name.
	 * @return Resources physical name.
	 */
	public String getResourcePhysicalName(String resourceName) {
		// Returns null for unknown names, which EISResource.toString then prints as the physical
		// name.
		InternalEISResource internalResource = igetEISResource (resourceName);
		return (internalResource == null ? null : internalResource.physicalName);
	}

	/**
	 * Returns the resources type.
	 * @param resourceName Resource name.
	 * @return Resources type.
	 */
	public String getResourceType (String resourceName) {
		// Returns null for unknown names, as getResourcePhysicalName does.
		InternalEISResource internalResource = igetEISResource (resourceName);
		return (internalResource == null ? null : internalResource.type);
	}

	/**
	 * Loads the configuration.
	 */
	private void loadConfig() {

		// Loads the configuration file.
		Properties properties = null;
		// Any exception while opening or parsing stops loading and leaves every map empty, so each
		// later getEISResource call fails with an unknown resource error.
		try {
			InputProvider inputProvider = new InputProvider();
			// The properties file is read from the class path.
			InputStream input = inputProvider.getInputStream(
											    InputProvider.CLASSPATH,
		                                        RESOURCE_MANAGER_CONFIG_FILE
				                                ); 
			if (input == null) {
			    logger.severe("Cannot find '" + RESOURCE_MANAGER_CONFIG_FILE
				              + "' properties file.");
			    return; // Loading process stopped.
			}
			PropertiesLoader propertiesLoader = new PropertiesLoader();
			try {
				properties = propertiesLoader.load(input);
			} finally {
				// The stream is closed in the finally block even when parsing throws.
				input.close();
			}
		}
		catch (Exception ex) {
			logger.severe(new StringBuffer("Cannot load resource manager configuration. ")
						      .append(ex.getMessage())
						      .toString());
		    return; // Loading process stopped.
		}
		logger.config("Loading resources configuration.");
		logger.config(""); // Blank line.
    
		// Gets all the connections:
		String prefix = "rm.connections."; // Configuration property prefix.
		int prefixLength = prefix.length();
		Set keySet = properties.keySet();
		Iterator keyIterator = keySet.iterator();
		while (keyIterator.hasNext()) {
		    String keyName = (String) keyIterator.next(); // Property's name.
		    // The length check drops a key that is exactly the prefix.
		    if (keyName.startsWith(prefix) && prefixLength < keyName.length()) {
		        String connectionName = keyName.substring(prefixLength);
		        // For example, "rm.connections.main.eisName" leaves "main.eisName", the dot is at
		        // index 4, and the name is "main". A key with no dot after the name, or one
		        // starting with a dot, is skipped.
		        int index = connectionName.indexOf(".");
		        if (index > 0) {
		            connectionName = connectionName.substring(0, index);
		        }
		        else {
		            continue;
		        }
		        InternalEISConnection internalConnection = igetEISConnection(connectionName);
		        // Every attribute key of one connection reaches this point; the first builds the
		        // entry and the others skip it.
		        if (internalConnection != null) {
		            continue; // Already processed.
		        }

		        // Read the configuration attributes.
		        String connectionPrefix = new StringBuffer(String.valueOf(prefix)).append(connectionName).toString();
		        String eisName = properties.getProperty(new StringBuffer(String.valueOf(connectionPrefix)).append(".eisName").toString());
		        String userName = properties.getProperty(new StringBuffer(String.valueOf(connectionPrefix)).append(".userName").toString());
		        String password = properties.getProperty(new StringBuffer(String.valueOf(connectionPrefix)).append(".password").toString());
		        String className = properties.getProperty(new StringBuffer(String.valueOf(connectionPrefix)).append(".className").toString());
		        // All four attributes are required, because connections have no defaults to fall
		        // back on.
		        if (eisName == null || userName == null || password == null || className == null) { // Bad configured.
		            logger.severe( new StringBuffer("Bad configured connection '")
						               .append(connectionName)
						               .append("' was ignored.")
						               .toString()
					             );
		            continue; // Bad configured connection (ignored).
		        } 

		        addEISConnection(connectionName, eisName, userName, password, className);
		    }
		}
    
		// Gets the default configuration parameters.
		prefix = "rm.defaults.";
		// The defaults are read after the connection pass so that the default connection name can
		// be checked against the loaded connections.
		defConnection = properties.getProperty(new StringBuffer(String.valueOf(prefix)).append("connection").toString());
		if (defConnection != null) {
		    InternalEISConnection internalConnection = igetEISConnection(defConnection);
		    if (internalConnection == null) {
		        logger.severe(new StringBuffer("Unknown connection '")
						          .append(defConnection)
						          .append("'. ")
		                          .append("Default connection was discarded.")
						          .toString()
					         );
		        defConnection = null; // Default connection discarded; no default connection.
		    }
		}
		// The resource defaults are not validated here; for example, a bad default class name is
		// only found when a resource falls back to it.
		defURL = properties.getProperty(new StringBuffer(String.valueOf(prefix)).append("resource.url").toString());
		defType = properties.getProperty(new StringBuffer(String.valueOf(prefix)).append("resource.type").toString());
		defClassName = properties.getProperty(new StringBuffer(String.valueOf(prefix)).append("resource.className").toString());
		defPhysicalNamePattern = properties.getProperty(new StringBuffer(String.valueOf(prefix)).append("resource.physicalNamePattern").toString());
		logger.config("Defaults:");
		logger.config(new StringBuffer("    connection=").append(defConnection).toString());
		logger.config(new StringBuffer("    url=").append(defURL).toString());
		logger.config(new StringBuffer("    type=").append(defType).toString());
		logger.config(new StringBuffer("    class name=").append(defClassName).toString());
		logger.config(new StringBuffer("    physical name pattern=").append(defPhysicalNamePattern).toString());
		logger.config("");
    
		// Gets all the resources and its attributes.
		prefix = "rm.resources.";
		prefixLength = prefix.length();
		keySet = properties.keySet();
		keyIterator = keySet.iterator();
		while (keyIterator.hasNext()) {
		    String keyName = (String) keyIterator.next();
		    if (keyName.startsWith(prefix) && prefixLength < keyName.length()) {
		        String resourceName = keyName.substring(prefixLength);
		        int index = resourceName.indexOf(".");
		        if (index > 0) {
		            resourceName = resourceName.substring(0, index);
		        }
		        else if (index == 0) {
		            continue;
		        }

		        // Already processed?
		        InternalEISResource internalResource = igetEISResource(resourceName);
		        if (internalResource != null) {
		            continue; // Already processed.
		        }

		        String resourcePrefix = new StringBuffer(String.valueOf(prefix)).append(resourceName).toString();
		        InternalEISConnection internalConnection;
                
		        // Reads the connection.
		        String connection = properties.getProperty(new StringBuffer(String.valueOf(resourcePrefix)).append(".connection").toString());
		        // An explicitly named connection must exist; an unknown one skips the resource
		        // rather than falling back to the default connection.
		        if (connection != null) {
		            internalConnection = igetEISConnection(connection);
		            if (internalConnection == null) {
		                logger.severe(new StringBuffer("Unknown connection '")
								          .append(connection)
								          .append("'. ")   
								          .append("Resource '")
								          .append(resourceName)
								          .append("' ")
								          .append("was ignored.")
								          .toString()
						             );
		                continue; // Connection discarded; resource discarded.
		            }
		        }
		        // Uses the default connection.
		        else if (defConnection != null) {
		            // defConnection is non-null only if it was found at load time, so this lookup
		            // succeeds.
		            internalConnection = igetEISConnection(defConnection);
		        }
		        else {
		            logger.severe( new StringBuffer("Undefined default connection. Resource '")
							            .append(resourceName)
							            .append("' was ignored.")
						                .toString()
					               );
		            continue; // Default connection discarded; resource discarded.
		        }

		        // Reads the URL.
		        String url = properties.getProperty(new StringBuffer(String.valueOf(resourcePrefix)).append(".url").toString());
		        // url, physicalName, type and className follow one rule: the resource's own key
		        // wins, otherwise the default is used, otherwise the resource is logged and
		        // skipped. They are checked in this order, so only the first missing one is
		        // reported.
		        if (url == null) {
		            // Uses the default URL.
		            if (defURL != null) {
		                url = defURL;
		            }
		            else {
		                logger.severe( new StringBuffer("Undefined default URL. Resource '")
								           .append(resourceName)
								           .append("' ")
								           .append("was ignored.")
								           .toString()
							         );
		                continue; // Default URL discarded; resource discarded.
		            }
		        }

		        // Reads the physicalNamePattern.
		        String physicalName = properties.getProperty(new StringBuffer(String.valueOf(resourcePrefix)).append(".physicalName").toString());
		        if (physicalName == null) {
		            // Uses the default physicalNamePattern.
		            if (defPhysicalNamePattern != null) {
		                physicalName = defPhysicalNamePattern;
		            }
		            else {
		                logger.severe( new StringBuffer("Undefined default physicalNamePattern. Resource '")
								           .append(resourceName)
								           .append("' ")
								           .append("was ignored.")
								           .toString()
							         );
		                continue; // Default physicalNamePattern discarded; resource discarded.
		            }
		        }
                
		        // Reads the type.
		        String type = properties.getProperty(new StringBuffer(String.valueOf(resourcePrefix)).append(".type").toString());
		        if (type == null) {
		            // Uses the default type.
		            if (defType != null) {
		                type = defType;
		            }
		            else {
		                logger.severe( new StringBuffer("Undefined default type. Resource '")
								           .append(resourceName)
								           .append("' ")
								           .append("was ignored.")
								           .toString()
							         );
		                continue; // Default type discarded; resource discarded.
		            }
		        }

		        // Reads the className.
		        String className =
		            properties.getProperty(
		        		new StringBuffer(String.valueOf(resourcePrefix))
		        		    .append(".className")
		        		    .toString()
    		        );
		        if (className == null) {
		            // Uses the default className.
		            if (defClassName != null) {
		                className = defClassName;
		            }
		            else {
		                logger.severe( new StringBuffer("Undefined default className. Resource '")
									       .append(resourceName)
									       .append("' ")
									       .append("was ignored.")
									       .toString()
						             );
		                continue; // Default className discarded; resource discarded.
		            }
		        }

		        // Parameters processing: %n resource name, %t type, %e EIS name.

		        // URL.
		        if (url.indexOf("%") >= 0) {
		            // Placeholders are replaced in the order %n, %t, %e, using the resolved type
		            // (possibly the default) and the connection's EIS name. For example,
		            // "svc/%e/%n" for resource "orders" on EIS "core" becomes "svc/core/orders".
		            String aux = url;
		            aux = aux.replaceAll("%n", resourceName);
		            aux = aux.replaceAll("%t", type);
		            aux = aux.replaceAll("%e", internalConnection.eisName);
		            url = aux;
		        }
		        // Physical name.
		        if (physicalName.indexOf("%") >= 0) {
		            // The same substitution applies to the physical name. A value without "%" is
		            // used as it stands, so resources sharing a default pattern that has no
		            // placeholders get the same physical name.
		            String aux = physicalName;
		            aux = aux.replaceAll("%n", resourceName);
		            aux = aux.replaceAll("%t", type);
		            aux = aux.replaceAll("%e", internalConnection.eisName);
		            physicalName = aux;
		        }

		        // All values are final at this point; addEISResource only adds the class check and
		        // the registration.
		        addEISResource(resourceName, internalConnection, url, physicalName,
		                       type, className);
		    }
		}
	}

	// Defaults:
	private String defConnection; // Default connection.
	/**
	 * The defaults are set only by loadConfig, between the connection and resource passes. A
	 * missing default stays null, which makes any resource lacking its own value be skipped.
	 */
	private String defURL; // Default URL.
	private String defType; // Default type.
	private String defClassName; // Default className.
	private String defPhysicalNamePattern; // Default physical name pattern.
}
