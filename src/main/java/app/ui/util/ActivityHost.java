package app.ui.util;

/** Marker for the objects that hand MainActivity to the remove-ads dialog's listeners. */
public interface ActivityHost {
}
