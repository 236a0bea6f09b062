// Stand-in for the toolkit's S-group: a view of a CDK S-group.
package beldetia.struc;

public class Sgroup {

    protected final org.openscience.cdk.sgroup.Sgroup sgroup;

    public Sgroup(org.openscience.cdk.sgroup.Sgroup sgroup) {
        this.sgroup = sgroup;
    }

    /** The CTAB type key, such as "SRU", "MIX" or "DAT". */
    public String getType() {
        return sgroup.getType().getKey();
    }

    public int getAtomCount() {
        return sgroup.getAtoms().size();
    }
}
