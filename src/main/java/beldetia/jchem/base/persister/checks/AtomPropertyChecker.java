package beldetia.jchem.base.persister.checks;

import beldetia.struc.Molecule;

import com.google.common.collect.Multiset;

import java.util.Arrays;

class AtomPropertyChecker extends SummaryChecker {

    /** Element, charge, mass number and map number; a query atom may have no element. */
    @Override
    Multiset<?> summary(Molecule mol) {
        // One list per atom, so a charge moved from N to O changes the summary.
        return overAtoms(mol, a -> Arrays.asList(a.getAtno(), a.getCharge(), a.getMassno(), a.getAtomMap()));
    }
}
