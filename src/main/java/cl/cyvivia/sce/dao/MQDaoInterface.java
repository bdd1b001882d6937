/*
 * Declares a single contract method that maps a name and an idPost to a string.
 */
package cl.cyvivia.sce.dao;

public interface MQDaoInterface {

  public String getService(String nombre, String idPost);
}
