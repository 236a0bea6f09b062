/*
 * Reverses MoleculeToSerialized: Base64-decodes the stored text, Huffman-decodes it with the
 * shared encoder when USE_ENCODER is set, and reads the bytes as a molecule. Input in any other
 * format gives null.
 */
package beldetia.jchem.base.persister.method;

import beldetia.jchem.base.persister.PersistedFormatType;
import beldetia.jchem.base.persister.PersistedMolecule;
import beldetia.license.Base64;
import beldetia.struc.Molecule;

import com.beldetia.search.model.ChemicalStructure;
import com.beldetia.search.model.MoleculeGraphWrapper;
import com.beldetia.search.util.MoleculeSerializer;
import com.google.common.base.Function;

public class SerializedToMolecule implements Function<PersistedMolecule, ChemicalStructure> {

    @Override
    public ChemicalStructure apply(PersistedMolecule input) {
        if (input.getPersistedFormat() != PersistedFormatType.SERIALIZED) {
            return null;
        }

        byte[] zippedMol = Base64.decode(input.getPersistedData());
        byte[] serializedMol = zippedMol;

        // Follows the writer's flag, so the serializer is handed bytes in the same state the
        // writer produced before encoding.
        if (MoleculeToSerialized.USE_ENCODER) {
            serializedMol = MoleculeToSerialized.ENCODER.decode(zippedMol);
        }

        Molecule mol = MoleculeSerializer.readMol(serializedMol);
        return new MoleculeGraphWrapper(mol);
    }

}
