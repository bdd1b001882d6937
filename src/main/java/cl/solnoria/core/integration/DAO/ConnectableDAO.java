package cl.solnoria.core.integration.DAO;

/**
 * A DAO whose connection can be opened and closed by hand.
 */
public interface ConnectableDAO {

    public void openConnection() throws DAOException;

    public void closeConnection() throws DAOException;

    public boolean isConnected();
}
