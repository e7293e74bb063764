/*
 * A component advanced by a time step within an update region.
 */
package unnamed;

public interface Tickable
{

	public void tick(long step, UpdateRegion ctx);
	
}
