// Stand-in for the toolkit's byte frequency table of serialized molecules.
package beldetia.util.huffman;

import java.util.stream.IntStream;

public class SerializedFrequencyTable {

    /** Zero bytes dominate the serialized form and small values follow; every byte value counts. */
    public static final int[] INSTANCE =
            IntStream.range(0, 256).map(b -> b == 0 ? 16384 : 1 + 4096 / (1 + b)).toArray();
}
