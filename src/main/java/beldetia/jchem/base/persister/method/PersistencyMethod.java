package beldetia.jchem.base.persister.method;

import com.google.common.base.Optional;

/**
 * Absent means this method cannot write or read the input, so the next method is tried.
 */
public interface PersistencyMethod<T, P> {

    /**
     * Never null; FunctionBasedPersistencyMethod turns a null result into absent.
     */
    Optional<P> write(T objectToPersist);

    Optional<T> read(P persisted);
}
