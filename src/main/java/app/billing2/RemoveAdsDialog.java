/*
 * Shows a non-cancelable price dialog whose option rows each start a purchase flow through a click
 * listener, plus a cancel button to close it. Each listener receives this dialog and reads its
 * listener field. The price text views and layouts are public fields, so other code can fill or
 * hide them. Dismissing always makes the purchase-times view visible again, so showWithoutTimes
 * hides it only for the current showing.
 */
package app.billing2;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cylerix.translate.R;

public class RemoveAdsDialog extends Dialog {
   /**
    * When this is null, the shown click listeners skip the purchase query; otherwise they cast it
    * to PurchaseActivity.
    */
   public PurchaseListener listener;
   public View firstLayout;
   public View secondLayout;
   public TextView firstPrice;
   public TextView secondPrice;
   public TextView thirdPrice;
   public TextView fourPrice;
   public TextView premiumPrice;
   public View purchaseTimes;
   public View premiumLayout;

   public RemoveAdsDialog(Context context, PurchaseListener listener) {
      super(context);
      this.listener = listener;
      this.setTitle(this.getContext().getString(R.string.remove_ads));
      // Back presses and outside touches don't close the dialog; only its click listeners can.
      this.setCancelable(false);
      View view = LayoutInflater.from(this.getContext()).inflate(R.layout.dialog_price, (ViewGroup)null);
      this.setContentView(view);
      this.firstLayout = view.findViewById(R.id.firstLayout);
      this.firstLayout.setOnClickListener(new NonAds200ClickListener(this));
      this.secondLayout = view.findViewById(R.id.secondLayout);
      this.secondLayout.setOnClickListener(new InAppPurchaseClickListener(this));
      (view.findViewById(R.id.thirdLayout)).setOnClickListener(new NonAds3MonthsClickListener(this));
      (view.findViewById(R.id.fourLayout)).setOnClickListener(new SubscriptionYearClickListener(this));
      (view.findViewById(R.id.foreverLayout)).setOnClickListener(new AiTranslateForeverClickListener(this));
      (view.findViewById(R.id.cancelButton)).setOnClickListener(new DismissClickListener(this));
      this.firstPrice = (TextView)view.findViewById(R.id.firstPrice);
      this.secondPrice = (TextView)view.findViewById(R.id.secondPrice);
      this.thirdPrice = (TextView)view.findViewById(R.id.thirdPrice);
      this.fourPrice = (TextView)view.findViewById(R.id.fourPrice);
      this.premiumPrice = (TextView)view.findViewById(R.id.premiumPrice);
      this.purchaseTimes = view.findViewById(R.id.purchaseTimes);
      this.premiumLayout = view.findViewById(R.id.premiumLayout);
      this.setOnDismissListener(new PriceDialogDismissListener(this));
   }

   /**
    * Hides purchaseTimes before showing; the dismiss listener makes it visible again afterwards.
    */
   public void showWithoutTimes() {
      this.purchaseTimes.setVisibility(View.GONE);
      this.show();
   }

   /**
    * Declares no methods and serves only as the type of the listener field.
    */
   public interface PurchaseListener {
   }
}
