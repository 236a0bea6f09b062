/*
 * Compares how many atoms have each valence property value; atom numbering plays no part.
 */
package beldetia.jchem.base.persister.checks;

import beldetia.struc.MolAtom;
import beldetia.struc.Molecule;

import com.google.common.collect.Multiset;

class ValencePropertyChecker extends SummaryChecker {

    @Override
    Multiset<?> summary(Molecule mol) {
        return overAtoms(mol, MolAtom::getValenceProp);
    }
}
