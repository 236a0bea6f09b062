// Stand-in for the toolkit's data S-group: a field name and its value.
package beldetia.struc.sgroup;

import beldetia.struc.Sgroup;

import org.openscience.cdk.sgroup.SgroupKey;

public class DataSgroup extends Sgroup {

    public DataSgroup(org.openscience.cdk.sgroup.Sgroup sgroup) {
        super(sgroup);
    }

    public String getFieldName() {
        return sgroup.getValue(SgroupKey.DataFieldName);
    }

    public String getFieldValue() {
        return sgroup.getValue(SgroupKey.Data);
    }
}
