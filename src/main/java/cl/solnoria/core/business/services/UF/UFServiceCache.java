/*
 * Lets callers drop every cached UF month, or just one month of a year.
 */
package cl.solnoria.core.business.services.UF;

public interface UFServiceCache
{
    void invalidate();

    void invalidate(int month, int year);
}
