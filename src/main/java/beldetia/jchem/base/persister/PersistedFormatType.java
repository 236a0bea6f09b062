/*
 * Names the storage formats and links some of them to a structure flag, so a stored flag set can
 * be mapped back to the format it was written in. The mapping picks the first constant in
 * declaration order whose flag the set contains.
 */
package beldetia.jchem.base.persister;

import beldetia.jchem.base.storage.StructureFlag;
import beldetia.jchem.base.storage.StructureFlagSet;

import com.google.common.base.Optional;
import com.google.common.base.Preconditions;

/**
 * A persisted format type, with a reference to the structure flag
 */
public enum PersistedFormatType {

    /**
     * A null flag leaves no trace in a flag set, so fromStructureFlagSet never returns CXSMILES or
     * COMPACT.
     */
    CXSMILES(null),
    CXSMARTS(StructureFlag.CD_SMILES_CONTAINS_CXSMARTS),
    SMILES_2D(null),
    SERIALIZED(StructureFlag.SERIALIZED),
    COMPACT(null);

    private final StructureFlag persistencyFlag;

    PersistedFormatType(StructureFlag persistencyFlag) {
        this.persistencyFlag = persistencyFlag;
    }

    public Optional<StructureFlag> getStructureFlag() {
        return Optional.fromNullable(persistencyFlag);
    }

    /**
     * A null set fails checkNotNull. CXSMARTS is checked before SERIALIZED, so a set holding both
     * maps to CXSMARTS. A set holding neither falls back to SMILES_2D.
     */
    public static PersistedFormatType fromStructureFlagSet(StructureFlagSet flagSet) {
        Preconditions.checkNotNull(flagSet);
        for (PersistedFormatType persistedFormatType : PersistedFormatType.values()) {
            Optional<StructureFlag> optionalFlag = persistedFormatType.getStructureFlag();
            if (optionalFlag.isPresent() && flagSet.contains(optionalFlag.get())) {
                return persistedFormatType;
            }
        }
        return SMILES_2D;
    }

}
