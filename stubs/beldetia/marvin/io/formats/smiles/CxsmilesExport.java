// Stand-in for the toolkit's CXSMILES writer: hands the work on to the CDK's SMILES and SMARTS writers.
package beldetia.marvin.io.formats.smiles;

import beldetia.struc.Molecule;
import beldetia.struc.Sgroup;

import com.google.common.collect.ImmutableSet;
import org.openscience.cdk.exception.CDKException;
import org.openscience.cdk.interfaces.IAtomContainer;
import org.openscience.cdk.smarts.Smarts;
import org.openscience.cdk.smiles.SmiFlavor;
import org.openscience.cdk.smiles.SmilesGenerator;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Options are comma-separated words: "cxsmiles" (with the CX layers) or "smiles" or "cxsmarts",
 * and "2D" for coordinates, "unique" for canonical output (without stereo and mass numbers: the
 * CDK needs its InChI module for those).
 */
public class CxsmilesExport {

    /** S-group types that the CDK's CXSMILES writer has no layer for. */
    private static final ImmutableSet<String> NO_LAYER = ImmutableSet.of("SUP", "MUL", "GEN");
    private static final Pattern ATOM_MAP = Pattern.compile(":(\\d+)]");

    private List<String> options = List.of();
    private int[] smilesAtomIndexes;

    public static boolean canBeDescribedByCxsmiles(Molecule mol) {
        return Arrays.stream(mol.getSgroupArray()).map(Sgroup::getType).noneMatch(NO_LAYER::contains);
    }

    public void open(String options) {
        this.options = Arrays.asList(options.split(","));
    }

    public String convert(Molecule mol) throws IOException {
        IAtomContainer container = mol.getContainer();
        smilesAtomIndexes = new int[container.getAtomCount()];
        try {
            if (options.contains("cxsmarts")) {
                return smarts(container);
            }
            int flavor = SmiFlavor.UseAromaticSymbols | (options.contains("unique")
                    ? SmiFlavor.Unique : SmiFlavor.Isomeric | SmiFlavor.AtomAtomMap);
            if (options.contains("cxsmiles")) {
                flavor |= SmiFlavor.CxSmiles | SmiFlavor.CxDataSgroups;
            }
            if (options.contains("2D")) {
                flavor |= SmiFlavor.Cx2dCoordinates;
            }
            return SmilesGenerator.create(container, flavor, smilesAtomIndexes);
        } catch (CDKException | RuntimeException e) {
            throw new IOException("Cannot write the molecule", e);
        }
    }

    /** The reader gives the atoms in output order, which temporary atom map numbers reveal. */
    private String smarts(IAtomContainer container) {
        int[] maps = new int[container.getAtomCount()];
        try {
            for (int i = 0; i < maps.length; i++) {
                maps[i] = container.getAtom(i).getMapIdx();
                container.getAtom(i).setMapIdx(i + 1);
            }
            Matcher mapped = ATOM_MAP.matcher(Smarts.generate(container));
            for (int k = 0; mapped.find(); k++) {
                smilesAtomIndexes[Integer.parseInt(mapped.group(1)) - 1] = k;
            }
        } finally {
            for (int i = 0; i < maps.length; i++) {
                container.getAtom(i).setMapIdx(maps[i]);
            }
        }
        return Smarts.generate(container);
    }

    /** Each atom index mapped to its place in the last output. */
    public int[] getSmilesAtomIndexes() {
        return smilesAtomIndexes;
    }
}
