/*
 * Turns a Molecule into a stored string plus structure flags, or rebuilds a ChemicalStructure from
 * such a string and flags. Both directions try an ordered list of persistency methods and keep the
 * first result. The serialized method takes part only when useSerializer is set. Writing that
 * finds no method falls back to a null string. Reading throws PersistenceException instead. Each
 * constructor does its work at once and leaves the outcome in fields that the getters return.
 */
package beldetia.jchem.base.persister;

import beldetia.formats.MolExporter;
import beldetia.jchem.base.persister.method.MoleculeTo2DSmilesPersistencyMethod;
import beldetia.jchem.base.persister.method.MoleculeToCxSmilesPersistencyMethod;
import beldetia.jchem.base.persister.method.MoleculeToCxsmartsPersistencyMethod;
import beldetia.jchem.base.persister.method.MoleculeToSerializedPersistencyMethod;
import beldetia.jchem.base.persister.method.PersistencyMethod;
import beldetia.jchem.base.storage.PersistenceException;
import beldetia.jchem.base.storage.StructureFlag;
import beldetia.jchem.base.storage.StructureFlagSet;
import beldetia.sss.search.MoleculePropertiesUtil;
import beldetia.struc.Molecule;

import com.beldetia.search.model.ChemicalStructure;
import com.beldetia.search.model.MoleculeGraphWrapper;
import com.google.common.base.Optional;
import com.google.common.collect.ImmutableCollection;
import com.google.common.collect.ImmutableList;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * A molecule is unpersisted using the sequence of persistency methods
 * until one of them succeeds like this (first matching method will make the cut, you'll have the result):
 *
 * 1. deserialization (only if the serializer is enabled)
 * 2. CXSMILES
 * 3. CXSMARTS
 * 4. 2D SMILES
 *
 * A molecule is persisted by trying the same sequence of persistency methods.
 *
 */
public class MoleculePersister {

    /**
     * Records which methods fail and dumps the problem molecule at WARNING.
     */
    private static final Logger LOGGER = Logger.getLogger(MoleculePersister.class.getName());
    /**
     * The "smiles" name is set as the input format of a read molecule whose flags are Daylight.
     * "mrv" is used for other read molecules and for the export that logMolecule writes.
     */
    private static final String A_DAYLIGHT_FORMAT = "smiles",
            A_NON_DAYLIGHT_FORMAT = "mrv";


    /**
     * This order is the order of attempts for both writing and reading, so an earlier method wins
     * whenever it gives a result.
     */
    private static final ImmutableCollection<? extends PersistencyMethod<ChemicalStructure, PersistedMolecule>>
            PERSISTENCY_METHODS = ImmutableList.of(
                    new MoleculeToSerializedPersistencyMethod(),
                    new MoleculeToCxSmilesPersistencyMethod(),
                    new MoleculeToCxsmartsPersistencyMethod(),
                    new MoleculeTo2DSmilesPersistencyMethod()
    );

    private static final ImmutableCollection<? extends PersistencyMethod<ChemicalStructure, PersistedMolecule>>
            PERSISTENCY_METHODS_WITHOUT_SERIALIZER;

    static {
        // Copies the full list and drops the serializer, which keeps CXSMILES, CXSMARTS and 2D
        // SMILES in their original order.
        List<PersistencyMethod<ChemicalStructure, PersistedMolecule>> tempList =
                new ArrayList<>(PERSISTENCY_METHODS);
        tempList.removeIf(method -> method instanceof MoleculeToSerializedPersistencyMethod);
        PERSISTENCY_METHODS_WITHOUT_SERIALIZER = ImmutableList.copyOf(tempList);
    }

    /**
     * On the write path this set starts empty and gains flags. The read constructor replaces it
     * with the caller's set as given.
     */
    private StructureFlagSet flagsSet = StructureFlagSet.empty();
    private String persistedFormat;
    private ChemicalStructure dbMol;
    private boolean useSerializer = false;

    /**
     * Writes without the serializer.
     */
    public MoleculePersister(Molecule mol) {
        this(mol, false);
    }

    public MoleculePersister(Molecule mol, boolean useSerializer){

        // Must be set before writeMolecule runs, because getActualPersistencyMethods reads it to
        // choose the list.
        this.useSerializer = useSerializer;

        dbMol = new MoleculeGraphWrapper(mol);

        PersistedMolecule persistedMolecule = writeMolecule(mol);

        persistedFormat = persistedMolecule.getPersistedData();

        // Only formats that carry a flag add one: CXSMARTS adds CD_SMILES_CONTAINS_CXSMARTS and
        // SERIALIZED adds SERIALIZED. CXSMILES, the write fallback, adds nothing.
        Optional<StructureFlag> flag = persistedMolecule.getPersistedFormat().getStructureFlag();

        if (flag.isPresent()) {
            flagsSet.add(flag.get());
        }

        // DAYLIGHT_MODE is added only when a string was produced and the source molecule's input
        // format counts as Daylight.
        if (persistedFormat != null && MoleculePropertiesUtil.isDaylightFormat(mol.getInputFormat())) {
            flagsSet.add(StructureFlag.DAYLIGHT_MODE);
        }
    }

    /**
     * Returns the first present result. An empty Optional or an exception moves on to the next
     * method.
     */
    private PersistedMolecule writeMolecule(Molecule mol) {
        for (PersistencyMethod<ChemicalStructure, PersistedMolecule> persistencyMethod : getActualPersistencyMethods()) {
            try {
                if (LOGGER.isLoggable(Level.FINEST)) {
                    LOGGER.finest("Trying " + persistencyMethod.getClass().getSimpleName());
                }
                Optional<PersistedMolecule> persistedMolecule =
                        persistencyMethod.write(new MoleculeGraphWrapper(mol));
                if (!persistedMolecule.isPresent()) {
                    continue;
                }
                return persistedMolecule.get();
            } catch (Exception e) {
                // The exception is logged and the molecule is dumped in mrv, then the loop
                // continues with the next method.
                LOGGER.log(Level.WARNING, "Exception caught while trying persistency method: " + persistencyMethod.getClass()
                        .getSimpleName() + " (see below for the problematic molecule)", e);
                logMolecule(Level.WARNING, mol);
            }
        }

        // Reached when every method declined or threw. The data is null, so the constructor adds
        // no DAYLIGHT_MODE flag.
        return new PersistedMolecule(null, PersistedFormatType.CXSMILES);
    }

    public void logMolecule(Level logLevel, Molecule mol) {
        // Returns before the export so disabled levels cost nothing.
        if (!LOGGER.isLoggable(logLevel)) {
            return;
        }
        String mrv = "";
        try {
            mrv = MolExporter.exportToFormat(mol, A_NON_DAYLIGHT_FORMAT);
        } catch (IOException e1) {
            // If the export fails, the stack trace goes to stderr and an empty string is logged.
            e1.printStackTrace();
        }
        LOGGER.log(logLevel, mrv);
    }

    /**
     * Reads without the serializer.
     */
    public MoleculePersister(String dbMolString, StructureFlagSet flags) throws Exception {
        this(dbMolString, flags, false);
    }

    public MoleculePersister(String dbMolString, StructureFlagSet flags, boolean useSerializer) throws Exception{

        // The string and flags are kept as given, even when the string is null.
        persistedFormat = dbMolString;
        flagsSet = flags;
        this.useSerializer = useSerializer;

        if (dbMolString == null) {
            // A null string yields a null molecule and skips reading.
            dbMol = null;
            return;
        }

        dbMol = readMolecule(dbMolString, flags);
        if (dbMol != null) {
            // The input format follows the flags: "smiles" for Daylight, "mrv" otherwise.
            dbMol.setInputFormat(flags.isDaylightFormat() ? A_DAYLIGHT_FORMAT : A_NON_DAYLIGHT_FORMAT);
        }
    }

    private ChemicalStructure readMolecule(String dbMolString, StructureFlagSet flags) throws PersistenceException {

        // Every method gets the same PersistedMolecule, whose format comes from the flags. For
        // example, flags holding SERIALIZED give SERIALIZED, and flags with no format flag give
        // SMILES_2D. Exceptions thrown by a method's read are not caught here.
        PersistedMolecule persistedMolecule = new PersistedMolecule(
                dbMolString, PersistedFormatType.fromStructureFlagSet(flags));

        for (PersistencyMethod<ChemicalStructure, PersistedMolecule> persistencyMethod : getActualPersistencyMethods()) {
            if (LOGGER.isLoggable(Level.FINEST)) {
                LOGGER.finest("Trying " + persistencyMethod.getClass().getSimpleName());
            }
            Optional<ChemicalStructure> chemicalStructure = persistencyMethod.read(persistedMolecule);
            if (chemicalStructure.isPresent()) {
                return chemicalStructure.get();
            }
        }

        // No method gave a structure.
        throw new PersistenceException("Failed to unpersist molecule.");
    }

    private ImmutableCollection<? extends PersistencyMethod<ChemicalStructure, PersistedMolecule>>
    getActualPersistencyMethods() {
        return useSerializer ? PERSISTENCY_METHODS : PERSISTENCY_METHODS_WITHOUT_SERIALIZER;
    }

    public String getStringRepresentation() {
        return persistedFormat;
    }

    public StructureFlagSet getFlags() {
        return flagsSet;
    }

    public ChemicalStructure getMol() {
        return dbMol;
    }

}
