/*
 * Defines an empty class whose only member is a public no-argument constructor.
 */
package app.db.dao.support;

public class SupportMarker {
  public SupportMarker() {
  }
}
