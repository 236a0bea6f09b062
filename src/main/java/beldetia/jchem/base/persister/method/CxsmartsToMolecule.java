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

/**
 * Reads CXSMARTS text, with any appended valence extension, back into a query molecule. Other
 * formats give null so another reader can be tried.
 */
class CxsmartsToMolecule implements Function<PersistedMolecule, ChemicalStructure> {

    @Override
    public ChemicalStructure apply(PersistedMolecule input) {
        // A null format also gives null; a null input throws.
        if (input.getPersistedFormat() != PersistedFormatType.CXSMARTS) {
            return null;
        }
        RgMolecule result = new RgMolecule();
        result.setValenceCheckOptions(ValenceCheckOptions.DEFAULT);
        try {
            String persistedData = input.getPersistedData();
            CxsmilesImport cxsmartsImport = new CxsmilesImport();
            cxsmartsImport.setSmarts(true);
            // As for CXSMILES: the parser does not know the valence marker text, and the valences
            // address atoms of the parsed molecule.
            cxsmartsImport.readMol(ValencePropPersister.getSmiles(persistedData), result);
            ValencePropPersister.addValenceDataToMol(result, persistedData);
        } catch (IOException e) {
            // Unchecked, so a parse failure stays distinct from the null that means another
            // format; FunctionBasedPersistencyMethod passes it on.
            throw new IllegalArgumentException(e);
        }
        return new MoleculeGraphWrapper(result);
    }

}
