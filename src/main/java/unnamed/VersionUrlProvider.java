package unnamed;

public abstract class VersionUrlProvider {

	public final String buildVersionsUrl() {
		String host = "http://" + getHost2();
		return host + "/android/" + AppConfig.getInstance().getAppName()
				+ "/versions";
	}

	protected abstract String getHost2();

	public abstract boolean isValidHost(String host);
}
