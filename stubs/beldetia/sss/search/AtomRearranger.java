// Stand-in for the toolkit's atom rearranger: breadth-first atom order, so bonded atoms sit close.
package beldetia.sss.search;

import beldetia.struc.Molecule;

import org.openscience.cdk.interfaces.IAtom;
import org.openscience.cdk.interfaces.IAtomContainer;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class AtomRearranger {

    private final Molecule mol;

    public AtomRearranger(Molecule mol) {
        this.mol = mol;
    }

    /** Reorders the atoms of the given molecule in place and returns it. */
    public Molecule getRearrangedMolecule() {
        IAtomContainer container = mol.getContainer();
        Set<IAtom> order = new LinkedHashSet<>();
        for (IAtom start : container.atoms()) {
            if (order.add(start)) {
                List<IAtom> queue = new ArrayList<>(List.of(start));
                for (int i = 0; i < queue.size(); i++) {
                    for (IAtom next : container.getConnectedAtomsList(queue.get(i))) {
                        if (order.add(next)) {
                            queue.add(next);
                        }
                    }
                }
            }
        }
        container.setAtoms(order.toArray(new IAtom[0]));
        return mol;
    }
}
