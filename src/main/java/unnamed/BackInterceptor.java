package unnamed;

/**
 * Consulted by FbActivity.onBackPressed before the default back handling.
 */
public interface BackInterceptor {
    /**
     * @return true when the back press is consumed
     */
    boolean intercept();
}
