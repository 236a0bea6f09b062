/*
 * Compares how many bonds carry each reacting-center value in the two molecules, whatever the bond
 * numbering.
 */
package beldetia.jchem.base.persister.checks;

import beldetia.struc.MolBond;
import beldetia.struc.Molecule;

import com.google.common.collect.Multiset;

class BondReactionPropMarkingChecker extends SummaryChecker {

    @Override
    Multiset<?> summary(Molecule mol) {
        return overBonds(mol, MolBond::getReactingCenter);
    }
}
