package unnamed;

/**
 * The event handed to an EventHandler on press and release.
 */
public final class InputEvent {
}
