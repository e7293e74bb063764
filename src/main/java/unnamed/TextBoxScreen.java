/*
 * Wraps a MIDP TextBox so it can be shown as a SizeListener form. Size changes are ignored, and a
 * command listener is wrapped in a CommandAdapter bound to this box before it is registered.
 */
package unnamed;

import javax.microedition.lcdui.TextBox;

public final class TextBoxScreen extends TextBox implements SizeListener {

    public TextBoxScreen(String caption, String text, int maxSize, int constraints) {
        super(caption, text, maxSize, constraints);
    }

    public final void sizeChanged(int i, int j) {
    }

    public final void attachCommand(AppCommand boundCommand) {
        super.addCommand(boundCommand);
    }

    public final void attachCommandListener(AppCommandListener listener) {
        super.setCommandListener(new CommandAdapter(listener, this));
    }
}
