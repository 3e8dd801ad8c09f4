/*
 * Checks two parts of ScriptUtil: putting connection names back in place of the -|-id-|- markers
 * in a function script, and reading a function's name and starting line from its text. Before each
 * test a fresh store gets two connection rows, 10 as crm and 11 as books, written through the
 * Persistence bean.
 */
package com.zoho.dre.onpremise.script;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.adventnet.mfw.bean.BeanUtil;
import com.adventnet.persistence.Persistence;
import com.adventnet.persistence.Row;
import com.adventnet.persistence.WritableDataObject;
import com.zoho.dre.onpremise.connection.action.ConnectionLayer;
import com.zoho.dre.onpremise.function.FunctionConnectionDetails;

import java.nio.file.Path;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ScriptUtilTest {

	@BeforeEach
	void useFreshStore(@TempDir Path dir) throws Exception {
		System.setProperty("dre.store.file", dir.resolve("store.ser").toString());
		WritableDataObject connections = new WritableDataObject();
		connections.addRow(connectionRow(10L, "crm"));
		connections.addRow(connectionRow(11L, "books"));
		((Persistence) BeanUtil.lookup("Persistence")).update(connections);
	}

	/**
	 * Builds a UDM_Connection_Details row with only the id and the link name set.
	 */
	private static Row connectionRow(Long id, String linkName) {
		Row row = new Row("UDM_Connection_Details");
		row.set("CONNECTION_ID", id);
		row.set("LINK_NAME", linkName);
		return row;
	}

	@Test
	void connectionIdsOfTheFunctionAreSwappedBackToTheirNames() throws Exception {
		// 99 has no connection row, so it is left out and its marker stays.
		FunctionConnectionDetails.populateFunctionConnectionMappingDetails(7L, "db", List.of(10L, 99L));

		// Only the ids mapped to the function take part: 10 becomes "crm", and 11 keeps its marker
		// because function 7 is not mapped to it, even though its row exists.
		assertEquals(Map.of(10L, "crm"), ConnectionLayer.getConnectionLinkNamesAndId(7L));
		String script = "string a.f()\n{\n\tx = sample.send(-|-10-|-, -|-99-|-, -|-11-|-);\n\treturn x;\n}";
		assertEquals("string a.f()\n{\n\tx = sample.send(\"crm\", -|-99-|-, -|-11-|-);\n\treturn x;\n}",
				ScriptUtil.getConnectionIDSwappedScript(script, 7L));
	}

	@Test
	void nameAndStartingLineFollowTheScriptText() {
		assertEquals("send", ScriptUtil.getName("  void crm.send(string x)\n{\n}"));
		assertEquals("f", ScriptUtil.getName("string f()"));
		assertEquals(3, ScriptUtil.getScriptStartingLine("// note\nstring f()\n{\nreturn \"\";\n}"));
		assertEquals(2, ScriptUtil.getScriptStartingLine("string f()"));
	}
}
