// Stand-in for the search engine's structure type.
package com.beldetia.search.model;

import beldetia.struc.Molecule;

public interface ChemicalStructure {

    Molecule asMolecule();

    void setInputFormat(String format);
}
