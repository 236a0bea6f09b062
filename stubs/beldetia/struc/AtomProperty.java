// Stand-in for the toolkit's atom property constants.
package beldetia.struc;

public interface AtomProperty {

    /** The ordinal is the number of unpaired electrons. */
    enum Radical {
        NO_RADICAL, MONORADICAL, DIRADICAL;

        /** Null where no value matches. */
        public static Radical forIntValue(int value) {
            return value >= 0 && value < values().length ? values()[value] : null;
        }
    }
}
