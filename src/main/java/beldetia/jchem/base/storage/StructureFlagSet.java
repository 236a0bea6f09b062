/*
 * Holds one structure's storage flags in an EnumSet, so each flag appears once and prints in enum
 * declaration order.
 */
package beldetia.jchem.base.storage;

import java.util.EnumSet;
import java.util.Set;

public class StructureFlagSet {

    private final Set<StructureFlag> flags = EnumSet.noneOf(StructureFlag.class);

    /**
     * A new, changeable set on every call.
     */
    public static StructureFlagSet empty() {
        return new StructureFlagSet();
    }

    public void add(StructureFlag flag) {
        flags.add(flag);
    }

    public boolean contains(StructureFlag flag) {
        return flags.contains(flag);
    }

    public boolean isDaylightFormat() {
        return contains(StructureFlag.DAYLIGHT_MODE);
    }

    @Override
    public String toString() {
        // Prints, for example, "[SERIALIZED, DAYLIGHT_MODE]", which the tests compare as text.
        return flags.toString();
    }
}
