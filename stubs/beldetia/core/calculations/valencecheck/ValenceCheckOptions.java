// Stand-in for the toolkit's valence check options.
package beldetia.core.calculations.valencecheck;

public class ValenceCheckOptions {

    public static final ValenceCheckOptions DEFAULT = new ValenceCheckOptions();
}
