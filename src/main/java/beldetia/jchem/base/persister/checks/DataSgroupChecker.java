/*
 * Compares data S-groups as counted name=value strings; their order and the atoms they sit on play
 * no part.
 */
package beldetia.jchem.base.persister.checks;

import beldetia.struc.Molecule;
import beldetia.struc.sgroup.DataSgroup;

import com.google.common.collect.Multiset;

import java.util.Arrays;

class DataSgroupChecker extends SummaryChecker {

    /** Field name and value of each data S-group. */
    @Override
    Multiset<?> summary(Molecule mol) {
        // A field pKa with value 4.5 gives "pKa=4.5".
        return multiset(Arrays.stream(mol.getSgroupArray())
                .filter(sg -> sg instanceof DataSgroup)
                .map(sg -> ((DataSgroup) sg).getFieldName() + "=" + ((DataSgroup) sg).getFieldValue()));
    }
}
