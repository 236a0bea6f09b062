/*
 * Checked exception that carries only a message, with no cause.
 */
package beldetia.jchem.base.storage;

public class PersistenceException extends Exception {

    public PersistenceException(String message) {
        super(message);
    }
}
