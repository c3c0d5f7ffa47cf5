/*
 * Empty interface with no methods, so implementing it requires nothing.
 */
package app.translate.listener;

public interface ListenerMarker {
}
