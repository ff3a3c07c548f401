package app.resolver;

/**
 * <p>
 * Interface resolver of application resources
 * </p>
 * 
 */
public interface ResourceResolver {

	// Methods
	// --------------------------------------------------------------------------------------------------------------

	/**
	 * Resolve resource with current resource name
	 * 
	 * @param resName name of resource
	 * @return resource identifier
	 */
	public int getResourceId(String resName);
}
