/*
 * Callback that receives the tapped view and its row position from MarqueeAdapter's click
 * handlers.
 */
package com.evvivo.blockchain.widget.marqueelayout;

import android.view.View;

public interface ItemClickListener {

    void onItemClick(View v, int itemPosition);

}
