// Stand-in for the toolkit's R-group molecule: a molecule with its R-group logic.
package beldetia.struc;

import beldetia.core.calculations.valencecheck.ValenceCheckOptions;

import java.util.Map;
import java.util.TreeMap;

public class RgMolecule extends Molecule {

    private final Map<Integer, String> rlogic = new TreeMap<>();

    /** This stand-in checks no valences, so the options change nothing. */
    public void setValenceCheckOptions(ValenceCheckOptions options) {
    }

    /** The logic of each R-group, by R-group number. */
    public Map<Integer, String> getRlogic() {
        return rlogic;
    }
}
