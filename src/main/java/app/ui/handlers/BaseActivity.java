package app.ui.handlers;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the app's plain screens (SettingsActivity and, through BaseAdActivity, the translate,
 * meaning and game screens). Billing lives only in PurchaseActivity, the base of MainActivity.
 */
public class BaseActivity extends AppCompatActivity {
}
