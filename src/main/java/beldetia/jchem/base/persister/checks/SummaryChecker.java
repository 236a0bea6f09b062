package beldetia.jchem.base.persister.checks;

import beldetia.struc.MolAtom;
import beldetia.struc.MolBond;
import beldetia.struc.Molecule;

import com.google.common.collect.HashMultiset;
import com.google.common.collect.Multiset;

import java.util.function.Function;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * Atom order differs after a round trip, so a property is compared as an order-independent
 * summary: its multiset over the atoms, bonds, S-groups or stereo elements.
 */
abstract class SummaryChecker implements PersistencyChecker {

    @Override
    public boolean check(Molecule incoming, Molecule persistedCandidate) {
        // Counts per value must match, so {single, single, double} differs from {single, double,
        // double}.
        return summary(incoming).equals(summary(persistedCandidate));
    }

    abstract Multiset<?> summary(Molecule mol);

    static <T> Multiset<T> multiset(Stream<T> values) {
        // HashMultiset accepts null, so atoms or bonds without a value are counted under null.
        return values.collect(Collectors.toCollection(HashMultiset::create));
    }

    static Multiset<Object> overAtoms(Molecule mol, Function<MolAtom, Object> property) {
        return multiset(mol.atoms().stream().map(property));
    }

    static Multiset<Object> overBonds(Molecule mol, Function<MolBond, Object> property) {
        return multiset(mol.bonds().stream().map(property));
    }

    /** CIP labels where the toolkit gives them; unlabelled elements still count. */
    static Multiset<String> stereo(Molecule mol, String kind) {
        // The colon stops a kind from matching a longer kind name that starts the same way.
        return multiset(mol.getStereoDescriptors().stream().filter(d -> d.startsWith(kind + ":")));
    }
}
