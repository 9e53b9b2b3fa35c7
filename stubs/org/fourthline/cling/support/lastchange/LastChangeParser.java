// Stand-in for Cling 2.x (org.fourthline.cling): reads a LastChange XML document into an Event, using the subclass's variables.
package org.fourthline.cling.support.lastchange;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

import java.io.StringReader;

import javax.xml.parsers.DocumentBuilderFactory;

public abstract class LastChangeParser {

    /** The evented value for a variable element, or null for a variable this parser doesn't know. */
    protected abstract EventedValue createValue(String variableName, String value);

    public Event parse(String xml) throws Exception {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setNamespaceAware(true);
        Document document = factory.newDocumentBuilder().parse(new InputSource(new StringReader(xml)));
        Event event = new Event();
        NodeList instances = document.getDocumentElement().getChildNodes();
        for (int i = 0; i < instances.getLength(); i++) {
            Node instance = instances.item(i);
            if (instance.getNodeType() != Node.ELEMENT_NODE || !"InstanceID".equals(instance.getLocalName())) continue;
            int instanceId = Integer.parseInt(((Element) instance).getAttribute("val"));
            NodeList variables = instance.getChildNodes();
            for (int j = 0; j < variables.getLength(); j++) {
                Node variable = variables.item(j);
                if (variable.getNodeType() != Node.ELEMENT_NODE) continue;
                EventedValue value = createValue(variable.getLocalName(), ((Element) variable).getAttribute("val"));
                if (value != null) event.add(instanceId, value);
            }
        }
        return event;
    }
}
