// Stand-in for the about-page library's item list: the items an about page shows, in order.
package unnamed;

import java.util.ArrayList;

public class ItemList extends ArrayList<Object> {
}
