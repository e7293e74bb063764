/*
 * Passes each platform commandAction on to an AppCommandListener, giving it the SizeListener set
 * at construction in place of the platform Displayable.
 */
package unnamed;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;

/**
 * Hands the commands of a platform screen on to an AppCommandListener.
 */
public final class CommandAdapter implements CommandListener {
	private final AppCommandListener listener;
	private final SizeListener source;

	public CommandAdapter(AppCommandListener listener, SizeListener source) {
		this.listener = listener;
		this.source = source;
	}

	public final void commandAction(Command command, Displayable displayable) {
		// The cast expects every command on the screen to be an AppCommand; any other Command
		// throws ClassCastException.
		listener.onCommand((AppCommand) command, source);
	}
}
