package beldetia.jchem.base.persister.method;

import com.google.common.base.Function;
import com.google.common.base.Optional;

/**
 * A persistency method made of a writer and a reader; a null from either becomes absent.
 */
public class FunctionBasedPersistencyMethod<T, P> implements PersistencyMethod<T, P> {

    private final Function<T, P> writer;
    private final Function<P, T> reader;

    public FunctionBasedPersistencyMethod(Function<T, P> writer, Function<P, T> reader) {
        this.writer = writer;
        this.reader = reader;
    }

    @Override
    public Optional<P> write(T objectToPersist) {
        // Exceptions from the writer are not caught and reach the caller.
        return Optional.fromNullable(writer.apply(objectToPersist));
    }

    @Override
    public Optional<T> read(P persisted) {
        // A reader that throws stops the search instead of letting the next method try.
        return Optional.fromNullable(reader.apply(persisted));
    }
}
