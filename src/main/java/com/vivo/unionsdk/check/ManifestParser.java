/*
 * Reads an XML configuration stream with a pull parser and collects what it declares into a
 * ManifestInfo. Only start-tag events are handled; each recognised tag either registers a new
 * component or entry, or adds intent-filter data to the most recent one. Two locals, componentInfo
 * and intentFilter, carry state from one tag to the next, so filter, action, category and data
 * tags must come after the tag they belong to. Any parse error ends the loop, and the partly
 * filled result is still returned.
 */
package com.vivo.unionsdk.check;

import android.content.Context;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.util.Xml;

import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;

import java.io.IOException;
import java.io.InputStream;

import app.crypto.StringDecoder;
import app.crypto.StringDecryptor;

import org.xmlpull.v1.XmlPullParser;

public class ManifestParser {
    /**
     * Returns null only for a null stream; otherwise returns a ManifestInfo, possibly empty or
     * partial. The method always closes the stream it was given, so callers must not reuse it.
     */
    public static ManifestInfo parseConfig(Context context, InputStream inputStream) {
        if (inputStream == null) {
            return null;
        }

        ManifestInfo manifestInfo = new ManifestInfo();
        // End tags are not tracked, so these keep pointing at the last component and filter seen
        // until a later start tag replaces them.
        IntentFilter intentFilter = null;
        ManifestEntry componentInfo = null;

        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(inputStream, StringDecoder.decode(new byte[0], 0));

            int eventType = parser.getEventType();

            // In XmlPullParser, 1 is END_DOCUMENT and 2 is START_TAG; text and end-tag events fall
            // through the switch and are skipped.
            while (eventType != 1) {
                String tagName = parser.getName();

                switch (eventType) {
                    case 2:
                        if (StringDecryptor.decrypt2(new byte[0], 0).equals(tagName)) {
                            String componentName = parser.getAttributeValue(null,
                                    StringDecoder.decode(new byte[0], 72));
                            if (!TextUtils.isEmpty(componentName)) {
                                // insert the host package name
                                componentName = componentName.replace(StringDecryptor.decrypt2(new byte[0], 66),
                                        context.getPackageName());
                            }

                            // This ComponentInfo becomes the target for any following filter tags,
                            // whether it is stored as enabled or disabled.
                            ComponentInfo newComponent = new ComponentInfo(componentName);
                            componentInfo = newComponent;
                            // Helpers.stringToBoolean receives true as its second argument; a
                            // false result sends the component to the disabled list and skips the
                            // theme lookup.
                            boolean flag = Helpers.stringToBoolean(parser.getAttributeValue(null,
                                    StringDecoder.decode(new byte[0], 77)), true);
                            if (!flag) {
                                manifestInfo.addDisabledComponent(newComponent);
                            } else {
                                manifestInfo.addComponent(newComponent);
                                // resolve the referenced resource id, 0 if absent
                                String resourceRef = parser.getAttributeValue(null,
                                        StringDecryptor.decrypt2(new byte[0], 140));
                                int resourceId = 0;
                                if (!TextUtils.isEmpty(resourceRef)) {
                                    // Keeps only the text after the last separator; when the
                                    // separator is absent, lastIndexOf returns -1, so the start
                                    // index is 0 and the whole reference is used as the name.
                                    String resourceName = resourceRef.substring(
                                            resourceRef.lastIndexOf(StringDecryptor.decrypt2(new byte[0], 249)) + 1,
                                            resourceRef.length());
                                    if (!TextUtils.isEmpty(resourceName)) {
                                        // Resources.getIdentifier returns 0 when no match exists,
                                        // so an unresolved name leaves the same theme value as a
                                        // missing attribute.
                                        resourceId = context.getResources().getIdentifier(resourceName,
                                                StringDecryptor.decrypt2(new byte[0], 114),
                                                StringDecoder.decode(new byte[0], 186));
                                    }
                                }
                                newComponent.setTheme(resourceId);
                            }

                        } else if (StringDecryptor.decrypt2(new byte[0], 0x25).equals(tagName)) {
                            String componentName = parser.getAttributeValue(null,
                                    StringDecoder.decode(new byte[0], 84));
                            // Components of this kind are stored only when their flag evaluates to
                            // false; otherwise the object is kept only as the current target for
                            // later filter tags.
                            ComponentInfo newComponent = new ComponentInfo(componentName);
                            componentInfo = newComponent;
                            String flagValue = parser.getAttributeValue(null,
                                    StringDecryptor.decrypt2(new byte[0], 0xD6));
                            boolean shouldAdd = !Helpers.stringToBoolean(flagValue,
                                    true);
                            if (shouldAdd) {
                                manifestInfo.addDisabledEntry(newComponent);
                            }

                        } else if (StringDecoder.decode(new byte[0], 0xC6).equals(tagName)) {
                            String componentName = parser.getAttributeValue(null,
                                    StringDecryptor.decrypt2(new byte[0], 0xC8));
                            // A plain ManifestEntry, not a ComponentInfo: a filter tag right after
                            // it fails the cast at the next branch, and the catch below stops
                            // parsing.
                            componentInfo = new ManifestEntry(componentName);
                            boolean shouldAdd = !Helpers.stringToBoolean(parser.getAttributeValue(null, StringDecoder.decode(new byte[0], 96)),
                                    true);
                            if (shouldAdd) {
                                manifestInfo.addDisabledInfo(componentInfo);
                            }

                        } else if (StringDecoder.decode(new byte[0], 0x38).equals(tagName)) {
                            // The cast needs the current entry to be a ComponentInfo; if no
                            // component tag came first, componentInfo is null and the exception
                            // ends parsing with what was gathered so far.
                            intentFilter = new IntentFilter();
                            ((ComponentInfo) componentInfo).addIntentFilter(intentFilter);

                        } else if (StringDecryptor.decrypt2(new byte[0], 0xB0).equals(tagName)) {
                            String actionName = parser.getAttributeValue(null,
                                    StringDecryptor.decrypt2(new byte[0], 0x9B));
                            // Action, category and data tags assume a filter tag came earlier;
                            // otherwise intentFilter is null and the exception is caught below.
                            intentFilter.addAction(actionName);

                        } else if (StringDecryptor.decrypt2(new byte[0], 0x79).equals(tagName)) {
                            String categoryName = parser.getAttributeValue(null,
                                    StringDecryptor.decrypt2(new byte[0], 0x84));
                            intentFilter.addCategory(categoryName);

                        } else if (StringDecoder.decode(new byte[0], 0xFF).equals(tagName)) {
                            String scheme = parser.getAttributeValue(null, StringDecryptor.decrypt2(new byte[0], 0x41));
                            if (!TextUtils.isEmpty(scheme)) {
                                // The scheme gets the same package-name substitution as component
                                // names before it is added.
                                scheme = scheme.replace(StringDecoder.decode(new byte[0], 245), context.getPackageName());
                                intentFilter.addDataScheme(scheme);
                            }

                            String host = parser.getAttributeValue(null, StringDecoder.decode(new byte[0], 0x62));
                            if (!TextUtils.isEmpty(host)) {
                                // A null port adds an authority that matches any port.
                                intentFilter.addDataAuthority(host, null);
                            }

                            String path = parser.getAttributeValue(null, StringDecryptor.decrypt2(new byte[0], 0x7B));
                            if (!TextUtils.isEmpty(path)) {
                                // Pattern type 0 is PatternMatcher.PATTERN_LITERAL, so the path
                                // must match exactly.
                                intentFilter.addDataPath(path, 0);
                            }

                        } else if (StringDecryptor.decrypt2(new byte[0], 0xDE).equals(tagName)) {
                            String componentName = parser.getAttributeValue(null,
                                    StringDecryptor.decrypt2(new byte[0], 0x6B));
                            ManifestEntry newInfo = new ManifestEntry(componentName);
                            // Unlike the flagged tags, this entry is always added, with no enabled
                            // check.
                            manifestInfo.addInfo(newInfo);
                            componentInfo = newInfo;

                        } else if (StringDecoder.decode(new byte[0], 0xF8).equals(tagName)) {
                            String key = parser.getAttributeValue(null,
                                    StringDecryptor.decrypt2(new byte[0], 147));
                            String value = parser.getAttributeValue(null,
                                    StringDecoder.decode(new byte[0], 199));
                            // For one specific key the attribute value is ignored and a fixed
                            // value is stored in its place.
                            if (StringDecoder.decode(new byte[0], 144).equals(key)) {
                                value = StringDecoder.decode(new byte[0], 74);
                            }
                            KeyValueInfo keyValueInfo = new KeyValueInfo(key, value);
                            manifestInfo.addKeyValue(keyValueInfo);
                            componentInfo = keyValueInfo;

                        } else if (StringDecoder.decode(new byte[0], 0x1D).equals(tagName)) {
                            // This tag and the two after it store only a name string, and only
                            // when the flag evaluates to false; nothing is kept as a current
                            // entry.
                            String flagValue = parser.getAttributeValue(null,
                                    StringDecryptor.decrypt2(new byte[0], 0x72));
                            boolean shouldAdd = !Helpers.stringToBoolean(flagValue,
                                    true);
                            if (shouldAdd) {
                                String name = parser.getAttributeValue(null,
                                        StringDecryptor.decrypt2(new byte[0], 0xEF));
                                manifestInfo.addDisabledName(name);
                            }

                        } else if (StringDecoder.decode(new byte[0], 0x63).equals(tagName)) {
                            boolean shouldAdd = !Helpers.stringToBoolean(parser.getAttributeValue(null, StringDecoder.decode(new byte[0], 0xE9)),
                                    true);
                            if (shouldAdd) {
                                String name = parser.getAttributeValue(null,
                                        StringDecoder.decode(new byte[0], 0x8B));
                                manifestInfo.addDisabledValue(name);
                            }

                        } else if (StringDecoder.decode(new byte[0], 0xC2).equals(tagName)) {
                            boolean shouldAdd = !Helpers.stringToBoolean(parser.getAttributeValue(null, StringDecryptor.decrypt2(new byte[0], 0x91)),
                                    true);
                            if (shouldAdd) {
                                String name = parser.getAttributeValue(null,
                                        StringDecryptor.decrypt2(new byte[0], 0x48));
                                manifestInfo.addDisabledReference(name);
                            }
                        }
                        break;
                }

                eventType = parser.next();
            }

        } catch (Exception e) {
            // Exceptions are logged at debug level and not rethrown, so the caller cannot tell a
            // complete result from a truncated one.
            LOG.d(StringDecoder.decode(new byte[0], 0x43), StringDecoder.decode(new byte[0], 0xA0), e);
        } finally {
            if (inputStream != null) {
                try {
                    // Errors while closing are ignored so they cannot replace the result being
                    // returned.
                    inputStream.close();
                } catch (IOException e) {
                }
            }
        }

        return manifestInfo;
    }
}
