/*
 * Receives start tags from HtmlContentHandler and adds the absolute URL of each referenced
 * resource to the set that extractResources returns. img, script and style tags supply their src
 * attribute and link tags supply their href, each gated by its allow flag. The URL is resolved
 * against baseUrl.
 */
package com.fenreria.sdk;

import java.util.HashSet;
import java.util.Set;

import org.xml.sax.Attributes;

final class ResourceTagCollector implements HtmlContentHandler.ElementListener {
  public final boolean allowImg;
  public final boolean allowLink;
  public final boolean allowScript;
  public final boolean allowStyle;
  public final String baseUrl;
  public final Set collected;

  public ResourceTagCollector(
    boolean allowImg,
    boolean allowCss,
    boolean allowJs,
    boolean allowStyle,
    String baseUrl,
    HashSet result
  ) {
    this.allowImg = allowImg;
    this.allowLink = allowCss;
    this.allowScript = allowJs;
    this.allowStyle = allowStyle;
    this.baseUrl = baseUrl;
    this.collected = result;
  }

  public final void onStartTag(
    boolean foreign,
    String tag,
    Attributes attrs
  ) {

    // Tags are inspected only when the handler reports foreign as true; otherwise the call does
    // nothing.
    if(foreign)
    {
      String name = null;
      if (IMG.equals(tag) && allowImg) {
        name = HtmlContentHandler.getAttributeValue(attrs, SRC);
      } else if (LINK.equals(tag) && allowLink) {
        name = HtmlContentHandler.getAttributeValue(attrs, HREF);
      } else if ((SCRIPT.equals(tag) && allowScript)
              || (STYLE.equals(tag) && allowStyle))
      {
        name = HtmlContentHandler.getAttributeValue(attrs, SRC);
      }

      if (name != null) {
        String resUrl = OfflineHtmlLoader.resolveUrl(baseUrl, name);
        // resolveUrl returns null for data: URIs, so inline images are not collected; the set
        // drops duplicates.
        if (resUrl != null) {
          collected.add(resUrl);
        }
      }
    }
  }

  private static final String IMG = "img";
  private static final String LINK = "link";
  private static final String SRC = "src";
  private static final String HREF = "href";
  private static final String SCRIPT = "script";
  private static final String STYLE = "style";
}
