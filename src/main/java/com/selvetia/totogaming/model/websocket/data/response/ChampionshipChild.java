package com.selvetia.totogaming.model.websocket.data.response;

/**
 * An item listed under a championship: a tournament or a match, told apart by its view type.
 */
public abstract class ChampionshipChild extends BaseData {

    public abstract int getViewType();
}
