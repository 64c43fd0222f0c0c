package markets;

import android.content.Context;

import com.selvetia.totogaming.model.websocket.data.response.Market;
import com.selvetia.totogaming.model.websocket.data.response.Sport;

import app.core.StakeTypeHelper;

/**
 * The market a sport is shown with: its default stake type and that type's option names.
 */
public final class MarketFactory {

    public static Market createMarketBySport(Context context, Sport sport) {
        int type = StakeTypeHelper.getDefaultStakeType(context, sport.getGId());
        return new Market(context, StakeTypeHelper.getStakeTypeNames(context, type), type);
    }
}
