/*
 * Base for drawable items that carry one int value, which save writes and load reads back as a
 * single int, so the two must stay in matching order.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.lcdui.Graphics;

public abstract class Renderable implements Persistable
{

	public int value = 0; 
	
	public abstract void paint(int x, int y, int width, int height, Graphics g);
	
	public void reset() {
	}
	
	public void load(DataInputStream dis) throws IOException {
		value = dis.readInt();
	}
	
	public void save(DataOutputStream dos) throws IOException {
		dos.writeInt(value);
	}

}
