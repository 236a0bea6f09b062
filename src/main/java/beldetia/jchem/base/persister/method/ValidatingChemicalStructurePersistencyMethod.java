/*
 * Wraps a writer and reader so each successful write is verified: the persisted value is read back
 * through this method's own reader, the original and re-read molecules go through a
 * PersistencyCheckerRunner, and a failing checker turns the write into absent. With no checkers
 * the written value is returned without being read back. With checkers present the value is cast
 * to PersistedMolecule, so T must be that type or the cast throws.
 */
package beldetia.jchem.base.persister.method;

import beldetia.jchem.base.persister.PersistedMolecule;
import beldetia.jchem.base.persister.checks.PersistencyChecker;
import beldetia.jchem.base.persister.checks.PersistencyCheckerRunner;
import beldetia.struc.Molecule;

import com.beldetia.search.model.ChemicalStructure;
import com.google.common.base.Function;
import com.google.common.base.Optional;
import com.google.common.collect.ImmutableCollection;

import java.util.logging.Logger;

abstract class ValidatingChemicalStructurePersistencyMethod<T> extends
        FunctionBasedPersistencyMethod<ChemicalStructure, T> {

    private static final Logger LOGGER =
            Logger.getLogger(ValidatingChemicalStructurePersistencyMethod.class.getName());

    /**
     * An empty collection turns off the read-back check.
     */
    private final ImmutableCollection<PersistencyChecker> checkers;

    public ValidatingChemicalStructurePersistencyMethod(
            Function<ChemicalStructure, T> writer, Function<T, ChemicalStructure> reader,
            ImmutableCollection<PersistencyChecker> checkers
    ) {
        super(writer, reader);
        this.checkers = checkers;
    }

    @Override
    public Optional<T> write(ChemicalStructure objectToPersist) {
        Optional<T> persisted = super.write(objectToPersist);
        if (persisted.isPresent()) {
            if (!checkers.isEmpty()) {
                Optional<ChemicalStructure> reRead =
                        this.read(persisted.get());
                // Assumes the reader returns a value for data its own writer produced; get() on an
                // absent result throws.
                Molecule reReadMol = reRead.get().asMolecule();
                Optional<Class<? extends PersistencyChecker>> failedPersistencyChecker =
                        new PersistencyCheckerRunner(checkers).runOn(
                                objectToPersist.asMolecule(), reReadMol
                        ).getFailedPersistencyChecker();
                // Data longer than 4000 characters is only logged at the finest level; it does not
                // block the write.
                if(((PersistedMolecule) persisted.get()).getPersistedData().length() > 4000){
                    LOGGER.finest("too long, for method: " + this.getClass().getName());
                }
                if (failedPersistencyChecker.isPresent()) {
                    // The log names the failing checker class and the concrete persistency method.
                    LOGGER.finest("Checker failed: " + failedPersistencyChecker.get() + ", for method: " + this.getClass().getName());
                    return Optional.absent();
                } else {
                    return persisted;
                }
            } else {
                return persisted;
            }
        } else {
            return Optional.absent();
        }
    }

}
