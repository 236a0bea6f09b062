package beldetia.jchem.base.persister.method;

import beldetia.jchem.base.persister.PersistedFormatType;
import beldetia.jchem.base.persister.PersistedMolecule;
import beldetia.jchem.base.persister.checks.PersistencyCheckers;

/**
 * CXSMARTS, for queries that CXSMILES cannot hold; writes are verified by reading back and running
 * every persistency checker.
 */
public class MoleculeToCxsmartsPersistencyMethod extends
        ValidatingChemicalStructurePersistencyMethod<PersistedMolecule> {

    public MoleculeToCxsmartsPersistencyMethod() {
        // CxsmartsToMolecule gives null for any other format type, so the format in the flags
        // decides which reader applies.
        super(
                new MoleculeToCxsmiles("cxsmarts", PersistedFormatType.CXSMARTS),
                new CxsmartsToMolecule(),
                PersistencyCheckers.all()
        );
    }

}
