// Stand-in for the search engine's structure over a molecule.
package com.beldetia.search.model;

import beldetia.struc.Molecule;

public class MoleculeGraphWrapper implements ChemicalStructure {

    private final Molecule mol;

    public MoleculeGraphWrapper(Molecule mol) {
        this.mol = mol;
    }

    @Override
    public Molecule asMolecule() {
        return mol;
    }

    @Override
    public void setInputFormat(String format) {
        mol.setInputFormat(format);
    }
}
