package unnamed;

public interface Tickable
{

	/**
	 * Called once per frame with the elapsed step.
	 */
	public void update(long step, UpdateContext ctx);
	
}
