/*
 * Builds a persistency method that writes CXSMILES with 2D coordinates, tagged SMILES_2D, and
 * reads it back with the CXSMILES reader.
 */
package beldetia.jchem.base.persister.method;

import beldetia.jchem.base.persister.PersistedFormatType;
import beldetia.jchem.base.persister.PersistedMolecule;
import beldetia.jchem.base.persister.checks.PersistencyCheckers;

/**
 * The last resort: CXSMILES with 2D coordinates, accepted without round-trip checks.
 */
public class MoleculeTo2DSmilesPersistencyMethod extends
        ValidatingChemicalStructurePersistencyMethod<PersistedMolecule> {

    public MoleculeTo2DSmilesPersistencyMethod() {
        // PersistencyCheckers.none() makes the runner report no failure, as the checker test shows
        // for CCO against CC[O-].
        super(
                new MoleculeToCxsmiles("cxsmiles,2D", PersistedFormatType.SMILES_2D),
                new CxsmilesToMolecule(),
                PersistencyCheckers.none()
        );
    }

}
