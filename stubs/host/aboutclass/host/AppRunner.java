package aboutclass.host;

import aboutclass.server.ApiServer;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

import java.io.IOException;
import java.util.stream.Stream;

/**
 * Runs the app under Robolectric (its host here) beside the replacement server: the server is
 * started before the app, and its classes (with Gson, which it shares with the app) stay outside
 * Robolectric's sandbox, so one server and its data serve every test of the JVM. The host's
 * geocoder is RegionGeocoder.
 */
public class AppRunner extends RobolectricTestRunner {

	public AppRunner(Class<?> testClass) throws InitializationError, IOException {
		super(testClass);
		ApiServer.shared();
	}

	@Override
	protected Class<?>[] getExtraShadows(FrameworkMethod method) {
		return Stream.concat(Stream.of(super.getExtraShadows(method)), Stream.of(RegionGeocoder.class)).toArray(Class<?>[]::new);
	}

	@Override
	protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
		return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
				.doNotAcquirePackage("aboutclass.server")
				.doNotAcquirePackage("com.google.gson")
				.build();
	}
}
