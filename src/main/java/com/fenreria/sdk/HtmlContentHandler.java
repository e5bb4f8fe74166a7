/*
 * Hooks into the HTML tag-handling callback so it can see every element. On the first handleTag
 * call it installs itself as the XMLReader's ContentHandler and keeps the previous handler as
 * delegate. After that it forwards every SAX event to delegate, and delegate stays null until that
 * first call. startElement first passes the tag name and attributes to the listener, which it
 * casts to ResourceTagCollector. It then pushes a skip flag, and endElement pops that flag to
 * decide whether to forward the end event.
 */
package com.fenreria.sdk;

import android.text.Editable;
import android.text.Html;

import java.util.ArrayDeque;

import org.xml.sax.Attributes;
import org.xml.sax.ContentHandler;
import org.xml.sax.Locator;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

public class HtmlContentHandler implements Html.TagHandler, ContentHandler {
    public interface ElementListener {}

    public final ElementListener listener;
    public ContentHandler delegate;
    public final ArrayDeque<Boolean> skipStack = new ArrayDeque<>();

    public HtmlContentHandler(ElementListener listener) {
        this.listener = listener;
    }

    /**
     * Returns the value of the first attribute whose local name equals name, or null if none
     * matches.
     */
    public static String getAttributeValue(Attributes attributes, String name) {
        for (int i = 0, n = attributes.getLength(); i < n; i++) {
            if (name.equals(attributes.getLocalName(i)))
                return attributes.getValue(i);
        }
        return null;
    }

    @Override
    public void handleTag(boolean opening, String tag, Editable output,
                          XMLReader xmlReader) {
        // Swaps handlers only once, so later handleTag calls do nothing.
        if (delegate == null) {
            delegate = xmlReader.getContentHandler();
            xmlReader.setContentHandler(this);
            // This entry pairs with the end event of the tag that triggered the swap. That tag's
            // start event reached the original handler rather than this one, so without the entry
            // the stack would run short by one.
            skipStack.addLast(false);
        }
    }

    @Override
    public void characters(char[] ch, int start, int length) throws SAXException {
        delegate.characters(ch, start, length);
    }

    @Override
    public void endDocument() throws SAXException {
        delegate.endDocument();
    }

    @Override
    public void endElement(String uri, String localName, String qName) throws SAXException {
        // Every end event must pop a flag pushed by startElement or handleTag; an empty stack
        // makes removeLast throw.
        final boolean skip = skipStack.removeLast();
        if (!skip) delegate.endElement(uri, localName, qName);
    }

    @Override
    public void endPrefixMapping(String prefix) throws SAXException {
        delegate.endPrefixMapping(prefix);
    }

    @Override
    public void ignorableWhitespace(char[] ch, int start, int length) throws SAXException {
        delegate.ignorableWhitespace(ch, start, length);
    }

    @Override
    public void processingInstruction(String target, String data) throws SAXException {
        delegate.processingInstruction(target, data);
    }

    @Override
    public void setDocumentLocator(Locator locator) {
        delegate.setDocumentLocator(locator);
    }

    @Override
    public void skippedEntity(String name) throws SAXException {
        delegate.skippedEntity(name);
    }

    @Override
    public void startDocument() throws SAXException {
        delegate.startDocument();
    }

    @Override
    public void startElement(String uri, String localName, String qName,
                             Attributes attributes) throws SAXException {
        ((ResourceTagCollector) listener).onStartTag(true, localName, attributes);
        // Every flag pushed here is false, so each end event is forwarded.
        skipStack.addLast(false);
        delegate.startElement(uri, localName, qName, attributes);
    }

    @Override
    public void startPrefixMapping(String prefix, String uri) throws SAXException {
        delegate.startPrefixMapping(prefix, uri);
    }
}
