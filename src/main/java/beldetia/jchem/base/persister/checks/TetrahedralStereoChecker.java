/*
 * Compares the multiset of stereo descriptors starting with "tetrahedral:" in both molecules.
 */
package beldetia.jchem.base.persister.checks;

import beldetia.struc.Molecule;

import com.google.common.collect.Multiset;

class TetrahedralStereoChecker extends SummaryChecker {

    @Override
    Multiset<?> summary(Molecule mol) {
        return stereo(mol, "tetrahedral");
    }
}
