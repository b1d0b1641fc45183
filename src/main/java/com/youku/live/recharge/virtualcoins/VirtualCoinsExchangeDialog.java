/*
 * Displays two coin balances fixed at construction, plus an exchange button. The balances are
 * formatted into string resources in onCreate, which runs when the dialog is first shown, so the
 * dialog shows the values it was built with.
 */
package com.youku.live.recharge.virtualcoins;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.youku.live.livesdk.R;

/**
 * Shows the user's U coins and star coins and offers to exchange them; the exchange button tells
 * the ExchangeCallback, which decides what happens next.
 */
public class VirtualCoinsExchangeDialog extends Dialog {

    public interface ExchangeCallback {
        void onDoExchange();
    }

    private final long mUCoins;
    private final long mStarCoins;
    private ExchangeCallback mExchangeCallback;

    public VirtualCoinsExchangeDialog(Context context, long ucoins, long starcoins) {
        super(context);
        mUCoins = ucoins;
        mStarCoins = starcoins;
    }

    public void setExchangeCallback(ExchangeCallback callback) {
        mExchangeCallback = callback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dago_virtual_coins_exchange_dialog);
        ((TextView) findViewById(R.id.dago_virtual_coins_ucoins)).setText(getContext().getString(R.string.dago_virtual_coins_ucoins, mUCoins));
        ((TextView) findViewById(R.id.dago_virtual_coins_starcoins)).setText(getContext().getString(R.string.dago_virtual_coins_starcoins, mStarCoins));
        // The dialog stays open after the button is pressed, and closing it is up to the callback.
        // Without a callback the press does nothing.
        findViewById(R.id.dago_virtual_coins_exchange).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mExchangeCallback != null) {
                    mExchangeCallback.onDoExchange();
                }
            }
        });
    }
}
