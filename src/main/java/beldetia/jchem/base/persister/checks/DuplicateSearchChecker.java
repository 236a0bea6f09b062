package beldetia.jchem.base.persister.checks;

import beldetia.formats.MolExporter;
import beldetia.struc.Molecule;

import java.io.IOException;

/**
 * An exact duplicate: both give the same unique SMILES, or the same SMARTS for queries.
 */
class DuplicateSearchChecker implements PersistencyChecker {

    @Override
    public boolean check(Molecule incoming, Molecule persistedCandidate) {
        // A write failure on either side counts as a mismatch, not an error.
        try {
            // Catches isomers such as CCCC(C)C and CCC(C)CC that every summary passes.
            return unique(incoming).equals(unique(persistedCandidate));
        } catch (IOException e) {
            return false;
        }
    }

    private String unique(Molecule mol) throws IOException {
        return MolExporter.exportToFormat(mol, mol.isQuery() ? "cxsmarts" : "smiles,unique");
    }
}
