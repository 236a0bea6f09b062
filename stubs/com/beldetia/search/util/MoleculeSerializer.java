// Stand-in for the toolkit's molecule serializer: atoms and bonds as compact bytes.
package com.beldetia.search.util;

import beldetia.struc.Molecule;

import org.openscience.cdk.interfaces.IAtom;
import org.openscience.cdk.interfaces.IAtomContainer;
import org.openscience.cdk.interfaces.IBond;
import org.openscience.cdk.tools.manipulator.BondManipulator;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.Objects;

/**
 * Each atom: element, charge, implicit H, mass number (0 for none), map number, unpaired
 * electrons, aromatic flag; each bond: its two atom indexes, order, aromatic flag.
 */
public class MoleculeSerializer {

    public static byte[] writeMol(Molecule mol) throws IOException {
        IAtomContainer container = mol.getContainer();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.writeShort(container.getAtomCount());
        for (IAtom atom : container.atoms()) {
            out.writeByte(atom.getAtomicNumber());
            out.writeByte(atom.getFormalCharge());
            out.writeByte(atom.getImplicitHydrogenCount());
            out.writeShort(Objects.requireNonNullElse(atom.getMassNumber(), 0));
            out.writeByte(atom.getMapIdx());
            out.writeByte(container.getConnectedSingleElectronsCount(atom));
            out.writeBoolean(atom.isAromatic());
        }
        out.writeShort(container.getBondCount());
        for (IBond bond : container.bonds()) {
            out.writeShort(container.indexOf(bond.getBegin()));
            out.writeShort(container.indexOf(bond.getEnd()));
            out.writeByte(bond.getOrder().numeric());
            out.writeBoolean(bond.isAromatic());
        }
        return bytes.toByteArray();
    }

    public static Molecule readMol(byte[] bytes) {
        Molecule mol = new Molecule();
        IAtomContainer container = mol.getContainer();
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(bytes));
        try {
            for (int i = in.readShort(); i > 0; i--) {
                IAtom atom = container.newAtom(in.readByte(), 0);
                atom.setFormalCharge((int) in.readByte());
                atom.setImplicitHydrogenCount((int) in.readByte());
                int mass = in.readShort();
                atom.setMassNumber(mass == 0 ? null : mass);
                atom.setMapIdx(in.readByte());
                for (int e = in.readByte(); e > 0; e--) {
                    container.addSingleElectron(container.indexOf(atom));
                }
                atom.setIsAromatic(in.readBoolean());
            }
            for (int i = in.readShort(); i > 0; i--) {
                IBond bond = container.newBond(container.getAtom(in.readShort()), container.getAtom(in.readShort()),
                        BondManipulator.createBondOrder(in.readByte()));
                bond.setIsAromatic(in.readBoolean());
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return mol;
    }
}
