/*
 * Persists a structure as Base64 text of the binary molecule serializer's output, Huffman-encoded
 * while USE_ENCODER is set. Structures with a data S-group, query molecules, results longer than
 * ten characters per bond, and any exception while writing all give null. Before serializing, a
 * clone is stripped of dimension, name, properties and objects, and its atoms are rearranged when
 * the original dimension was non-zero. SerializedToMolecule reads ENCODER and USE_ENCODER from
 * here, so both directions share one coding.
 */
package beldetia.jchem.base.persister.method;

import beldetia.jchem.base.persister.PersistedFormatType;
import beldetia.jchem.base.persister.PersistedMolecule;
import beldetia.license.Base64;
import beldetia.sss.search.AtomRearranger;
import beldetia.struc.Molecule;
import beldetia.struc.Sgroup;
import beldetia.struc.sgroup.DataSgroup;
import beldetia.util.huffman.HuffmanEncoder;
import beldetia.util.huffman.HuffmanTree;
import beldetia.util.huffman.SerializedFrequencyTable;

import com.beldetia.search.model.ChemicalStructure;
import com.beldetia.search.util.MoleculeSerializer;
import com.google.common.base.Function;

public class MoleculeToSerialized implements Function<ChemicalStructure, PersistedMolecule>{

    /**
     * The tree is built from a fixed frequency table with a pseudo-EOF symbol; encode and decode
     * agree only because both sides use this one instance.
     */
    static final HuffmanEncoder ENCODER =
            new HuffmanEncoder(HuffmanTree.createWithPseudoEofFromFrequencyTable(SerializedFrequencyTable.INSTANCE));
    static final boolean USE_ENCODER = true;

    @Override
    public PersistedMolecule apply(ChemicalStructure input) {
        Molecule mol = input.asMolecule();
        if ( hasDataSgroup(mol)) {
            return null;
        }
        if (mol.isQuery()) {
            return null;
        }
        mol = transformMolToHaveSmallerSerializedFormat(mol);

        try {
            byte[] serializedMol = MoleculeSerializer.writeMol(mol);

            byte[] zippedMol = serializedMol;
            if (USE_ENCODER) {
                zippedMol = ENCODER.encode(serializedMol);
            }

            String base64encString = Base64.encodeToString(zippedMol);
            // Example: a molecule with 5 bonds may produce at most 50 Base64 characters; with no
            // bonds the limit is 0, so any non-empty string is refused.
            if (base64encString.length() > mol.getBondCount() * 10) {
                return null;
            }
            return new PersistedMolecule(base64encString, PersistedFormatType.SERIALIZED);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Scans every S-group without stopping early; true if at least one is a DataSgroup.
     */
    private boolean hasDataSgroup(Molecule mol) {
        boolean hasDataSgroup = false;
        for (Sgroup sg : mol.getSgroupArray()) {
            if (sg instanceof DataSgroup) {
                hasDataSgroup = true;
            }
        }
        return hasDataSgroup;
    }

    private Molecule transformMolToHaveSmallerSerializedFormat(Molecule mol) {
        // The dimension is read before it is cleared below, because whether atoms are rearranged
        // depends on the original value.
        int origDim = mol.getDim();
        mol = mol.clone();
        // these parts of the molecule are not added to the serialized form
        mol.setDim(0);
        mol.setName(null);
        mol.clearProperties();
        mol.clearObjects();
        if (origDim != 0) {
            mol = new AtomRearranger(mol).getRearrangedMolecule();
        }
        return mol;
    }

}
