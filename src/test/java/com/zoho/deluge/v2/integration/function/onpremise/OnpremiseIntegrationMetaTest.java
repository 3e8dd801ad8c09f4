/*
 * Checks how OnpremiseIntegrationMeta loads integration function metadata, from the XML files it
 * finds and from a JSON service description. The tests expect each function to be reachable by
 * package, name and argument count as well as by its numeric id. A malformed file is expected to
 * be logged and skipped, and JSON without a service or without functions is expected to give null.
 * Arguments of another type are expected to be cast to the declared type before the function runs.
 */
package com.zoho.deluge.v2.integration.function.onpremise;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zoho.deluge.v2.core.datatype.DatatypeFactoryImpl;
import com.zoho.deluge.v2.core.engine.function.FunctionIdentifier;
import com.zoho.dre.util.DREConfig;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.json.JSONObject;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class OnpremiseIntegrationMetaTest {

	@Test
	void xmlMetaRegistersEachFunctionByNameAndById() {
		IntegrationFunctionMeta meta = OnpremiseIntegrationMeta.loadIntegrationMeta();

		// There are eight mapping entries for the sample package's four functions; as the lookups
		// below show, convert is found both under its name and arity and under id 9003 with no
		// package, as the same detail object.
		assertEquals(4, meta.getPackageNameVsIdentifiers().get("sample").size());
		assertEquals(8, meta.getFunctionMapping().size());
		OnpremiseIntegrationDetail convert = (OnpremiseIntegrationDetail) meta.getFunctionMapping().get(new FunctionIdentifier("sample", "convert", 2));
		assertEquals(convert, meta.getFunctionMapping().get(new FunctionIdentifier(null, "9003", 2)));
		// The second argument of convert allows only km and mi, and both of its arguments are
		// mandatory.
		assertEquals(List.of("km", "mi"), convert.getArgumentDetails()[1].getAllowedParamValues());
		assertEquals(2, convert.getMandatoryParamSize());
		assertTrue(meta.getIntegrationTaskName().contains("9004"));
	}

	@Test
	void aBadMetaFileIsLoggedAndGivesWhatWasLoaded(@TempDir Path home) throws Exception {
		DREConfig.getString("integrationFilePath");
		Files.createDirectories(home.resolve("conf/integration"));
		// The file holds a cut-off tag, so parsing fails; loading is expected to return an empty
		// mapping rather than throw.
		Files.writeString(home.resolve("conf/integration/bad.xml"), "<service name=");
		String appHome = System.getProperty("app.home");
		System.setProperty("app.home", home.toString());
		try {
			assertTrue(OnpremiseIntegrationMeta.loadIntegrationMeta().getFunctionMapping().isEmpty());
		} finally {
			// Restores app.home so the tests after this one load the real metadata again.
			System.setProperty("app.home", appHome);
		}
	}

	@Test
	void jsonMetaNeedsAService() {
		// The package Demo.Tools is looked up below as demo.tools with arity 1, so the package is
		// matched in lower case and the count comes from the single arg.
		JSONObject function = new JSONObject().put("package", "Demo.Tools").put("method", "greet").put("operator", 77)
				.put("names", List.of("Greet")).put("returnTypes", List.of("STRING"))
				.put("args", List.of(new JSONObject().put("name", "name").put("argType", List.of("STRING")).put("isMandatory", true)));
		JSONObject service = new JSONObject().put("name", "demo").put("class", "host.SampleService").put("function", List.of(function));

		IntegrationFunctionMeta meta = OnpremiseIntegrationMeta.loadIntegrationMetaFromJSON(new JSONObject().put("service", service));
		OnpremiseIntegrationDetail greet = (OnpremiseIntegrationDetail) meta.getFunctionMapping().get(new FunctionIdentifier("demo.tools", "greet", 1));
		assertEquals("greet", greet.methodName);
		assertEquals(1, greet.getMandatoryParamSize());

		// Null when the JSON has no service key, and also null when the service has no function
		// list.
		assertNull(OnpremiseIntegrationMeta.loadIntegrationMetaFromJSON(new JSONObject().put("other", service)));
		assertNull(OnpremiseIntegrationMeta.loadIntegrationMetaFromJSON(new JSONObject().put("service", new JSONObject().put("name", "demo").put("class", "x"))));
	}

	@Test
	void anArgumentOfAnotherTypeIsPassedAsItsCastToTheDeclaredType() throws Exception {
		OnpremiseIntegrationDetail greet = (OnpremiseIntegrationDetail) OnpremiseIntegrationMeta.loadIntegrationMeta().getFunctionMapping()
				.get(new FunctionIdentifier("sample", "greet", 2));
		// This factory claims a typecaster to String from any type, so the Long arguments can
		// reach greet.
		DatatypeFactoryImpl numbersAsText = new DatatypeFactoryImpl(null, null) {
			@Override
			public boolean hasTypecasterFrom(Class<?> from, Class<?> to) {
				return to == String.class || super.hasTypecasterFrom(from, to);
			}
		};

		// 7L arrives as the text 7, and the greeting appears twice for the second argument 2L.
		assertEquals("Hello 7! Hello 7!", greet.execute(numbersAsText, null, new Object[] {7L, 2L}, null));
	}
}
