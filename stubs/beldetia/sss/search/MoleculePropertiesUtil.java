// Stand-in for the toolkit's molecule property helpers.
package beldetia.sss.search;

public class MoleculePropertiesUtil {

    /** SMILES and SMARTS kinds, such as "smiles" or "cxsmarts". */
    public static boolean isDaylightFormat(String format) {
        return format != null && (format.contains("smiles") || format.contains("smarts"));
    }
}
