package unnamed;

/**
 * Posted on the EventBus after a password option is saved; the main screen then regenerates.
 */
public class PasswordOptionsChangedEvent {
}
