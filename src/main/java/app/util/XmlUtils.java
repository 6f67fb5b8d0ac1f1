/*
 * Static helpers over the JDK DOM and transformer APIs: parse a stream to its root element, create
 * and write documents, walk element children, and read typed attribute values. Every typed reader
 * goes through one of the two getString overloads. A missing attribute either throws or yields the
 * caller's default, and a present value is parsed with the standard Integer, Float or Boolean
 * parser or with Vector2.parse.
 */
package app.util;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * DOM helpers. Attribute getters without a default throw when the attribute is missing.
 */
public final class XmlUtils
{
  /**
   * Returns the document element.
   */
  public static Element parse(InputStream input) throws Exception
  {
    // A new factory and builder are made on every call. The stream is read but not closed here,
    // and XmlSerializer.load closes it afterwards.
    return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(input).getDocumentElement();
  }

  public static Document createDocument() throws Exception
  {
    return DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
  }

  public static void writeDocument(Document document, OutputStream output) throws Exception
  {
    Transformer transformer = TransformerFactory.newInstance().newTransformer();
    // Only indentation is requested; encoding and the other output properties keep the
    // transformer's defaults.
    transformer.setOutputProperty(OutputKeys.INDENT, "yes");
    transformer.transform(new DOMSource(document), new StreamResult(output));
  }

  /**
   * Element children only, in document order; text and comments are skipped.
   */
  public static List<Element> getChildElements(Node parent)
  {
    List<Element> result = new ArrayList<Element>();
    NodeList children = parent.getChildNodes();
    for (int i = 0; i < children.getLength(); i++)
    {
      if (children.item(i).getNodeType() == Node.ELEMENT_NODE)
        result.add((Element)children.item(i));
    }
    return result;
  }

  /**
   * The first child element with the given name, or null.
   */
  public static Element getChild(Node parent, String name)
  {
    for (Element child : getChildElements(parent))
    {
      // The match on the node name is exact and case-sensitive, so "frame" does not find a Frame
      // element.
      if (child.getNodeName().equals(name))
        return child;
    }
    return null;
  }

  public static String getString(NamedNodeMap attributes, String name)
  {
    Node node = attributes.getNamedItem(name);
    // An empty attribute value is still present and comes back as an empty string; only absence
    // throws.
    if (node == null)
      throw new RuntimeException(String.format("Missing attribute '%s'", name));
    return node.getNodeValue();
  }

  public static String getString(NamedNodeMap attributes, String name, String defaultValue)
  {
    Node node = attributes.getNamedItem(name);
    return node == null ? defaultValue : node.getNodeValue();
  }

  public static int getInt(NamedNodeMap attributes, String name)
  {
    // A present but non-integer value such as "1.5" makes parseInt throw NumberFormatException.
    return Integer.parseInt(getString(attributes, name));
  }

  public static int getInt(NamedNodeMap attributes, String name, int defaultValue)
  {
    // Null as the default marks absence, so only a missing attribute yields defaultValue; a
    // present value that is not an integer still throws.
    String value = getString(attributes, name, null);
    return value == null ? defaultValue : Integer.parseInt(value);
  }

  public static float getFloat(NamedNodeMap attributes, String name, float defaultValue)
  {
    String value = getString(attributes, name, null);
    return value == null ? defaultValue : Float.parseFloat(value);
  }

  /**
   * False when the attribute is missing.
   */
  public static boolean getBoolean(NamedNodeMap attributes, String name)
  {
    // parseBoolean ignores case and maps anything other than "true" to false, so a misspelt value
    // reads as false without an error.
    return Boolean.parseBoolean(getString(attributes, name, "false"));
  }

  /**
   * Reads "x,y".
   */
  public static Vector2 getVector2(NamedNodeMap attributes, String name)
  {
    return Vector2.parse(getString(attributes, name));
  }

  public static Vector2 getVector2(NamedNodeMap attributes, String name, Vector2 defaultValue)
  {
    String value = getString(attributes, name, null);
    return value == null ? defaultValue : Vector2.parse(value);
  }
}
