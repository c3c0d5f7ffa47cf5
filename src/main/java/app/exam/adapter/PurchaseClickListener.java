/*
 * Opens the purchase flow from a language list, choosing the route by the kind of context that
 * owns the adapter. From a service, it launches MainActivity with the "showAds" and "purchase"
 * extras through the application context, then hides or tears down that service's overlay. From
 * MainActivity it calls startPurchase directly. From any other activity it starts MainActivity
 * with the "purchase" extra.
 */
package app.exam.adapter;

import app.billing2.TranslateOverlay;

import android.app.Activity;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.cylerix.translate.service.ProcessTextService;
import com.cylerix.translate.service.TranslateService;
import com.cylerix.translate.ui.MainActivity;

public final class PurchaseClickListener implements View.OnClickListener {
    public PurchaseClickListener(LanguageAdapter languageAdapter) {
        this.owner = languageAdapter;
    }

    @Override
    public void onClick(View view) {
        LanguageAdapter languageAdapter = this.owner;
        Context context = languageAdapter.context;
        // Service contexts launch MainActivity by an explicit component built from the
        // application's package name, together with the launcher action and category.
        if (context instanceof Service) {
            Intent intent = new Intent();
            intent.setAction("android.intent.action.MAIN");
            intent.addCategory("android.intent.category.LAUNCHER");
            intent.setFlags(269484032);
            intent.putExtra("showAds", true);
            intent.putExtra("purchase", true);
            intent.setComponent(new ComponentName(this.owner.context.getApplicationContext().getPackageName(), MainActivity.class.getName()));
            this.owner.context.getApplicationContext().startActivity(intent);
            Context context2 = this.owner.context;
            // For TranslateService only the overlay is hidden and the service keeps running; a
            // null overlayController is skipped.
            if (context2 instanceof TranslateService) {
                TranslateOverlay translateOverlay = ((TranslateService) context2).overlayController;
                if (translateOverlay != null) {
                    translateOverlay.hideOverlay(true);
                    return;
                }
                return;
            }
            // ProcessTextService is shut down completely. It leaves the foreground, records that
            // in isForeground, removes its overlay only when a window manager exists, and stops
            // itself.
            if (context2 instanceof ProcessTextService) {
                ProcessTextService processTextService = (ProcessTextService) context2;
                processTextService.stopForeground(true);
                processTextService.isForeground = false;
                if (processTextService.windowManager != null) {
                    processTextService.overlayController.hideOverlay(true);
                    processTextService.removeOverlayView();
                }
                processTextService.stopSelf();
            }
        } else if (context instanceof Activity) {
            // MainActivity can start the purchase in place, so no new activity is launched.
            if (context instanceof MainActivity) {
                ((MainActivity) context).startPurchase();
                return;
            }
            Intent intent2 = new Intent(this.owner.context, MainActivity.class);
            intent2.putExtra("purchase", true);
            this.owner.context.startActivity(intent2);
        }
    }

    public final LanguageAdapter owner;
}
