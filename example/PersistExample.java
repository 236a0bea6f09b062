import beldetia.formats.MolExporter;
import beldetia.jchem.base.persister.MoleculePersister;
import beldetia.marvin.io.formats.smiles.CxsmilesImport;
import beldetia.struc.Molecule;

/**
 * Plays the caller: persists each SMILES given (SMARTS after --smarts; with the serializer after
 * --serializer), prints the string and flags, then reads them back and prints the molecule.
 */
public class PersistExample {

    public static void main(String[] args) throws Exception {
        boolean smarts = false, useSerializer = false;
        for (String arg : args) {
            // A flag stays on for every later argument, so SMILES given before it are persisted
            // without it.
            if (arg.equals("--smarts") || arg.equals("--serializer")) {
                smarts |= arg.equals("--smarts");
                useSerializer |= arg.equals("--serializer");
                continue;
            }
            Molecule mol = new Molecule();
            CxsmilesImport importer = new CxsmilesImport();
            importer.setSmarts(smarts);
            importer.readMol(arg, mol);
            MoleculePersister persister = new MoleculePersister(mol, useSerializer);
            System.out.println(arg + " -> \"" + persister.getStringRepresentation() + "\" " + persister.getFlags());
            // The read uses the same serializer setting as the write, since serialized data cannot
            // be read back as text.
            Molecule back = new MoleculePersister(persister.getStringRepresentation(), persister.getFlags(),
                    useSerializer).getMol().asMolecule();
            // Queries come back as query molecules, so they are printed as CXSMARTS.
            System.out.println("  read back: " + MolExporter.exportToFormat(back, back.isQuery() ? "cxsmarts" : "cxsmiles"));
        }
    }
}
