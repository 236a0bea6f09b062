// Stand-in for the toolkit's CXSMILES reader: hands the work on to the CDK's SMILES and SMARTS parsers.
package beldetia.marvin.io.formats.smiles;

import beldetia.struc.Molecule;

import org.openscience.cdk.exception.InvalidSmilesException;
import org.openscience.cdk.interfaces.IAtomContainer;
import org.openscience.cdk.silent.SilentChemObjectBuilder;
import org.openscience.cdk.smarts.Smarts;
import org.openscience.cdk.smiles.SmilesParser;

import java.io.IOException;

public class CxsmilesImport {

    private boolean smarts;

    /** The CDK parser keeps aromatic bonds as read, so there is nothing to fix. */
    public void setFixSmallRingCISAromBond(boolean fix) {
    }

    /** Reads CXSMARTS instead of CXSMILES. */
    public void setSmarts(boolean smarts) {
        this.smarts = smarts;
    }

    public void readMol(String text, Molecule mol) throws IOException {
        IAtomContainer container = SilentChemObjectBuilder.getInstance().newAtomContainer();
        try {
            if (!smarts) {
                container = new SmilesParser(SilentChemObjectBuilder.getInstance()).parseSmiles(text);
            } else if (!Smarts.parse(container, text)) {
                throw new IOException(Smarts.getLastErrorMesg());
            }
        } catch (InvalidSmilesException e) {
            throw new IOException(e);
        }
        mol.setContainer(container);
        mol.setInputFormat(smarts ? "cxsmarts" : "cxsmiles");
    }
}
