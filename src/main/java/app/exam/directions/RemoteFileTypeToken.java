package app.exam.directions;

import com.cylerix.translate.model.RemoteFile;

import java.util.ArrayList;

/**
 * Subclassing keeps the ArrayList<RemoteFile> type argument available at runtime for JSON parsing.
 */
public final class RemoteFileTypeToken extends a.f.e.b0.a_2<ArrayList<RemoteFile>> {}
