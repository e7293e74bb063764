/*
 * Callback that receives a new width and height.
 */
package unnamed;

public interface SizeListener
{

	public abstract void sizeChanged(int width, int height);

}
