/*
 * Tests MoleculePersister end to end: a molecule is read from SMILES or SMARTS, persisted to a
 * string and flag set, rebuilt by a second persister given only those two, and compared with the
 * checker runner. Cases cover plain SMILES, the valence extension, empty, null and unparsable
 * input, queries written as CXSMARTS, the 2D fallback, the serializer path and MRV logging.
 */
package beldetia.jchem.base.persister;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import beldetia.jchem.base.persister.checks.PersistencyCheckerRunner;
import beldetia.jchem.base.persister.checks.PersistencyCheckers;
import beldetia.jchem.base.storage.PersistenceException;
import beldetia.jchem.base.storage.StructureFlag;
import beldetia.jchem.base.storage.StructureFlagSet;
import beldetia.marvin.io.formats.smiles.CxsmilesImport;
import beldetia.struc.Molecule;

import org.junit.Test;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;
import java.util.stream.Collectors;

public class MoleculePersisterTest {

    private static final String ASPIRIN = "CC(=O)Oc1ccccc1C(=O)O";

    /**
     * Shared with PersistencyCheckersTest; smarts switches the importer to SMARTS before it parses
     * into a fresh Molecule.
     */
    public static Molecule read(String text, boolean smarts) throws IOException {
        Molecule mol = new Molecule();
        CxsmilesImport importer = new CxsmilesImport();
        importer.setSmarts(smarts);
        importer.readMol(text, mol);
        return mol;
    }

    /**
     * Rebuilds the molecule as a reader would, from the stored string and flags alone;
     * useSerializer must be true to read serialized text, as the serializer test shows.
     */
    private static Molecule readBack(MoleculePersister persister, boolean useSerializer) throws Exception {
        return new MoleculePersister(persister.getStringRepresentation(), persister.getFlags(), useSerializer)
                .getMol().asMolecule();
    }

    /**
     * allWithDUP also catches isomers that all() lets through, as the checker test shows for two
     * hexanes.
     */
    private static boolean sameStructure(Molecule incoming, Molecule back) {
        return new PersistencyCheckerRunner(PersistencyCheckers.allWithDUP()).runOn(incoming, back).getResult();
    }

    @Test
    public void persistsSmilesAsCxsmilesAndReadsItBack() throws Exception {
        for (String smiles : new String[] {"C[C@H](N)C(=O)O", "Oc1ccccc1"}) {
            Molecule mol = read(smiles, false);
            MoleculePersister persister = new MoleculePersister(mol);
            // The stored text equals the input here, so both inputs come back in exactly the form
            // given.
            assertEquals(smiles, persister.getStringRepresentation());
            assertEquals("[DAYLIGHT_MODE]", persister.getFlags().toString());
            Molecule back = readBack(persister, false);
            assertEquals("smiles", back.getInputFormat());
            assertTrue(sameStructure(mol, back));
        }
    }

    @Test
    public void writesAndRestoresValenceProperties() throws Exception {
        // The carbon's set valence differs from its computed one; the oxygen has a double bond.
        Molecule mol = read("OC(C)C=O", false);
        // Indexes count from 0 in input order: atom 1 is the carbon bearing the OH, atom 4 the
        // carbonyl oxygen.
        mol.getAtom(1).setValenceProp(3);
        mol.getAtom(4).setValenceProp(2);
        MoleculePersister persister = new MoleculePersister(mol);
        // The valences travel in an extension marked jcExt:v:, appended after the SMILES text.
        assertTrue(persister.getStringRepresentation().contains("jcExt:v:"));
        // Atoms whose valence is -1 are dropped, leaving the two that were set; the radical column
        // shows that restoring a valence adds no radical.
        List<String> withValence = readBack(persister, false).atoms().stream().filter(a -> a.getValenceProp() != -1)
                .map(a -> a.getAtno() + ":" + a.getValenceProp() + ":" + a.getRadicalValue()).collect(Collectors.toList());
        assertEquals(List.of("6:3:NO_RADICAL", "8:2:NO_RADICAL"), withValence);
    }

    @Test
    public void handlesEmptyNullAndUnreadableStrings() throws Exception {
        MoleculePersister empty = new MoleculePersister(new Molecule());
        // An empty molecule is stored as a single space, not an empty string, and reads back with
        // no atoms.
        assertEquals(" ", empty.getStringRepresentation());
        assertEquals(0, readBack(empty, false).getAtomCount());
        // A null string gives a null molecule rather than an error, while text with an unclosed
        // branch throws.
        assertNull(new MoleculePersister(null, StructureFlagSet.empty()).getMol());
        assertThrows(IllegalArgumentException.class, () -> new MoleculePersister("C(C", StructureFlagSet.empty()));
    }

    @Test
    public void persistsAQueryAsCxsmarts() throws Exception {
        // Atom and bond query features make this a query, so the persister must pick CXSMARTS and
        // set its flag.
        Molecule query = read("[#6;R]-,=[N,O]", true);
        MoleculePersister persister = new MoleculePersister(query);
        assertTrue(persister.getFlags().contains(StructureFlag.CD_SMILES_CONTAINS_CXSMARTS));
        Molecule back = readBack(persister, false);
        assertTrue(back.isQuery());
        assertTrue(new PersistencyCheckerRunner(PersistencyCheckers.all()).runOn(query, back).getResult());
    }

    @Test
    public void fallsBackTo2DSmilesWhenNoRoundTripKeepsTheMolecule() throws Exception {
        Molecule mol = read("CCO |(0,0,;1.3,0.75,;2.6,0,)|", false);
        // A reacting-center mark on the first bond is what no checked round trip keeps here,
        // leaving only the unchecked 2D method.
        mol.bonds().get(0).setReactingCenter(1);
        MoleculePersister persister = new MoleculePersister(mol);
        assertEquals("[DAYLIGHT_MODE]", persister.getFlags().toString());
        // "|(" opens the coordinate layer, showing the 2D writer produced the text.
        assertTrue(persister.getStringRepresentation().contains("|("));
        assertEquals(2, readBack(persister, false).getDim());
    }

    @Test
    public void serializesAndReadsBackOnlyWithTheSerializer() throws Exception {
        // Aspirin has 13 heavy atoms: twelve "0,1,;" entries plus a final "0,1," give each one
        // coordinates, making the molecule 2D.
        Molecule mol = read(ASPIRIN + " |(" + "0,1,;".repeat(12) + "0,1,)|", false);
        MoleculePersister persister = new MoleculePersister(mol, true);
        // SERIALIZED is added beside DAYLIGHT_MODE, and the set prints them in enum order.
        assertEquals("[SERIALIZED, DAYLIGHT_MODE]", persister.getFlags().toString());
        assertTrue(sameStructure(mol, readBack(persister, true)));
        assertEquals(2, mol.getDim());
        // Reading serialized text without the serializer raises PersistenceException instead of
        // returning a molecule.
        assertThrows(PersistenceException.class, () -> readBack(persister, false));
    }

    @Test
    public void serializerTurnsDownSaltsQueriesAndDataSgroups() throws Exception {
        // A two-fragment salt, a query and a molecule with a data S-group each get no SERIALIZED
        // flag, yet still round-trip through a reader that has the serializer enabled.
        for (Molecule mol : new Molecule[] {read("[Na+].[Cl-]", false), read("[#6;R]-,=[N,O]", true),
                read(ASPIRIN + " |SgD:0:note:x|", false)}) {
            MoleculePersister persister = new MoleculePersister(mol, true);
            assertFalse(persister.getFlags().contains(StructureFlag.SERIALIZED));
            assertTrue(sameStructure(mol, readBack(persister, true)));
        }
    }

    @Test
    public void logsAMoleculeAsMrvOnlyAtAnEnabledLevel() throws Exception {
        // Captures records from the persister's java.util.logging logger; level FINE enables FINE
        // but not FINEST.
        Logger logger = Logger.getLogger(MoleculePersister.class.getName());
        List<LogRecord> records = new ArrayList<>();
        Handler handler = new Handler() {
            @Override public void publish(LogRecord record) { records.add(record); }
            @Override public void flush() { }
            @Override public void close() { }
        };
        logger.addHandler(handler);
        logger.setLevel(Level.FINE);
        try {
            MoleculePersister persister = new MoleculePersister(null, StructureFlagSet.empty());
            // a null molecule would fail the export
            persister.logMolecule(Level.FINEST, null);
            // Nothing is recorded at FINEST, so the level check comes before any export.
            assertTrue(records.isEmpty());
            persister.logMolecule(Level.FINE, read("CC(=O)[O-]", false));
            assertEquals(1, records.size());
            String mrv = records.get(0).getMessage();
            // split gives one more piece than there are tags: acetate has four heavy atoms and
            // three bonds.
            assertEquals(5, mrv.split("<atom ").length);
            assertEquals(4, mrv.split("<bond ").length);
            assertTrue(mrv.contains("elementType=\"O\" formalCharge=\"-1\""));
        } finally {
            logger.removeHandler(handler);
            // Resetting the level in finally keeps FINE logging from leaking into other tests.
            logger.setLevel(null);
        }
    }
}
