/*
 * Encodes per-atom valence properties as a suffix on a SMILES string and restores them after
 * parsing. The writer appends the extension marker, the valence marker and comma-separated pairs
 * of SMILES atom index and valence; getSmiles cuts the suffix off for the parser, and
 * addValenceDataToMol then reapplies it by atom index to the molecule parsed from that stripped
 * text. valenceDataCannotBeAdded rejects SMILES that already contain the extension marker.
 */
package beldetia.jchem.base.persister.method;

import beldetia.marvin.io.formats.smiles.CxsmilesExport;
import beldetia.struc.AtomProperty;
import beldetia.struc.MolAtom;
import beldetia.struc.Molecule;
import beldetia.struc.RgMolecule;

import java.util.List;
import java.util.stream.Collectors;

public class ValencePropPersister {
    private static final String ATOM_AND_PROP_DELIMITER = ":";
    private static final String VALENCE_PROP_MARKER = "v:";
    private static final String JCHEM_EXTENDED_MARKER = "jcExt:";

    /**
     * Atoms whose valence property is -1 are skipped, and if none remain the SMILES comes back
     * unchanged. Each atom's molecule index is mapped through the exporter's table to its SMILES
     * position. Example: "CCO" whose oxygen maps to SMILES index 2 with valence 2 becomes
     * "CCOjcExt:v:2:2".
     */
    static String addValenceData(Molecule moleculeToPersist, CxsmilesExport exporter, String smiles) {
        int[] orig2smi = exporter.getSmilesAtomIndexes();
        List<MolAtom> atomsWithValence = moleculeToPersist.atoms().stream().filter(a -> a.getValenceProp() != -1).collect(Collectors.toList());

        if (!atomsWithValence.isEmpty()) {
            StringBuffer buffer = new StringBuffer(smiles);
            buffer.append(JCHEM_EXTENDED_MARKER);
            buffer.append(VALENCE_PROP_MARKER);

            String valenceData = atomsWithValence.stream()
                                                    .map(a -> orig2smi[moleculeToPersist.indexOf(a)] + ATOM_AND_PROP_DELIMITER + a.getValenceProp())
                                                    .collect(Collectors.joining(","));
            buffer.append(valenceData);
            smiles = buffer.toString();
        }
        return smiles;
    }

    /**
     * Returns the text before the first extension marker, or the whole string when the marker is
     * absent.
     */
    public static String getSmiles(String valenceExtendedSmiles) {
        if(!valenceExtendedSmiles.contains(JCHEM_EXTENDED_MARKER)) {
            return valenceExtendedSmiles;
        }
        return valenceExtendedSmiles.split(JCHEM_EXTENDED_MARKER)[0];
    }

    public static void addValenceDataToMol(RgMolecule result, String valenceExtendedSmiles) {
        if(!valenceExtendedSmiles.contains(JCHEM_EXTENDED_MARKER)) {
            return;
        }
        String[] jchemExtensionSplit = valenceExtendedSmiles.split(JCHEM_EXTENDED_MARKER);
        // Tracing "CCOjcExt:v:2:2": the first split leaves "v:2:2", and splitting that on the
        // valence marker gives an empty string and "2:2", so index 1 holds the pairs.
        String[] valencePropSplit = jchemExtensionSplit[1].split(VALENCE_PROP_MARKER);

        // A suffix without the valence marker, or with nothing after it, leaves the atoms
        // untouched.
        if (valencePropSplit.length < 2) {
            return;
        }
        String[] atomsWithProps = valencePropSplit[1].split(",");

        for(String atomWithProp : atomsWithProps) {
            String[] atomAndProp = atomWithProp.split(ATOM_AND_PROP_DELIMITER);
            // A non-numeric index or valence throws NumberFormatException.
            MolAtom atom = result.getAtom(Integer.parseInt(atomAndProp[0]));
            int valence = Integer.parseInt(atomAndProp[1]);
            atom.setValenceProp(valence);
            // The radical is derived from the stored valence minus implicit hydrogens minus bond orders.
            // For example, valence 3 with 2 H and 0 bonds gives 1. Values with no matching radical
            // fall back to NO_RADICAL.
            AtomProperty.Radical radicalValue = AtomProperty.Radical.forIntValue(valence - atom.getImplicitHcount() - atom.getBondOrderSum());
            atom.setRadicalValue(radicalValue != null ? radicalValue : AtomProperty.Radical.NO_RADICAL);
        }
    }

    /**
     * True when the exported SMILES already holds the extension marker, where getSmiles would cut
     * the string in the wrong place.
     */
    public static boolean valenceDataCannotBeAdded(String smiles) {
        return smiles.contains(JCHEM_EXTENDED_MARKER);
    }
}
