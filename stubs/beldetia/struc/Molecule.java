// Stand-in for the toolkit's molecule: a thin wrapper over a CDK atom container.
package beldetia.struc;

import beldetia.struc.sgroup.DataSgroup;

import com.google.common.base.Strings;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Streams;
import org.openscience.cdk.AtomRef;
import org.openscience.cdk.CDKConstants;
import org.openscience.cdk.geometry.cip.CIPTool;
import org.openscience.cdk.graph.Cycles;
import org.openscience.cdk.interfaces.IAtom;
import org.openscience.cdk.interfaces.IAtomContainer;
import org.openscience.cdk.interfaces.IChemObject;
import org.openscience.cdk.interfaces.IStereoElement;
import org.openscience.cdk.isomorphism.matchers.IQueryAtom;
import org.openscience.cdk.sgroup.SgroupType;
import org.openscience.cdk.silent.SilentChemObjectBuilder;

import java.util.List;

public class Molecule implements Cloneable {

    private IAtomContainer container = SilentChemObjectBuilder.getInstance().newAtomContainer();
    private String inputFormat;

    /** The CDK container, for the other stand-ins. */
    public IAtomContainer getContainer() {
        return container;
    }

    public void setContainer(IAtomContainer container) {
        this.container = container;
    }

    public String getInputFormat() {
        return inputFormat;
    }

    public void setInputFormat(String inputFormat) {
        this.inputFormat = inputFormat;
    }

    public int getAtomCount() {
        return container.getAtomCount();
    }

    public int getBondCount() {
        return container.getBondCount();
    }

    public MolAtom getAtom(int i) {
        return new MolAtom(container.getAtom(i));
    }

    public List<MolAtom> atoms() {
        return Streams.stream(container.atoms()).map(MolAtom::new).collect(ImmutableList.toImmutableList());
    }

    /** Rings are perceived once here, for {@link MolBond#isRingBond()}. */
    public List<MolBond> bonds() {
        Cycles.markRingAtomsAndBonds(container);
        return Streams.stream(container.bonds()).map(MolBond::new).collect(ImmutableList.toImmutableList());
    }

    public int indexOf(MolAtom atom) {
        return container.indexOf(atom.atom);
    }

    public Sgroup[] getSgroupArray() {
        List<org.openscience.cdk.sgroup.Sgroup> sgroups = container.getProperty(CDKConstants.CTAB_SGROUPS);
        return sgroups == null ? new Sgroup[0] : sgroups.stream()
                .map(sg -> sg.getType() == SgroupType.CtabData ? new DataSgroup(sg) : new Sgroup(sg))
                .toArray(Sgroup[]::new);
    }

    public boolean isQuery() {
        return Streams.stream(container.atoms()).anyMatch(a -> AtomRef.deref(a) instanceof IQueryAtom);
    }

    public int getDim() {
        for (IAtom a : container.atoms()) {
            if (a.getPoint3d() != null) {
                return 3;
            }
            if (a.getPoint2d() != null) {
                return 2;
            }
        }
        return 0;
    }

    /** Only 0D is asked for: the coordinates are dropped. */
    public void setDim(int dim) {
        for (IAtom a : container.atoms()) {
            a.setPoint2d(null);
            a.setPoint3d(null);
        }
    }

    public void setName(String name) {
        container.setTitle(name);
    }

    /** S-groups live among the CDK properties but are not properties here, so they stay. */
    public void clearProperties() {
        Object sgroups = container.getProperty(CDKConstants.CTAB_SGROUPS);
        container.setProperties(null);
        if (sgroups != null) {
            container.setProperty(CDKConstants.CTAB_SGROUPS, sgroups);
        }
    }

    /** This model holds no graphical objects. */
    public void clearObjects() {
    }

    /**
     * One entry a stereo element, "tetrahedral:", "doubleBond:" or "higherOrder:" followed by its
     * CIP label, or by nothing where the CIP tool gives none.
     */
    public List<String> getStereoDescriptors() {
        try {
            CIPTool.label(container);
        } catch (RuntimeException e) {
            // queries carry no CIP labels
        }
        ImmutableList.Builder<String> result = ImmutableList.builder();
        for (IStereoElement<?, ?> se : container.stereoElements()) {
            int configClass = se.getConfigClass();
            String kind = configClass == IStereoElement.TH ? "tetrahedral:"
                    : configClass == IStereoElement.CT ? "doubleBond:" : "higherOrder:";
            result.add(kind + Strings.nullToEmpty(((IChemObject) se.getFocus()).getProperty(CDKConstants.CIP_DESCRIPTOR)));
        }
        return result.build();
    }

    @Override
    public Molecule clone() {
        try {
            Molecule copy = (Molecule) super.clone();
            copy.container = container.clone();
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }
}
