/*
 * Subclass of the LCDUI Command that keeps its own copies of the labels, type and priority, so it
 * can compare and hash by value. Two commands count as equal when short label, type and priority
 * all match, and equal commands always hash alike.
 */
package unnamed;

import javax.microedition.lcdui.Command;

public final class AppCommand extends Command {
    private String label;
    private String longLabel;
    private int commandType;
    private int priority;
    StyleSet target;

    public AppCommand(String shortLabel, int commandType, int priority) {
        this(shortLabel, shortLabel, commandType, priority, null);
    }

    private AppCommand(String shortLabel, String longLabel, int commandType, int priority, StyleSet set) {
        super(shortLabel, longLabel, commandType, priority);
        label = shortLabel;
        this.longLabel = longLabel;
        this.commandType = commandType;
        this.priority = priority;
        target = null;
    }

    public final String getLabel() {
        return label;
    }

    public final String getLongLabel() {
        return longLabel;
    }

    public final int getCommandType() {
        return commandType;
    }

    public final int getPriority() {
        return priority;
    }

    /**
     * The long label is ignored, so commands that differ only there are equal. The
     * non-short-circuit & runs both numeric comparisons, and a null label equals only another null
     * label.
     */
    public final boolean equals(Object obj) {
        if (!(obj instanceof AppCommand)) {
            return false;
        }
        AppCommand other = (AppCommand)obj;
        boolean eq = (other.priority == priority) & (other.commandType == commandType);
        if (other.label != null) {
            eq &= other.label.equals(label);
        } else {
            eq &= label == null;
        }
        return eq;
    }

    /**
     * The hash ORs together the label hash, the priority and the type shifted left three bits. For
     * example, a null label with priority 1 and type 2 gives 1 | 16 = 17. Only fields that equals
     * compares feed in.
     */
    public final int hashCode() {
        int code = 0;
        if (label != null) {
            code = label.hashCode();
        }
        return code | priority | commandType << 3;
    }
}
