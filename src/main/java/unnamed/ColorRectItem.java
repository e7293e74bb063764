/*
 * Paints a solid rectangle in a colour that is either fixed at construction or read from an
 * IntAttribute on the first paint. The colour, source and resolved flag are saved to and restored
 * from a data stream in matching order.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.lcdui.Graphics;

public final class ColorRectItem extends Renderable {
    private int color;
    private IntAttribute colorSource;
    private boolean resolved;

    public ColorRectItem(int color) {
        this.color = color;
        this.resolved = true;
    }

    public ColorRectItem(IntAttribute colorSource) {
        this.colorSource = colorSource;
        this.resolved = false;
    }

    /**
     * On the first paint the attribute's value is cached and the source is dropped, so later
     * changes to the attribute are never seen.
     */
    public final void paint(int x, int y, int layoutWidth, int layoutHeight, Graphics g) {
        if (!this.resolved) {
            this.color = this.colorSource.getValue();
            this.resolved = true;
            this.colorSource = null;
        }
        g.setColor(this.color);
        g.fillRect(x, y, layoutWidth, layoutHeight);
    }

    /**
     * Empty instance that load fills in from a stream.
     */
    public ColorRectItem() {
    }

    /**
     * Reads the fields after the base class state, in exactly the order save writes them. Changing
     * one order without the other corrupts the stream.
     */
    public final void load(DataInputStream in) throws IOException {
        super.load(in);
        this.color = in.readInt();
        this.colorSource = (IntAttribute)Serializer.read(in);
        this.resolved = in.readBoolean();
    }

    public final void save(DataOutputStream out) throws IOException {
        super.save(out);
        out.writeInt(this.color);
        Serializer.write(this.colorSource, out);
        out.writeBoolean(this.resolved);
    }
}
