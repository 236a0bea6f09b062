// Stand-in for the toolkit's bond: a view of a CDK bond in its container.
package beldetia.struc;

import org.openscience.cdk.BondRef;
import org.openscience.cdk.interfaces.IBond;
import org.openscience.cdk.isomorphism.matchers.QueryBond;
import org.openscience.cdk.smarts.Smarts;

import java.util.Objects;

public class MolBond {

    private static final String REACTING_CENTER = "reactingCenter";

    private final IBond bond;

    MolBond(IBond bond) {
        this.bond = bond;
    }

    /** The bond order, 4 for aromatic bonds, 0 for a query bond with no order. */
    public int getType() {
        return bond.isAromatic() ? 4 : bond.getOrder() == null ? 0 : bond.getOrder().numeric();
    }

    /** The wedge, hash or either mark, by its CDK display name. */
    public String getStereoMark() {
        return String.valueOf(bond.getDisplay());
    }

    public int getReactingCenter() {
        return Objects.requireNonNullElse(bond.<Integer>getProperty(REACTING_CENTER), 0);
    }

    public void setReactingCenter(int mark) {
        bond.setProperty(REACTING_CENTER, mark);
    }

    public boolean isRingBond() {
        return bond.isInRing();
    }

    /** The SMARTS of the bond's query expression; null for a plain bond. */
    public String getQueryString() {
        IBond b = BondRef.deref(bond);
        return b instanceof QueryBond ? Smarts.generateBond(((QueryBond) b).getExpression()) : null;
    }
}
