package beldetia.jchem.base.persister;

/**
 * Persisted text with the format that wrote it, or that the stored flags name when reading.
 */
public class PersistedMolecule {

    /**
     * Neither value is checked for null; readers compare the format to decide whether the data is
     * theirs.
     */
    private final String persistedData;
    private final PersistedFormatType persistedFormat;

    public PersistedMolecule(String persistedData, PersistedFormatType persistedFormat) {
        this.persistedData = persistedData;
        this.persistedFormat = persistedFormat;
    }

    public String getPersistedData() {
        return persistedData;
    }

    public PersistedFormatType getPersistedFormat() {
        return persistedFormat;
    }
}
