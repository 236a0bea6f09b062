/*
 * Checks, through the runner, which checker from PersistencyCheckers.all() is reported as failing
 * for pairs built to differ in one property, and how allWithDUP and none() differ from all(). Each
 * pair is parsed from text, except the valence and R-group cases, which are set by hand.
 */
package beldetia.jchem.base.persister.checks;

import static beldetia.jchem.base.persister.MoleculePersisterTest.read;
import static org.junit.Assert.assertEquals;

import beldetia.struc.Molecule;
import beldetia.struc.RgMolecule;

import com.google.common.collect.ImmutableCollection;
import org.junit.Test;

public class PersistencyCheckersTest {

    /**
     * Gives the simple class name of the failing checker, or "none" when the runner reports no
     * failure.
     */
    private static String failed(ImmutableCollection<PersistencyChecker> checkers, Molecule incoming,
            Molecule candidate) {
        return new PersistencyCheckerRunner(checkers).runOn(incoming, candidate).getFailedPersistencyChecker()
                .transform(Class::getSimpleName).or("none");
    }

    /**
     * Each case holds incoming text, candidate text and the expected name; the pair text becomes
     * the assertion message.
     */
    private static void assertFirstFailure(String[][] cases, boolean smarts) throws Exception {
        for (String[] c : cases) {
            assertEquals(c[0] + " / " + c[1], c[2],
                    failed(PersistencyCheckers.all(), read(c[0], smarts), read(c[1], smarts)));
        }
    }

    @Test
    public void namesTheFirstPropertyThatDiffers() throws Exception {
        // Where a pair differs in several properties, the expected name shows which checker runs
        // first: CC against C=C also changes hydrogen counts, yet BondTypeChecker is named.
        assertFirstFailure(new String[][] {
                {"CC", "C=C", "BondTypeChecker"},
                {"CCO", "CC[O-]", "ImplicitHCountChecker"},
                {"C1CC1.[CH4]", "[CH2][CH2][CH2][CH4]", "BondTopologyChecker"},
                {"C[CH2] |^1:1|", "C[CH2]", "RadicalChecker"},
                {"CC=[C@]=CC", "CC=C=CC", "HigherOrderStereoChecker"},
                {"F/C=C/F", "F/C=C\\F", "DoubleBondStereoChecker"},
                {"C[C@H](N)O", "CC(N)O", "TetrahedralStereoChecker"},
                {"C[C@H](N)O", "C[C@@H](N)O", "TetrahedralStereoChecker"},
                {"*CC* |Sg:n:1,2:n:ht|", "*CC*", "MixtureAndPolymerSgroupChecker"},
                {"CCO |SgD:2:pKa:4.5|", "CCO |SgD:2:pKa:5|", "DataSgroupChecker"},
                {"[13CH4]", "C", "AtomPropertyChecker"}}, false);
        assertFirstFailure(new String[][] {
                {"[#6;R]-[N,O]", "[#6;R]-[N]", "QueryPropertyChecker"},
                {"[#6;R]-,=[N,O]", "[#6;R]-[N,O]", "BondQueryPropertyChecker"}}, true);

        // Atom 1 is the oxygen; setting its valence changes nothing else, so only
        // ValencePropertyChecker can fail.
        Molecule valence = read("CO", false);
        valence.getAtom(1).setValenceProp(2);
        assertEquals("ValencePropertyChecker", failed(PersistencyCheckers.all(), valence, read("CO", false)));
        // Both molecules have no atoms, bonds or S-groups, so every summary is empty and
        // RlogicChecker is the first to differ.
        RgMolecule rgroups = new RgMolecule();
        rgroups.getRlogic().put(1, "R1 > 0");
        assertEquals("RlogicChecker", failed(PersistencyCheckers.all(), rgroups, new Molecule()));
    }

    @Test
    public void duplicateSearchTellsApartWhatTheOthersMiss() throws Exception {
        // 2-methylpentane and 3-methylpentane have equal hydrogen-count multisets {3,3,3,2,2,1}
        // and equal other summaries, so only the unique SMILES tells them apart.
        Molecule a = read("CCCC(C)C", false), b = read("CCC(C)CC", false);
        assertEquals("none", failed(PersistencyCheckers.all(), a, b));
        assertEquals("DuplicateSearchChecker", failed(PersistencyCheckers.allWithDUP(), a, b));
        // none() passes even a pair that differs in hydrogen count and charge.
        assertEquals("none", failed(PersistencyCheckers.none(), read("CCO", false), read("CC[O-]", false)));
    }
}
