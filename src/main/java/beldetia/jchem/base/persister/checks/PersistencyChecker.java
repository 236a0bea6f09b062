package beldetia.jchem.base.persister.checks;

import beldetia.struc.Molecule;

/**
 * True when the property that the checker is named after survived the round trip.
 */
public interface PersistencyChecker {

    /**
     * Every implementation shown gives the same answer with the arguments swapped.
     */
    boolean check(Molecule incoming, Molecule persistedCandidate);
}
