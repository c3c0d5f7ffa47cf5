/*
 * Gives Gson the ArrayList<RemoteFile> type for parsing exam metadata.
 */
package app.exam.directions;

import com.cylerix.translate.model.RemoteFile;

import java.util.ArrayList;

public final class RemoteFileTypeToken extends com.google.gson.reflect.TypeToken<ArrayList<RemoteFile>> {}
