/*
 * Passes when both molecules have equal R-group logic maps, a plain molecule counting as an empty
 * map.
 */
package beldetia.jchem.base.persister.checks;

import beldetia.struc.Molecule;
import beldetia.struc.RgMolecule;

import com.google.common.collect.ImmutableMap;

import java.util.Map;

class RlogicChecker implements PersistencyChecker {

    @Override
    public boolean check(Molecule incoming, Molecule persistedCandidate) {
        // Map equality needs the same keys and texts, so an RgMolecule with empty logic equals a
        // plain Molecule.
        return rlogic(incoming).equals(rlogic(persistedCandidate));
    }

    /** A plain Molecule has no R-group logic. */
    private Map<Integer, String> rlogic(Molecule mol) {
        return mol instanceof RgMolecule ? ((RgMolecule) mol).getRlogic() : ImmutableMap.of();
    }
}
