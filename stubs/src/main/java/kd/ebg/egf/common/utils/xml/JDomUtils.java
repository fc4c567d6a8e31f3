package kd.ebg.egf.common.utils.xml;

import org.jdom2.Element;

/**
 * Stand-in for the host platform's JDomUtils.
 */
public class JDomUtils {

    public static void addChild(Element parent, String name, String text) {
        parent.addContent(new Element(name).setText(text));
    }
}
