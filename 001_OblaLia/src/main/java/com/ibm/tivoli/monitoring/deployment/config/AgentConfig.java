package com.ibm.tivoli.monitoring.deployment.config;

import java.util.ArrayList;

/**
 * The content of an agent's XML config file (<home>/config/<shortHost>_<pc>.cfg) as
 * ConfigParser reads it: the instances, in file order.
 */
public class AgentConfig {

    private ArrayList<InstanceConfig> instances = new ArrayList<InstanceConfig>();

    public AgentConfig() {
    }

    public ArrayList<InstanceConfig> getInstances() {
        return instances;
    }
}
