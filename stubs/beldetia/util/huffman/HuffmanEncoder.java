// Stand-in for the toolkit's Huffman coder: bytes to a bit stream closed by the pseudo-EOF code, and back.
package beldetia.util.huffman;

import java.io.ByteArrayOutputStream;

public class HuffmanEncoder {

    private final HuffmanTree tree;
    private final String[] codes = new String[HuffmanTree.PSEUDO_EOF + 1];

    public HuffmanEncoder(HuffmanTree tree) {
        this.tree = tree;
        collectCodes(tree, "");
    }

    private void collectCodes(HuffmanTree node, String code) {
        if (node.zero == null) {
            codes[node.symbol] = code;
        } else {
            collectCodes(node.zero, code + '0');
            collectCodes(node.one, code + '1');
        }
    }

    public byte[] encode(byte[] data) {
        StringBuilder bits = new StringBuilder();
        for (byte b : data) {
            bits.append(codes[b & 0xff]);
        }
        bits.append(codes[HuffmanTree.PSEUDO_EOF]);
        byte[] coded = new byte[(bits.length() + 7) / 8];
        for (int i = 0; i < bits.length(); i++) {
            if (bits.charAt(i) == '1') {
                coded[i / 8] |= 0x80 >> (i % 8);
            }
        }
        return coded;
    }

    /** Reads up to the pseudo-EOF code; the padding after it is ignored. */
    public byte[] decode(byte[] coded) {
        ByteArrayOutputStream data = new ByteArrayOutputStream();
        HuffmanTree node = tree;
        for (int i = 0; ; i++) {
            node = (coded[i / 8] & 0x80 >> (i % 8)) == 0 ? node.zero : node.one;
            if (node.zero == null) {
                if (node.symbol == HuffmanTree.PSEUDO_EOF) {
                    return data.toByteArray();
                }
                data.write(node.symbol);
                node = tree;
            }
        }
    }
}
