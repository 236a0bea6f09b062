/*
 * Pairs the serialized writer and reader into one persistency method whose writes are read back
 * and compared using the checkers from PersistencyCheckers.all().
 */
package beldetia.jchem.base.persister.method;

import beldetia.jchem.base.persister.PersistedMolecule;
import beldetia.jchem.base.persister.checks.PersistencyCheckers;

public class MoleculeToSerializedPersistencyMethod extends
        ValidatingChemicalStructurePersistencyMethod<PersistedMolecule> {

    public MoleculeToSerializedPersistencyMethod() {
        super(
                new MoleculeToSerialized(),
                new SerializedToMolecule(),
                PersistencyCheckers.all()
        );
    }

}
