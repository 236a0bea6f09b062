// Stand-in for the toolkit's exporter: plain MRV, other formats through CxsmilesExport.
package beldetia.formats;

import beldetia.marvin.io.formats.smiles.CxsmilesExport;
import beldetia.struc.Molecule;

import org.openscience.cdk.interfaces.IAtom;
import org.openscience.cdk.interfaces.IAtomContainer;
import org.openscience.cdk.interfaces.IBond;

import java.io.IOException;

public class MolExporter {

    public static String exportToFormat(Molecule mol, String format) throws IOException {
        if (!format.equals("mrv")) {
            CxsmilesExport exporter = new CxsmilesExport();
            exporter.open(format);
            return exporter.convert(mol);
        }
        IAtomContainer container = mol.getContainer();
        // Only elements, charges and bond orders are written here; the toolkit's MRV also holds
        // coordinates and other properties.
        StringBuilder mrv = new StringBuilder("<cml><MDocument><MChemicalStruct><molecule><atomArray>");
        for (IAtom atom : container.atoms()) {
            mrv.append("<atom id=\"a").append(container.indexOf(atom) + 1)
                    .append("\" elementType=\"").append(atom.getSymbol()).append('"');
            Integer charge = atom.getFormalCharge();
            if (charge != null && charge != 0) {
                mrv.append(" formalCharge=\"").append(charge).append('"');
            }
            mrv.append("/>");
        }
        mrv.append("</atomArray><bondArray>");
        for (IBond bond : container.bonds()) {
            mrv.append("<bond atomRefs2=\"a").append(container.indexOf(bond.getBegin()) + 1)
                    .append(" a").append(container.indexOf(bond.getEnd()) + 1)
                    .append("\" order=\"").append(bond.isAromatic() ? "A" : bond.getOrder() == null ? 0 : bond.getOrder().numeric()).append("\"/>");
        }
        return mrv.append("</bondArray></molecule></MChemicalStruct></MDocument></cml>").toString();
    }
}
