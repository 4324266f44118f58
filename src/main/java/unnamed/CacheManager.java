package unnamed;

/**
 * The cache-manager service of AppFactory (ServiceLocator gives MarginHelper); nothing asks it for
 * anything yet.
 */
public interface CacheManager {
}
