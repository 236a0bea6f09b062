/*
 * Reads a persisted CXSMILES or 2D SMILES string back into a chemical structure, and gives null
 * for any other format. The stored string may end in a valence suffix, so ValencePropPersister
 * first strips it for the parser and then applies it to the parsed atoms.
 */
package beldetia.jchem.base.persister.method;

import beldetia.core.calculations.valencecheck.ValenceCheckOptions;
import beldetia.jchem.base.persister.PersistedFormatType;
import beldetia.jchem.base.persister.PersistedMolecule;
import beldetia.marvin.io.formats.smiles.CxsmilesImport;
import beldetia.struc.RgMolecule;

import com.beldetia.search.model.ChemicalStructure;
import com.beldetia.search.model.MoleculeGraphWrapper;
import com.google.common.base.Function;

import java.io.IOException;

class CxsmilesToMolecule implements Function<PersistedMolecule, ChemicalStructure> {

    @Override
    public ChemicalStructure apply(PersistedMolecule input) {
        if (input.getPersistedFormat() != PersistedFormatType.CXSMILES && input.getPersistedFormat() != PersistedFormatType.SMILES_2D) {
            return null;
        }
        RgMolecule result = new RgMolecule();
        result.setValenceCheckOptions(ValenceCheckOptions.DEFAULT);
        try {
            String persistedData = input.getPersistedData();
            CxsmilesImport cxsmilesImport = new CxsmilesImport();
            cxsmilesImport.setFixSmallRingCISAromBond(false);
            // The parser sees only the text before the extension marker, so the valence suffix is
            // never parsed as SMILES.
            cxsmilesImport.readMol(ValencePropPersister.getSmiles(persistedData), result);
            // This runs after readMol because it looks atoms up by index in the finished molecule.
            ValencePropPersister.addValenceDataToMol(result, persistedData);
        } catch (IOException e) {
            // apply cannot throw a checked exception, so read failures are rethrown unchecked with
            // the IOException as cause.
            throw new IllegalArgumentException(e);
        }
        return new MoleculeGraphWrapper(result);
    }

}
