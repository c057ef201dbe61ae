/** Stand-in for the debug switch of a database upgrade helper (DbManager turns it off). */
package unnamed;

public class oO000Oo0 {
    public static boolean O000000o;
}
