/*
 * Accepts a candidate only when the product of its Sgroup hash codes equals that of the incoming
 * molecule.
 */
package beldetia.jchem.base.persister.checks;

import beldetia.struc.Molecule;
import beldetia.struc.Sgroup;

class SgroupChecker implements PersistencyChecker {

    @Override
    public boolean check(Molecule incoming, Molecule persistedCandidate) {

        return sgroupHash(incoming) == sgroupHash(persistedCandidate);
    }

    /**
     * Multiplication ignores order, so hashes 3 and 5 give 15 in either order. No Sgroups gives 1,
     * and the int product wraps on overflow.
     */
    private int sgroupHash(Molecule mol){
        int product = 1;
        for (Sgroup sgroup : mol.getSgroupArray()) {
            product *= sgroup.hashCode() ;
        }
        return product;
    }

}
