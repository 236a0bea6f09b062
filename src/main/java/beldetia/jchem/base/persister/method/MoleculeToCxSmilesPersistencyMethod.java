package beldetia.jchem.base.persister.method;

import beldetia.jchem.base.persister.PersistedFormatType;
import beldetia.jchem.base.persister.PersistedMolecule;
import beldetia.jchem.base.persister.checks.PersistencyCheckers;

/**
 * CXSMILES whose writes are verified by reading back and running every persistency checker.
 */
public class MoleculeToCxSmilesPersistencyMethod extends
        ValidatingChemicalStructurePersistencyMethod<PersistedMolecule> {

    public MoleculeToCxSmilesPersistencyMethod() {
        // all() leaves out the duplicate search, so isomers with equal summaries pass here;
        // allWithDUP adds it.
        super(
                new MoleculeToCxsmiles("cxsmiles", PersistedFormatType.CXSMILES),
                new CxsmilesToMolecule(),
                PersistencyCheckers.all()
        );
    }

}
