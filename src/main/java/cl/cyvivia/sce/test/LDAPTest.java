/*
 * Console helper that runs LDAP subtree searches and prints each entry found with all its
 * attribute values. search() runs three fixed base and filter pairs. search(base, filter) binds
 * with simple authentication using administrator credentials from Constantes, follows referrals
 * and hands the results to printSearchEnumeration, which prints each entry name and passes its
 * attributes to printAttrs. Errors are printed rather than thrown, and each search opens and
 * closes its own connection.
 */
package cl.cyvivia.sce.test;

import cl.cyvivia.sce.Constantes;

import java.util.Properties;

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
 * Permite realizar algunas pruebas de consulta a LDAP
 */
public class LDAPTest {
	
	/**
	 * Runs the three searches in sequence; a failure in one is printed and the next still runs.
	 */
	public static void search() {
		search("ou=webusers,o=solnoria,c=cl", "cn=12345678-9");
		search("ou=empresas,o=solnoria,c=cl", "(&(objectclass=araUsuarioEmpresa)(uid=12345678-9))");
		search("ou=webusers,o=solnoria,c=cl", "(&(objectclass=araUsuario)(cn=12345678-9))");
		
	}


	
	
   	/**
	 * @param base
	 * @param filter
	 */
	public static void search(String base, String filter) {
        System.out.println("-----------------------------------------");
        System.out.println("LDAP search():");
        System.out.println("\tbase   = " + base);
        System.out.println("\tfilter = " + filter);
        
        Properties env = new Properties();
        env.put(Context.INITIAL_CONTEXT_FACTORY, "com.sun.jndi.ldap.LdapCtxFactory");
        env.put(Context.PROVIDER_URL, "ldap://" + Constantes.LDAP_HOST + ":" + Constantes.LDAP_PORT);
        env.put(Context.SECURITY_AUTHENTICATION, "simple");
        // The bind DN is assembled as prefix=user,suffix from Constantes.
        env.put(Context.SECURITY_PRINCIPAL, Constantes.LDAP_USER_PREFFIX + "=" + Constantes.LDAP_ADMIN_USER + "," + Constantes.LDAP_USER_SUFFIX);
        env.put(Context.SECURITY_CREDENTIALS, Constantes.LDAP_ADMIN_PASSWORD);
        // Referrals returned by the server are followed instead of being reported as exceptions.
        env.put(Context.REFERRAL, "follow");
   		
   		DirContext ctx = null;
   		try {
			System.out.println("LDAPTest search: " + env.getProperty(Context.PROVIDER_URL) );
			// If the connection fails, ctx stays null and the finally block has nothing to close.
			ctx = new InitialDirContext(env); //the connection is made to the server

			String attrIDs[] = {"","",""} ;
	  		
	      	SearchControls constraints = new SearchControls();
	      	// Subtree scope matches the base entry and every entry below it.
	      	constraints.setSearchScope(SearchControls.SUBTREE_SCOPE); // one level is the default

			NamingEnumeration answer = ctx.search(base, filter, constraints);
	   		printSearchEnumeration(answer);
   		} catch (Exception e) {
			e.printStackTrace();
   		} finally {
   			// The connection is closed whether or not the search succeeded.
   			if (ctx != null) {
   				try {
   					ctx.close();
   				} catch (NamingException e) {
   				}
   			}
   		}
	}

	/**
	 * @param enumeration
	 */
	public static void printSearchEnumeration(NamingEnumeration enumeration) {
		try {
			// An exception while iterating stops the listing; entries already printed stay on the
			// console.
			for (;enumeration.hasMore();) {
				SearchResult sr = (SearchResult) enumeration.next();
				System.out.println(">>>" + sr.getName());
				printAttrs(sr.getAttributes());
			}
		} catch (NamingException e) {
			e.printStackTrace();
		}
	}


  	/**
	 * Prints the attributes of an object
	 *
	 * @param attrs the attributes of the object. Null if object has no attribute
	 */
	private static void printAttrs(Attributes attrs) {
		// Null attributes print a single "No attributes" line instead of failing.
		if (attrs == null) {
			System.out.println("No attributes");
		} else {
			try {
				/* Print each attribute */
				for (NamingEnumeration ae = attrs.getAll();ae.hasMore();) {
					Attribute attr = (Attribute) ae.next();
					System.out.println("attribute: " + attr.getID());

					/* print each value */
					for (NamingEnumeration e = attr.getAll(); e.hasMore();	System.out.println("value: " + e.next()));
				}
			} catch (NamingException e) {e.printStackTrace();}
		}
	}
}
