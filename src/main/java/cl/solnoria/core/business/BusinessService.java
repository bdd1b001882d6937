/*
 * Contract for services that report a ServiceInfo describing themselves.
 */
package cl.solnoria.core.business;

public interface BusinessService {
	public ServiceInfo getServiceInfo();
}
