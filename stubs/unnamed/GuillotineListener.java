/** Stand-in for the guillotine menu library's listener: told after the menu opens or closes. */
package unnamed;

public interface GuillotineListener {
    void onGuillotineOpened();

    void onGuillotineClosed();
}
