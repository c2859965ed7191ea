package com.ibm.tivoli.monitoring.deployment.config;

import java.util.ArrayList;

/**
 * One agent instance of an XML config file: its sections, in file order.
 */
public class InstanceConfig {

    private ArrayList<ConfigSection> sections = new ArrayList<ConfigSection>();

    InstanceConfig() {
    }

    public ArrayList<ConfigSection> getSections() {
        return sections;
    }
}
