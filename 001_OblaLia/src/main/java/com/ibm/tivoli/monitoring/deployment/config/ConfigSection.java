package com.ibm.tivoli.monitoring.deployment.config;

import java.util.HashMap;
import java.util.LinkedHashMap;

/**
 * One section of an agent instance: its name, its id (null when the section has none, e.g. a
 * section that occurs only once) and its variable/value entries, kept in file order.
 */
public class ConfigSection {

    private String name;

    private String id;

    private HashMap<String, String> entries = new LinkedHashMap<String, String>();

    ConfigSection(String name, String id) {
        this.name = name;
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public String getId() {
        return id;
    }

    public HashMap<String, String> getEntries() {
        return entries;
    }
}
