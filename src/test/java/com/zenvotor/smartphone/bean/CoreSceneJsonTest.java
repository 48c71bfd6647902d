/*
 * Checks that Gson, with the app's GsonTypeAdapterFactory registered, reads a stored scene rule
 * into SmartSetBean and writes it back. It parses the trigger time, a digital join number and one
 * logic step, then serialises the bean again and looks for the same JSON keys in the output.
 */
package com.zenvotor.smartphone.bean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.zenvotor.smartphone.utils.GsonTypeAdapterFactory;

import org.junit.Test;

/** A stored scene rule: JSON keys "if", "type", "name" map onto ifX/typeX/nameX and back. */
public class CoreSceneJsonTest {
    private static final String RULE = "{\"id\":7,\"name\":\"Evening\",\"working\":1,\"logical\":\"and\","
            + "\"if\":{\"when\":{\"time\":\"18:30\",\"repeattype\":\"week\",\"repeat\":\"1,2\"},"
            + "\"digitals\":[{\"joinnumber\":65537,\"name\":\"Hall light\",\"value\":\"30\",\"type\":1}]},"
            + "\"logics\":[{\"type\":1,\"name\":\"Hall light\",\"object\":\"010001\",\"action\":0,\"sleep\":\"\"}]}";

    @Test
    public void ruleParsesAndSerialisesUnderTheJsonKeys() {
        // The adapter factory must be registered for the "if", "type" and "name" keys to reach the
        // renamed fields; a plain Gson would not be carrying that mapping.
        Gson gson = new GsonBuilder().registerTypeAdapterFactory(new GsonTypeAdapterFactory()).create();
        SmartSetBean rule = gson.fromJson(RULE, SmartSetBean.class);
        assertEquals("18:30", rule.getIfX().getWhen().getTime());
        assertEquals(65537, rule.getIfX().getDigitals().get(0).getJoinnumber());
        SmartSetBean.LogicsBean logic = rule.getLogics().get(0);
        assertEquals(1, logic.getTypeX());
        assertEquals("Hall light", logic.getNameX());
        // The JSON holds "sleep" as an empty string, yet getSleep() reads back 0.
        assertEquals(0, logic.getSleep());

        String json = gson.toJson(rule, SmartSetBean.class);
        assertTrue(json.contains("\"if\":{"));
        // Gson's field order in the output is not fixed by the test, so either neighbour of "name"
        // within the logic object is accepted.
        assertTrue(json.contains("\"type\":1,\"name\":\"Hall light\"") || json.contains("\"name\":\"Hall light\",\"object\""));
    }
}
