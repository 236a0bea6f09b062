/*
 * Writes a chemical structure as a CXSMILES string tagged with the configured format type,
 * appending atom valence data through ValencePropPersister. A null result means the structure
 * cannot be stored this way: CXSMILES cannot describe it, export failed, or the exported text
 * already holds the extension marker.
 */
package beldetia.jchem.base.persister.method;

import beldetia.jchem.base.persister.PersistedFormatType;
import beldetia.jchem.base.persister.PersistedMolecule;
import beldetia.marvin.io.formats.smiles.CxsmilesExport;
import beldetia.struc.Molecule;

import com.beldetia.search.model.ChemicalStructure;
import com.google.common.base.Function;

import java.io.IOException;

class MoleculeToCxsmiles implements Function<ChemicalStructure, PersistedMolecule> {

    private final String smilesExportOptions;
    private final PersistedFormatType formatType;

    public MoleculeToCxsmiles(String smilesExportOptions, PersistedFormatType formatType) {
        this.smilesExportOptions = smilesExportOptions;
        this.formatType = formatType;
    }

    @Override
    public PersistedMolecule apply(ChemicalStructure input) {
        Molecule moleculeInput = input.asMolecule();
        if (moleculeInput.getAtomCount() == 0) {
            // An empty molecule is stored as a single space, not an empty string, and skips export
            // entirely.
            return new PersistedMolecule(" ", formatType);
        } else if (!CxsmilesExport.canBeDescribedByCxsmiles(moleculeInput)) {
            return null;
        } else {
            try {
                CxsmilesExport exporter = new CxsmilesExport();
                exporter.open(smilesExportOptions);
                String smiles = exporter.convert(moleculeInput);
                // Trimming happens before the marker check and before the suffix is added, so the
                // suffix follows the SMILES text with no whitespace between.
                smiles = smiles.trim();
                // The reader splits on the first marker, so a SMILES that already contains it
                // could not be told apart from its suffix.
                if (ValencePropPersister.valenceDataCannotBeAdded(smiles)) {
                    return null;
                }
                // Needs this same exporter, whose atom index table maps molecule atoms to their
                // SMILES order.
                smiles = ValencePropPersister.addValenceData(moleculeInput, exporter, smiles);
                return new PersistedMolecule(smiles, formatType);
            } catch (IOException e) {
                return null;
            }
        }
    }

}
