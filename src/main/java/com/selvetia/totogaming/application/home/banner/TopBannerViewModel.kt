/*
 * Builds the banner's announce list from the shared auth token store once the event load has
 * finished. observeAnnounces wires two sources into a mediator. Whichever source fires when both
 * are ready runs processAnnounces and detaches both, so each call processes at most once.
 * processAnnounces links each announce to a match and, when cached, to a championship with a
 * default stake type and market, then subscribes the match ids. The built list is kept in
 * announceItems and reposted whenever matches update.
 */
package com.selvetia.totogaming.application.home.banner

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.collection.SparseArrayCompat
import com.selvetia.totogaming.application.home.viewmodel.HomeBaseViewModel
import com.selvetia.totogaming.model.rest.data.response.home.Announce
import com.selvetia.totogaming.model.websocket.data.response.Championship
import com.selvetia.totogaming.model.websocket.data.response.Match
import com.selvetia.totogaming.model.websocket.data.response.Sport
import app.core.AuthTokenStore
import app.core.CacheManager
import app.core.StakeTypeHelper
import markets.MarketFactory
import app.sport.support.CollectionUtils

class TopBannerViewModel(private val app: Application) : HomeBaseViewModel(app) {

    /**
     * The mediator is created lazily, on first access through mutableAnnounces.
     */
    private val announcesLiveData: Lazy<MediatorLiveData<List<Announce>?>> = lazy { MediatorLiveData() }
    /**
     * Holds the last list built by processAnnounces and is reposted on every match update. It
     * keeps its old value when the incoming data is null or empty.
     */
    private var announceItems: MutableList<Announce>? = null
    private val mutableAnnounces: MediatorLiveData<List<Announce>?>
        get() = announcesLiveData.value

    val announces: LiveData<List<Announce>?>
        get() = mutableAnnounces

    fun observeAnnounces() {
        observeEvents()

        // Each observer below checks the other source's current value, so processing waits until
        // both sources are ready, in either order.
        val eventsLoaded: MutableLiveData<Boolean> =
            AuthTokenStore.getInstance().eventsLoadFinishedMutableLiveData
        val loadedAnnounces: MutableLiveData<List<Announce>?> =
            AuthTokenStore.getInstance().announcesMutableLiveData
        // Announces are processed once, as soon as both the announces and the finished event load are available
        mutableAnnounces.addSource(loadedAnnounces) { data: List<Announce>? ->
            if (eventsLoaded.value == true && data != null) {
                processAnnounces(data)
                mutableAnnounces.removeSource(eventsLoaded)
                mutableAnnounces.removeSource(loadedAnnounces)
            }
        }

        // Covers the case where announces arrive before the event load finishes.
        mutableAnnounces.addSource(eventsLoaded) { eventsLoadFinished: Boolean ->
            if (AuthTokenStore.getInstance().announcesMutableLiveData.value != null) {
                if (eventsLoadFinished) {
                    processAnnounces(AuthTokenStore.getInstance().announcesMutableLiveData.value)
                    mutableAnnounces.removeSource(AuthTokenStore.getInstance().announcesMutableLiveData)
                    mutableAnnounces.removeSource(eventsLoaded)
                }
            }
        }
    }

    override fun onMatchesUpdated(matchMap: SparseArrayCompat<Match>) {
        super.onMatchesUpdated(matchMap)
        // Reposts the same announce list after the base class has handled the update.
        mutableAnnounces.postValue(announceItems)
    }

    private fun processAnnounces(data: List<Announce>?) {
        // Null or empty input posts null and leaves announceItems as it was.
        if (CollectionUtils.isNullOrEmpty(data)) {
            mutableAnnounces.postValue(null)
            return
        }

        if (matches == null) {
            matches = SparseArrayCompat()
        }

        val matchIds: MutableList<Int> = ArrayList()
        // A fresh list is made on each run, and onMatchesUpdated reposts whichever list was
        // assigned last.
        announceItems = ArrayList<Announce>()

        if (data != null) {
            for (announce: Announce in data) {
                val matchId: Int = announce.eventId
                matchIds.add(matchId)
                val match: Match = Match()
                match.id = matchId
                val sport: Sport? =
                    CacheManager.getInstance().getSportByMatchId(matchId)
                val matchEntity: Match =
                    getOrAddMatch(match)
                announce.match = matchEntity
                val championship: Championship? =
                    CacheManager.getInstance().getChampionshipByMatchId(matchId)
                // Without both a cached championship and a cached sport, the announce is still
                // listed with its match but gets no championship or stake type.
                if (championship != null && sport != null) {
                    val stakeTypeId: Int = StakeTypeHelper.getDefaultStakeType(app, sport.gId)
                    matchEntity.defaultStakeType = listOf(stakeTypeId)
                    matchEntity.stakeTypeId = stakeTypeId
                    championship.market = MarketFactory.createMarketBySport(app, sport)
                    announce.championship = championship
                }
                announceItems?.add(announce)
            }
        }

        subscribeMatches(
            matchIds,
            144,
            false,
            true,
            true,
            true
        )
        // postValue hands the value to the main thread, so this can run off it.
        mutableAnnounces.postValue(announceItems)
    }
}
