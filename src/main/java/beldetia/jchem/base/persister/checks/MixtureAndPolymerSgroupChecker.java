/*
 * Compares mixture, component and polymer S-groups by type and atom count, as a multiset, without
 * looking at which atoms they hold.
 */
package beldetia.jchem.base.persister.checks;

import beldetia.struc.Molecule;

import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Multiset;

import java.util.Arrays;

class MixtureAndPolymerSgroupChecker extends SummaryChecker {

    /**
     * S-groups whose type is outside this set are filtered out of the summary.
     */
    private static final ImmutableSet<String> MIXTURE_AND_POLYMER_TYPES = ImmutableSet.of(
            "MIX", "COM", "FOR", "SRU", "MON", "MER", "COP", "CRO", "GRA", "ANY", "MOD");

    /** Type and size of each mixture, component and polymer S-group. */
    @Override
    Multiset<?> summary(Molecule mol) {
        // A group of type SRU over two atoms gives "SRU:2".
        return multiset(Arrays.stream(mol.getSgroupArray())
                .filter(sg -> MIXTURE_AND_POLYMER_TYPES.contains(sg.getType()))
                .map(sg -> sg.getType() + ":" + sg.getAtomCount()));
    }
}
