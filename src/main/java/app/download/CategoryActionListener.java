/*
 * One callback per game button; the option listeners call one of them after dismissing the dialog.
 */
package app.download;

/**
 * Game chosen in the category dialog: view (review), pair, guess or type it.
 */
public interface CategoryActionListener {
    void onPairChosen();

    void onGuessChosen();

    void onViewChosen();

    void onTypeChosen();
}
