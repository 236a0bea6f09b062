/*
 * Builds the checker lists that PersistencyCheckerRunner runs. all() creates new instances of
 * seventeen checkers on every call. allWithDUP() returns one list built once, holding those
 * checkers plus a duplicate search check. none() is empty, so a runner given it always passes.
 */
package beldetia.jchem.base.persister.checks;

import com.google.common.collect.ImmutableCollection;
import com.google.common.collect.ImmutableList;

import java.util.ArrayList;
import java.util.List;

public class PersistencyCheckers {

    /**
     * Built once at class load, so every caller shares the same checker instances, unlike all().
     */
    private static final ImmutableList<PersistencyChecker> allWithDUP;

    static {
        List<PersistencyChecker> allCheckers = new ArrayList<>(all());
        // Appended last, so a runner reaches the duplicate check only after all seventeen others
        // pass.
        allCheckers.add(new DuplicateSearchChecker());
        allWithDUP = ImmutableList.copyOf(allCheckers);
    }

    /**
     * New checker instances are created on each call.
     */
    public static ImmutableCollection<PersistencyChecker> all(){
        return ImmutableList.<PersistencyChecker>of(
                new BondTypeChecker(),
                new ValencePropertyChecker(),
                new QueryPropertyChecker(),
                new ImplicitHCountChecker(),
                new BondStereoMarkingChecker(),
                new BondReactionPropMarkingChecker(),
                new BondTopologyChecker(),
                new AromaticityQueryPropertyChecker(),
                new RadicalChecker(),
                new HigherOrderStereoChecker(),
                new DoubleBondStereoChecker(),
                new TetrahedralStereoChecker(),
                new MixtureAndPolymerSgroupChecker(),
                new DataSgroupChecker(),
                new AtomPropertyChecker(),
                new BondQueryPropertyChecker(),
                new RlogicChecker());
    }

    public static ImmutableCollection<PersistencyChecker> allWithDUP(){
        return allWithDUP;
    }

    public static ImmutableCollection<PersistencyChecker> none(){
        return ImmutableList.of();
    }
}
