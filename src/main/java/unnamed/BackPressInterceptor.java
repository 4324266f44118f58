package unnamed;

/**
 * A BackInterceptor written as an onBackPressed handler, the form the screens implement.
 */
public abstract class BackPressInterceptor implements BackInterceptor {
    /**
     * @return true when the back press is consumed
     */
    public abstract boolean onBackPressed();

    @Override
    public final boolean intercept() {
        return onBackPressed();
    }
}
