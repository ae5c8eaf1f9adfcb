/*
 * Levels of HTTP logging detail, from nothing up to full bodies.
 */
package sdk.insert.io.network.interfaces;

public enum HttpLogLevel {
    NONE, BASIC, HEADERS, BODY
}
