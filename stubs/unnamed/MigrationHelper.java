/** Stand-in for the debug switch of a database upgrade helper (DbManager turns it off). */
package unnamed;

public class MigrationHelper {
    public static boolean DEBUG;
}
