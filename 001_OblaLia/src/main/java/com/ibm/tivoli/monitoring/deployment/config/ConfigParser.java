package com.ibm.tivoli.monitoring.deployment.config;

import com.ibm.tivoli.monitoring.install.utils.ras.RAS;
import com.ibm.tivoli.monitoring.install.utils.ras.RASLevel;

import java.io.File;

import javax.xml.XMLConstants;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Reads an agent's XML config file into an AgentConfig. The file looks like
 *
 * <pre>
 * &lt;agent&gt;
 *   &lt;instance&gt;
 *     &lt;section name="SERVER" id="1"&gt;
 *       &lt;entry name="HOST"&gt;db1.example&lt;/entry&gt;
 *     &lt;/section&gt;
 *   &lt;/instance&gt;
 * &lt;/agent&gt;
 * </pre>
 *
 * Each instance element below the root becomes an InstanceConfig, each of its section elements a
 * ConfigSection (the id attribute is optional), each entry element of a section one variable with
 * the entry's text as its value.
 */
public class ConfigParser {

    public ConfigParser() {
    }

    public void parseConfigFile(String cfgFile, AgentConfig config) throws Exception {
        RAS.entry(RASLevel.DEBUG_MID, cfgFile);

        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        // A config file needs no DTD and no outside entities.
        factory.setFeature(XMLConstants.FEATURE_SECURE_PROCESSING, true);
        factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
        DocumentBuilder builder = factory.newDocumentBuilder();
        Document doc = builder.parse(new File(cfgFile));

        for (Element inst : children(doc.getDocumentElement(), "instance")) {
            InstanceConfig instance = new InstanceConfig();
            for (Element sec : children(inst, "section")) {
                String id = sec.hasAttribute("id") ? sec.getAttribute("id") : null;
                ConfigSection section = new ConfigSection(sec.getAttribute("name"), id);
                for (Element entry : children(sec, "entry")) {
                    section.getEntries().put(entry.getAttribute("name"), entry.getTextContent().trim());
                }
                instance.getSections().add(section);
            }
            config.getInstances().add(instance);
        }

        RAS.exit(RASLevel.DEBUG_MID, config.getInstances().size());
    }

    /** The child elements of parent with the given tag name, in document order. */
    private static java.util.List<Element> children(Element parent, String tag) {
        java.util.List<Element> list = new java.util.ArrayList<Element>();
        NodeList nodes = parent.getChildNodes();
        for (int i = 0; i < nodes.getLength(); i++) {
            Node node = nodes.item(i);
            if (node.getNodeType() == Node.ELEMENT_NODE && node.getNodeName().equals(tag)) {
                list.add((Element)node);
            }
        }
        return list;
    }
}
