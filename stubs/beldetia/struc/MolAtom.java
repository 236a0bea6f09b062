// Stand-in for the toolkit's atom: a view of a CDK atom in its container.
package beldetia.struc;

import org.openscience.cdk.AtomRef;
import org.openscience.cdk.interfaces.IAtom;
import org.openscience.cdk.interfaces.IAtomContainer;
import org.openscience.cdk.isomorphism.matchers.Expr;
import org.openscience.cdk.isomorphism.matchers.QueryAtom;
import org.openscience.cdk.smarts.Smarts;

import java.util.Objects;

public class MolAtom {

    private static final String VALENCE_PROP = "valenceProp";

    final IAtom atom;

    MolAtom(IAtom atom) {
        this.atom = atom;
    }

    public Integer getAtno() {
        return atom.getAtomicNumber();
    }

    public Integer getCharge() {
        return atom.getFormalCharge();
    }

    public Integer getMassno() {
        return atom.getMassNumber();
    }

    public int getAtomMap() {
        return atom.getMapIdx();
    }

    public int getImplicitHcount() {
        return Objects.requireNonNullElse(atom.getImplicitHydrogenCount(), 0);
    }

    /** -1 when unset. */
    public int getValenceProp() {
        return Objects.requireNonNullElse(atom.<Integer>getProperty(VALENCE_PROP), -1);
    }

    public void setValenceProp(int valence) {
        atom.setProperty(VALENCE_PROP, valence);
    }

    public int getBondOrderSum() {
        return (int) atom.getContainer().getBondOrderSum(atom);
    }

    public AtomProperty.Radical getRadicalValue() {
        return AtomProperty.Radical.forIntValue(atom.getContainer().getConnectedSingleElectronsCount(atom));
    }

    public void setRadicalValue(AtomProperty.Radical radical) {
        IAtomContainer container = atom.getContainer();
        container.getConnectedSingleElectronsList(atom).forEach(container::removeSingleElectron);
        for (int i = 0; i < radical.ordinal(); i++) {
            container.addSingleElectron(container.indexOf(atom));
        }
    }

    /** The SMARTS of the atom's query expression; null for a plain atom. */
    public String getQueryString() {
        IAtom a = AtomRef.deref(atom);
        return a instanceof QueryAtom ? Smarts.generateAtom(((QueryAtom) a).getExpression()) : null;
    }

    /** "a" for each aromatic and "A" for each aliphatic mark in the query expression. */
    public String getAromaticityQuery() {
        IAtom a = AtomRef.deref(atom);
        return a instanceof QueryAtom ? marks(((QueryAtom) a).getExpression()) : "";
    }

    private static String marks(Expr expr) {
        if (expr == null) {
            return "";
        }
        switch (expr.type()) {
            case IS_AROMATIC: case AROMATIC_ELEMENT: return "a";
            case IS_ALIPHATIC: case ALIPHATIC_ELEMENT: return "A";
            default: return marks(expr.left()) + marks(expr.right());
        }
    }
}
