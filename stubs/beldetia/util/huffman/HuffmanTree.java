// Stand-in for the toolkit's Huffman tree: the code of the serialized form, built from byte frequencies.
package beldetia.util.huffman;

import java.util.Comparator;
import java.util.PriorityQueue;

public final class HuffmanTree {

    /** The symbol after the 256 byte values that ends the coded data. */
    static final int PSEUDO_EOF = 256;

    final int symbol;
    final HuffmanTree zero, one;
    private final long weight;
    private final int order;

    private HuffmanTree(int symbol, long weight, int order, HuffmanTree zero, HuffmanTree one) {
        this.symbol = symbol;
        this.weight = weight;
        this.order = order;
        this.zero = zero;
        this.one = one;
    }

    /** The pseudo-EOF symbol gets a count of 1; ties are broken by creation order, so the tree is fixed. */
    public static HuffmanTree createWithPseudoEofFromFrequencyTable(int[] frequencies) {
        PriorityQueue<HuffmanTree> queue = new PriorityQueue<>(
                Comparator.<HuffmanTree>comparingLong(t -> t.weight).thenComparingInt(t -> t.order));
        for (int s = 0; s <= PSEUDO_EOF; s++) {
            queue.add(new HuffmanTree(s, s < PSEUDO_EOF ? frequencies[s] : 1, s, null, null));
        }
        for (int order = PSEUDO_EOF + 1; queue.size() > 1; order++) {
            HuffmanTree zero = queue.poll(), one = queue.poll();
            queue.add(new HuffmanTree(-1, zero.weight + one.weight, order, zero, one));
        }
        return queue.poll();
    }
}
