package beldetia.jchem.base.storage;

/**
 * Flags stored beside a persisted structure, telling how to read it back.
 */
public enum StructureFlag {
    CD_SMILES_CONTAINS_CXSMARTS,
    /**
     * Reading data with this flag needs the serializer as well.
     */
    SERIALIZED,
    DAYLIGHT_MODE
}
