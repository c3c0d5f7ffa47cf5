package app.download;

/**
 * Buttons of the draw-over-other-apps dialog (TranslateUtils.createRequireDrawDialog): open the help
 * page, or go on to the permission request.
 */
public interface DrawPermissionListener {
    void onShowHelp();

    void onRequestPermission(boolean fromDialog);
}
